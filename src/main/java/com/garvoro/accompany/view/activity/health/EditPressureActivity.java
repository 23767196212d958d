/*
 * Lets the user enter one blood pressure reading by hand, with a date and time, and upload it.
 * initLayout connects the two rulers to labels and to the systolicPressure and diastolicPressure
 * fields, and shows today's date and the current time. initListener opens pickers that are built
 * on first use and overwrite the date or time text. The top-right button checks the inputs, wraps
 * one DataBeans in a list, turns it into JSON and passes it to submitHealthReport, which posts it
 * and closes the screen when the reply's msg is "0000". onDestroy cancels any request still tagged
 * with this activity.
 */
package com.garvoro.accompany.view.activity.health;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvoro.accompany.R;
import com.garvoro.accompany.base.TopBarBaseActivity;
import com.garvoro.accompany.model.bean.DataBeans;
import com.garvoro.accompany.receiver.ErrorType;
import com.garvoro.accompany.utils.LogUtils;
import com.garvoro.accompany.utils.ShareMgr;
import com.garvoro.accompany.utils.TimerUtils;
import com.garvoro.accompany.widgets.OnValueChangeListener;
import com.garvoro.accompany.widgets.Ruler;
import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EditPressureActivity extends TopBarBaseActivity {

    private static final String TAG = "WristbandActivity";

    @BindView(R.id.rl_change_data)
    RelativeLayout rl_change_data;
    @BindView(R.id.tv_change_data)
    TextView tv_change_data;
    @BindView(R.id.rl_text_time)
    RelativeLayout rl_text_time;
    @BindView(R.id.tv_text_time)
    TextView tv_text_time;
    @BindView(R.id.tv_pressure_1)
    TextView tv_pressure_1;
    @BindView(R.id.tv_pressure_2)
    TextView tv_pressure_2;
    @BindView(R.id.ruler_shuzhang)    //血压舒张压
            Ruler ruler_shuzhang;
    @BindView(R.id.ruler_shousuo)   //血压收缩压
            Ruler ruler_shousuo;


    /**
     * Both stay 0 until their ruler reports a value, and the submit check treats 0 as "not
     * entered".
     */
    private float systolicPressure;         //收缩压
    private float diastolicPressure;         //舒张压

    /**
     * Each valid tap on the top-right button replaces the contents with one entry, and the whole
     * list is what gets sent.
     */
    List<DataBeans> mDataList = new ArrayList<>();
    private TimePickerView timePicker;
    /**
     * The text that is actually sent; it starts as the shown current day and time, and an empty
     * value blocks submission.
     */
    private String myDate = "";
    private String myTime = "";
    /**
     * timePicker picks the date and timePicker1 the time of day; each is created on its first tap
     * and then reused.
     */
    private TimePickerView timePicker1;

    @Override
    protected int getContentView() {
        return R.layout.activity_edit_pressure;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {

        setTitle("手动输入");

        // The ruler reports an int, which is shown as text and stored as a float.
        ruler_shuzhang.setOnValueChangeListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(int value) {
                tv_pressure_1.setText(value + ""); //舒张压
                diastolicPressure = value;
            }
        });

        //显示当天日期
        tv_change_data.setText(TimerUtils.getCurrentDay());
        // myDate is set to the same value as the label, so the date sent matches what is shown
        // until a picker changes both.
        myDate = TimerUtils.getCurrentDay();

        //显示当前时间
        tv_text_time.setText(TimerUtils.getCurrentTimer());
        myTime = TimerUtils.getCurrentTimer();

        // The systolic ruler is placed at 180 before its listener is attached.
        ruler_shousuo.setToValue(80 + 100);
        ruler_shousuo.setOnValueChangeListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(int value) {
                tv_pressure_2.setText(value + "");
                systolicPressure = value;
            }
        });

        //提交数据到服务器
        setTopRightButton("完成", new OnClickListener() {
            @Override
            public void onClick() {

                // Rejects the tap when either part of the timestamp is empty.
                if(myDate.equals("")|| myTime.equals("")){
                    Toast.makeText(EditPressureActivity.this, "请输入完整时间", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Seconds are fixed at ":00"; with picker values the result reads like "yyyy-MM-dd
                // HH:mm:00".
                String endTime = myDate +" "+ myTime+":00";
                LogUtils.e(TAG, "舒张压" + diastolicPressure + "收缩压" + systolicPressure);
                // Since 0 marks an untouched ruler, both values must have been reported before
                // anything is sent.
                if(diastolicPressure == 0 || systolicPressure == 0 ){
                    Toast.makeText(EditPressureActivity.this, "请输入舒张压和收缩压", Toast.LENGTH_SHORT).show();
                    return;
                }
                DataBeans dataBeans = new DataBeans(endTime);
                dataBeans.setDiastolicBP(diastolicPressure + "");
                dataBeans.setSystolicBP(systolicPressure + "");
                // Clearing first keeps the list at exactly one reading, so each later tap, even
                // after a failed upload, sends only the newest entry.
                mDataList.clear();
                mDataList.add(dataBeans);
                Gson gson = new Gson();
                // Gson writes the list as a JSON array holding one object, which becomes the
                // "data" form field.
                String devs_json = gson.toJson(mDataList);
                Log.e(TAG, "devs_json:" + devs_json);
                submitHealthReport(devs_json);
            }
        });
    }

    @OnClick({R.id.rl_change_data, R.id.rl_text_time})
    @Override
    protected void initListener(View view) {
        switch (view.getId()) {
            //点击的是日期
            case R.id.rl_change_data:
                // Built once and kept, so its listener and settings survive later taps.
                if (timePicker == null) {
                    timePicker = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
                    //设置标题
                    timePicker.setTitle("选择测试时间");
                    //控制时间不滚动
                    timePicker.setCyclic(false);
                    //允许取消
                    timePicker.setCancelable(true);
                    //监听确定选择按钮
                    timePicker.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date) {
                            //选中事件回调
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            String result = sdf.format(date);  //格式化为：yyyy-MM-dd
                            // The label and myDate change only when the chosen date differs from
                            // the shown one.
                            if (!result.equals(tv_change_data.getText().toString().trim())) {
                                myDate = result;
                                tv_change_data.setText(result);
                            }
                        }
                    });
                }
                timePicker.show();
                break;
            //点击的是时间
            case R.id.rl_text_time:
                if (timePicker1 == null) {
                    timePicker1 = new TimePickerView(this, TimePickerView.Type.HOURS_MINS);
                    //设置标题
                    timePicker1.setTitle("选择时间");
                    //控制时间不滚动
                    timePicker1.setCyclic(false);
                    //允许取消
                    timePicker1.setCancelable(true);
                    //监听确定选择按钮
                    timePicker1.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date) {
                            //选中事件回调
                            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                            String result = sdf.format(date);  //格式化为：HH:mm
                            if (!result.equals(tv_text_time.getText().toString().trim())) {
                                myTime = result;
                                tv_text_time.setText(result);
                            }
                        }
                    });
                }
                timePicker1.show();
                break;

        }
    }

    /*手动提交*/
    private void submitHealthReport(final String result) {

        // The device id and the login key both come from ShareMgr; the key travels as the
        // externalLoginKey header and the device id as a form field.
        String devId = ShareMgr.getMessage("DeviceId");
        String doctorId = ShareMgr.getExternalLoginKey();

        Map<String, String> map = new HashMap<>();
        map.put("deviceId", devId);
        map.put("data", result);

        // Tagged with this activity so onDestroy can cancel it; no cached response stands in if
        // the request fails.
        OkGo.<String>post("https://api.health-service.example/system/control/submitHealthReport")
                .headers("externalLoginKey", doctorId)
                .params(map)
                .cacheMode(CacheMode.NO_CACHE)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.e(TAG, "手环上传数据" + response.body());
                        try {
                            // getString throws JSONException when the reply has no msg field,
                            // which lands in the catch below and shows the network error toast.
                            JSONObject jsonObject = new JSONObject(response.body());
                            String msg = jsonObject.getString("msg");
                            // "0000" counts as success and closes the screen; any other code is
                            // turned into a message by ErrorType.
                            if (msg.equals("0000")) {
                                Toast.makeText(EditPressureActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                Toast.makeText(EditPressureActivity.this, ErrorType.ErryType(String.valueOf(msg)), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(EditPressureActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A failed request keeps the screen open, so the user can tap the button
                        // again to resend.
                        super.onError(response);
                        Toast.makeText(EditPressureActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests tagged with this activity, so their callbacks do not show toasts or
        // call finish after the screen is gone.
        OkGo.getInstance().cancelTag(this);
    }

}
