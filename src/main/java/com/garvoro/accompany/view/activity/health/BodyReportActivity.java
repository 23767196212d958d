/*
 * Shows a body-composition report for the current person, combining the latest stored health
 * report fetched from the server with live readings from a Bluetooth body-fat scale. onCreate
 * reads the person's profile and record id from ShareMgr, starts the scale connection, builds a
 * fixed ten-entry indicator list shown in a grid, and requests the latest report. Each steady
 * scale reading (onReceivedData) fills the indicator list by type code, refreshes the grid and BMI
 * label, and uploads every reading gathered so far. EventBus messages switch the person whose data
 * is shown or uploaded, and onDestroy disconnects the scale, cancels tagged requests and
 * unregisters.
 */
package com.garvoro.accompany.view.activity.health;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvoro.accompany.R;
import com.garvoro.accompany.adapter.IndicatorAdapter;
import com.garvoro.accompany.model.bean.CurrentWeightBean;
import com.garvoro.accompany.model.bean.DataBeans;
import com.garvoro.accompany.model.bean.HealthBodyBean;
import com.garvoro.accompany.model.bean.ReportBodyBean;
import com.garvoro.accompany.model.eventbus.ChangeName;
import com.garvoro.accompany.receiver.ErrorType;
import com.garvoro.accompany.utils.ImageLoadUtil;
import com.garvoro.accompany.utils.JSONUtils;
import com.garvoro.accompany.utils.LogUtils;
import com.garvoro.accompany.utils.NetworkUtil;
import com.garvoro.accompany.utils.ShareMgr;
import com.garvoro.accompany.utils.StatusBarUtil;
import com.google.gson.Gson;
import com.kitnew.ble.QNApiManager;
import com.kitnew.ble.QNBleApi;
import com.kitnew.ble.QNBleCallback;
import com.kitnew.ble.QNBleDevice;
import com.kitnew.ble.QNData;
import com.kitnew.ble.QNItemData;
import com.kitnew.ble.QNUser;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 体脂秤
 */

public class BodyReportActivity extends AppCompatActivity implements QNBleCallback,View.OnClickListener {
    /**
     * Scale SDK handle, the device from the launching intent, and the profile built in initData
     * that is passed with every connect call.
     */
    QNBleApi bleApi;
    QNBleDevice device;
    QNUser user;
    private String TAG = "BodyReportActivity";
    @BindView(R.id.gv_my_body)
    GridView gridView;
    IndicatorAdapter indicatorAdapter;
    List<ReportBodyBean> beanList;
    /**
     * Latest BMI taken from a scale reading; used only to pick the BMI label text.
     */
    private float BIM;
    @BindView(R.id.tv_weight)
    TextView tv_weight;
    @BindView(R.id.tv_bim)
    TextView tv_bim;
    @BindView(R.id.btn_assess)
    Button btn_assess;
    @BindView(R.id.iv_body_back)
    ImageView iv_body_back;
    @BindView(R.id.btn_index)
    Button btn_index;
    @BindView(R.id.tv_current_time)
    TextView tv_current_time;//当前时间
    @BindView(R.id.rv_icon)
    ImageView rv_icon;
    @BindView(R.id.tv_current_name)
    TextView tv_current_name;
    @BindView(R.id.tv_friend_information)
    TextView tv_friend_information;//显示朋友信息
    /**
     * Set from the server report (doubled) or from live scale weight, and passed on to
     * StaffInformationActivity when the friend-information text is clicked.
     */
    private float  currentWeight;
    /**
     * Read from ShareMgr in onCreate before initData, because doConnect decides whether to use the
     * intent's device by checking whether this is empty.
     */
    public String userRecordId;
    public String userRecordName;
    public String peerUserAvatar;
    /**
     * Holds every report entry from the server; only appended to, so each successful fetch adds to
     * what is already there.
     */
    private List<HealthBodyBean.DataBean>dataBeenList;
   /**
    * Puts both a user and a device extra, but onCreate only reads "device"; the user is rebuilt
    * from stored profile values.
    */
   public static Intent getCallIntent(Context context, QNUser user, QNBleDevice device) {
        return new Intent(context, BodyReportActivity.class)
                .putExtra("user", user).putExtra("device", device);
    }


