/*
 * Connects ShopFragment's annotated fields to views in its inflated layout, and routes clicks on
 * the cart button and eight category tiles into initListener. The constructor looks up each
 * required view, casting it to the field's type, and keeps the clickable ones in the view fields.
 * unbind nulls the fragment's fields and detaches those listeners. Binding is one-shot: after
 * unbind the target is null, and a second unbind throws IllegalStateException.
 */
package com.garvoro.accompany.view.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvoro.accompany.R;
import com.garvoro.accompany.widgets.MyGridView;

public class ShopFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind, and its null value marks the bindings as already released.
   */
  private ShopFragment target;

  /**
   * Each view field holds one clickable view so unbind can remove its listener after the
   * fragment's own fields are nulled.
   */
  private View view2131690953;

  private View view2131690954;

  private View view2131690955;

  private View view2131690956;

  private View view2131690957;

  private View view2131690958;

  private View view2131690959;

  private View view2131690960;

  private View view2131690726;

  @UiThread
  public ShopFragment_ViewBinding(final ShopFragment target, View source) {
    this.target = target;

    View view;
    target.my_scrollview = Utils.findRequiredViewAsType(source, R.id.my_scrollview, "field 'my_scrollview'", ScrollView.class);
    target.mRyShop = Utils.findRequiredViewAsType(source, R.id.recycler_shop, "field 'mRyShop'", MyGridView.class);
    view = Utils.findRequiredView(source, R.id.ll_shop_old, "field 'll_shop_old' and method 'initListener'");
    target.ll_shop_old = Utils.castView(view, R.id.ll_shop_old, "field 'll_shop_old'", LinearLayout.class);
    view2131690953 = view;
    // DebouncingOnClickListener filters rapid repeated clicks before doClick forwards the view to
    // initListener, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shop_child, "field 'll_shop_child' and method 'initListener'");
    target.ll_shop_child = Utils.castView(view, R.id.ll_shop_child, "field 'll_shop_child'", LinearLayout.class);
    view2131690954 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shop_small, "field 'll_shop_small' and method 'initListener'");
    target.ll_shop_small = Utils.castView(view, R.id.ll_shop_small, "field 'll_shop_small'", LinearLayout.class);
    view2131690955 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shop_patient, "field 'll_shop_patient' and method 'initListener'");
    target.ll_shop_patient = Utils.castView(view, R.id.ll_shop_patient, "field 'll_shop_patient'", LinearLayout.class);
    view2131690956 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shop_lover, "field 'll_shop_lover' and method 'initListener'");
    target.ll_shop_lover = Utils.castView(view, R.id.ll_shop_lover, "field 'll_shop_lover'", LinearLayout.class);
    view2131690957 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shop_animal, "field 'll_shop_animal' and method 'initListener'");
    target.ll_shop_animal = Utils.castView(view, R.id.ll_shop_animal, "field 'll_shop_animal'", LinearLayout.class);
    view2131690958 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shop_family, "field 'll_shop_family' and method 'initListener'");
    target.ll_shop_family = Utils.castView(view, R.id.ll_shop_family, "field 'll_shop_family'", LinearLayout.class);
    view2131690959 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shop_more, "field 'll_shop_more' and method 'initListener'");
    target.ll_shop_more = Utils.castView(view, R.id.ll_shop_more, "field 'll_shop_more'", LinearLayout.class);
    view2131690960 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initListener(p0);
      }
    });
    // The pager and dot row are bound as fields only, with no click handler attached here.
    target.vpBanner = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'vpBanner'", ViewPager.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.ll_lunbo_ll, "field 'banner'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_shopCar, "field 'iv_shopCar' and method 'initListener'");
    target.iv_shopCar = Utils.castView(view, R.id.iv_shopCar, "field 'iv_shopCar'", ImageView.class);
    view2131690726 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initListener(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local lets the field be cleared before the views are touched, so any later call
    // hits the exception.
    ShopFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, ShopFragment code that reads these fields gets null, including any callback that
    // arrives late.
    target.my_scrollview = null;
    target.mRyShop = null;
    target.ll_shop_old = null;
    target.ll_shop_child = null;
    target.ll_shop_small = null;
    target.ll_shop_patient = null;
    target.ll_shop_lover = null;
    target.ll_shop_animal = null;
    target.ll_shop_family = null;
    target.ll_shop_more = null;
    target.vpBanner = null;
    target.banner = null;
    target.iv_shopCar = null;

    // Removing each listener drops its reference to the fragment, which it captured as target.
    view2131690953.setOnClickListener(null);
    view2131690953 = null;
    view2131690954.setOnClickListener(null);
    view2131690954 = null;
    view2131690955.setOnClickListener(null);
    view2131690955 = null;
    view2131690956.setOnClickListener(null);
    view2131690956 = null;
    view2131690957.setOnClickListener(null);
    view2131690957 = null;
    view2131690958.setOnClickListener(null);
    view2131690958 = null;
    view2131690959.setOnClickListener(null);
    view2131690959 = null;
    view2131690960.setOnClickListener(null);
    view2131690960 = null;
    view2131690726.setOnClickListener(null);
    view2131690726 = null;
  }
}
