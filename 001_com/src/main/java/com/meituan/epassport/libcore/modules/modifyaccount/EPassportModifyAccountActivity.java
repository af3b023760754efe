/*
 * Screen that hosts the account-change form. It removes the title bar, inflates a layout with a
 * container and places a new EPassportModifyAccountFragment in it, unless PatchProxy diverts
 * onCreate.
 */
package com.meituan.epassport.libcore.modules.modifyaccount;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

import com.meituan.epassport.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class EPassportModifyAccountActivity extends AppCompatActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Object[] objArr = {savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect = EPassportModifyAccountActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "0a094e57e31c166e6262a7431a2eaf4b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "0a094e57e31c166e6262a7431a2eaf4b");
            return;
        }
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because window features cannot be requested once
        // content has been added.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.epassport_activity_modify_account);
        // replace keeps a single fragment in the container, so after recreation a fresh fragment
        // replaces the restored one. commitNowAllowingStateLoss runs at once and does not throw if
        // state was already saved.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, EPassportModifyAccountFragment.initProgressDialog())
                .commitNowAllowingStateLoss();
    }
}
