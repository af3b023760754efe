/*
 * Hosts the sub-account modification screen: onCreate either hands off to an installed patch or
 * shows a title-less layout holding the fragment from initProgressDialog().
 */
package com.meituan.epassport.libcore.modules.modifysubaccount;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

import com.meituan.epassport.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class EPassportModifySubAccountActivity extends AppCompatActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Object[] args = {savedInstanceState};
        ChangeQuickRedirect redirect = EPassportModifySubAccountActivity.changeQuickRedirect;
        // Hot-patch hook: dispatch to a patched implementation when one is installed
        if (PatchProxy.isSupport(args, this, redirect, false, "59e39155ae51b7aa214185d44d628abe",
                4611686018427387904L)) {
            // On this branch the else body is skipped, super.onCreate included.
            PatchProxy.accessDispatch(args, this, redirect, false, "59e39155ae51b7aa214185d44d628abe");
        } else {
            super.onCreate(savedInstanceState);
            // Must precede setContentView, since window features are requested before content is
            // added.
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.epassport_activity_modify_sub_account);
            // Committing now attaches the fragment before onCreate returns; the state-loss variant
            // avoids an exception if state was already saved.
            getSupportFragmentManager().beginTransaction().replace(R.id.container, EPassportModifySubAccountFragment.initProgressDialog()).commitNowAllowingStateLoss();
        }
    }
}