    /**
     * Order matters here: initData connects the scale before the views are bound or the indicator
     * list exists, so BLE callbacks rely on those being set up by the time data arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_body_report);
        // An empty stored id means no other person is selected, which later steers connection,
        // report lookup and header display.
        userRecordId = ShareMgr.getMessage("userRecordId");
        userRecordName = ShareMgr.getMessage("userRecordName");
        peerUserAvatar = ShareMgr.getMessage("peerUserAvatar");
        initData();
        // Captured once; onReceivedData uploads only when this was true at creation and otherwise
        // re-runs the network prompt.
        isNet=NetworkUtil.isConnected();
        if(!isNet){
            NetworkUtil.getInstance().setNetworkMethod(BodyReportActivity.this);
        }
        dataBeenList=new ArrayList<>();
        StatusBarUtil.setStatusTransparency(this);
        // The check avoids the exception EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {    //加上判断
            EventBus.getDefault().register(this);
        }
        // Must run before any view field is touched below; the listener and adapter setup would
        // otherwise see null views.
        ButterKnife.bind(this);
        // Fills beanList before the adapter is built, so the grid starts with all ten indicators
        // in a fixed order.
        initStringData();
        btn_assess.setOnClickListener(this);
        btn_index.setOnClickListener(this);
        tv_friend_information.setOnClickListener(this);
        iv_body_back.setOnClickListener(this);
        indicatorAdapter = new IndicatorAdapter(this,beanList);
        gridView.setAdapter(indicatorAdapter);

        //获取用户的健康数据
        if (!userRecordId.equals("")) {
            // With no selected person, the report is looked up for the stored weight_userRecordId;
            // if that is also empty the request is sent without a userRecordId parameter.
            findLatestHealthReport(userRecordId);
        } else {
            String weight_userRecordId = ShareMgr.getMessage("weight_userRecordId");
            findLatestHealthReport(weight_userRecordId);
        }

        //获取当前时间
        Date date = new Date();
        // Produces a header timestamp like "2024年03月05日 09:30"; doEvent rewrites it in the same
        // format.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        String currentTime = dateFormat.format(date);
        tv_current_time.setText(currentTime);
        //获取当前用户头像
        if(!ShareMgr.getExternalLoginKey().equals("")){
            // Header precedence: a selected person's avatar and name first (hiding the
            // friend-information text), then the weight_* person, then the logged-in user's own
            // avatar and nickname. Nothing is set when there is no login key.
            if(!ShareMgr.getMessage("userRecordId").equals("")){
                String Url = peerUserAvatar;
                ImageLoadUtil.disPlayRoundImage(Url, rv_icon);
                String name= userRecordName;
                tv_current_name.setText(name);
                tv_friend_information.setVisibility(View.INVISIBLE);
            }else{
                if(!ShareMgr.getMessage("weight_userRecordId").equals("")) {
                    String Url = ShareMgr.getMessage("weight_avatar");
                    ImageLoadUtil.disPlayRoundImage(Url, rv_icon);
                    String name=ShareMgr.getMessage("weight_nickname");
                    tv_current_name.setText(name);
                }else {
                    String Url = ShareMgr.getMessage("Avatar");
                    ImageLoadUtil.disPlayRoundImage(Url, rv_icon);
                    String name = ShareMgr.getMessage("nickName");
                    tv_current_name.setText(name);
                }
            }

        }
    }




    //查询用户的历史数据
    private void findLatestHealthReport(String userRecordId) {
        // Comma-separated list of the indicators requested; it matches the fields DataBeans
        // carries on upload.
        String type="weight,bmi,bmr,bodyfat,bone,muscle,protein,subfat,visfat,water";
        String externalLoginKey= ShareMgr.getExternalLoginKey();
        Map<String,String>mMap=new HashMap<>();
        // Omitting the parameter lets the server use its default owner for the request.
        if(!userRecordId.equals("")){
            mMap.put("userRecordId",userRecordId);
        }
        mMap.put("type",type);
        // REQUEST_FAILED_READ_CACHE falls back to the cached response when the request fails, and
        // the tag lets onDestroy cancel the call.
        OkGo.<String>post("https://api.service.example/system/control/findLatestHealthReport")
                .headers("externalLoginKey", externalLoginKey)
                .params(mMap)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.e(TAG,"体脂秤数据"+response.body());
                        if(response!=null) {
                            // The body is parsed twice, once as a null check and once for use; a
                            // null result leaves the screen unchanged.
                            if(JSONUtils.parseJSON(BodyReportActivity.this, response.body(), HealthBodyBean.class)!=null){
                                HealthBodyBean HealthBodyBean=JSONUtils.parseJSON(BodyReportActivity.this, response.body(), HealthBodyBean.class);
                                            // An empty data list is treated like no report: the
                                            // weight, BMI text and grid stay as they were.
                                            if(HealthBodyBean!=null&&HealthBodyBean.getData().size()>0){
                                                dataBeenList.addAll(HealthBodyBean.getData());
                                                indicatorAdapter.UpdateHealthBody(dataBeenList);
                                                indicatorAdapter.notifyDataSetChanged();
                                                float weight=0;
                                                // Scans every entry and keeps the last non-empty
                                                // weight that parses; an unparsable value is skipped
                                                // and the earlier one stays. Example: entries "60",
                                                // "", "61.5" give 61.5.
                                                for(int i=0;i<dataBeenList.size();i++){
                                                    if(dataBeenList.get(i).getWeight()!=null&&!dataBeenList.get(i).getWeight().equals("")){
                                                        try {
                                                            weight = Float.parseFloat(dataBeenList.get(i).getWeight());
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }
                                                float bmi=0;
                                                for(int i=0;i<dataBeenList.size();i++){
                                                    if(dataBeenList.get(i).getBmi()!=null&&!dataBeenList.get(i).getBmi().equals("")){
                                                        try {
                                                            bmi = Float.parseFloat(dataBeenList.get(i).getBmi());
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }
                                                // The server weight is doubled for display and
                                                // storage, the reverse of the halving done on upload
                                                // in onReceivedData. Example: "60" shows as 120.0.
                                                currentWeight=(float)weight*2f;
                                                tv_weight.setText(""+((float)weight*2f));
                                                // Label ranges: above 0 and below 18.5 is thin, 18.5
                                                // to 25 inclusive is standard, anything else is
                                                // obese. Example: 22.3 gives "BIM22.3|标准"; a BMI of
                                                // 0 (none found) falls into the last branch.
                                                if(0<bmi&&bmi<18.5){
                                                    tv_bim.setText("BIM"+bmi+"|偏瘦");
                                                }else if(18.5<=bmi&&bmi<=25){
                                                    tv_bim.setText("BIM"+bmi+"|标准");
                                                }else{
                                                    tv_bim.setText("BIM"+bmi+"|肥胖");
                                                }
                                            }
                            }}
                    }
                    @Override
                    public void onError(Response<String> response) {
                        // Any failed request, including one served from cache after the failure,
                        // still shows the network error toast.
                        super.onError(response);
                        Toast.makeText(BodyReportActivity.this,"网络异常",Toast.LENGTH_SHORT).show();
                    }
                });



    }

    /**
     * Each entry pairs a display name with the scale's item type code and an icon; onReceivedData
     * matches on the code and then reads values back by list position, so the order here is part
     * of the contract.
     */
    private void initStringData() {
        beanList=new ArrayList<ReportBodyBean>();
        ReportBodyBean reportBodyBean1=new ReportBodyBean("BMI",3,R.drawable.nav_icon_bmi_default);
        ReportBodyBean reportBodyBean2=new ReportBodyBean("脂肪率",4,R.drawable.nav_icon_zhifanglv_green);
        ReportBodyBean reportBodyBean3=new ReportBodyBean("体水分",7,R.drawable.nav_icon_tishuifen_green);
        ReportBodyBean reportBodyBean4=new ReportBodyBean("骨量",10,R.drawable.nav_icon_guliangi_default);
        ReportBodyBean reportBodyBean5=new ReportBodyBean("皮下脂肪",5,R.drawable.nav_icon_pixiazhifang_default);
        ReportBodyBean reportBodyBean6=new ReportBodyBean("基础代谢",12,R.drawable.nav_icon_jichudaixie_green);
        ReportBodyBean reportBodyBean7=new ReportBodyBean("内脏脂肪等级",6,R.drawable.nav_icon_zhifangdengji_green);
        ReportBodyBean reportBodyBean8=new ReportBodyBean("蛋白质",11,R.drawable.nav_icon_danbaizhi_green);
        ReportBodyBean reportBodyBean9=new ReportBodyBean("骨骼肌率",9,R.drawable.nav_icon_gugejilv_green);
        // Weight is last (index 9) and has no icon; onReceivedData halves its value before
        // uploading.
        ReportBodyBean reportBodyBean10=new ReportBodyBean("体重",2);
        beanList.add(reportBodyBean1);
        beanList.add(reportBodyBean2);
        beanList.add(reportBodyBean3);
        beanList.add(reportBodyBean4);
        beanList.add(reportBodyBean5);
        beanList.add(reportBodyBean6);
        beanList.add(reportBodyBean7);
        beanList.add(reportBodyBean8);
        beanList.add(reportBodyBean9);
        beanList.add(reportBodyBean10);
    }

