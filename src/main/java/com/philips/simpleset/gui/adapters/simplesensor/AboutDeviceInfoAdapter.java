/*
 * Shows device details as label and value rows. It inflates the layout given to the constructor
 * and reuses rows through a holder stored in the view tag. The layout needs device_info_label and
 * device_info_value text views, because both are written on every bind.
 */
package com.philips.simpleset.gui.adapters.simplesensor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.philips.simpleset.R;
import com.philips.simpleset.gui.adapters.deviceInfo.DeviceDetailInfo;
import com.philips.simpleset.view.PhilipsTextView;

import java.util.List;

public class AboutDeviceInfoAdapter extends ArrayAdapter<DeviceDetailInfo> {
    private final Context context;
    /**
     * Row layout, also passed to ArrayAdapter, whose inherited getCount measures the same list
     * that is read here.
     */
    private final int layoutResourceId;
    private final List<DeviceDetailInfo> deviceInfoList;

    private static class ListItemViewHolder {
        PhilipsTextView deviceInfoLabel;
        PhilipsTextView deviceInfoValue;
    }

    public AboutDeviceInfoAdapter(Context context, int layoutResourceId, List<DeviceDetailInfo> deviceInfoList) {
        super(context, layoutResourceId, deviceInfoList);
        this.context = context;
        this.deviceInfoList = deviceInfoList;
        this.layoutResourceId = layoutResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListItemViewHolder holder = null;
        // The inflater is fetched from the system service on every call, even when a recycled row
        // is reused.
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null || convertView.getTag() == null) {
            holder = new ListItemViewHolder();
            View v = inflater.inflate(layoutResourceId, parent, false);
            holder.deviceInfoLabel = (PhilipsTextView) v.findViewById(R.id.device_info_label);
            holder.deviceInfoValue = (PhilipsTextView) v.findViewById(R.id.device_info_value);
            v.setTag(holder);
            convertView = v;
        } else {
            holder = (ListItemViewHolder) convertView.getTag();
        }
        // The label gets ": " appended, so a label "Firmware" appears as "Firmware: " next to its
        // value.
        holder.deviceInfoLabel.setText(deviceInfoList.get(position).getDeviceInfoLabel()+": ");
        holder.deviceInfoValue.setText(deviceInfoList.get(position).getDeviceInfoValue());
        return convertView;
    }
}
