/*
 * Fills a list row for each BaseItem. getView inflates the row layout only when no recycled view
 * is offered, keeps its title, subtitle and icon views in an ItemViewHolder stored as the view's
 * tag, and then writes the item's texts into them. Only RowItem entries show an icon. getCount and
 * getItem read itemList, which setItemList can swap for another list.
 */
package com.philips.simpleset.gui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.philips.simpleset.R;
import com.philips.simpleset.models.BaseItem;
import com.philips.simpleset.models.RowItem;

import java.util.List;

/**
 * <p>
 * Simple ArrayAdapter implementation which supports item
 * representation.
 * </p>
 *
 */

public class RowItemAdapter extends ArrayAdapter<BaseItem> {
    /**
     * Created once in the constructor and reused for every row that getView inflates.
     */
    private LayoutInflater inflater = null;

    private Context activity;
    /**
     * getView, getCount and getItem all read this list, so a list set later through setItemList is
     * the one shown.
     */
    private List<BaseItem> itemList;
    private int layoutResourceId;

    public RowItemAdapter(Context activity, int layoutResourceId, List<BaseItem> itemList) {
        super(activity, layoutResourceId, itemList);
        this.activity = activity;
        this.layoutResourceId = layoutResourceId;
        this.itemList = itemList;
        // The inflater belongs to this adapter and uses this adapter's own context.
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        /*
         * Viewholder pattern-Native method, which prevents re-calling of the
         * method findViewById repeatedly
         */
        ItemViewHolder holder;
        // Any non-null convertView is taken to be a row this adapter made, so its tag is the
        // ItemViewHolder set below.
        if (convertView == null) {
            holder = new ItemViewHolder();
            // Inflated with no parent, so the row is not attached here; the list attaches the view
            // that is returned.
            convertView = inflater.inflate(layoutResourceId, null);
            holder.setHeadTitle((TextView) convertView.findViewById(R.id.dashboard_item_title));
            holder.setSubTitle((TextView) convertView.findViewById(R.id.dashboard_item_sub_title));
            holder.setIconImage((ImageView) convertView.findViewById(R.id.row_item_image));
            convertView.setTag(holder);

        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        // The texts are set on every call, reused or not, because a recycled row still shows the
        // previous item's values.
        holder.getHeadTitle().setText(itemList.get(position).getItemTitle());
        holder.getSubTitle().setText(itemList.get(position).getItemSubTitle());
        if (itemList.get(position) instanceof RowItem) {
            holder.getIconImage().setImageResource(((RowItem) itemList.get(position)).getDashboardItemImageId());
            holder.getIconImage().setVisibility(View.VISIBLE);
        } else {
            // A RowItem bound later to this recycled row makes its icon visible again.
            holder.getIconImage().setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public int getCount() {
        // A null list and an empty list both count as zero rows.
        return itemList != null && !itemList.isEmpty() ? itemList.size() : 0;
    }

    @Override
    public BaseItem getItem(int position) {
        return itemList.get(position);
    }

    /**
     * To set items
     */
    public void setItemList(List<BaseItem> itemList) {
        // Keeps the caller's list itself rather than a copy.
        this.itemList = itemList;
        // Makes attached views call getCount and getView again against the new list.
        notifyDataSetChanged();
    }

    /**
     * Housing holder Class meant for preventing frequent call for findViewById
     * method
     *
     */
    private static class ItemViewHolder {
        private TextView headTitle;
        private TextView subTitle;
        private ImageView iconImage;

        /**
         * @return TextView - Returns headTitle
         */
        public TextView getHeadTitle() {
            return headTitle;
        }


        public void setHeadTitle(TextView headTitle) {
            this.headTitle = headTitle;
        }

        /**
         * @return TextView - Returns subTitle
         */
        public TextView getSubTitle() {
            return subTitle;
        }


        public void setSubTitle(TextView subTitle) {
            this.subTitle = subTitle;
        }


        /**
         * @return ImageView - Return iconImage
         */
        public ImageView getIconImage() {
            return iconImage;
        }

        public void setIconImage(ImageView iconImage) {
            this.iconImage = iconImage;
        }

    }


}
