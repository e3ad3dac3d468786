/*
 * Lists error messages in rows that each show a message, a retry button and an error number taken
 * from the row position. The adapter reads the supplied list on every call and does not copy it,
 * so getCount and getView reflect whatever the list holds when the view asks.
 */
package com.philips.simpleset.gui.adapters.error;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.philips.simpleset.R;
import com.philips.simpleset.view.PhilipsButton;
import com.philips.simpleset.view.PhilipsTextView;

import java.util.List;

public class ErrorAdapter extends BaseAdapter
{
    private final LayoutInflater inflater;
    private final List<ErrorMap> messages;
    /**
     * Shared click handler for every row's retry button. It is attached once per inflated row, so
     * recycled rows keep it.
     */
    private final View.OnClickListener listener;

    private final Context ctx;

    public ErrorAdapter(Context context, List<ErrorMap> messages, View.OnClickListener listener)
    {
        this.inflater = LayoutInflater.from(context);
        this.messages = messages;
        this.listener = listener;
        this.ctx = context;
    }

    @Override
    public int getCount()
    {
        return messages.size();
    }

    @Override
    public Object getItem(int position)
    {
        // Returns the message text of the ErrorMap rather than the ErrorMap itself.
        return messages.get(position).getMessage();
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        // Rows are inflated and their child views looked up only when no recycled view is given;
        // otherwise the holder stored in the tag is reused.
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.error_item, parent, false);

            holder = new ViewHolder();
            holder.textMessage = (PhilipsTextView) convertView.findViewById(R.id.text_error_message);
            holder.btnTry = (PhilipsButton) convertView.findViewById(R.id.btn_retry);
            holder.textErrorId = (PhilipsTextView) convertView.findViewById(R.id.text_error_id);

            holder.btnTry.setOnClickListener(listener);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        String message = messages.get(position).getMessage();
        holder.textMessage.setText(message);

        // The number shown is one-based: position 0 is formatted into the error_number string as
        // 1, and position 2 as 3.
        holder.textErrorId.setText(String.format(ctx.getString(R.string.error_number), position+1));

        return convertView;
    }

    private static class ViewHolder
    {
        PhilipsTextView textMessage;
        PhilipsTextView textErrorId;
        PhilipsButton btnTry;
    }
}
