package com.philips.simpleset.gui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.core.content.ContextCompat;

import com.philips.simpleset.NfcAppApplication;
import com.philips.simpleset.R;
import com.philips.simpleset.util.SubAppType;
import com.philips.simpleset.view.PhilipsTextView;

import java.util.List;

/**
 * <p>
 * Simple ArrayAdapter implementation which supports simple String item
 * representation.
 * </p>
 *
 */
public class RowAdapter extends ArrayAdapter<String> {
    private List<String> rowItemTextList;
    private Context mContext;
    private int layoutResourceId;
    private LayoutInflater inflater;

    public RowAdapter(Context context, int layoutResourceId, List<String> rowItemTextList) {
        super(context, layoutResourceId, rowItemTextList);
        mContext = context;
        this.layoutResourceId = layoutResourceId;
        inflater = LayoutInflater.from(context);
        this.rowItemTextList = rowItemTextList;
    }

    @Override
    public int getCount() {
        // A null or empty list reports zero rows, so no row is ever requested from a missing list.
        return rowItemTextList != null && !rowItemTextList.isEmpty() ? rowItemTextList.size() : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        RowViewHolder holder;

        /*
         * Custom View implementation in case we are starting the application
         * with a convertView which has not been used or modified-place custom
         * View and ViewHolder in tag of the view
         */

        if (convertView == null || convertView.getTag() == null) {

            // Passing the parent with attachToRoot false keeps the layout params from the row XML
            // without adding the row to the list twice.
            convertView = inflater.inflate(layoutResourceId, parent, false);
            holder = new RowViewHolder();

            PhilipsTextView labelName = (PhilipsTextView) convertView.findViewById(R.id.name_label);
            // Only the EASYAIR_INDUSTRY_IR_APP sub-app recolours the label; the colour is set once
            // at inflation, so a recycled row keeps whatever colour it was created with.
            if (NfcAppApplication.getCurrentSubAppType() == SubAppType.EASYAIR_INDUSTRY_IR_APP) {
                labelName.setTextColor(ContextCompat.getColor(mContext, R.color.header_color));
            }

            holder.setLabelName(labelName);

            // The holder stored in the tag is what lets the else branch skip findViewById; a view
            // with no tag is treated as fresh and re-inflated.
            convertView.setTag(holder);

        } else {
            holder = (RowViewHolder) convertView.getTag();
        }

        // The position must be below getCount(), which equals the list size here.
        holder.getLabelName().setText(rowItemTextList.get(position));

        return convertView;
    }

    /**
     * Housing holder Class meant for preventing frequent call for findViewById
     * method
     *
     */
    public class RowViewHolder {
        PhilipsTextView labelName;

        /**
         * @return PhilipsTextView - Returns labelName
         */
        public PhilipsTextView getLabelName() {
            return labelName;
        }

        public void setLabelName(PhilipsTextView labelName) {
            this.labelName = labelName;
        }

    }
}
