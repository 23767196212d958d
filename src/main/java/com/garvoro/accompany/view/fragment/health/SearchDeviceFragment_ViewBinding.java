/*
 * Binds the search-device fragment's views. The constructor lets the superclass bind first, then
 * looks up the required relative layout, list view and swipe refresh layout in the source view and
 * stores them in the fragment's fields. It also routes debounced clicks on the relative layout to
 * the fragment's initListener. unbind clears all of this and calls the superclass last.
 */
package com.garvoro.accompany.view.fragment.health;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvoro.accompany.R;
import com.garvoro.accompany.base.TopBarBaseFragment_ViewBinding;

/**
 * 搜索设备页面
 */
public class SearchDeviceFragment_ViewBinding extends TopBarBaseFragment_ViewBinding {
  /**
   * The fragment whose fields are filled; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private SearchDeviceFragment target;

  /**
   * Kept so unbind can detach the click listener after the fragment's own field has been cleared.
   */
  private View rlSearchBluetoothView;

  @UiThread
  public SearchDeviceFragment_ViewBinding(final SearchDeviceFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is absent from the layout; the
    // found view is both cast into the field and kept in view for the listener below.
    target.rl_search_bluetooth = Utils.castView(view = Utils.findRequiredView(source, R.id.rl_search_bluetooth, "field 'rl_search_bluetooth' and method 'initListener'"), R.id.rl_search_bluetooth, "field 'rl_search_bluetooth'", RelativeLayout.class);
    rlSearchBluetoothView = view;
    // Butter Knife's debouncing listener drops a click that arrives before the previous one has
    // been handled, so a double tap calls initListener once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initListener(p0);
      }
    });
    target.lv_bluetooth = Utils.findRequiredViewAsType(source, R.id.lv_bluetooth, "field 'lv_bluetooth'", ListView.class);
    target.swipe_refresh_layout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipe_refresh_layout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SearchDeviceFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_search_bluetooth = null;
    target.lv_bluetooth = null;
    target.swipe_refresh_layout = null;

    rlSearchBluetoothView.setOnClickListener(null);
    rlSearchBluetoothView = null;

    // Runs after this class's fields are cleared, the reverse of the constructor, which calls
    // super first.
    super.unbind();
  }
}
