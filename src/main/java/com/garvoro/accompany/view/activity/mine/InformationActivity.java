/*
 * Shows the signed-in user's profile and lets them edit the avatar, nickname, region, gender,
 * birthday and height, then saves the changes to the server. initData starts an asynchronous
 * profile fetch that fills the avatar, address, birthday and height views, while initLayout fills
 * nickname and gender from ShareMgr. Each editor (dialog, picker or the ChangeInformation screen)
 * writes its choice into a pending field that starts as an empty string. A new avatar goes camera
 * or album, then the system crop, then setPicToView, which saves a PNG and sets picPath. Save
 * builds headers from the non-empty pending fields and posts them, with the image file when
 * picPath is set. On a "0000" reply it stores nickname and gender locally and calls
 * updateUserProfile, whose reply reaches OnHttpResponse and closes the screen with a result.
 */
package com.garvoro.accompany.view.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import appcore.utility.UserAppConst;

import butterknife.BindView;

import com.garvoro.accompany.R;
import com.garvoro.accompany.base.TopBarBaseActivity;
import com.garvoro.accompany.inject.ViewInject;
import com.garvoro.accompany.model.bean.UserInfoBean;
import com.garvoro.accompany.receiver.ErrorType;
import com.garvoro.accompany.utils.ImageLoadUtil;
import com.garvoro.accompany.utils.JSONUtils;
import com.garvoro.accompany.utils.LogUtils;
import com.garvoro.accompany.utils.ShareMgr;
import com.garvoro.accompany.utils.StringUtil;
import com.garvoro.accompany.widgets.ArrowTextView;
import com.garvoro.accompany.widgets.WenHaoPopWindow;
import com.garvoro.accompany.widgets.SelectDialog;
import com.bigkoo.pickerview.HeightPickView;
import com.bigkoo.pickerview.TimePickerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;

import foundation.eventbus.EventBus;
import foundation.network.wrapper.HttpApi;
import foundation.network.wrapper.HttpApiResponse;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

import brarilia.SESSION;
import brarilia.model.UserUpdateProfileModel;
import brarilia.protocol.EcUserProfileUpdateApi;
import brarilia.protocol.USER;

import uikit.component.MyProgressDialog;
import uikit.component.ToastUtil;

/**
 * 个人资料
 */
public class InformationActivity extends TopBarBaseActivity implements View.OnClickListener,HttpApiResponse{
    /**
     * Built in initLayout and attached to every new SelectDialog: tv_item1 means gender "0" (女)
     * and tv_item2 means "1" (男). This matches initLayout, which shows 女 for 0 and 男 for any other
     * number.
     */
    private View.OnClickListener sexListener;
    /**
     * The request codes 1 to 5 are matched in onActivityResult to tell apart camera, album, crop,
     * nickname and address results, so they must stay distinct.
     */
    public static final int PHOTO_CAMERA = 1;// 拍摄返回
    public static final int PHOTO_PICK = 2;// 从相册中选择
    public static final int PHOTO_CUT = 3;// 结果
    public static final int CHANGE_NAME = 4;//昵称
    public static final int CHANGE_ADDRESS =5; //所在地区
    public static final int REQUEST_CODE_CHOOSE = 10;
    private static final String TAG = "InformationActivity";
    /**
     * Both pickers are created on first use and then reused, so their title, start value and
     * select listener are set only once. onKeyDown closes them on Back.
     */
    private TimePickerView timePicker;  //生日选择
    private HeightPickView heightPickView;//身高选择
    /**
     * A new dialog is built on each click of the gender row; sexListener dismisses it before
     * handling the chosen item.
     */
    private SelectDialog sexDialog;
    private WenHaoPopWindow picturePopWindow;

    /**
     * The name is computed once, when the activity object is constructed, in the form
     * PNG_yyyyMMdd_HHmmss.png. The camera intent writes to this file and the PHOTO_CAMERA result
     * crops from it, so both must use this same field.
     */
    private File tempFile = new File(Environment.getExternalStorageDirectory(),getPhotoFileName());
    /**
     * Both are static, so their values are shared across instances and outlive this screen;
     * initData resets picPath to "" so a new screen does not start with an earlier crop.
     */
    private static String fileName ;
    private static String picPath;
    /**
     * Byte size of the cropped bitmap as a string. It is set only on API 19 and later and is sent
     * as the "Content-Length" param of the file upload; otherwise it stays null.
     */
    private String image_length;
    /**
     * The USER_DATA preferences. After a successful avatar upload, the local image path is stored
     * there under the current user's username.
     */
    private SharedPreferences mShared;
    public  SharedPreferences.Editor mEditor;
    private MyProgressDialog mProDialog;
    /**
     * Built from the session's JSON in initData; its username is the preference key for the avatar
     * path.
     */
    private USER mUser;

