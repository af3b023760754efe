/*
 * Hosts the password-change screen: it drops the title bar, inflates its layout and puts a new
 * EPassportModifyPasswordFragment into the container, committed at once.
 */
package com.meituan.epassport.libcore.modules.modifypassword;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

import com.meituan.epassport.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class EPassportModifyPasswordActivity extends AppCompatActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "1492a9640fd6ff033c5669a39321ad54", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "1492a9640fd6ff033c5669a39321ad54");
            return;
        }
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView, since Android rejects
        // feature requests once content has been added.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.epassport_activity_modify_password);
        // Replace, not add, so any fragment restored into the container on recreation is swapped
        // for a new one; commitNowAllowingStateLoss runs the transaction right away and does not
        // throw if state was already saved.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(
                        R.id.container,
                        EPassportModifyPasswordFragment.initProgressDialog()
                )
                .commitNowAllowingStateLoss();
    }
}