    /**
     * Builds the scale profile from stored values and connects immediately, so it must run after
     * userRecordId is loaded.
     */
    private void initData() {
        bleApi = QNApiManager.getApi(this);
        // Defaults used when a stored value is missing or not a number: height 160, sex 1,
        // birthday of today. Each failed parse shows a toast asking the user to fill in that
        // profile field.
        int height = 160;
        Date birthday = new Date();
        int sex = 1;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            String heightString = ShareMgr.getMessage("height");
            height = Integer.parseInt(heightString);
        } catch (Exception e) {
            LogUtils.e("error", "errorString"+e);
            Toast.makeText(this, "请输入人员资料的身高", Toast.LENGTH_SHORT).show();
        }

        try {
            String sexString = ShareMgr.getMessage("sex");
            sex = Integer.parseInt(sexString);
        } catch (Exception e) {
            Toast.makeText(this, "请输入人员资料的性别", Toast.LENGTH_SHORT).show();
        }
        try {
            String sexString = ShareMgr.getMessage("sex");
            sex = Integer.parseInt(sexString);
        } catch (Exception e) {
            Toast.makeText(this, "请输入人员资料的性别", Toast.LENGTH_SHORT).show();
        }
        try {
            String birthdayString = ShareMgr.getMessage("birthday");
            birthday = dateFormat.parse(birthdayString);
        } catch (Exception e) {
            Toast.makeText(this, "请输入人员资料的年龄", Toast.LENGTH_SHORT).show();

        }
        // The profile id is the fixed string given here, and doConnect passes it to every
        // connection.
        user = new QNUser("StatusBarUtil", height, sex, birthday);