    /**
     * Pending edits. An empty string means unchanged, and each editor sets its field only when the
     * pick differs from the text on screen. getArguments adds a header only for non-empty fields,
     * and save reports "无资料修改" when all five text fields are still empty.
     */
    private String nickname = "";
    private String address = "";
    private String gender = "";
    private String birthday = "";
    private String height = "";
    private String avatar = "";
    private String nickName2 = "";

    /**
     * Receives this activity, which implements HttpApiResponse; OnHttpResponse reacts to its
     * EcUserProfileUpdateApi reply.
     */
    private UserUpdateProfileModel mUserUpdateProfileModel;
    /**
     * First entry of the getUserInfo response, used only to fill the views.
     */
    private UserInfoBean.DataBean dataBean;

    /**
     * Most views are bound with BindView, but rl_change_icon, iv_icon and rl_change_name use
     * ViewInject; all of them must be bound before initListener runs, since it sets listeners on
     * each.
     */
    @BindView(R.id.tv_change_nickname)
    TextView tv_change_nickname;
    @BindView(R.id.tv_change_address)
    TextView tv_change_address;
    @BindView(R.id.tv_change_sex)
    TextView tv_change_sex;
    @BindView(R.id.tv_birth)
    TextView tv_birth;
    @BindView(R.id.tv_height)
    TextView tv_height;
    @BindView(R.id.at_save)
    ArrowTextView at_save;

    @ViewInject(id = R.id.rl_change_icon)
    private RelativeLayout rl_change_icon;
    @ViewInject(id = R.id.iv_icon)
    private ImageView iv_icon;

    @BindView(R.id.rl_check_birthday)
    RelativeLayout rl_check_birthday; //生日
    @BindView(R.id.rl_change_sex)
    RelativeLayout rl_change_sex; //性别
    @BindView(R.id.rl_change_address)
    RelativeLayout rl_change_address; //所在地区
    @ViewInject(id = R.id.rl_change_name)
    private RelativeLayout rl_change_name; //昵称
    @BindView(R.id.rl_change_height)
    RelativeLayout rl_change_height; //身高

    @Override
    protected int getContentView() {
        return R.layout.activity_information;
    }

    @Override
    protected void initData() {
        // Clears the static path so Save does not upload an image cropped on an earlier visit.
        picPath = "";
        //个人资料
         getUserInfo();

        mUserUpdateProfileModel = new UserUpdateProfileModel(this);

        // The session's user JSON is parsed into a new USER; a JSONException is only printed.
        SESSION session = SESSION.getInstance();
        try {
            JSONObject jsonObject = new JSONObject(session.getUserInfo());
            mUser = new USER();
            mUser.fromJson(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        // Nickname and gender are shown from ShareMgr rather than from the server reply, which
        // fills only avatar, address, birthday and height.
        setTitle("个人资料");

        mProDialog = new MyProgressDialog(InformationActivity.this);

        tv_change_nickname.setText(ShareMgr.getMessage("nickname"));

        //性别
            int i = Integer.parseInt(ShareMgr.getMessage("gender"));
        if (i == 0){
            tv_change_sex.setText("女");
        }else{
            tv_change_sex.setText("男");
        }

        // Comparing with the shown label keeps a re-pick of the current gender from counting as an
        // edit; for example, with 男 shown, picking 男 leaves gender "".
        sexListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sexDialog.dismiss();
                switch (v.getId()) {
                    case R.id.tv_item1:
                        if(!"女".equals(tv_change_sex.getText().toString().trim())){
                            gender = "0";
                            tv_change_sex.setText("女");
                        }
                        break;
                    case R.id.tv_item2:
                        if(!"男".equals(tv_change_sex.getText().toString().trim())){
                            gender = "1";
                            tv_change_sex.setText("男");
                        }
                        break;
                    default:break;
                }
            }
        };

        // ChangeType 3 opens the password change with startActivity and expects no result; types 1
        // and 2 are the nickname and address edits, which do return results.
        setTopRightButton("修改密码", new OnClickListener() {
            @Override
            public void onClick() {
                Intent intent2 = new Intent(InformationActivity.this,ChangeInformation.class);
                intent2.putExtra("ChangeType",3);
                startActivity(intent2);
            }
        });

        // The editor is kept in a field because the upload success callback writes the avatar path
        // through it.
        mShared = getSharedPreferences(UserAppConst.USER_DATA, Context.MODE_PRIVATE);
        mEditor = mShared.edit();

    }

