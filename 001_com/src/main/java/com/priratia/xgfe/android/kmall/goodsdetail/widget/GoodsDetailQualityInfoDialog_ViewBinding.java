/*
 * Wires the quality dialog's fields and close-button click to views found by id, and later undoes
 * that wiring. Construction looks up every required view and assigns it to the dialog's public
 * fields. unbind nulls those fields and detaches the click listener, and it may run only once per
 * binding.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dianping.imagemanager.DPImageView;
import com.priratia.xgfe.android.kmall.R;

public class GoodsDetailQualityInfoDialog_ViewBinding implements Unbinder {

  @UiThread
  public GoodsDetailQualityInfoDialog_ViewBinding(GoodsDetailQualityInfoDialog target) {
    // With no explicit root, views are searched from the dialog window's decor view. The dialog's
    // content must already be on its window, because each required lookup fails if the id is
    // absent.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsDetailQualityInfoDialog_ViewBinding(GoodsDetailQualityInfoDialog target, View source) {
    this.target = target;
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", DPImageView.class);
    target.ivTitleIcon = Utils.findRequiredViewAsType(source, R.id.iv_title_icon, "field 'ivTitleIcon'", DPImageView.class);
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", LinearLayout.class);
    // The close view is also kept in closeIconView, not only in the target field. This lets unbind
    // clear its listener after the target's fields have been nulled.
    View view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onCloseIconClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    closeIconView = view;
    // The debouncing listener drops repeat taps that arrive in quick succession, so a fast double
    // tap calls onCloseIconClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseIconClicked();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsDetailQualityInfoDialog target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;
      target.ivIcon = null;
      target.ivTitleIcon = null;
      target.layoutTitle = null;
      target.ivClose = null;
      target.recyclerView = null;
      this.closeIconView.setOnClickListener(null);
      this.closeIconView = null;
    }
  }

  public GoodsDetailQualityInfoDialog target;

  public View closeIconView;
}
