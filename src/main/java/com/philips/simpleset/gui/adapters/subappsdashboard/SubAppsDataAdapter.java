/*
 * Supplies the grid cells for a list of SubAppsDataHolder entries. Each cell is inflated from
 * apps_data_grid_item once, and its ImageView is cached in a ViewHolder stored as the view's tag.
 * Recycled cells are then refilled with the entry's icon, plus a content description taken from
 * its label resource.
 */
package com.philips.simpleset.gui.adapters.subappsdashboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.philips.simpleset.R;

import java.util.List;

public class SubAppsDataAdapter extends ArrayAdapter<SubAppsDataHolder> {
    private final Context context;

    public SubAppsDataAdapter(Context context, List<SubAppsDataHolder> subAppsDataHolders) {
        super(context, R.layout.apps_data_grid_item, subAppsDataHolders);

        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View rowView;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A recycled view without a tag is handled like no view at all and inflated anew, so the
        // ViewHolder cast in the else branch only runs on views this adapter built.
        if (convertView == null || convertView.getTag() == null) {
            rowView = inflater.inflate(R.layout.apps_data_grid_item, parent, false);
            holder = new ViewHolder();
            holder.appImage = (ImageView) rowView.findViewById(R.id.app_image);
            rowView.setTag(holder);
        } else {
            rowView = convertView;
            holder = (ViewHolder) rowView.getTag();
        }

        SubAppsDataHolder subAppsDataHolder = getItem(position);

        holder.appImage.setImageResource(subAppsDataHolder.getAppIconId());
        // The label id is resolved through getString and used only as the image's content
        // description, so it must name a string resource or the call throws.
        holder.appImage.setContentDescription(context.getString(subAppsDataHolder.getAppLabelId()));

        return rowView;
    }

    private static class ViewHolder {
        ImageView appImage;
    }
}
