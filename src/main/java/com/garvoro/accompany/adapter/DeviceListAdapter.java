/*
 * Backs a list view with the scales found by a scan, one row per QNBleDevice, showing its name and
 * MAC address. The adapter keeps the caller's list itself rather than a copy, so the caller adds
 * devices and then calls notifyDataSetChanged to show them.
 */
package com.garvoro.accompany.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvoro.accompany.R;
import com.kitnew.ble.QNBleDevice;

import java.util.List;

/**
 * The scales found by a scan, live over the caller's list: each one's name and MAC address.
 */
public class DeviceListAdapter extends BaseAdapter {

    private List<QNBleDevice> devices;
    private LayoutInflater inflater;

    public DeviceListAdapter(List<QNBleDevice> devices, Context context) {
        this.devices = devices;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list shows as empty instead of failing.
        return devices == null ? 0 : devices.size();
    }

    @Override
    public Object getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only when the list view has no row to recycle; a recycled row is refilled
            // below.
            convertView = inflater.inflate(R.layout.item_search_device, parent, false);
        }
        QNBleDevice device = devices.get(position);
        ((TextView) convertView.findViewById(R.id.tv_device_name)).setText(device.getDeviceName());
        ((TextView) convertView.findViewById(R.id.tv_device_address)).setText(device.getMac());
        return convertView;
    }
}
