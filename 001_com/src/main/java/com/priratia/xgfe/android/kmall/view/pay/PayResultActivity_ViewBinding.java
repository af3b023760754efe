/*
 * Binds PayResultActivity's view fields to widgets found by id under a given root view. The
 * one-argument constructor uses the activity window's decor view as that root. ButterKnife.bind in
 * onCreate reaches this class after setContentView, so the ids already exist.
 */
package com.priratia.xgfe.android.kmall.view.pay;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class PayResultActivity_ViewBinding implements Unbinder {
  public static ChangeQuickRedirect changeQuickRedirect;

  private PayResultActivity target;

  public PayResultActivity_ViewBinding(PayResultActivity target) {
    // The delegation runs before the PatchProxy check, so the fields are already bound even when
    // the redirect is taken here.
    this(target, target.getWindow().getDecorView());
    if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "ed35a73ac307d2da28aa3a2bf094f2a1", 4611686018427387904L, new Class[]{PayResultActivity.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "ed35a73ac307d2da28aa3a2bf094f2a1", new Class[]{PayResultActivity.class}, void.class);
    }
  }

  public PayResultActivity_ViewBinding(PayResultActivity target, View source) {
    // When PatchProxy.isSupport matches, the call is dispatched instead and no field is assigned.
    if (PatchProxy.isSupport(new Object[]{
                target,
                source
        }, this, changeQuickRedirect, false, "04cb5812959889d463814f0d4580bda7", 4611686018427387904L, new Class[]{
                PayResultActivity.class,
                View.class
        }, void.class)) {
      PatchProxy.accessDispatch(new Object[]{
              target,
              source
      }, this, changeQuickRedirect, false, "04cb5812959889d463814f0d4580bda7", new Class[]{
              PayResultActivity.class,
              View.class
      }, void.class);
    } else {
      this.target = target;

      target.ivPayIcon = Utils.a(source, R.id.ivPayIcon, "field 'ivPayIcon'", ImageView.class);
      target.tvInfo = Utils.a(source, R.id.tvInfo, "field 'tvInfo'", TextView.class);
      target.tvSaleRulesDesc = Utils.a(source, R.id.tvSaleRulesDesc, "field 'tvSaleRulesDesc'", TextView.class);
      target.btnOrder = Utils.a(source, R.id.btnOrder, "field 'btnOrder'", Button.class);
      target.btnBackToMain = Utils.a(source, R.id.btnBackToMain, "field 'btnBackToMain'", Button.class);
      // This field is declared as a plain View, so it is looked up without a target class.
      target.vMoreSaleRules = Utils.findRequiredView(source, R.id.layoutMoreSaleRules, "field 'vMoreSaleRules'");
    }
  }

  /**
   * Does nothing, so the activity's view fields stay set after unbind.
   */
  @Override
  public void unbind() {
  }
}
