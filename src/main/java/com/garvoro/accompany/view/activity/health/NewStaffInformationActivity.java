/*
 * Lets the user create a scale member profile or, when started with an existing record, edit or
 * delete it. Taps on the rows open a picker, a dialog, a name screen or the photo flow, and each
 * choice is kept in a string field and shown in its TextView. A chosen photo goes from camera or
 * album through the system crop and is saved as a PNG under the WithYou folder, which sets avatar
 * and picPath. On finish the fields are packed into HTTP headers and posted with OkGo. A reply
 * whose msg is "0000" posts RefreshMsg(1) on EventBus and closes the screen.
 */
package com.garvoro.accompany.view.activity.health;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.garvoro.accompany.R;
import com.garvoro.accompany.model.bean.ScaleBean;
import com.garvoro.accompany.model.eventbus.RefreshMsg;
import com.garvoro.accompany.receiver.ErrorType;
import com.garvoro.accompany.utils.ImageLoadUtil;
import com.garvoro.accompany.utils.LogUtils;
import com.garvoro.accompany.utils.ShareMgr;
import com.garvoro.accompany.utils.StatusBarUtil;
import com.garvoro.accompany.utils.StringUtil;
import com.garvoro.accompany.view.activity.mine.ChangeInformation;
import com.garvoro.accompany.widgets.WenHaoPopWindow;
import com.garvoro.accompany.widgets.SelectDialog;
import com.bigkoo.pickerview.HeightPickView;
import com.bigkoo.pickerview.TimePickerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.MediaType;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs in one of two modes, chosen once in onCreate: create mode, where every field must be
 * filled, and edit mode, where isChangeInfo is true and only the fields the user changed are sent.
 */
