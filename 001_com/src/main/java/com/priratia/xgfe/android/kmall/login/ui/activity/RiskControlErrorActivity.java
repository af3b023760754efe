/*
 * An error screen for the riskControlError route, which needs no login. It logs a flow-check tag,
 * shows its layout, and turns each btn_back tap into a normal back press.
 */
package com.priratia.xgfe.android.kmall.login.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.jakewharton.rxbinding.view.RxView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.StatusBarBaseActivity;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.priratia.xgfe.android.router.annotation.Route;

@Route(path = "/mall/page/riskControlError")
public class RiskControlErrorActivity extends StatusBarBaseActivity {
  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    com.meituan.android.paladin.b.c(-4759844822101052849L);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    Object[] os = {savedInstanceState};
    ChangeQuickRedirect changeQuickRedirect = RiskControlErrorActivity.changeQuickRedirect;
    if (PatchProxy.isSupport(os, this, changeQuickRedirect, 6544326)) {
      PatchProxy.accessDispatch(os, this, changeQuickRedirect, 6544326);
      return;
    }
    super.onCreate(savedInstanceState);
    LogUtils2.log("FlowCheckTag:RiskControlErrorActivity");
    setContentView(R.layout.activity_risk_control_error);

    // bindToLifecycle ends the click subscription with the activity's lifecycle, so the handler
    // does not outlive the screen.
    RxView
        .clicks(findViewById(R.id.btn_back))
        .compose(bindToLifecycle())
        .subscribe(this::onBackClicked);
  }

  /**
   * Delegates to onBackPressed, so the on-screen button and the system back key go through the
   * same path, including any override in the base activity.
   */
  private void onBackClicked(Void v) {
    Object[] os = {v};
    ChangeQuickRedirect changeQuickRedirect = RiskControlErrorActivity.changeQuickRedirect;
    if (PatchProxy.isSupport(os, this, changeQuickRedirect, 9981945)) {
      PatchProxy.accessDispatch(os, this, changeQuickRedirect, 9981945);
      return;
    }
    onBackPressed();
  }
}
