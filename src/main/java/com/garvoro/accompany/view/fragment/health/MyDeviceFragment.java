/*
 * Shows the user's two device rows and decides where a tap on each one leads. initData reads the
 * stored "DeviceId" and "Mac" values into two bound flags. onClick uses those flags to pick
 * between the device screen and SearchDeviceFragment, and the two icons open specification pages.
 * The fragment listens on EventBus from initData until onDestroy. While registered, bind and
 * delete events change the wristband flag, while the weight flag changes only when initData reads
 * "Mac".
 */
package com.garvoro.accompany.view.fragment.health;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.garvoro.accompany.R;
import com.garvoro.accompany.base.FragmentContainerActivity;
import com.garvoro.accompany.base.TopBarBaseFragment;
import com.garvoro.accompany.inject.ViewInject;
import com.garvoro.accompany.model.bean.FragmentArgs;
import com.garvoro.accompany.model.eventbus.BindStateMessage;
import com.garvoro.accompany.model.eventbus.DeleteDeviceID;
import com.garvoro.accompany.utils.ShareMgr;
import com.garvoro.accompany.view.activity.health.WristbandActivity;

import module.home.activity.LeadActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 该类功能：我的设备
 */
public class MyDeviceFragment extends TopBarBaseFragment implements View.OnClickListener {
    /**
     * Opens this fragment inside FragmentContainerActivity and passes no arguments.
     */
    public static void lunch(FragmentActivity from) {
        FragmentContainerActivity.launch(from, MyDeviceFragment.class, null);
    }

    @ViewInject(id = R.id.ll_cuff)
    private RelativeLayout ll_cuff;
    @ViewInject(id = R.id.ll_weight)
    private RelativeLayout ll_weight;
    @ViewInject(id = R.id.iv_shouhuan_specification)
    private ImageView shouhuan;
    @ViewInject(id = R.id.iv_tizhicheng_specification)
    private ImageView tizhicheng;
    /**
     * 是否绑定过Cuff
     */
    boolean isBindWristband = false;

    /**
     * 是否绑定过Weight
     */
    boolean isBindCalculator = false;
    @Override
    protected int inflateContentView() {
        return R.layout.fragment_my_device;
    }

    @Override
    protected void initData() {
        super.initData();

        // Registering here pairs with the unregister in onDestroy. Because doEvent2 is sticky, a
        // DeleteDeviceID posted before this point is delivered as soon as registration happens.
        EventBus.getDefault().register(this);

        // A non-empty stored "DeviceId" marks the wristband as bound; an empty string leaves it
        // unbound.
        if (!ShareMgr.getMessage("DeviceId").equals("")) {
            isBindWristband = true;
        } else {
            isBindWristband = false;
        }

        // The same test on the stored "Mac" value drives the weight row instead of the wristband
        // row.
        if (!ShareMgr.getMessage("Mac").equals("")) {
            isBindCalculator = true;
        } else {
            isBindCalculator = false;
        }
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        setTitle("\u6211\u7684\u8bbe\u5907");
        initBack();
        // The right icon reopens LeadActivity with isSecondSee set to 1 and plays the push-right
        // animations.
        initImgRight(R.drawable.wode_icon_chakanyindaoye, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), LeadActivity.class);
                intent.putExtra("isSecondSee",1);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
            }
        });
    }

    @Override
    protected void initListener(View view) {
        super.initListener(view);
        ll_cuff.setOnClickListener(this);
        ll_weight.setOnClickListener(this);
        shouhuan.setOnClickListener(this);
        tizhicheng.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.ll_cuff:
                // A bound wristband goes straight to WristbandActivity. An unbound one goes to
                // SearchDeviceFragment with connectType 1, while the weight row uses 2.
                if (isBindWristband) {
                    intent = new Intent(getActivity(), WristbandActivity.class);
                    startActivity(intent);
                } else {
                    FragmentArgs args = new FragmentArgs();
                    args.add("connectType", 1);
                    SearchDeviceFragment.lunch(getActivity(), args);
                }
                break;
            case R.id.iv_shouhuan_specification:
                // This args is declared in the switch block's scope, so the later cases must give
                // their locals other names such as args1 and args2.
                FragmentArgs args = new FragmentArgs();
                args.add("Type",1);
                SpecificationFragment.lunch(getActivity(),args);
                break;
            case R.id.ll_weight:
                // Only initData sets this flag, so it holds the "Mac" state read when the fragment
                // was set up.
                if (isBindCalculator) {
                    DeviceManagerFrament.lunch(getActivity());
                } else {
                    FragmentArgs args1 = new FragmentArgs();
                    args1.add("connectType", 2);
                    SearchDeviceFragment.lunch(getActivity(), args1);
                }
                break;
            case R.id.iv_tizhicheng_specification:
                FragmentArgs args2 = new FragmentArgs();
                args2.add("Types",5);
                SpecificationPictureFragment.lunch(getActivity(),args2);
                break;
            default:
                break;
        }
    }
    /**
     * 绑定设备的事件EventBus响应
     *
     * @param bindStateMessage
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doEvent(BindStateMessage bindStateMessage) {
        // The wristband counts as bound only when both bindType and bindState are 1. The handler
        // then sets the flag and writes 1 under "isBindWristband".
        if (bindStateMessage.bindType == 1 && bindStateMessage.bindState == 1) {//绑定手环
            isBindWristband = true;
            ShareMgr.putBindState("isBindWristband", 1);//绑定
        }
    }

    /**
     * 删除设备的事件EventBus响应
     *
     * @param deleteDeviceID
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void doEvent2(DeleteDeviceID deleteDeviceID) {
        // Only isDelete equal to 1 clears the flag; any other value leaves it as it was.
        if (deleteDeviceID.isDelete == 1) {//解绑手环
            isBindWristband = false;
        }
        // Removing the sticky event after it is handled stops it from being delivered again to the
        // next registration, such as a new instance of this fragment.
        EventBus.getDefault().removeStickyEvent(deleteDeviceID);
    }

    /**
     * onDestroy里注销注册
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from calling the handlers on a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

}
