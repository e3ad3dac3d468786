/*
 * Backs an expandable list of device information. Each DeviceHeaderInfo is a group whose name is
 * shown trimmed, and each DeviceDetailInfo in that group's list is a child row showing its label
 * and value. The list passed in is kept by reference, so counts and rows follow its current
 * contents. Group and child ids are their positions.
 */
package com.philips.simpleset.gui.adapters.deviceInfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.philips.simpleset.R;

import java.util.List;

public class DeviceInfoAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private final List<DeviceHeaderInfo> deviceInfoList;

    public DeviceInfoAdapter(Context context, List<DeviceHeaderInfo> deviceInfoList) {
        this.context = context;
        this.deviceInfoList = deviceInfoList;
    }


    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return deviceInfoList.get(groupPosition).getDeviceDetailInfoList().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id is the child's position within its group, so children of different groups share
        // ids.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final DeviceDetailInfo child = (DeviceDetailInfo) this.getChild(groupPosition, childPosition);
        // Inflated only when no recycled view is offered; the text views are looked up again on
        // each call because no holder is kept.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.choose_about_device_list_child, null);
        }

        TextView deviceInfoLabel = (TextView) convertView.findViewById(R.id.device_info_label);
        // A label such as Serial is shown as "Serial: ", with the value in a separate view.
        deviceInfoLabel.setText(child.getDeviceInfoLabel() + ": ");

        TextView deviceInfoValue = (TextView) convertView.findViewById(R.id.device_info_value);

        deviceInfoValue.setText(child.getDeviceInfoValue());
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Reads the size on each call, so details added to a header's list appear once the adapter
        // is notified.
        return this.deviceInfoList.get(groupPosition).getDeviceDetailInfoList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.deviceInfoList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this.deviceInfoList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        DeviceHeaderInfo headerTitle = (DeviceHeaderInfo) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.choose_about_device_list_group, null);
        }

        TextView lblListHeader = (TextView) convertView.findViewById(R.id.about_the_device_text_view);
        // Whitespace around the stored name is trimmed only for display, and the stored name stays
        // unchanged.
        lblListHeader.setText(headerTitle.getDeviceHeaderName().trim());

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
