/*
 * Feeds an expandable list from a list of group labels and a map from each label to its child
 * labels. Counts and items are looked up through the group label on each call, so every group
 * label needs an entry in the map. A recycled row view is reused when the list passes one in,
 * otherwise one is inflated; in both cases only its text is set. Ids are plain positions, and
 * hasStableIds reports false.
 */
package com.philips.simpleset.gui.adapters.tled;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.philips.simpleset.R;

import java.util.List;
import java.util.Map;

/**
 * Two-level list of TLED models: each brand is a group, its models are the children. Rows are
 * plain TextViews, which TledModelActivity reads back on a child click.
 */
public class TledModelAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private final List<String> groups;
    private final Map<String, List<String>> children;

    public TledModelAdapter(Context context, List<String> groups, Map<String, List<String>> children) {
        this.context = context;
        this.groups = groups;
        this.children = children;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Example: with groups [A, B], getChild(1, 0) returns the first child listed under B.
        return children.get(groups.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with the parent for its layout parameters but not attached; the list
            // attaches it itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.choose_tled_model_list_child, parent, false);
        }
        ((TextView) convertView).setText((String) getChild(groupPosition, childPosition));
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return children.get(groups.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.choose_tled_model_list_group, parent, false);
        }
        ((TextView) convertView).setText((String) getGroup(groupPosition));
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