public class NewStaffInformationActivity extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.rl_name)
    RelativeLayout rl_name;
    @BindView(R.id.rl_birthday)
    RelativeLayout rl_birthday;
    @BindView(R.id.rl_height)
    RelativeLayout rl_height;
    @BindView(R.id.rl_sex)
    RelativeLayout rl_sex;
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;
    @BindView(R.id.tv_sex)
    TextView tv_sex;
    @BindView(R.id.tv_birthday)
    TextView tv_birthday;
    @BindView(R.id.tv_height)
    TextView tv_height;
    @BindView(R.id.tv_finish)
    TextView tv_finish;
    @BindView(R.id.tv_delete)
    TextView tv_delete;
    @BindView(R.id.iv_back_new_staff)
    ImageView iv_back_new_staff;
    /* 头像文件 */
    private File tempFile = new File(Environment.getExternalStorageDirectory(), getPhotoFileName());
    /**
     * Built on the first avatar tap and reused after that; its item clicks are handled by
     * itemsOnClick_delete.
     */
    private WenHaoPopWindow picturePopWindow;
    /**
     * Request codes passed to startActivityForResult; onActivityResult switches on them, so each
     * value must stay distinct.
     */
    public static final int PHOTO_CAMERA = 1;// 相机
    public static final int PHOTO_PICK = 2;// 选择图片
    public static final int PHOTO_CUT = 3;// 结果
    public static final int CHANGE_NAME = 4;// 修改昵称
    /**
     * Static, so every instance of this screen shares it; it holds the last file name written by
     * saveImageToGallery.
     */
    private static String fileName;
    /**
     * Static and shared across instances, which is why onCreate resets it. It is non-empty only
     * after a cropped photo was saved, and in edit mode that is what makes tv_finish upload the
     * image.
     */
    private static String picPath;
    /**
     * These profile strings start empty and are set only when the user picks a value different
     * from the one on screen. In edit mode an empty string therefore means unchanged, and that
     * field is left out of the update.
     */
    private String avatar = "";
    private String nickname = "";
    private String birthday = "";
    private String height = "";
    private String gender = "";
    private String weight = "";
    /**
     * Byte size of the cropped bitmap as text, sent as the Content-Length parameter with an image
     * upload; it is set only when the SDK level is KitKat or higher.
     */
    private String image_length;
    private SelectDialog sexDialog;
    private TimePickerView timePicker;
    private HeightPickView heightPickView;
    //修改需要的
    private boolean isChangeInfo = false;
    /**
     * The record being edited, unpacked from the intent in edit mode; getArguments2 and the delete
     * confirmation read its user record id.
     */
    private ScaleBean.DataBean dataBean;

    /**
     * Views are bound before any listener is attached, because the ButterKnife fields stay null
     * until bind runs. The record fills the views but not the profile fields, so right after
     * loading nothing counts as changed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_staff_information);
        // Clears the static path so that a photo left over from an earlier instance is not
        // uploaded by this one.
        picPath = "";
        //沉浸式状态栏
        StatusBarUtil.setStatusTransparency(this);
        ButterKnife.bind(this);
        iv_head.setOnClickListener(this);
        rl_name.setOnClickListener(this);
        rl_birthday.setOnClickListener(this);
        rl_height.setOnClickListener(this);
        rl_sex.setOnClickListener(this);
        tv_finish.setOnClickListener(this);
        iv_back_new_staff.setOnClickListener(this);
        Intent intent = getIntent();
        // Edit mode is detected by a bundle extra named UserRecordId, which holds the parcelable
        // record under the same key.
        if (intent.getBundleExtra("UserRecordId") != null) {
            isChangeInfo = true;
            dataBean = (ScaleBean.DataBean) intent.getBundleExtra("UserRecordId").getParcelable("UserRecordId");
            ImageLoadUtil.disPlayImage(dataBean.getAvatar(), iv_head);
            tv_nickname.setText(dataBean.getNickname());
            // Gender "1" is shown as 男; every other value, "0" included, is shown as 女.
            if (dataBean.getGender().equals("1")) {
                tv_sex.setText("男");
            } else {
                tv_sex.setText("女");
            }
            tv_birthday.setText(dataBean.getBirthday());
            tv_height.setText(dataBean.getHeight());
            // The delete button is shown and wired only in edit mode, since deleting needs
            // dataBean.
            tv_delete.setVisibility(View.VISIBLE);
            tv_delete.setOnClickListener(this);
        }
    }

    /**
     * Routes every tap registered in onCreate by view id; the finish case picks create, image
     * update or text-only update.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back_new_staff:
                finish();
                break;
            case R.id.tv_finish:
                if (isChangeInfo) {
                    HttpHeaders headers = getArguments2();
                    // A non-empty picPath means a new photo was saved, so the image variant is
                    // used; it carries any changed text fields in the same headers.
                    if (!TextUtils.isEmpty(picPath) && !picPath.equals("")) {
                        //当修改的头像存在
                        updateScaleMember(headers, picPath, image_length);
                        // Cleared as soon as the request is sent, before any reply, so a second
                        // tap sends a text-only update instead of the same image again.
                        picPath = "";
                    } else {
                        //修改用户信息
                        if (nickname.equals("") && gender.equals("") && birthday.equals("") && height.equals("")) {
                            Toast.makeText(NewStaffInformationActivity.this, "无资料可以修改", Toast.LENGTH_SHORT).show();
                        } else {
                            // Reached when at least one of name, gender, birthday or height was
                            // changed by the user.
                            updateScaleMember(headers);
                        }
                    }
                } else {
                    // Create mode needs every field; avatar becomes non-empty only after a photo
                    // was written successfully.
                    if (!avatar.equals("") && !nickname.equals("") && !gender.equals("") && !birthday.equals("") && !height.equals("")) {
                        HttpHeaders headers = getArguments();
                        createScaleMember(headers, picPath, image_length);
                    } else {
                        Toast.makeText(NewStaffInformationActivity.this, "请填写完整资料", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.iv_head:
                // The popup is created once and reused on later taps.
                if (picturePopWindow == null) {
                    picturePopWindow = new WenHaoPopWindow(this, itemsOnClick_delete);
                }
                picturePopWindow.showAtLocation(iv_head, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.rl_name:
                Intent intent = new Intent(this, ChangeInformation.class);
                intent.putExtra("ChangeType", 1);
                startActivityForResult(intent, CHANGE_NAME);
                break;
            case R.id.rl_sex:
                // A new dialog each time; its first item is 女 and its second 男, which is the order
                // sexListener relies on.
                sexDialog = new SelectDialog(this, "女", "男");
                sexDialog.setOnClickListener(sexListener);
                sexDialog.show();
                break;
            case R.id.rl_birthday:
                // The birthday picker is built once, so its defaults and listener persist across
                // later taps.
                if (timePicker == null) {
                    //时间选择器
                    timePicker = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
                    //设置时间
                    timePicker.setTime(1990, 0, 1);
                    //设置标题
                    timePicker.setTitle("选择生日");
                    //循环滚动
                    timePicker.setCyclic(false);
                    //点击屏幕取消
                    timePicker.setCancelable(true);
                    //时间选择
                    timePicker.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date) {
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            String result = sdf.format(date);
                            // Picking the date already shown leaves birthday untouched, so it
                            // stays out of the update headers; a new date is stored as yyyy-MM-dd
                            // text with zero-padded month and day.
                            if (!result.equals(tv_birthday.getText().toString().trim())) {
                                birthday = result;
                                tv_birthday.setText(result);
                            }
                        }
                    });
                }
                timePicker.show();
                break;
            case R.id.rl_height:
                // Built once like the birthday picker, starting at a default height of 170.
                if (heightPickView == null) {
                    //身高选择器
                    heightPickView = new HeightPickView(this, HeightPickView.Type.YEAR_MONTH_DAY);
                    //设置默认身高
                    heightPickView.setHeight(170);
                    //设置标题
                    heightPickView.setTitle("选择身高");
                    //循环滚动
                    heightPickView.setCyclic(false);
                    //点击屏幕取消
                    heightPickView.setCancelable(true);
                    //身高选择
                    heightPickView.setOnSelectListener(new HeightPickView.OnHeightSelectListener() {
                        @Override
                        public void onTimeSelect(String date) {
                            // The picker hands back a string, which is stored and later sent
                            // exactly as received, unless it matches the height already shown.
                            if (!date.equals(tv_height.getText().toString().trim())) {
                                height = date;
                                tv_height.setText(date);
                            }
                        }
                    });
                }
                heightPickView.show();
                break;
            case R.id.tv_delete:
                //删除用户
                MaterialDialog.Builder builder = new MaterialDialog.Builder(this)
                        .title("删除用户")
                        .content("是否删除此用户")
                        .positiveText("确认删除")
                        .negativeText("取消")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // The id comes from the record loaded in onCreate; on success the
                                // delete request posts a refresh and closes the screen.
                                deleteScaleMember(dataBean.getUserRecordId());
                                dialog.isShowing();
                            }
                        });
                MaterialDialog dialog = builder.build();
                dialog.show();

                break;
        }
    }


    /**
     * Camera results feed the crop from tempFile, album results feed it from the returned URI,
     * crop results become the new avatar, and the name screen's result becomes the nickname.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches go by requestCode; resultCode is only read for the camera.
        switch (requestCode) {
            //相机
            case PHOTO_CAMERA:
                if (resultCode == RESULT_OK) {
                    // The camera wrote into tempFile through EXTRA_OUTPUT, so the file itself is
                    // cropped; 300 becomes the crop's output width and height.
                    startPhotoZoom(Uri.fromFile(tempFile), 300);
                }
                break;
            //相册
            case PHOTO_PICK:
                if (data != null) {
                    // Album results carry the picked image's URI in the intent data.
                    startPhotoZoom(data.getData(), 300);
                }
                break;
            //裁剪
            case PHOTO_CUT:
                if (data != null) {
                    // Crop results arrive as a bitmap in the extras, because startPhotoZoom asked
                    // for return-data.
                    setPicToView(data);
                }
                break;
            case CHANGE_NAME:
                if (data != null) {
                    // The name screen returns the new nickname in the nickname extra; it is taken
                    // as changed even if it equals the old name.
                    nickname = data.getStringExtra("nickname");
                    tv_nickname.setText(nickname);
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 保存裁剪之后的图片数据
     */
    private void setPicToView(Intent picData) {
        // Takes the cropped bitmap, saves it, records its size and shows it in the avatar view.
        Bundle extras = picData.getExtras();
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");
            //保存到相册
            saveImageToGallery(this, photo);
            // The save has to come first: saveImageToGallery writes picPath to ShareMgr, and
            // picPath is read back from there just after, empty if the write failed. The length is
            // the bitmap's allocated bytes; for example a 300 by 300 bitmap at four bytes a pixel
            // gives 360000.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                image_length = new StringBuilder()
                        .append(photo.getAllocationByteCount())
                        .toString();
            }
            //获取图片存储路径
            picPath = ShareMgr.getMessage("picPath");
            //把头像显示在当前界面头像
            iv_head.setImageBitmap(photo);
        }
    }

    /**
     * 启动系统裁剪
     */
    private void startPhotoZoom(Uri uri, int size) {
        // Asks a crop activity for a square crop of the given size, returned as a bitmap in the
        // result extras.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", true);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX,outputY 是剪裁图片的宽高
        intent.putExtra("outputX", size);
        intent.putExtra("outputY", size);
        //return-data=true传遍的是一个bitmap
        intent.putExtra("return-data", true);
        // The result comes back to onActivityResult under PHOTO_CUT.
        startActivityForResult(intent, PHOTO_CUT);
    }

    /**
     * 保存照片到相册
     */
    public void saveImageToGallery(Context context, Bitmap bitmap) {
        // Photos are kept in a WithYou folder at the root of external storage; mkdir creates only
        // that one level, whose parent is the storage root.
        File appDir = new File(Environment.getExternalStorageDirectory(), "WithYou");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // The current time in milliseconds keeps names distinct between saves: a run of digits
        // followed by .png.
        fileName = System.currentTimeMillis() + ".png";
        // avatar holds only the bare file name, which is what gets sent as the avatar header.
        // picPath holds the full path of the file to upload. Both are set before the write and
        // cleared again if the write fails.
        avatar = fileName;
        picPath = Environment.getExternalStorageDirectory() + "/WithYou/" + fileName;
        ShareMgr.putMessage("picPath", picPath);
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // PNG is lossless, so compress ignores the quality value of 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // On failure avatar and picPath go back to empty, so create mode reports missing data
            // and edit mode does not try an image upload.
            avatar = "";
            picPath = "";
            ShareMgr.putMessage("picPath", picPath);
        } catch (IOException e) {
            e.printStackTrace();
            avatar = "";
            picPath = "";
            ShareMgr.putMessage("picPath", picPath);
        }
        //插入图片库
        try {
            // Also adds a copy to the system image store; a failure there is only logged, and
            // avatar and picPath stay set.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        //发送广播
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://16842794")));
    }


    /**
     * 用当前时间给头像命名
     */
    private String getPhotoFileName() {
        // Builds a name from a literal PNG prefix, the date and time to the second, and a .png
        // ending; it runs while the tempFile field is initialised, so each instance gets one fixed
        // camera file name.
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("'PNG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".png";
    }

    /**
     * 弹出 选择框的监听
     */
    private View.OnClickListener itemsOnClick_delete = new View.OnClickListener() {
        // Handles the three popup items: camera, album and cancel; the first two start an activity
        // for a result and then close the popup.
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.open_camera:
                    /* 调用相机 */
                    Intent openCameraIntent = new Intent(
                            MediaStore.ACTION_IMAGE_CAPTURE);
                    // Extras a camera app does not read are ignored; EXTRA_OUTPUT is the standard
                    // one that makes it write the full image to tempFile.
                    openCameraIntent.putExtra("camerasensorytpe", 2);
                    openCameraIntent.putExtra("autofocus", true);
                    openCameraIntent.putExtra("fullScreen", false);
                    openCameraIntent.putExtra("showActionIcons", false);
                    openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
                    startActivityForResult(openCameraIntent, PHOTO_CAMERA);
                    picturePopWindow.dismiss();
                    break;
                case R.id.open_album:
                    /* 从相册中获取 */
                    Intent openAlbumIntent = new Intent(
                            Intent.ACTION_PICK, null);
                    // Asks for a pick from the external image store, any image type.
                    openAlbumIntent.setDataAndType(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            "image/*");
                    startActivityForResult(openAlbumIntent, PHOTO_PICK);
                    picturePopWindow.dismiss();
                    break;
                case R.id.cancel_textview:
                    picturePopWindow.dismiss();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Handles the two items of the sex dialog.
     */
    private View.OnClickListener sexListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dismissed before the id check, so any click routed here closes the dialog.
            sexDialog.dismiss();
            switch (v.getId()) {
                case R.id.tv_item1:
                    // Picking the sex already shown changes nothing; otherwise 女 is sent as "0"
                    // and 男 as "1", the same coding onCreate reads.
                    if (!"女".equals(tv_sex.getText().toString().trim())) {
                        gender = "0";
                        tv_sex.setText("女");
                    }
                    break;
                case R.id.tv_item2:
                    if (!"男".equals(tv_sex.getText().toString().trim())) {
                        gender = "1";
                        tv_sex.setText("男");
                    }
                    break;
            }
        }
    };

    /**
     * 创建用户
     */
    private void createScaleMember(HttpHeaders headers, String picPath, String Content_Length) {
        // Posts a new member: the profile fields travel in the headers from getArguments, and the
        // image file at picPath is the body.
        File file = new File(picPath);
        // The file goes as octet-stream and its byte count as a parameter named Content-Length.
        // Caching is off, so every tap reaches the server, and the tag lets onDestroy cancel it.
        OkGo.<String>post("https://api.accompany.example/system/control/createScaleMember")
                .headers(headers)
                .params("Content-Length", Content_Length)
                .upFile(file, MediaType.parse("application/octet-stream"))
                .cacheMode(CacheMode.NO_CACHE)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.e("UpdateUerImage", "response" + response.body());
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response.body());
                            // Status is read from the msg field; only "0000" counts as success,
                            // and any other code is turned into text by ErrorType.ErryType.
                            String rcode = jsonObject.getString("msg");
                            if (rcode.equals("0000")) {
                                Toast.makeText(NewStaffInformationActivity.this, "创建用户成功", Toast.LENGTH_SHORT).show();
                                //通知刷新
                                EventBus.getDefault().post(new RefreshMsg(1));
                                // The RefreshMsg(1) posted just before closing lets any EventBus
                                // subscriber refresh its data.
                                finish();
                            } else {
                                Toast.makeText(NewStaffInformationActivity.this, ErrorType.ErryType(String.valueOf(rcode)), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // Reached when the body is not JSON or has no msg field.
                            Toast.makeText(NewStaffInformationActivity.this, "修改用户信息失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Toast.makeText(NewStaffInformationActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * 当删除用户
     */
    private void deleteScaleMember(String userRecordId) {
        // Sends only the login key header and the record id parameter; its reply is handled the
        // same way as in the other requests.
        String externalLoginKey = ShareMgr.getExternalLoginKey();
        OkGo.<String>post("https://api.accompany.example/system/control/deleteScaleMember")
                .headers("externalLoginKey", externalLoginKey)
                .params("userRecordId", userRecordId)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.e("UpdateUerImage", "response" + response.body());
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response.body());
                            String rcode = jsonObject.getString("msg");
                            if (rcode.equals("0000")) {
                                Toast.makeText(NewStaffInformationActivity.this, "删除用户成功", Toast.LENGTH_SHORT).show();
                                //通知刷新
                                EventBus.getDefault().post(new RefreshMsg(1));
                                finish();
                            } else {
                                Toast.makeText(NewStaffInformationActivity.this, ErrorType.ErryType(String.valueOf(rcode)), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            Toast.makeText(NewStaffInformationActivity.this, "删除用户失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Toast.makeText(NewStaffInformationActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 当修改的资料包含图像
     */
    private void updateScaleMember(HttpHeaders headers, String picPath, String Content_Length) {
        File file = new File(picPath);
        // Same request shape as createScaleMember, but against updateScaleMember and with the
        // sparse headers built by getArguments2.
        OkGo.<String>post("https://api.accompany.example/system/control/updateScaleMember")
                .headers(headers)
                .params("Content-Length", Content_Length)
                .upFile(file, MediaType.parse("application/octet-stream"))
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.e("UpdateUerImage", "response" + response.body());
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response.body());
                            String rcode = jsonObject.getString("msg");
                            if (rcode.equals("0000")) {
                                Toast.makeText(NewStaffInformationActivity.this, "修改用户信息成功", Toast.LENGTH_SHORT).show();
                                //通知刷新
                                EventBus.getDefault().post(new RefreshMsg(1));
                                finish();
                            } else {
                                Toast.makeText(NewStaffInformationActivity.this, ErrorType.ErryType(String.valueOf(rcode)), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            Toast.makeText(NewStaffInformationActivity.this, "修改用户信息失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Toast.makeText(NewStaffInformationActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 当修改的资料不包含图像
     */
    private void updateScaleMember(HttpHeaders headers) {
        // Zero marks that no image comes with this update, and no file body is attached.
        String Content_Length = "0";
        OkGo.<String>post("https://api.accompany.example/system/control/updateScaleMember")
                .headers(headers)
                .params("Content-Length", Content_Length)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.e("NOPicture", "Msg" + response.body());
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response.body());
                            String rcode = jsonObject.getString("msg");
                            if (rcode.equals("0000")) {
                                Toast.makeText(NewStaffInformationActivity.this, "修改用户信息成功", Toast.LENGTH_SHORT).show();
                                //通知刷新
                                EventBus.getDefault().post(new RefreshMsg(1));
                                finish();
                            } else {
                                Toast.makeText(NewStaffInformationActivity.this, ErrorType.ErryType(String.valueOf(rcode)), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            Toast.makeText(NewStaffInformationActivity.this, "修改用户信息失败", Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Toast.makeText(NewStaffInformationActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * 创建用户时的请求头
     */
    private HttpHeaders getArguments() {
        // Checks the fields in a fixed order and shows a toast for the first empty one, leaving
        // the headers empty; onClick has already required all of them before calling this.
        HttpHeaders headers = new HttpHeaders();
        //获取externalLoginKey
        String externalLoginKey = ShareMgr.getExternalLoginKey();
        if (TextUtils.isEmpty(avatar) || "".equals(avatar)) {
            Toast.makeText(NewStaffInformationActivity.this, "请选择头像", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(nickname) || "".equals(nickname)) {
            Toast.makeText(NewStaffInformationActivity.this, "请输入昵称", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(gender) || "".equals(gender)) {
            Toast.makeText(NewStaffInformationActivity.this, "请填写性别", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(birthday) || "".equals(birthday)) {
            Toast.makeText(NewStaffInformationActivity.this, "请填写性别", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(height) || "".equals(height)) {
            Toast.makeText(NewStaffInformationActivity.this, "请填写身高", Toast.LENGTH_SHORT).show();
        } else {
            //获取deviceId
            String deviceId = ShareMgr.getMessage("Mac");
            // The device id is read from ShareMgr under the Mac key; if it is empty, only a toast
            // is shown and the returned headers are empty.
            if (!deviceId.equals("")) {
                headers.put("deviceId", deviceId);
                headers.put("avatar", avatar);
                // The nickname is encoded with StringUtil.getUTF_8, and the field itself is
                // overwritten with the result before it goes into a header.
                nickname = StringUtil.getUTF_8(nickname);
                headers.put("nickname", nickname);
                headers.put("gender", gender);
                headers.put("birthday", birthday);
                headers.put("height", height);
                // New members are always sent with a weight of 50.
                headers.put("weight", "50");
                headers.put("externalLoginKey", externalLoginKey);
            } else {
                Toast.makeText(NewStaffInformationActivity.this, "设备异常", Toast.LENGTH_SHORT).show();
            }
        }
        return headers;
    }

    /**
     * 修改用户时的请求头，只包含已填写的资料
     */
    private HttpHeaders getArguments2() {
        // Builds the update headers from only what the user changed.
        HttpHeaders headers = new HttpHeaders();
        //获取externalLoginKey
        String externalLoginKey = ShareMgr.getExternalLoginKey();
        headers.put("externalLoginKey", externalLoginKey);
        // The login key and record id are always present, and each other field is added only if
        // non-empty, so an unchanged field is not sent.
        headers.put("userRecordId", dataBean.getUserRecordId());
        if (!TextUtils.isEmpty(avatar) && !"".equals(avatar)) {
            headers.put("avatar", avatar);
        }
        if (!TextUtils.isEmpty(nickname) && !"".equals(nickname)) {
            // Only the header gets the encoded name; the field itself keeps the raw text.
            headers.put("nickname", StringUtil.getUTF_8(nickname));
        }
        if (!TextUtils.isEmpty(gender) && !"".equals(gender)) {
            headers.put("gender", gender);
        }
        if (!TextUtils.isEmpty(birthday) && !"".equals(birthday)) {
            headers.put("birthday", birthday);
        }
        if (!TextUtils.isEmpty(height) && !"".equals(height)) {
            headers.put("height", height);
        }
        if (!TextUtils.isEmpty(weight) && !"".equals(weight)) {
            headers.put("weight", weight);
        }
        return headers;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every request tagged with this activity, so ones still in flight stop when the
        // screen goes away.
        OkGo.getInstance().cancelTag(this);
    }
}
