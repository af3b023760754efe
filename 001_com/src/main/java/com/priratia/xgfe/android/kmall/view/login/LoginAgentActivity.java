/*
 * Login entry point. The @Route annotation registers this activity under the path
 * /mall/page/login. On creation it calls LoginActivity.open with itself, sets the bottom_top_in
 * and alp_out transition animations, and finishes at once, so it shows no screen of its own.
 */
package com.priratia.xgfe.android.kmall.view.login;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.view.BaseActivity;

/**
 * 路由代理页面
 */
@Route(extras = 4, path = "/mall/page/login")
public class LoginAgentActivity extends BaseActivity {

    public static ChangeQuickRedirect changeQuickRedirect;

    public LoginAgentActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b4e91a8b1a99bc28dc3fdf4fcc270969", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b4e91a8b1a99bc28dc3fdf4fcc270969", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "96b194c21ed4443e79e8c7bc6b014d8b", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "96b194c21ed4443e79e8c7bc6b014d8b", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // The super call runs first so the activity is set up before it starts another screen and
        // finishes.
        super.onCreate(savedInstanceState);
        LoginActivity.open(this);
        overridePendingTransition(R.anim.bottom_top_in, R.anim.alp_out);
        finish();
    }
}
