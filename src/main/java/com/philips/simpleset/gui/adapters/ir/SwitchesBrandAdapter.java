/*
 * Shows switch brand names with one text label per row, reusing recycled rows through a holder
 * stored in the view tag.
 */
package com.philips.simpleset.gui.adapters.ir;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.philips.simpleset.R;
import com.philips.simpleset.view.PhilipsTextView;

import java.util.List;

public class SwitchesBrandAdapter extends ArrayAdapter<String> {

    private Context mContext;
    private List<String> switchesBrandList;
    private LayoutInflater inflater;

    public SwitchesBrandAdapter(Context context, int textViewResourceId,
                                List<String> objects) {
        super(context, textViewResourceId, objects);
        this.mContext = context;
        this.inflater = LayoutInflater.from(mContext);
        this.switchesBrandList = objects;
    }

    @Override
    public int getCount() {
        return switchesBrandList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        // A recycled view without a holder tag is handled as if no view were given, and a fresh
        // row is inflated, so the cast below only sees views this adapter tagged.
        if (convertView == null || convertView.getTag() == null) {

            convertView = inflater.inflate(R.layout.switches_brand_item, parent, false);

            viewHolder = new ViewHolder();

            viewHolder.brandName = (PhilipsTextView) convertView.findViewById(R.id.name_label);

            convertView.setTag(viewHolder);

        } else {

            viewHolder = (ViewHolder) convertView.getTag();

        }

        // getItem is ArrayAdapter's own and reads from the list given to super, which is the same
        // list getCount measures.
        String currentItem = getItem(position);

        viewHolder.brandName.setText(currentItem);

        return convertView;

    }

    private static class ViewHolder {

        /**
         * Cached label view, so findViewById runs only once per inflated row.
         */
        PhilipsTextView brandName;

    }
}
