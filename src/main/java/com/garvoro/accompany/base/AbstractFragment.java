package com.garvoro.accompany.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvoro.accompany.inject.ViewInject;
import com.garvoro.accompany.utils.ShareMgr;

import java.lang.reflect.Field;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's fragments. Its view is set up in this order: the content layout is inflated,
 * the views are bound (ButterKnife and @ViewInject), then initData, layoutInit and initListener
 * run once.
 */
public abstract class AbstractFragment extends Fragment {

    /** The selected relative's record (ShareMgr "userRecordId"), "" for one's own data. */
    protected String userRecordId = "";
    private Unbinder mUnbinder;

    protected abstract int inflateContentView();

    /** The fragment's whole view: the content layout; a subclass may wrap it. */
    View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(inflateContentView(), container, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = createView(inflater, container);
        mUnbinder = ButterKnife.bind(this, view);
        injectViews(this, view);
        userRecordId = ShareMgr.getMessage("userRecordId");
        initData();
        layoutInit(inflater, savedInstanceState);
        initListener(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
    }

    protected void initData() {
    }

    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
    }

    protected void initListener(View view) {
    }

    /** Sends the user to the login screen when the server answers that the session is over. */
    protected void reLogin(String responseBody, Context context) {
        TopBarBaseActivity.reLogin(responseBody, context);
    }

    /** Sets each @ViewInject field of target, up its class chain, to the view of that id in root. */
    static void injectViews(Object target, View root) {
        for (Class<?> c = target.getClass(); c != null && !c.getName().startsWith("android."); c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                ViewInject inject = field.getAnnotation(ViewInject.class);
                if (inject != null) {
                    field.setAccessible(true);
                    try {
                        field.set(target, root.findViewById(inject.id()));
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }
}