    @Override
    protected void initListener(View view) {
        rl_change_icon.setOnClickListener(this);
        rl_check_birthday.setOnClickListener(this);
        rl_change_sex.setOnClickListener(this);
        rl_change_height.setOnClickListener(this);
        rl_change_name.setOnClickListener(this);
        rl_change_address.setOnClickListener(this);
        at_save.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rl_change_icon: //头像
                // The photo source popup is created once and reused; its buttons are handled by
                // itemsOnClick_delete.
                if (picturePopWindow == null) {
                    picturePopWindow = new WenHaoPopWindow(this, itemsOnClick_delete);
                }
                picturePopWindow.showAtLocation(rl_change_icon,Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);
                break;
            case R.id.rl_change_name: //修改昵称
                Intent intent1 = new Intent(this,ChangeInformation.class);
                intent1.putExtra("ChangeType",1);
                startActivityForResult(intent1,CHANGE_NAME);
                break;
            case R.id.rl_change_sex: //修改性别
                sexDialog = new SelectDialog(InformationActivity.this, "女", "男");
                sexDialog.setOnClickListener(sexListener);
                sexDialog.show();
                break;
            case R.id.rl_check_birthday: //修改生日
               if (timePicker == null){
                   // The birthday picker is configured only on its first open; later opens show
                   // the same instance with the same listener.
                   timePicker = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
                   timePicker.setTime(1990, 0, 1);
                   timePicker.setTitle("选择生日");
                   timePicker.setCyclic(false);
                   timePicker.setCancelable(true);
                   timePicker.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                       @Override
                       public void onTimeSelect(Date date) {
                           // Formats the pick as yyyy-MM-dd, for example "1992-03-05".
                           // Re-selecting the shown date leaves birthday unchanged.
                           SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                           String birth_day = simpleDateFormat.format(date);
                           if(!birth_day.equals(tv_birth.getText().toString().trim())){
                               birthday = birth_day;   //储存生日
                               tv_birth.setText(birth_day);
                           }
                       }
                   });
               }
                timePicker.show();
                break;
            case R.id.rl_change_height: //修改身高
                if (heightPickView == null){
                    // The height picker starts at 170, and its listener receives the chosen height
                    // as a string. It keeps the same rule as birthday: a pick equal to the shown
                    // text is not stored.
                    heightPickView = new HeightPickView(this,HeightPickView.Type.YEAR_MONTH_DAY);
                    heightPickView.setHeight(170);
                    heightPickView.setTitle("选择身高");
                    heightPickView.setCyclic(false);
                    heightPickView.setCancelable(true);
                    heightPickView.setOnSelectListener(new HeightPickView.OnHeightSelectListener() {
                        @Override
                        public void onTimeSelect(String h) {
                            if(!h.equals(tv_height.getText().toString().trim())){
                                height = h;
                                tv_height.setText(h);
                            }
                        }
                    });
                }
                heightPickView.show();
               break;
            case R.id.rl_change_address: //所在地区
                Intent intent3 = new Intent(this,ChangeInformation.class);
                intent3.putExtra("ChangeType",2);
                startActivityForResult(intent3,CHANGE_ADDRESS);
                break;
            case R.id.at_save: //保存信息
               // Headers are built before the branch, so a saved avatar name and every changed
               // text field are in them on both paths.
               HttpHeaders headers = getArguments();
               // A new avatar takes the file-upload path, and the changed text fields ride along
               // in the same headers. picPath is cleared after sending so the next save does not
               // upload the same image again; a failed upload puts it back.
               if(!TextUtils.isEmpty(picPath) && !picPath.equals("")){
                   updateUser(headers,picPath,image_length);
                   picPath = "";
               }else{
                   // Example: only the birthday changed, so the plain updateUser runs with the
                   // headers externalLoginKey and birthday.
                   if(nickname.equals("") && address.equals("") && gender.equals("") && birthday.equals("") && height.equals("")){
                       shortToast("无资料修改");
                   }else{
                       updateUser(headers);
                   }
               }
               break;
            default://调用默认的处理方式
                break;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode==KeyEvent.KEYCODE_BACK){
            //如果生日滚动选择框开启则关闭
            if (timePicker!=null&&timePicker.isShowing()){
                timePicker.dismiss();
                return true;
            }else if (heightPickView!=null&&heightPickView.isShowing()){
                heightPickView.dismiss();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case PHOTO_PICK:
                if(data != null) { // 若从相册中选择，直接进行裁剪
                    startPhotoZoom(data.getData(),300);
                }
                break;
            case PHOTO_CUT:
                if(data!= null){
                    setPicToView(data);
                }
                break;
            case PHOTO_CAMERA://从相机回调回来
                // The camera returns no data Uri because it wrote to tempFile through
                // EXTRA_OUTPUT, so the crop reads that file.
                if (resultCode == RESULT_OK) startPhotoZoom(Uri.fromFile(tempFile),300);
                break;
            case CHANGE_NAME://昵称
                if(data != null){
                    nickname = data.getStringExtra("nickname");
                    // nickName2 keeps the nickname exactly as returned, while getArguments sends
                    // its StringUtil.getUTF_8 form in the headers. The raw copy is what
                    // goes to updateUserProfile after a successful save.
                    nickName2 = data.getStringExtra("nickname");
                    tv_change_nickname.setText(nickname);
                }
                break;

            case CHANGE_ADDRESS: //所在地区
                if(data!=null){
                    address = data.getStringExtra("address");
                    tv_change_address.setText(address);
                }
                break;

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 保存裁剪后的图片
     * @param picData
     */
    private void setPicToView(Intent picData) {
        Bundle bundle = picData.getExtras();

        if(bundle != null) {
            Bitmap photo = bundle.getParcelable("data");

            saveImageToGallery(this,photo);
            if (Build.VERSION.SDK_INT >= 19){
               // For example, a 300 by 300 bitmap at 4 bytes per pixel gives "360000".
               image_length =  photo.getAllocationByteCount()+"";
            }

            // This is the path saveImageToGallery just stored, or "" if the write failed, in which
            // case Save takes the path without a file.
            picPath = ShareMgr.getMessage("picPath"); //得到裁剪后的图片的路径

            iv_icon.setImageBitmap(photo);
        }
    }

    /**
     * 调用系统的裁剪功能
     * @param uri
     */
    private void startPhotoZoom(Uri uri,int size) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", true);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1); // 裁剪框比例
        intent.putExtra("outputX", size);
        intent.putExtra("outputY", size);
        intent.putExtra("return-data", true);
        startActivityForResult(intent,PHOTO_CUT);
    }

    // 拍照弹窗点击事件
    private View.OnClickListener itemsOnClick_delete = new View.OnClickListener() {

        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.open_camera: // 拍照
                    // The captured photo is written to tempFile through its file Uri; the other
                    // extras are passed as they are.
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // 激活相机
                        intent.putExtra("camerasensorytpe", 2);
                        intent.putExtra("autofocus", true);
                        intent.putExtra("fullScreen", false);
                        intent.putExtra("showActionIcons", false);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));

                    startActivityForResult(intent, PHOTO_CAMERA);
                    picturePopWindow.dismiss();
                    break;
                case R.id.open_album: // 选择相册图片

                    // Lets the user pick one image from external storage; the returned Uri goes to
                    // the crop step.
                    Intent i = new Intent(Intent.ACTION_PICK, null);
                    // 激活系统图库，选择一张图片
                    i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,"image/*");
                    startActivityForResult(i, PHOTO_PICK);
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
     * Writes the bitmap as PNG into a "WithYou" folder on external storage, named after the
     * current time in milliseconds plus ".png". It then adds the file to MediaStore and broadcasts
     * a media scan for it. mkdir creates only that last folder level.
     */
    public void saveImageToGallery(Context context, Bitmap bmp) {
        // 首先保存图片
        File appDir = new File(Environment.getExternalStorageDirectory(), "WithYou");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
       // fileName, avatar, picPath and the ShareMgr "picPath" entry must agree: the name goes out
       // as the avatar header, and the path is what setPicToView reads back and the upload opens.
       fileName = System.currentTimeMillis() + ".png";
       avatar = fileName;
        picPath = Environment.getExternalStorageDirectory() +"/WithYou/"+fileName;
        ShareMgr.putMessage("picPath",picPath);

        File file = new File(appDir, fileName);

        try {
            FileOutputStream fos = new FileOutputStream(file);
            // PNG is lossless, so the quality argument has no effect here. A write failure clears
            // the saved path and avatar name, and the method continues to the gallery insert.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            clearSavedImage();
        } catch (IOException e) {
            e.printStackTrace();
            clearSavedImage();
        }
        // 其次把文件插入到系统图库
        try {
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // 最后通知图库更新
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + Environment.getExternalStorageDirectory()
                + "/WithYou/" + fileName)));
    }

    /**
     * The quoted 'PNG' is literal text, giving names like PNG_yyyyMMdd_HHmmss.png with one-second
     * resolution.
     */
    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("'PNG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date)+".png";
    }

    /**
     * Clears the path field, the avatar header value and the stored path together, so Save neither
     * sends an avatar name nor opens the file.
     */
    private void clearSavedImage() {
        picPath = "";
        avatar = "";
        ShareMgr.putMessage("picPath", "");
    }

    /**
     * Restores the path only while picPath is still empty, so a newer crop made while the request
     * was running is not overwritten.
     */
    private void restorePicPath(String path) {
        if (TextUtils.isEmpty(picPath)) picPath = path;
    }

    //准备请求头参数
    private HttpHeaders getArguments(){
        HttpHeaders headers = new HttpHeaders();
        String externalLoginKey = ShareMgr.getExternalLoginKey();
        headers.put("externalLoginKey", externalLoginKey);
        if (!TextUtils.isEmpty(avatar) && !"".equals(avatar)){ //头像
            headers.put("avatar", avatar);
        }
        if (!TextUtils.isEmpty(address) && !"".equals(address)){ //所在地区
            // Only the header gets the converted value, and nickname is treated the same way
            // below, so the stored values stay as entered and each save converts them once.
            headers.put("address", StringUtil.getUTF_8(address));
        }
        if (!TextUtils.isEmpty(nickname) && !"".equals(nickname)){ //昵称
            headers.put("nickname", StringUtil.getUTF_8(nickname)); //转UTF-8
        }
        if (!TextUtils.isEmpty(gender) && !"".equals(gender)){ //性别
            headers.put("gender", gender);
        }
        if (!TextUtils.isEmpty(birthday) && !"".equals(birthday)){ //生日
            headers.put("birthday", birthday);
        }
        if (!TextUtils.isEmpty(height) && !"".equals(height)){ //身高
            headers.put("height", height);
        }

        return headers;
    }

    //修改用户信息
    private void updateUser(HttpHeaders headers,final String picPath,String Content_Length){
        File file = new File(picPath);
        OkGo.<String>post("https://api.server.example/system/control/updateUser")
                .headers(headers)
                .params("Content-Length",Content_Length)
                .upFile(file, MediaType.parse("application/octet-stream"))
                .cacheMode(CacheMode.NO_CACHE)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.e("UpdateUerImage","response"+response.body());
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            String msgStr =  jsonObject.getString("msg");
                            // "0000" means success; any other msg is turned into a message by
                            // ErrorType.ErryType.
                            if (msgStr.equals("0000")){
                                // Both branches can run, issuing two profile updates. The gender
                                // update reuses the stored nickname, and the nickname update
                                // reuses the stored gender, which must parse as an integer; both
                                // are stored first, so each sends the new values and the profile
                                // shows them when opened again.
                                if(!nickName2.equals("")) ShareMgr.putMessage("nickname", nickName2);
                                if(!gender.equals("")) ShareMgr.putMessage("gender", gender);
                                if(gender != null && !gender.equals("")){
                                    mUserUpdateProfileModel.updateUserProfile(InformationActivity.this, Integer.parseInt(gender), ShareMgr.getMessage("nickname"), null, null, mProDialog.mDialog);
                                }
                                if(nickName2 != null && !nickName2.equals("")){
                                    mUserUpdateProfileModel.updateUserProfile(InformationActivity.this, Integer.parseInt(ShareMgr.getMessage("gender")), nickName2, null, null, mProDialog.mDialog);
                                }
                                // Only the upload path does this: it stores the sent path under
                                // the username and posts a Message with what 10009 on the
                                // EventBus.
                                if (picPath!=null && picPath.length()>0){
                                    mEditor.putString(mUser.username,picPath);
                                    mEditor.commit();
                                    Message messageEvent = new Message();
                                    messageEvent.what = 10009; // 通知用户信息已更新
                                    EventBus.getDefault().post(messageEvent);
                                }
                                shortToast("修改用户信息成功");
                                // The screen closes here only when no profile update was issued;
                                // otherwise OnHttpResponse sets the result and finishes it.
                                if (gender.equals("") && nickName2.equals("")) finish();
                            }else{
                                // The server refused the upload, so the path goes back for the
                                // next Save to retry; a JSON parse failure and a network error do
                                // the same.
                                restorePicPath(picPath);
                                Toast.makeText(InformationActivity.this, ErrorType.ErryType(msgStr+""),Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            restorePicPath(picPath);
                            shortToast("修改用户信息失败");
                        }
                    }
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        restorePicPath(picPath);
                        shortToast("网络异常");
                    }
                });
    }

    //修改用户信息
    private void updateUser(HttpHeaders headers){
        String Content_Length = "0";
        OkGo.<String>post("https://api.server.example/system/control/updateUser")
                .headers(headers)
                .cacheMode(CacheMode.NO_CACHE)
                .params("Content-Length",Content_Length)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.e("NOPicture","Msg"+response.body());
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            String msgStr =  jsonObject.getString("msg");

                            if (msgStr.equals("0000")){
                                if(!nickName2.equals("")) ShareMgr.putMessage("nickname", nickName2);
                                if(!gender.equals("")) ShareMgr.putMessage("gender", gender);
                                if(gender != null && !gender.equals("")){
                                    mUserUpdateProfileModel.updateUserProfile(InformationActivity.this, Integer.parseInt(gender), ShareMgr.getMessage("nickname"), null, null, mProDialog.mDialog);
                                }
                                if(nickName2 != null && !nickName2.equals("")){
                                    mUserUpdateProfileModel.updateUserProfile(InformationActivity.this, Integer.parseInt(ShareMgr.getMessage("gender")), nickName2, null, null, mProDialog.mDialog);
                                }
                                shortToast("修改用户信息成功");
                                if (gender.equals("") && nickName2.equals("")) finish();
                            }else{
                                Toast.makeText(InformationActivity.this, ErrorType.ErryType(msgStr+""),Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            shortToast("修改用户信息失败");
                        }
                    }
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        shortToast("网络异常");
                    }
                });
    }

    //获取用户信息
    private void  getUserInfo(){
        String externalLoginKey = ShareMgr.getExternalLoginKey();
        OkGo.<String>post("https://api.server.example/system/control/getUserInfo")
                .headers("externalLoginKey", externalLoginKey)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.e(TAG,"response"+response.body());
                        reLogin(response.body(), InformationActivity.this);
                        if(JSONUtils.parseJSON(InformationActivity.this,response.body(),UserInfoBean.class) != null){
                            UserInfoBean userInfoBean = (UserInfoBean) JSONUtils.parseJSON(InformationActivity.this, response.body(), UserInfoBean.class);
                            if(userInfoBean.getData().size()>0){
                                dataBean = userInfoBean.getData().get(0);
                                if(dataBean!=null){

                                    ImageLoadUtil.disPlayImage(dataBean.getAvatar(),iv_icon);
                                    if(dataBean.getAddress()!=null){
                                        tv_change_address.setText(dataBean.getAddress());
                                    }

                                    if (dataBean.getBirthday() != null){
                                        tv_birth.setText(dataBean.getBirthday());
                                    }


                                    if ( dataBean.getHeight()!=null){
                                        tv_height.setText(dataBean.getHeight());
                                    }

                                }
                            }
                        }
                    }
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Toast.makeText(InformationActivity.this,"网络异常",Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void OnHttpResponse(HttpApi api) {
        if (api.getClass() == EcUserProfileUpdateApi.class) {
            ToastUtil.toastShow(this, R.string.nickname_update_success);
            Intent intent = new Intent();
            intent.putExtra("user", mUserUpdateProfileModel.user);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
