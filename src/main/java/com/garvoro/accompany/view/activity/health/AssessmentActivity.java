/*
 * Shows a body-composition assessment screen: ten fixed indicator rows are paired with evaluation
 * results computed from health-report data fetched over HTTP. initData picks a path from the
 * inherited userRecordId. When it is set, getUserInfo caches the profile in ShareMgr and then
 * chains into findLatestHealthReport or findHealthReport. When it is empty, reports are requested
 * by the stored weight_userRecordId or by device. Each report callback refills the shared
 * assessmentBeanList from PhyEealuation.getAccessdata using qingNiuUser, which comes from ShareMgr
 * values or from a CurrentAssessBean event, and then notifies the adapter; onDestroy cancels
 * tagged requests and unregisters from EventBus.
 */
package com.garvoro.accompany.view.activity.health;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;

import com.garvoro.accompany.R;
import com.garvoro.accompany.adapter.ExpandableAdapter;
import com.garvoro.accompany.base.TopBarBaseActivity;
import com.garvoro.accompany.model.bean.AssessmentBean;
import com.garvoro.accompany.model.bean.HealthBodyBean;
import com.garvoro.accompany.model.bean.QingNiuUser;
import com.garvoro.accompany.model.bean.ReportBodyBean;
import com.garvoro.accompany.model.bean.UserInfoBean;
import com.garvoro.accompany.model.eventbus.CurrentAssessBean;
import com.garvoro.accompany.utils.JSONUtils;
import com.garvoro.accompany.utils.LogUtils;
import com.garvoro.accompany.utils.PhyEealuation;
import com.garvoro.accompany.utils.ShareMgr;
import com.garvoro.accompany.utils.StringUtil;
import com.garvoro.accompany.utils.TimerUtils;
import com.bigkoo.pickerview.TimePickerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import foundation.activeandroid.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AssessmentActivity extends TopBarBaseActivity {

    private String TAG = "AssessmentActivity";
    @BindView(R.id.ex_assessment)
    ListView mListView;
    /**
     * Fixed row definitions built by initListData and handed to every ExpandableAdapter this
     * screen creates.
     */
    List<ReportBodyBean> data;
    /**
     * dataBeenList holds results of the date-ranged findHealthReport, and myDataBeenList holds
     * results of findLatestHealthReport, so the two requests never clear each other's raw data.
     */
    private List<HealthBodyBean.DataBean> dataBeenList, myDataBeenList;

    ExpandableAdapter adapter;
    /**
     * The adapter wraps this same list instance, so callbacks clear and refill it in place and
     * then call notifyDataSetChanged instead of replacing it.
     */
    private List<AssessmentBean> assessmentBeanList;
    /**
     * Input to PhyEealuation.getAccessdata; it is rebuilt from profile values, measured weight or
     * event data, and reused as is when myUserRecordId is set.
     */
    private QingNiuUser qingNiuUser;
    private int sex;
    private int age;
    private double weight;
    private TimePickerView timePicker;
    private String userLoginId;
    /**
     * Set only by doEvent; while it is non-empty, report callbacks without a userRecordId keep the
     * qingNiuUser built from the event instead of rebuilding it from the account profile.
     */
    private String myUserRecordId = "";

    @Override
    protected int getContentView() {
        return R.layout.activity_assessment;
    }

    @Override
    protected void initData() {
        // EventBus rejects a second registration of the same subscriber, so the check keeps a
        // repeated initData from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // These lists must exist before any request callback runs, because every callback clears
        // and refills them.
        dataBeenList = new ArrayList<>();
        myDataBeenList = new ArrayList<>();
        assessmentBeanList = new ArrayList<>();
        initListData();
        // Here the report request waits for getUserInfo to succeed, so the sex and birthday it
        // reads from ShareMgr are fresh; day 0 selects the latest report.
        if (!userRecordId.equals("")) {//判断是不是不带userRecordId 的体脂秤
            userLoginId = ShareMgr.getMessage("userLoginId");
            getUserInfo(userLoginId, 0);
        } else {
            getUserInfo("", 0);
            // With no member chosen by an event, the latest report for the account is fetched;
            // otherwise qingNiuUser is restored from the values doEvent saved, and a value that
            // fails to parse only prints the stack trace and leaves the fields unchanged.
            if (myUserRecordId.isEmpty()) {
                findLatestHealthReport("");
            } else {
                try {
                    sex = Integer.parseInt(ShareMgr.getMessage("Assessment_sex"));
                    weight = Double.parseDouble(ShareMgr.getMessage("Assessment_Weight"));
                    age = Integer.parseInt(ShareMgr.getMessage("Assessment_age"));
                    qingNiuUser = new QingNiuUser(sex, weight, age);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A stored scale record id narrows the latest-report request to that record; without
            // one, no userRecordId parameter is sent.
            if (!ShareMgr.getMessage("weight_userRecordId").equals("")) {
                String userRecordId = ShareMgr.getMessage("weight_userRecordId");
                findLatestHealthReport(userRecordId);
            } else {
                findLatestHealthReport("");
            }
        }
    }

    /**
     * Builds the ten rows shown for each measurement; rows are added in this order regardless of
     * the first constructor argument.
     */
    private void initListData() {
        data = new ArrayList<>();
        ReportBodyBean reportBodyBean0 = new ReportBodyBean(0, "体重", R.drawable.nav_icon_tizhong2_default);
        ReportBodyBean reportBodyBean1 = new ReportBodyBean(3, "BMI", R.drawable.nav_icon_bmi2_default);
        ReportBodyBean reportBodyBean2 = new ReportBodyBean(4, "脂肪率", R.drawable.zhibiao_icon_zhifanglv_hui);
        ReportBodyBean reportBodyBean3 = new ReportBodyBean(7, "体水分", R.drawable.nav_icon_tishuifen_default);
        ReportBodyBean reportBodyBean4 = new ReportBodyBean(10, "骨量", R.drawable.nav_icon_guliang_default);
        ReportBodyBean reportBodyBean5 = new ReportBodyBean(5, "皮下脂肪", R.drawable.nav_icon_pixiazhifangi_default);
        ReportBodyBean reportBodyBean6 = new ReportBodyBean(12, "基础代谢", R.drawable.nav_icon_jichudaixie_default);
        ReportBodyBean reportBodyBean7 = new ReportBodyBean(6, "内脏脂肪等级", R.drawable.nav_icon_zhifangdengji_default);
        ReportBodyBean reportBodyBean8 = new ReportBodyBean(11, "蛋白质", R.drawable.nav_icon_danbaizhi_default);
        ReportBodyBean reportBodyBean9 = new ReportBodyBean(9, "骨骼肌率", R.drawable.nav_icon_gugejilv_default);

        data.add(reportBodyBean0);
        data.add(reportBodyBean1);
        data.add(reportBodyBean2);
        data.add(reportBodyBean3);
        data.add(reportBodyBean4);
        data.add(reportBodyBean5);
        data.add(reportBodyBean6);
        data.add(reportBodyBean7);
        data.add(reportBodyBean8);
        data.add(reportBodyBean9);
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setTitle("体质评估");
        // The date button re-queries reports for one chosen day, following the same branching as
        // initData.
        setTopRightButton("日期", new TopBarBaseActivity.OnClickListener() {
            @Override
            public void onClick() {
                Calendar calendar = Calendar.getInstance();
                // The picker is created once and reused, so its initial date, title and listener
                // are set only on the first click.
                if (timePicker == null) {
                    timePicker = new TimePickerView(AssessmentActivity.this, TimePickerView.Type.YEAR_MONTH_DAY);
                    timePicker.setTime(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                    timePicker.setTitle("选择日期");
                    timePicker.setCyclic(false);
                    timePicker.setCancelable(true);
                    //时间选择后回调
                    timePicker.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date) {
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            String result = sdf.format(date);
                            // The chosen day is reduced to the int that findHealthReport and
                            // getUserInfo take as their day argument.
                            int day = TimerUtils.pingguTime(result);
                            // With userRecordId set, the request goes through getUserInfo, which
                            // calls findHealthReport for a non-zero day but findLatestHealthReport
                            // when day is 0.
                            if (!userRecordId.equals("")) {//判断是不是不带userRecordId 的体脂秤
                                userLoginId = ShareMgr.getMessage("userLoginId");
                                getUserInfo(userLoginId, day);
                            } else if (!ShareMgr.getMessage("weight_userRecordId").equals("")) {
                                String userRecordId = ShareMgr.getMessage("weight_userRecordId");
                                findHealthReport(userRecordId, day);
                            } else {
                                findHealthReport("", day);
                            }
                        }
                    });
                }
                timePicker.show();
            }
        });

        // The footer is inflated without a parent and added before setAdapter.
        View view = LayoutInflater.from(this).inflate(R.layout.pingu_foot, null);
        mListView.addFooterView(view);
        // The adapter keeps references to data and assessmentBeanList, which the report callbacks
        // later mutate.
        adapter = new ExpandableAdapter(data, assessmentBeanList, this);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row clicks only log.
                Log.e(TAG, "点击了");

            }
        });
    }

    /**
     * Moves the current date back by past days, keeping the time of day, and formats it with
     * seconds. The Calendar is lenient by default, so a day of year below 1 rolls into the
     * previous year: past = 3 on the second day of the year gives the second-to-last day of the
     * previous year.
     */
    public static String getPastDate(int past) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) - past);
        Date today = calendar.getTime();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String result = format.format(today);
        return result;
    }

    //查看健康报告(通过生理数据)
    private void findHealthReport(final String userRecordId, int passDay) {
        // Asks for ten measurement types, one value per type per day, between the start and end
        // times of the day selected by passDay.
        String type = "bmi,bmr,bodyfat,bone,muscle,protein,subfat,visfat,water,weight";
        // Index 0 of getNeedDayTime is the range start and index 1 the range end.
        String startTime = TimerUtils.getNeedDayTime(passDay).get(0);
        String endTime = TimerUtils.getNeedDayTime(passDay).get(1);
        String externalLoginKey = ShareMgr.getExternalLoginKey();
        String deviceId = ShareMgr.getMessage("Mac");
        Map<String, String> mMap = new HashMap<>();
        mMap.put("startTime", startTime);
        mMap.put("endTime", endTime);
        mMap.put("type", type);
        mMap.put("numPerType", "1");
        mMap.put("unit", "day");
        // A record id selects that scale user; otherwise the device is identified by the MAC
        // stored under Mac.
        if (!userRecordId.equals("")) {
            mMap.put("userRecordId", userRecordId);
        } else {
            mMap.put("deviceId", deviceId);
        }
        // REQUEST_FAILED_READ_CACHE makes a failed request fall back to a cached response, so
        // onSuccess can run with stale data; tag(this) lets onDestroy cancel it.
        OkGo.<String>post("https://api.healthcare.example/system/control/findHealthReport")
                .headers("externalLoginKey", externalLoginKey)
                .params(mMap)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.e(TAG, "体重数据" + response.body());
                        if (JSONUtils.parseJSON(AssessmentActivity.this, response.body(),
                                HealthBodyBean.class) != null) {
                            HealthBodyBean healthBodyBean = JSONUtils.parseJSON(AssessmentActivity.this, response.body(),
                                    HealthBodyBean.class);
                            // Only a non-empty report replaces the current data and evaluations;
                            // an empty one clears them below.
                            if (healthBodyBean.getData().size() > 0) {
                                dataBeenList.clear();
                                dataBeenList.addAll(healthBodyBean.getData());
                                assessmentBeanList.clear();
                                // For a record id, sex and age come from the profile cached by
                                // getUserInfo, and weight is the last non-empty weight in the
                                // list: weights "", "61.5", "62" leave weight at 62.
                                if (!userRecordId.isEmpty()) {
                                    sex = Integer.parseInt(ShareMgr.getMessage("sex"));
                                    for (int i = 0; i < dataBeenList.size(); i++) {
                                        HealthBodyBean.DataBean dataBean = dataBeenList.get(i);
                                        if (dataBean.getWeight() != null && !dataBean.getWeight().equals(""))
                                            weight = Double.parseDouble(dataBean.getWeight());
                                    }
                                    age = Integer.parseInt(StringUtil.getAge(ShareMgr.getMessage("birthday")));
                                    qingNiuUser = new QingNiuUser(sex, weight, age);
                                    assessmentBeanList.addAll(PhyEealuation.getAccessdata(qingNiuUser, dataBeenList));
                                    adapter.notifyDataSetChanged();
                                } else {
                                    // When doEvent has chosen a member, the qingNiuUser built from
                                    // the event is kept and only the measurements change.
                                    if (myUserRecordId.isEmpty()) {
                                        sex = Integer.parseInt(ShareMgr.getMessage("sex"));
                                        for (int i = 0; i < dataBeenList.size(); i++) {
                                            HealthBodyBean.DataBean dataBean = dataBeenList.get(i);
                                            if (dataBean.getWeight() != null && !dataBean.getWeight().equals(""))
                                                weight = Double.parseDouble(dataBean.getWeight());
                                        }
                                        age = Integer.parseInt(StringUtil.getAge(ShareMgr.getMessage("birthday")));
                                        qingNiuUser = new QingNiuUser(sex, weight, age);
                                    }
                                    // Results from earlier requests were cleared above; the new
                                    // evaluations replace them.
                                    assessmentBeanList.addAll(PhyEealuation.getAccessdata(qingNiuUser, dataBeenList));
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                // An empty report clears both lists and binds a fresh adapter, so
                                // the indicator rows show with no evaluations.
                                dataBeenList.clear();
                                assessmentBeanList.clear();
                                adapter = new ExpandableAdapter(data, assessmentBeanList, AssessmentActivity.this);
                                mListView.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            }

                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Network and server errors only raise a toast; the lists keep their
                        // previous contents.
                        Toast.makeText(AssessmentActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected void initListener(View view) {

    }

    //获取用户信息
    private void getUserInfo(final String userLoginId, final int day) {
        // Without a login id the request carries no userLoginId parameter.
        String externalLoginKey = ShareMgr.getExternalLoginKey();
        Map<String, String> mMap = new HashMap<>();
        if (!userLoginId.equals("")) {
            mMap.put("userLoginId", userLoginId);
        }
        OkGo.<String>post("https://api.healthcare.example/system/control/getUserInfo")
                .headers("externalLoginKey", externalLoginKey)
                .params(mMap)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.e(TAG, "response" + response.body());
                        if (JSONUtils.parseJSON(AssessmentActivity.this, response.body(),
                                UserInfoBean.class) != null) {
                            UserInfoBean userInfoBean = JSONUtils.parseJSON(AssessmentActivity.this, response.body(),
                                    UserInfoBean.class);
                            // The first entry's profile is cached in ShareMgr; the report
                            // callbacks later parse sex and birthday from these keys.
                            if (userInfoBean.getData().size() > 0) {
                                ShareMgr.putMessage("height", userInfoBean.getData().get(0).getHeight());
                                ShareMgr.putMessage("weight", userInfoBean.getData().get(0).getWeight());
                                ShareMgr.putMessage("birthday", userInfoBean.getData().get(0).getBirthday());
                                ShareMgr.putMessage("nickName", userInfoBean.getData().get(0).getNickname());
                                ShareMgr.putMessage("Avatar", userInfoBean.getData().get(0).getAvatar());
                                ShareMgr.putMessage("sex", userInfoBean.getData().get(0).getGender());
                                // Only the login-id path builds qingNiuUser and chains a report
                                // request; with an empty id the profile is only cached, since
                                // initData sends its own report requests.
                                if (!userLoginId.equals("")) {
                                    try {
                                        sex = Integer.parseInt(ShareMgr.getMessage("sex"));
                                        age = Integer.parseInt(StringUtil.getAge(ShareMgr.getMessage("birthday")));
                                        // Weight starts at 60.0 here and is replaced once a report
                                        // callback with a record id rebuilds qingNiuUser from the
                                        // measured weight.
                                        qingNiuUser = new QingNiuUser(sex, 60.0, age);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Toast.makeText(AssessmentActivity.this, "基本信息填写有误", Toast.LENGTH_SHORT).show();
                                    }
                                    // The report is requested with the inherited userRecordId
                                    // field, not with the login id.
                                    if (day == 0)
                                        //查询最新的用户健康报告信息
                                        findLatestHealthReport(userRecordId);
                                    else
                                        findHealthReport(userRecordId, day);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Toast.makeText(AssessmentActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    //查询健康报告最新的那一条数据
    private void findLatestHealthReport(final String userRecordId) {
        // Requests the same ten types as findHealthReport, with no time range, so the server
        // returns the newest values.
        String type = "weight,bmi,bmr,bodyfat,bone,muscle,protein,subfat,visfat,water";
        String externalLoginKey = ShareMgr.getExternalLoginKey();
        Map<String, String> mMap = new HashMap<>();
        mMap.put("type", type);

        if (!userRecordId.isEmpty()) {
            mMap.put("userRecordId", userRecordId);
        }

        OkGo.<String>post("https://api.healthcare.example/system/control/findLatestHealthReport")
                .headers("externalLoginKey", externalLoginKey)
                .params(mMap)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.e(TAG, "体脂秤数据" + response.body());
                        LogUtils.e(TAG, "体重数据" + response.body());
                        if (JSONUtils.parseJSON(AssessmentActivity.this, response.body(),
                                HealthBodyBean.class) != null) {
                            HealthBodyBean healthBodyBean = JSONUtils.parseJSON(AssessmentActivity.this, response.body(),
                                    HealthBodyBean.class);
                            // Same handling as findHealthReport, but it fills myDataBeenList,
                            // leaving the date-ranged data alone.
                            if (healthBodyBean.getData().size() > 0) {
                                myDataBeenList.clear();
                                myDataBeenList.addAll(healthBodyBean.getData());
                                assessmentBeanList.clear();
                                if (!userRecordId.isEmpty()) {
                                    sex = Integer.parseInt(ShareMgr.getMessage("sex"));
                                    for (int i = 0; i < myDataBeenList.size(); i++) {
                                        HealthBodyBean.DataBean dataBean = myDataBeenList.get(i);
                                        // Null and empty weights are skipped.
                                        if (dataBean.getWeight() != null && !dataBean.getWeight().equals("")) {
                                            weight = Double.parseDouble(dataBean.getWeight());
                                        }
                                    }
                                    age = Integer.parseInt(StringUtil.getAge(ShareMgr.getMessage("birthday")));
                                    qingNiuUser = new QingNiuUser(sex, weight, age);
                                    assessmentBeanList.addAll(PhyEealuation.getAccessdata(qingNiuUser, myDataBeenList));
                                    adapter.notifyDataSetChanged();
                                } else {
                                    if (myUserRecordId.isEmpty()) {
                                        sex = Integer.parseInt(ShareMgr.getMessage("sex"));
                                        for (int i = 0; i < myDataBeenList.size(); i++) {
                                            HealthBodyBean.DataBean dataBean = myDataBeenList.get(i);
                                            if (dataBean.getWeight() != null && !dataBean.getWeight().equals(""))
                                                weight = Double.parseDouble(dataBean.getWeight());
                                        }
                                        age = Integer.parseInt(StringUtil.getAge(ShareMgr.getMessage("birthday")));
                                        qingNiuUser = new QingNiuUser(sex, weight, age);
                                    }
                                    assessmentBeanList.addAll(PhyEealuation.getAccessdata(qingNiuUser, myDataBeenList));
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                myDataBeenList.clear();
                                assessmentBeanList.clear();
                                adapter = new ExpandableAdapter(data, assessmentBeanList, AssessmentActivity.this);
                                mListView.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Toast.makeText(AssessmentActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Handles the member selection on the main thread; the values are also saved to ShareMgr so
     * initData can restore them on a later start.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doEvent(CurrentAssessBean msg) {
        // An empty id keeps the previously chosen member.
        if (!msg.userRecordId.equals("")) {
            myUserRecordId = msg.userRecordId;
            ShareMgr.putMessage("Assessment_userRecordId", msg.userRecordId);
        }
        // A non-empty age stores the member's values and rebuilds qingNiuUser from them, which
        // the report callbacks then reuse while myUserRecordId is set.
        if (!msg.age.equals("")) {
            ShareMgr.putMessage("Assessment_age", msg.age);
            ShareMgr.putMessage("Assessment_Weight", msg.Weight);
            ShareMgr.putMessage("Assessment_sex", msg.sex);

            sex = Integer.parseInt(msg.sex);
            weight = Double.parseDouble(msg.Weight);
            age = Integer.parseInt(msg.age);
            qingNiuUser = new QingNiuUser(sex, weight, age);
        }
    }

    /**
     * Cancelling every request tagged with this activity keeps callbacks from touching views after
     * destruction; unregistering pairs with the registration in initData.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //取消请求
        OkGo.getInstance().cancelTag(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
