/*
 * Binds DeviceManagerFrament's two clickable views after the parent binding has bound its own.
 * Each view is looked up by id, cast, stored in the fragment's field and given a debouncing click
 * listener that forwards the tapped view to initListener. unbind undoes this in reverse and then
 * lets the parent release its part.
 */
package com.garvoro.accompany.view.fragment.health;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvoro.accompany.R;
import com.garvoro.accompany.base.TopBarBaseFragment_ViewBinding;
import com.garvoro.accompany.widgets.ArrowTextView;

public class DeviceManagerFrament_ViewBinding extends TopBarBaseFragment_ViewBinding {
    private DeviceManagerFrament target;
    private View rlMyTizhiView;
    private View atDeleteView;

    @UiThread
    public DeviceManagerFrament_ViewBinding(final DeviceManagerFrament target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView throws if the layout lacks this id; the description string names the
        // field and method in that error message.
        view = Utils.findRequiredView(source, R.id.rl_my_tizhi, "field 'rl_my_tizhi' and method 'initListener'");
        target.rl_my_tizhi = Utils.castView(view, R.id.rl_my_tizhi, "field 'rl_my_tizhi'", RelativeLayout.class);
        // The raw view is kept here so unbind can still detach the listener after the fragment's
        // field has been nulled.
        rlMyTizhiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.initListener(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.at_delete, "field 'at_delete' and method 'initListener'");
        target.at_delete = Utils.castView(view, R.id.at_delete, "field 'at_delete'", ArrowTextView.class);
        atDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.initListener(p0);
            }
        });
    }

    @Override
    public void unbind() {
        DeviceManagerFrament target = this.target;
        // Because target is cleared on the first call, a second unbind fails here instead of
        // touching views twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl_my_tizhi = null;
        target.at_delete = null;

        rlMyTizhiView.setOnClickListener(null);
        rlMyTizhiView = null;
        atDeleteView.setOnClickListener(null);
        atDeleteView = null;

        // The parent's bindings are released only after this class's own fields and listeners.
        super.unbind();
    }
}
