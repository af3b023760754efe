/*
 * Connects the recharge screen to its layout. It looks up the statement, amount list, coupon,
 * agreement, loading and button views by id and stores them in the activity's fields. It also
 * attaches debounced click listeners that forward statement-title, recharge and back taps to the
 * activity, and loads the confirm-pay format string. The three clickable views are kept so unbind
 * can detach their listeners, and unbind may be called once after binding.
 */
package com.priratia.xgfe.android.kmall.prepayment.ui;

import android.content.Context;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.KMallLoadingView;

public class RechargeActivity_ViewBinding implements Unbinder {
  public static ChangeQuickRedirect changeQuickRedirect;
  public RechargeActivity target;

  public View statementTitleView;
  public View rechargeButtonView;
  public View backView;

  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target) {
    // Binds against the window's decor view, so the layout must already be set in the window or
    // the required lookups throw. Java requires the this(...) call first, so the patch check here
    // runs only after the full binding.
    this(target, target.getWindow().getDecorView());
    // Robust hot-patch hook: a loaded patch replaces this body
    if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false,
        "c216ee48a716f7713236b776933d51a8", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false,
          "c216ee48a716f7713236b776933d51a8");
      return;
    }
  }

  @UiThread
  public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
    if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false,
        "b47b3229bd64536a9f7779d90e2ffdb6", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false,
          "b47b3229bd64536a9f7779d90e2ffdb6");
      return;
    }
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler, so the view is fetched untyped, then
    // cast, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_statement_title, "field 'tvStatementTitle' and method 'onClickStatementTitle'");
    target.tvStatementTitle = Utils.castView(view, R.id.tv_statement_title, "field 'tvStatementTitle'", TextView.class);
    statementTitleView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run a queued
    // re-enable, so a fast double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void doClick(View v) {
        target.onClickStatementTitle(v);
      }
    });
    target.tvStatement = Utils.findRequiredViewAsType(source, R.id.tv_statement, "field 'tvStatement'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_recharge, "field 'btnRecharge' and method 'onClickRecharge'");
    target.btnRecharge = Utils.castView(view, R.id.btn_recharge, "field 'btnRecharge'", TextView.class);
    rechargeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void doClick(View v) {
        target.onClickRecharge();
      }
    });
    target.recyclerViewAmount = Utils.findRequiredViewAsType(source, R.id.recycler_view_amount, "field 'recyclerViewAmount'", RecyclerView.class);
    target.llStatement = Utils.findRequiredViewAsType(source, R.id.ll_statement, "field 'llStatement'", LinearLayout.class);
    target.llCouponInfo = Utils.findRequiredViewAsType(source, R.id.ll_coupon_info, "field 'llCouponInfo'", LinearLayout.class);
    target.tvCouponDesc = Utils.findRequiredViewAsType(source, R.id.tv_coupon_desc, "field 'tvCouponDesc'", TextView.class);
    target.cbAgree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cbAgree'", CheckBox.class);
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    target.vLoading = Utils.findRequiredViewAsType(source, R.id.v_loading, "field 'vLoading'", KMallLoadingView.class);
    // The back view is needed only for its click, so no activity field is set, and the lookup
    // message names just the method.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });

    Context context = source.getContext();
    // The format string is resolved from the source view's context at bind time, so it follows the
    // configuration in force at that moment.
    target.formatConfirmPay = context.getResources().getString(R.string.format_confirm_pay);
  }

  @Override
  public void unbind() {
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the listeners stops these views from holding the anonymous listeners, each of which
    // references the activity.
    statementTitleView.setOnClickListener(null);
    statementTitleView = null;
    rechargeButtonView.setOnClickListener(null);
    rechargeButtonView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