        // Null when the activity was started without a device extra; doConnect then uses it only
        // if no MAC is stored and no person is selected.
        device = getIntent().getParcelableExtra("device");
        Log.e("HHHH", "user.brith"+user.getBirthday());
        // Sets the SDK weight unit to code 2 before connecting, so readings arrive in that unit.
        QNApiManager.getApi(getBaseContext()).setWeightUnit(2);
        doConnect();
    }

    /**
     * A stored MAC takes priority; the intent's device is used only for the user's own session,
     * and with a selected person and no stored MAC no connection is made.
     */
    private void doConnect() {

        if(!ShareMgr.getMessage("Mac").equals("")) {
            bleApi.connectDevice(ShareMgr.getMessage("Mac"), user.getId(), user.getHeight(),
                    user.getGender(), user.getBirthday(), this);
        }else if (userRecordId.isEmpty()) {
            Log.e("LogUtils", "user.getBirthday()" + user.getBirthday());
            bleApi.connectDevice(device, user.getId(), user.getHeight(),
                    user.getGender(), user.getBirthday(), this);
        }
    }

    /**
     * Mirrors doConnect's choice so the same device it connected is released; the null check
     * covers a start without a device extra.
     */
    private void doDisconnect() {
        if(!ShareMgr.getMessage("Mac").equals("")) {
            bleApi.disconnectDevice(ShareMgr.getMessage("Mac"));
        }else if (userRecordId.isEmpty() && device != null) {
            bleApi.disconnectDevice(device.getMac());
        }
    }

    @Override
    public void onConnectStart(QNBleDevice qnBleDevice) {
        Log.e(TAG, "开始连接");

    }

    /**
     * Remembers the MAC on the first successful connection so later sessions reconnect by address.
     * It reads the intent's device field, not the callback argument.
     */
    @Override
    public void onConnected(QNBleDevice qnBleDevice) {

        if( ShareMgr.getMessage("Mac").equals("")) {
                ShareMgr.putMessage("Mac", device.getMac());
        }
        Log.e(TAG, "连接成功");

    }

    @Override
    public void onDisconnected(QNBleDevice qnBleDevice, int responseCode) {
        Log.e(TAG, "断开连接");
    }

    /**
     * Called repeatedly while the reading settles; the displayed weight follows these raw values
     * until a steady reading arrives.
     */
    @Override
    public void onUnsteadyWeight(QNBleDevice qnBleDevice, float weight) {

        currentWeight=weight;
        LogUtils.e(TAG, "体重"+weight);
        tv_weight.setText(""+currentWeight   );
    }
    /**
     * Collects every steady reading for the life of the activity, so each upload sends all of them
     * as one JSON array.
     */
    List<DataBeans> mDataList=new ArrayList<>();
    boolean isNet=false;
    /**
     * Runs once per steady measurement: it writes each item's value into beanList, builds one
     * upload record, updates the BMI label and grid, then uploads or prompts for network.
     */
    @Override
    public void onReceivedData(QNBleDevice qnBleDevice, QNData qnData) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = dateFormat.format(qnData.getCreateTime());
        // Items whose type code has no entry in beanList are ignored; entries the scale does not
        // report keep their previous values.
        for (int i = 0; i < qnData.getAll().size(); i++) {
            QNItemData qnItemData = qnData.getAll().get(i);
            for (int j = 0; j < beanList.size(); j++) {
                if (qnItemData.type == beanList.get(j).getType()) {
                    Log.e(TAG, "name----" + qnItemData.name + "name----" + beanList.get(j).getTypeName());

                    beanList.get(j).setValue(qnItemData.value);
                }
            }
        }
        // Record fields are read by the positions set in initStringData: 0 BMI, 1 body fat, 2
        // water, 3 bone, 4 subcutaneous fat, 5 basal metabolism, 6 visceral fat, 7 protein, 8
        // muscle, 9 weight.
        DataBeans dataBeans= new DataBeans(time);
        dataBeans.setBmi(""+beanList.get(0).getValue());
        dataBeans.setBmr(""+beanList.get(5).getValue());
        dataBeans.setBodyfat(""+beanList.get(1).getValue());
        dataBeans.setBone(""+beanList.get(3).getValue());
        dataBeans.setMuscle(""+beanList.get(8).getValue());
        dataBeans.setProtein(""+beanList.get(7).getValue());
        dataBeans.setSubfat(""+beanList.get(4).getValue());
        dataBeans.setVisfat(""+beanList.get(6).getValue());
        dataBeans.setWater(""+beanList.get(2).getValue());
        // Halves the scale weight for the server, matching the doubling in findLatestHealthReport.
        // Example: 120.0 is uploaded as "60.0".
        dataBeans.setWeight(""+((float)beanList.get(9).getValue()/2f));
        mDataList.add(dataBeans);
        /**
         * BMI 说明
         */
        for (int l = 0; l < beanList.size(); l++) {
            ReportBodyBean reportBodyBean = beanList.get(l);

            // Type 3 is the BMI entry; the same label ranges as in findLatestHealthReport apply.
            if (reportBodyBean.getType() == 3) {
                BIM = reportBodyBean.getValue();
                if (0 < BIM && BIM < 18.5) {
                    tv_bim.setText("BIM" + BIM + "|偏瘦");
                } else if (18.5 <= BIM && BIM <= 25) {
                    tv_bim.setText("BIM" + BIM + "|标准");
                } else {
                    tv_bim.setText("BIM" + BIM + "|肥胖");
                }
            }

        }
        // The adapter receives the same list instance that was updated above, so
        // notifyDataSetChanged redraws the new values.
        indicatorAdapter.setNewQnData(beanList);
        indicatorAdapter.notifyDataSetChanged();
        Gson gson = new Gson();
        String devs_json = gson.toJson(mDataList);
        Log.e(TAG, "devs_json:" + devs_json);
        // A stored weight_userRecordId, set by doEvent, sends the reading to that person's record;
        // otherwise it is uploaded for the logged-in user.
        if(isNet){
            if(!ShareMgr.getMessage("weight_userRecordId").equals("")){
                String userRecordId=ShareMgr.getMessage("weight_userRecordId");
                submitHealthReport(devs_json,userRecordId);
            }else{
                submitHealthReport(devs_json);
            }

        }else{
            NetworkUtil.getInstance().setNetworkMethod(BodyReportActivity.this);
        }
    }

    /**
     * Stored offline readings delivered by the scale are ignored; only live measurements are shown
     * and uploaded.
     */
    @Override
    public void onReceivedStoreData(QNBleDevice qnBleDevice, List<QNData> list) {

    }


    @Override
    public void onDeviceModelUpdate(QNBleDevice device) {
        // 读取用户所使用的秤的型号信息，即 Device model 字段值
        // 凡是用户使用的秤的型号出现变化，会触发此事件

        LogUtils.d("hdr", "读取到了新的型号：" + device.getModel());

    }

    @Override
    public void onLowPower() {

    }

    @Override
    public void onCompete(int result) {

    }

    /**
     * Routes the back icon, friend information, assessment and target controls.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_body_back:
                finish();
                break;
            case R.id.tv_friend_information:
                Intent intent2=new Intent((BodyReportActivity)
                        this, StaffInformationActivity.class);
                intent2.putExtra("currentWeight",currentWeight);
                startActivity(intent2);
                break;
            case R.id.btn_assess:
                if(beanList.size()>0){
                    // Posts the current indicator list before starting AssessmentActivity; a plain
                    // EventBus post reaches only subscribers registered at that moment.
                    EventBus.getDefault().post(beanList);
                    Intent intent1=new Intent((BodyReportActivity)
                            this, AssessmentActivity.class);
                    startActivity(intent1);
                }
                break;
            case R.id.btn_index:
                Intent intent=new Intent((BodyReportActivity)
                        this, TargetActivity.class);
                startActivity(intent);
                break;

        }
    }



    /**
     * Switches the person whose weight is recorded: it refreshes the header and saves the weight_*
     * keys read by onCreate and onReceivedData. A null message is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doEvent(CurrentWeightBean msg) {//接收消息
        if(msg!=null){
            Date date = new Date();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
            String currentTime = dateFormat.format(date);
            tv_current_time.setText(currentTime);
            ImageLoadUtil.disPlayRoundImage(msg.avatar, rv_icon);
            tv_current_name.setText(msg.nickname);
            // These keys outlast the activity, so the choice holds on the next launch until
            // another message replaces it.
            ShareMgr.putMessage("weight_userRecordId",msg.userRecordId);
            ShareMgr.putMessage("weight_nickname",msg.nickname);
            ShareMgr.putMessage("weight_avatar",msg.avatar);
        }

    }
    /**
     * Updates the selected person in memory and in ShareMgr. Connection and report choices were
     * already made in onCreate, so this mainly affects later reads and launches.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doEvents(ChangeName msg) {//接收消息
        if(!msg.userRecordId.equals("")){
            userRecordId=msg.userRecordId;
            userRecordName=msg.name;
            peerUserAvatar=msg.peerUserAvatar;
            ShareMgr.putMessage("userRecordId",userRecordId);
            ShareMgr.putMessage("userRecordName",userRecordName);
            ShareMgr.putMessage("peerUserAvatar",peerUserAvatar);
        }else {
            // An empty id clears the selection in memory and in ShareMgr, while the name and
            // avatar from the message are still stored.
            userRecordId="";
            userRecordName=msg.name;
            peerUserAvatar=msg.peerUserAvatar;
            ShareMgr.putMessage("userRecordId","");
            ShareMgr.putMessage("userRecordName",userRecordName);
            ShareMgr.putMessage("peerUserAvatar",peerUserAvatar);
        }

    }
    /**
     * 上传某个人得健康历史数据
     *
     * @param devs_json
     */
    private void submitHealthReport(String devs_json,String userRecordId) {
        // The stored MAC is sent as the device id; before the first connection stores it, that
        // value is whatever ShareMgr returns for an unset key.
        String deviceId= ShareMgr.getMessage("Mac");
        String externalLoginKey= ShareMgr.getExternalLoginKey();
        Map<String,String> mMap=new HashMap<>();
        // An empty id leaves the parameter out, making the request the same as the one-argument
        // overload.
        if (!userRecordId.equals("")){
            mMap.put("userRecordId",userRecordId);
        }
        mMap.put("deviceId",deviceId);
        mMap.put("data",devs_json);
        OkGo.<String>post("https://api.service.example/system/control/submitHealthReport")
                .headers("externalLoginKey", externalLoginKey)
                .params(mMap)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.e(TAG, "体脂秤上传数据"+response.body());
                            try {
                                // The server's "msg" field carries a status code: "0000" shows a
                                // success toast, any other code is turned into text by
                                // ErrorType.ErryType. A body that is not JSON or has no "msg" only
                                // prints the stack trace.
                                String msg=new JSONObject(response.body()).getString("msg");
                                if(msg.equals("0000")){
                                    Toast.makeText(BodyReportActivity.this,"上传成功",Toast.LENGTH_SHORT).show();
                                }else{
                                    Toast.makeText(BodyReportActivity.this,ErrorType.ErryType(String.valueOf(msg)),Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                    }
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Toast.makeText(BodyReportActivity.this,"网络异常",Toast.LENGTH_SHORT).show();
                    }
                });



    }
    /**
     * 上传自己的健康历史数据
     *
     * @param devs_json
     */
    private void submitHealthReport(String devs_json) {
        // Same request as the two-argument overload but never sends userRecordId, so the server
        // files the data under the account identified by the login key.
        String deviceId= ShareMgr.getMessage("Mac");
        String externalLoginKey= ShareMgr.getExternalLoginKey();
        Map<String,String> mMap=new HashMap<>();
        mMap.put("deviceId",deviceId);
        mMap.put("data",devs_json);
        OkGo.<String>post("https://api.service.example/system/control/submitHealthReport")
                .headers("externalLoginKey", externalLoginKey)
                .params(mMap)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.e(TAG, "体脂秤上传数据"+response.body());
                        try {
                            // Same status handling as the other overload: "0000" means success,
                            // other codes go to ErrorType.ErryType.
                            String msg=new JSONObject(response.body()).getString("msg");
                            if(msg.equals("0000")){
                                Toast.makeText(BodyReportActivity.this,"上传成功",Toast.LENGTH_SHORT).show();
                            }else{
                                Toast.makeText(BodyReportActivity.this,ErrorType.ErryType(String.valueOf(msg)),Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Toast.makeText(BodyReportActivity.this,"网络异常",Toast.LENGTH_SHORT).show();
                    }
                });



    }
    /**
     * Releases the scale, cancels this activity's tagged requests so their callbacks do not touch
     * destroyed views, and unregisters from EventBus.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        doDisconnect();
        // Matches the tag(this) set on every request in this class.
        OkGo.getInstance().cancelTag(this);
        if (EventBus.getDefault().isRegistered(this)) { //加上判断
            EventBus.getDefault().unregister(this);
        }
    }


}
