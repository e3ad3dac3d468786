/*
 * Array adapter that binds each NavigationItem into a one-TextView row and reuses a recycled row
 * when one is given. The layout id is kept so that new rows can be inflated from it.
 */
package com.philips.simpleset.gui.navigation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Drawer list adapter; the row layout is a single TextView showing the title with the icon on its left.
 */
public class NavigationAdapter extends ArrayAdapter<NavigationItem> {

    private final int layoutResourceId;

    public NavigationAdapter(Context context, int layoutResourceId, List<NavigationItem> items) {
        super(context, layoutResourceId, items);
        this.layoutResourceId = layoutResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) convertView;
        if (row == null) {
            row = (TextView) LayoutInflater.from(getContext()).inflate(layoutResourceId, parent, false);
        }
        NavigationItem item = getItem(position);
        row.setText(item.getTitle());
        // The icon is a drawable resource id drawn left of the text; 0 for the other three sides
        // means no drawable there.
        row.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), 0, 0, 0);
        return row;
    }
}
