/*
 * Backs a list view with the bands found by a scan, one row per ScanDeviceWrapper, showing the
 * wrapped BluetoothDevice's name and address. The adapter holds the caller's list, not a copy, so
 * new results appear after the caller notifies the adapter.
 */
package com.garvoro.accompany.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvoro.accompany.R;

import java.util.List;

import cn.lorrovel.bluetoothle.scanner.ScanDeviceWrapper;

/**
 * The bands found by a scan, live over the caller's list: each one's name and address.
 */
public class SearchWristbandAdapter extends BaseAdapter {

    private List<ScanDeviceWrapper> devices;
    private LayoutInflater inflater;

    public SearchWristbandAdapter(Context context, List<ScanDeviceWrapper> devices) {
        this.devices = devices;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return devices == null ? 0 : devices.size();
    }

    @Override
    public Object getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Only built when there is no row to recycle; recycled rows get new text below.
            convertView = inflater.inflate(R.layout.item_search_device, parent, false);
        }
        // A device that advertised no name gives null here, and setText(null) shows an empty line.
        BluetoothDevice device = devices.get(position).getDevice();
        ((TextView) convertView.findViewById(R.id.tv_device_name)).setText(device.getName());
        ((TextView) convertView.findViewById(R.id.tv_device_address)).setText(device.getAddress());
        return convertView;
    }
}
