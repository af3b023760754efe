/*
 * A pass-through screen behind the forgetPassword route, which needs login. It starts the external
 * module's reset-password flow, sets the bottom-in enter animation, and finishes itself at once,
 * so it never shows a layout of its own.
 */
package com.priratia.xgfe.android.kmall.login.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.StatusBarBaseActivity;
import com.priratia.xgfe.android.router.annotation.Route;

@Route(path = "/mall/page/forgetPassword", needLogin = true)
public class ForgetPasswordActivity extends StatusBarBaseActivity {
  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    com.meituan.android.paladin.b.c(-1409043680369524056L);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    Object[] os = {savedInstanceState};
    ChangeQuickRedirect changeQuickRedirect = ForgetPasswordActivity.changeQuickRedirect;
    if (PatchProxy.isSupport(os, this, changeQuickRedirect, 8781730)) {
      PatchProxy.accessDispatch(os, this, changeQuickRedirect, 8781730);
      return;
    }
    super.onCreate(savedInstanceState);
    // The second argument 2 is passed unchanged to the reset-password flow, which defines its
    // meaning.
    com.meituan.epassport.manage.EpassportManageModule.startResetPassword(this, 2);
    overridePendingTransition(R.anim.bottom_top_in, R.anim.alp_out);
    finish();
  }
}
