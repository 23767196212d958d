/*
 * Drives the scale's health screens under Robolectric as a user would and checks what they show
 * against records put on the health server first. Before each test the account logs in, its
 * profile is set, and any scale readings are cleared. Records go in through the upload helpers at
 * times counted from today; screens are built with Robolectric, and each screen a click opens is
 * built from the intent the previous screen started. Network work is awaited with Wait.until,
 * mostly on HealthScreens.answered, before views are read. Some tests then ask the server back
 * through Accounts.post. Screens and tests share the scale and the chosen member through ShareMgr
 * keys such as "Mac" and "userRecordId".
 */
package com.garvoro.accompany.view.activity.health;

import static com.garvoro.accompany.view.activity.health.HealthScreens.pick;
import static com.garvoro.accompany.view.activity.health.HealthScreens.text;
import static com.garvoro.accompany.view.activity.health.HealthScreens.time;
import static com.garvoro.accompany.view.activity.health.HealthScreens.wheels;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.garvoro.accompany.Accounts;
import com.garvoro.accompany.R;
import com.garvoro.accompany.Screenshots;
import com.garvoro.accompany.Wait;
import com.lzy.okgo.OkGo;
import com.garvoro.accompany.base.FragmentContainerActivity;
import com.garvoro.accompany.model.eventbus.CurrentAssessBean;
import com.garvoro.accompany.utils.ShareMgr;
import com.garvoro.accompany.utils.TimerUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.kitnew.ble.QNApiManager;
import com.kitnew.ble.QNBleApi;
import com.kitnew.ble.QNBleDevice;
import com.kitnew.ble.QNBleScanCallback;
import com.kitnew.ble.QNItemData;
import com.kitnew.ble.QNUser;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** The scale's screens, as a user weighs, reads, picks and types on them, on the health server's and the scale's stand-ins. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BodyScreensTest {
    /**
     * Device id of every record and member query in this class; the weighing test also expects it
     * stored under "Mac".
     */
    private static final String SCALE = "02:51:4E:00:00:01";

    @Before
    public void logIn() {
        // Each test starts logged in, so every server call carries the account's key.
        Accounts.logIn();
        // Gender "1" is the same value the member test shows as 男, so the account is a man when
        // the assessment rates it.
        HealthScreens.profile("1", "1990-01-01", "170", "60");
        // Clears the readings a scan would report, so only a test that sets its own gets any.
        QNBleApi.setReadings(null, null);
    }

    @Test
    public void bodyReportShowsTheScalesReadingUploadsItAndFindsItAgain() throws JSONException {
        // A weighing of 124 with ten items. The screen shows 124.0, but the server keeps 62.0,
        // half of it, as later checks show.
        QNBleApi.setReadings(124f, Arrays.asList(new QNItemData(2, "体重", 124f), new QNItemData(3, "BMI", 21.5f),
                new QNItemData(4, "脂肪率", 18.2f), new QNItemData(7, "体水分", 55.1f), new QNItemData(10, "骨量", 2.9f),
                new QNItemData(5, "皮下脂肪", 15f), new QNItemData(12, "基础代谢", 1500f), new QNItemData(6, "内脏脂肪等级", 7f),
                new QNItemData(11, "蛋白质", 17.5f), new QNItemData(9, "骨骼肌率", 45f)));
        // A scan supplies the device and the intent carries it, so building the screen starts the
        // weighing flow; without the scan the screen only loads the server's latest report.
        BodyReportActivity weighed = Robolectric.buildActivity(BodyReportActivity.class,
                BodyReportActivity.getCallIntent(RuntimeEnvironment.getApplication(), null, scale())).setup().get();
        // Reaching the scale stores its address under "Mac", which the other screens read.
        assertEquals(SCALE, ShareMgr.getMessage("Mac"));
        // The upload toast comes before the screen's own loads finish, so the test waits for both
        // before reading views.
        Wait.until(() -> ShadowToast.showedToast("上传成功"));
        Wait.until(HealthScreens::answered);
        assertEquals("124.0", text(weighed, R.id.tv_weight));
        assertEquals("BIM21.5|标准", text(weighed, R.id.tv_bim));
        // Grid cells follow the order of the items after the weight: BMI, fat, water, bone,
        // subcutaneous fat, metabolism, visceral fat, protein, muscle. Each is shown with one
        // decimal, so 15f reads "15.0" and 1500f reads "1500.0".
        String[] shown = {"21.5", "18.2", "55.1", "2.9", "15.0", "1500.0", "7.0", "17.5", "45.0"};
        for (int i = 0; i < shown.length; i++) {
            assertEquals(shown[i], cell(weighed, i));
        }
        Screenshots.save(weighed, "body_report");
        // Asks for only these three fields of the newest report; data[0] is the one just uploaded.
        JSONObject latest = Accounts.post("/system/control/findLatestHealthReport", "type", "weight,bmi,visfat")
                .getJSONArray("data").getJSONObject(0);
        assertEquals("62.0", latest.getString("weight"));
        assertEquals("21.5", latest.getString("bmi"));
        assertEquals("7.0", latest.getString("visfat"));
        // The index button opens the indicator charts; only the started intent is checked here.
        weighed.findViewById(R.id.btn_index).performClick();
        assertEquals(TargetActivity.class.getName(), shadowOf(weighed).getNextStartedActivity().getComponent().getClassName());

        // Without readings and without an intent, the screen only loads. The record uploaded here
        // is three days old, so the screen must keep today's weighing (124.0 and visceral fat 7.0
        // in cell 6) rather than its 31 and 12.
        QNBleApi.setReadings(null, null);
        upload(time(-3, 8), "31", "17.9", "12", "20.5");
        BodyReportActivity report = Robolectric.buildActivity(BodyReportActivity.class).setup().get();
        Wait.until(() -> "BIM21.5|标准".equals(text(report, R.id.tv_bim)));
        assertEquals("124.0", text(report, R.id.tv_weight));
        assertEquals("7.0", cell(report, 6));
    }

    @Test
    public void assessmentEvaluatesTheLatestReportExpandsARowAndShowsAChosenDay() {
        // No scan happens here, so the scale address is stored the way a weighing would store it.
        ShareMgr.putMessage("Mac", SCALE);
        // Arguments run weight, BMI, visceral fat, body fat: 3 days ago with body fat 20.5, today
        // at 7:00 with body fat 25, and 5 days ago with the weight alone.
        upload(time(-3, 8), "33", "22.8", "6", "20.5");
        upload(time(0, 7), "31", "21.4", "12", "25");
        HealthScreens.upload(SCALE, time(-5, 8), "weight", "35");
        BodyReportActivity report = Robolectric.buildActivity(BodyReportActivity.class).setup().get();
        report.findViewById(R.id.btn_assess).performClick();
        AssessmentActivity assessment = Robolectric.buildActivity(AssessmentActivity.class,
                shadowOf(report).getNextStartedActivity()).setup().get();
        ListView rows = assessment.findViewById(R.id.ex_assessment);
        // The rows are filled from the server after the screen opens; row 0 holding today's 31
        // shows the load arrived.
        Wait.until(() -> "31公斤".equals(rowText(rows, 0, R.id.tv_value)));
        Screenshots.save(assessment, "assessment");
        assertEquals("21.4", rowText(rows, 1, R.id.tv_value));
        // a man's body fat above 21% is rated too high
        assertEquals("比标准多：4.00%", rowText(rows, 2, R.id.tv_duo_shao));
        // Row 7 is visceral fat. 12 is shown as 3.00 over the standard, so the standard's top here
        // is 9.
        assertEquals("12", rowText(rows, 7, R.id.tv_value));
        assertEquals("比标准多：3.00", rowText(rows, 7, R.id.tv_duo_shao));
        // Clicking the row's header expands its child list, and the comment text then starts with
        // the indicator's name.
        row(rows, 7).findViewById(R.id.rl_assess).performClick();
        Wait.until(() -> row(rows, 7).findViewById(R.id.chrild_listview).getVisibility() == View.VISIBLE);
        assertTrue(rowText(rows, 7, R.id.tv_comment).startsWith("内脏脂肪等级"));

        // a member chosen for the assessment is a woman, whose range for body fat lies higher
        EventBus.getDefault().post(new CurrentAssessBean("10009", "0", "33", "30"));
        // The top bar's right button opens a date picker whose wheels start at today.
        // Calendar.MONTH counts from 0, so 1 is added to compare with the month wheel.
        assessment.findViewById(R.id.tv_top_bar_right).performClick();
        Calendar today = Calendar.getInstance();
        assertEquals(Arrays.asList(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH)), wheels());
        today.add(Calendar.DAY_OF_MONTH, -3);
        // Three days back is the record with weight 33, visceral fat 6 and body fat 20.5.
        pick(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
        Wait.until(() -> "33公斤".equals(rowText(rows, 0, R.id.tv_value)));
        assertEquals("6", rowText(rows, 7, R.id.tv_value));
        // For the woman, 20.5 is 0.50 under her lower bound: 21 − 20.5 = 0.50.
        assertEquals("比标准少：0.50%", rowText(rows, 2, R.id.tv_duo_shao));
        today.add(Calendar.DAY_OF_MONTH, -1);
        assessment.findViewById(R.id.tv_top_bar_right).performClick();
        pick(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
        // Four days back has no record, so even the weight row is empty.
        Wait.until(() -> "".equals(rowText(rows, 0, R.id.tv_value)));
        // a day with the weight alone shows no value of an earlier day
        today.add(Calendar.DAY_OF_MONTH, -1);
        assessment.findViewById(R.id.tv_top_bar_right).performClick();
        pick(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
        Wait.until(() -> "35公斤".equals(rowText(rows, 0, R.id.tv_value)));
        assertEquals("", rowText(rows, 1, R.id.tv_value));
    }

    @Test
    public void membersAreAddedWithAPhotoEditedAndDeleted() throws JSONException {
        // The member screens find the scale's members by the address stored under "Mac".
        ShareMgr.putMessage("Mac", SCALE);
        StaffInformationActivity staff = Robolectric.buildActivity(StaffInformationActivity.class).setup().get();
        RecyclerView avatars = staff.findViewById(R.id.rv_icon);
        Wait.until(HealthScreens::answered);
        // The last avatar in the row opens the member list rather than a member.
        avatars.getChildAt(avatars.getChildCount() - 1).performClick();
        FragmentContainerActivity list = Robolectric.buildActivity(FragmentContainerActivity.class,
                shadowOf(staff).getNextStartedActivity()).setup().get();
        ListView members = list.findViewById(R.id.lv_add_staff);
        Wait.until(HealthScreens::answered);
        // No member has been made on this scale yet.
        assertEquals(0, members.getCount());

        list.findViewById(R.id.rl_add_staff).performClick();
        NewStaffInformationActivity add = Robolectric.buildActivity(NewStaffInformationActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // The head image opens a popup; its album entry starts a screen for a result, answered
        // with a picked image.
        add.findViewById(R.id.iv_head).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.open_album).performClick();
        answer(add, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        // The picked image is followed by a crop screen that hands back a bitmap in "data". A
        // solid 300 × 300 bitmap fills that role.
        Bitmap photo = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(255, 152, 0));
        answer(add, new Intent().putExtra("data", photo));
        add.findViewById(R.id.rl_name).performClick();
        answer(add, new Intent().putExtra("nickname", "小明"));
        add.findViewById(R.id.rl_sex).performClick();
        // tv_item2 of the sex dialog is the choice later shown as 男 and stored as gender "1".
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_item2).performClick();
        add.findViewById(R.id.rl_birthday).performClick();
        // Birthday wheels are year, month and day, so 2010, 5, 1 reads "2010-05-01"; the height
        // picker has a single wheel.
        pick(2010, 5, 1);
        add.findViewById(R.id.rl_height).performClick();
        pick(140);
        assertEquals("男", text(add, R.id.tv_sex));
        assertEquals("2010-05-01", text(add, R.id.tv_birthday));
        assertEquals("140", text(add, R.id.tv_height));
        // Runs main-thread work due within the next 100 ms before the screenshot is taken.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Screenshots.save(add, "member_new");
        add.findViewById(R.id.tv_finish).performClick();
        // Finishing uploads the member, closes the add screen and refreshes the list; the count
        // reaching 1 shows the refresh arrived.
        Wait.until(() -> add.isFinishing() && members.getCount() == 1);
        JSONObject member = Accounts.post("/system/control/findScaleMember", "deviceId", SCALE).getJSONArray("data").getJSONObject(0);
        assertEquals("小明", member.getString("nickname"));
        assertEquals("1", member.getString("gender"));
        // The photo is uploaded too, and the member's avatar points to it.
        assertTrue(member.getString("avatar").contains("/avatar/"));
        Screenshots.save(list, "members");

        // Clicking a member opens the same screen filled with its values, so finishing saves an
        // edit rather than a new member.
        shadowOf(members).performItemClick(0);
        NewStaffInformationActivity edit = Robolectric.buildActivity(NewStaffInformationActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("小明", text(edit, R.id.tv_nickname));
        edit.findViewById(R.id.rl_height).performClick();
        pick(145);
        edit.findViewById(R.id.tv_finish).performClick();
        Wait.until(() -> edit.isFinishing() && members.getCount() == 1);
        assertEquals("145", Accounts.post("/system/control/findScaleMember", "deviceId", SCALE)
                .getJSONArray("data").getJSONObject(0).getString("height"));

        shadowOf(members).performItemClick(0);
        NewStaffInformationActivity delete = Robolectric.buildActivity(NewStaffInformationActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // Deleting asks for confirmation in a MaterialDialog; only its positive button goes on to
        // the delete.
        delete.findViewById(R.id.tv_delete).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Wait.until(() -> delete.isFinishing() && members.getCount() == 0);
    }

    @Test
    public void membersShowTheirWeightCurveAndGetATargetWeight() throws JSONException {
        ShareMgr.putMessage("Mac", SCALE);
        // Member values go in headers, so the nickname is sent percent-encoded; the weight screen
        // later shows it as 小红. Its weight of 50 becomes the target shown as 50.0.
        HealthScreens.send("createScaleMember", "deviceId", SCALE, "nickname", "%E5%B0%8F%E7%BA%A2", "gender", "0",
                "birthday", "2012-03-04", "height", "130", "weight", "50");
        // The only member on this scale, so data[0] is this one.
        String member = Accounts.post("/system/control/findScaleMember", "deviceId", SCALE)
                .getJSONArray("data").getJSONObject(0).getString("userRecordId");
        // The account's own weights of 60 and 61 from the last two days, then the member's weights
        // from 20, 10 and 1 days ago.
        upload(time(-2, 8), "60", "20.8", "8", "20.5");
        upload(time(-1, 8), "61", "21.1", "8", "20.5");
        HealthScreens.uploadFor(member, SCALE, time(-20, 8), "weight", "30");
        HealthScreens.uploadFor(member, SCALE, time(-10, 8), "weight", "31.5");
        HealthScreens.uploadFor(member, SCALE, time(-1, 8), "weight", "32");
        // The current weight comes in the intent and is shown halved: 124 reads "62.0".
        StaffInformationActivity staff = Robolectric.buildActivity(StaffInformationActivity.class,
                new Intent().putExtra("currentWeight", 124f)).setup().get();
        LineChart chart = staff.findViewById(R.id.chart);
        // The account holder's curve is shown first, in time order.
        Wait.until(() -> points(chart).equals(Arrays.asList(60f, 61f)));
        assertEquals("62.0", text(staff, R.id.tv_weight_current));

        RecyclerView avatars = staff.findViewById(R.id.rv_icon);
        // Three avatars: the holder, the one member, and the last one that opens the member list.
        Wait.until(() -> avatars.getChildCount() == 3);
        // the screen's own loads answered first (the holder's profile sets the target too)
        Wait.until(() -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        // The second avatar is the member. Choosing it reloads the curve with the member's weights
        // and stores its id under "weight_userRecordId".
        avatars.getChildAt(1).performClick();
        Wait.until(() -> points(chart).equals(Arrays.asList(30f, 31.5f, 32f)));
        assertEquals("小红", text(staff, R.id.tv_staff_name));
        assertEquals("50.0", text(staff, R.id.tv_target_weight));
        assertEquals(member, ShareMgr.getMessage("weight_userRecordId"));
        Screenshots.save(staff, "member_weight");

        staff.findViewById(R.id.rl_target_weight).performClick();
        ListView targets = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.lv_weight_target);
        // Rows of the target list count down from 150, one per row, so position p holds 150 − p:
        // 150 − 45 = 105 selects 45.
        shadowOf(targets).performItemClick(150 - 45);
        assertEquals("45", text(staff, R.id.tv_target_weight));
        Wait.until(HealthScreens::answered);
        // The target is saved as the member's weight field, returned as "45.0".
        assertEquals("45.0", Accounts.post("/system/control/findScaleMember", "deviceId", SCALE)
                .getJSONArray("data").getJSONObject(0).getString("weight"));
    }

    @Test
    public void indicatorChartsShowEachIndicatorPageWeeksAndKeepTheSelectedRelative() throws JSONException {
        ShareMgr.putMessage("Mac", SCALE);
        // One record a week ago and one today; the fields the helper fixes (muscle 42, metabolism
        // 1450, water 52.3) are the same in both.
        upload(time(-7, 8), "33", "22.8", "6", "20.5");
        upload(time(0, 7), "31", "21.4", "12", "20.5");
        TargetActivity target = Robolectric.buildActivity(TargetActivity.class).setup().get();
        RadioGroup tabs = target.findViewById(R.id.rg_target);
        // Tabs and charts pair by index; each chart is expected to show only today's value for
        // this week.
        int[] charts = {R.id.chart_weight, R.id.chart_bmi, R.id.chart_visfat, R.id.chart_muscle, R.id.chart_bmr, R.id.chart_water};
        List<List<Float>> shown = Arrays.asList(Arrays.asList(31f), Arrays.asList(21.4f), Arrays.asList(12f),
                Arrays.asList(42f), Arrays.asList(1450f), Arrays.asList(52.3f));
        // Walks the tabs from the last to the first, so the weight tab ends up selected for the
        // screenshot and the paging below.
        for (int i = charts.length - 1; i >= 0; i--) {
            tabs.getChildAt(i).performClick();
            int chart = charts[i];
            List<Float> points = shown.get(i);
            // A tab's chart may not be in the layout until its tab is shown, hence the null check
            // before reading its points.
            Wait.until(() -> target.findViewById(chart) != null && points.equals(points(target.findViewById(chart))));
            // Only on the water tab, checked once: the month and week buttons change its period
            // label to this month's and this week's.
            if (i == charts.length - 1) {
                target.findViewById(R.id.rb_water_month).performClick();
                assertEquals(TimerUtils.getMonthData(0), text(target, R.id.tv_water_time));
                target.findViewById(R.id.rb_water_week).performClick();
                assertEquals(TimerUtils.getTargetWeekDay(0), text(target, R.id.tv_water_time));
                Wait.until(HealthScreens::answered);
            }
        }
        Screenshots.save(target, "indicator_weight");
        // The left arrow steps one week back to the record of 33 from seven days ago; a second
        // step reaches a week with no records.
        target.findViewById(R.id.iv_weight_left).performClick();
        Wait.until(() -> Arrays.asList(33f).equals(points(target.findViewById(R.id.chart_weight))));
        assertEquals(TimerUtils.getTargetWeekDay(-1), text(target, R.id.tv_weight_time));
        target.findViewById(R.id.iv_weight_left).performClick();
        Wait.until(() -> points(target.findViewById(R.id.chart_weight)).isEmpty());

        // A member made with a nickname and gender only, given one BMI record today.
        HealthScreens.send("createScaleMember", "deviceId", SCALE, "nickname", "Li", "gender", "1");
        String relative = Accounts.post("/system/control/findScaleMember", "deviceId", SCALE)
                .getJSONArray("data").getJSONObject(0).getString("userRecordId");
        HealthScreens.uploadFor(relative, SCALE, time(0, 6), "bmi", "19.5");
        // The indicator screen reads whose data to show from "userRecordId", so storing the
        // member's id there shows that member instead of the account.
        ShareMgr.putMessage("userRecordId", relative);
        TargetActivity relatives = Robolectric.buildActivity(TargetActivity.class).setup().get();
        ((RadioGroup) relatives.findViewById(R.id.rg_target)).getChildAt(1).performClick();
        Wait.until(() -> relatives.findViewById(R.id.chart_bmi) != null
                && Arrays.asList(19.5f).equals(points(relatives.findViewById(R.id.chart_bmi))));
        // Paging right from this week is expected to leave the chart still showing the member's
        // single value.
        relatives.findViewById(R.id.iv_bmi_right).performClick();
        Wait.until(HealthScreens::answered);
        assertEquals(Arrays.asList(19.5f), points(relatives.findViewById(R.id.chart_bmi)));
    }

    /** The values the chart draws, without the blank points around them. */
    private static List<Float> points(LineChart chart) {
        List<Float> points = new ArrayList<>();
        // Reads only the first data set; entries with a negative value are dropped, while 0 is
        // kept.
        for (Entry entry : ((LineDataSet) chart.getData().getDataSetByIndex(0)).getValues()) {
            if (entry.getY() >= 0) {
                points.add(entry.getY());
            }
        }
        return points;
    }

    /** What the screen the activity started last for a result (album, crop, name) hands back. */
    private static void answer(Activity activity, Intent result) {
        // Takes the oldest result request not yet answered, so answers must come in the order the
        // screens were started.
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, result);
    }

    /** The row of the list at the position, scrolled into sight. */
    private static View row(ListView list, int position) {
        // Scrolls the row into sight and lets the list lay out; the child index is then the
        // position minus the first visible position.
        list.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static String rowText(ListView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /** The value shown in the indicator grid's cell. */
    private static String cell(BodyReportActivity report, int position) {
        GridView grid = report.findViewById(R.id.gv_my_body);
        // Builds the cell's view from the adapter, so the value can be read even if the grid has
        // not laid that cell out.
        View item = grid.getAdapter().getView(position, null, grid);
        return ((TextView) item.findViewById(R.id.tv_item_count)).getText().toString();
    }

    /** The scale, found by a scan as the device screens find it. */
    private static QNBleDevice scale() {
        // A one-element array lets the callback hand the device back; each scan result replaces
        // the last one.
        QNBleDevice[] found = new QNBleDevice[1];
        QNApiManager.getApi(RuntimeEnvironment.getApplication()).startLeScan(null, null, new QNBleScanCallback() {
            @Override
            public void onScan(QNBleDevice device) {
                found[0] = device;
            }

            @Override
            public void onCompete(int result) {
            }
        });
        // Scanning does not stop here; the first device found is returned.
        Wait.until(() -> found[0] != null);
        return found[0];
    }

    /** A report of the scale with weight (kg as stored), BMI, visceral and body fat, and the rest fixed. */
    private static void upload(String time, String weight, String bmi, String visfat, String bodyfat) {
        // Besides the four given values, every record gets the same water, bone, subcutaneous fat,
        // metabolism, protein and muscle values.
        HealthScreens.upload(SCALE, time, "weight", weight, "bmi", bmi, "visfat", visfat, "bodyfat", bodyfat,
                "water", "52.3", "bone", "2.8", "subfat", "16", "bmr", "1450", "protein", "16.5", "muscle", "42");
    }
}
