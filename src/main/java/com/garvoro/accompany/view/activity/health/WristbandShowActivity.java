package com.garvoro.accompany.view.activity.health;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import bootstrap.appContainer.ElephantApp;

import com.garvoro.accompany.R;
import com.garvoro.accompany.base.TopBarBaseActivity;
import com.garmetor.wristband.WristbandApplication;
import com.garmetor.wristband.bean.config.PageConfig;
import com.garmetor.wristband.performer.IDevicePerformer;

/**
 * 显示内容: the pages the band shows, one check per bit of the stored PageConfig (bit 0 is the
 * lowest bit of the last byte, as in the band's other flag configs). A tap turns a page on or off,
 * stores the config and sends it to the band.
 */
public class WristbandShowActivity extends TopBarBaseActivity {

    ListView listView;

    private PageConfig mPageConfig = ElephantApp.getInstance().getPageConfig();
    private IDevicePerformer mDevicePerformer = WristbandApplication.getDevicePerformer();

    @Override
    protected int getContentView() {
        return R.layout.activity_wristband_show;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setTitle("显示内容");
        String[] pages = getResources().getStringArray(R.array.wristband_pages);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, pages));
        byte[] flags = mPageConfig.getBytes();
        for (int i = 0; i < pages.length; i++) {
            listView.setItemChecked(i, (flags[flags.length - 1 - i / 8] >> (i % 8) & 1) != 0);
        }
    }

    @Override
    protected void initListener(View view) {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                byte[] flags = mPageConfig.getBytes();
                int index = flags.length - 1 - position / 8;
                int bit = 1 << (position % 8);
                flags[index] = (byte) (listView.isItemChecked(position) ? flags[index] | bit : flags[index] & ~bit);
                ElephantApp.getInstance().setPageConfig(mPageConfig);
                mDevicePerformer.cmd_setPageConfig(mPageConfig);
            }
        });
    }
}
