/*
 * Wires PaperBillConfirmDialog: it assigns imgClose and tvContent by id and routes taps on the
 * confirm and electronic-bill buttons to onClickConfirm and onClickSelectElecBill. The
 * one-argument form searches the dialog window's decor view. confirmView and selectElecBillView
 * keep the two clickable views.
 */
package com.priratia.xgfe.android.kmall.order.widget.dialog;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class PaperBillConfirmDialog_ViewBinding implements Unbinder {
  public static ChangeQuickRedirect changeQuickRedirect;
  public PaperBillConfirmDialog target;

  public View confirmView;
  public View selectElecBillView;

  @UiThread
  public PaperBillConfirmDialog_ViewBinding(PaperBillConfirmDialog target) {
    this(target, target.getWindow().getDecorView());
    // This check runs only after the delegated constructor has already bound every view.
    if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "b7a7545f132c8b6fe1c895f3fc8651fc", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "b7a7545f132c8b6fe1c895f3fc8651fc");
      return;
    }
  }

  @UiThread
  public PaperBillConfirmDialog_ViewBinding(final PaperBillConfirmDialog target, View source) {
    // When a redirect is supported, the dispatched code runs instead, and none of the views below
    // are bound or given listeners.
    if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "20edc61a95a47bdbe1c2444d2873c534", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "20edc61a95a47bdbe1c2444d2873c534");
      return;
    }
    this.target = target;

    target.imgClose = Utils.findRequiredViewAsType(source, R.id.imgClose, "field 'imgClose'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);

    // findRequiredView throws if the layout lacks the id, and the quoted method name appears in
    // that error.
    confirmView = Utils.findRequiredView(source, R.id.tvConfirm, "method 'onClickConfirm'");
    // DebouncingOnClickListener drops a tap that arrives right after another handled tap, so a
    // quick double tap does not run the handler twice.
    confirmView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onClickConfirm();
      }
    });
    selectElecBillView = Utils.findRequiredView(source, R.id.tvSelectElecBill, "method 'onClickSelectElecBill'");
    selectElecBillView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onClickSelectElecBill();
      }
    });
  }

    @Override
    public void unbind() {
        // A second call returns early.
        if (this.target == null) {
            return;
        }
        this.target = null;
    }
}
