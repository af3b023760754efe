/*
 * Route target for /mall/page/editPassword that shows no screen of its own: onCreate hands the
 * password change to EPassportSDK.modifyPassword, sets the enter transition, then closes itself.
 */
package com.priratia.xgfe.android.kmall.view.login;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.meituan.epassport.EPassportSDK;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.view.BaseActivity;

@Route(path = "/mall/page/editPassword", extras = 1)
public class ChangePWDActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ChangePWDActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When PatchProxy.isSupport returns true, accessDispatch runs in place of the body and
        // none of the steps below happen.
        if (!PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "3aa0abdae14bab3e6647f58aa3759aa3", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            super.onCreate(savedInstanceState);
            EPassportSDK.getInstance().modifyPassword(this);
            this.overridePendingTransition(R.anim.bottom_top_in, R.anim.alp_out);
            // finish is called right after modifyPassword returns, so this activity only starts
            // the password flow and never stays open.
            this.finish();
        } else {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "3aa0abdae14bab3e6647f58aa3759aa3", new Class[]{Bundle.class}, Void.TYPE);
        }
    }
}
