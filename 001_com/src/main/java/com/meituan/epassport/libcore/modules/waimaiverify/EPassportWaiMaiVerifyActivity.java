/*
 * Hosts EPassportWaiMaiVerifyFragment in an activity with no title bar. onCreate inflates a layout
 * holding a container view and places a new fragment instance in it, unless a Robust patch takes
 * the call first.
 */
package com.meituan.epassport.libcore.modules.waimaiverify;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.meituan.epassport.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class EPassportWaiMaiVerifyActivity extends AppCompatActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "fb4ee76f03aa18d75dbaba0e4c25f9eb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "fb4ee76f03aa18d75dbaba0e4c25f9eb");
            return;
        }
        super.onCreate(savedInstanceState);
        // Feature 1 is Window.FEATURE_NO_TITLE, and it must be requested before setContentView.
        this.supportRequestWindowFeature(1);
        this.setContentView(R.layout.epassport_activity_waimai_verify);
        // commitNow applies the replace at once, and AllowingStateLoss skips the state-saved
        // check.
        this.getSupportFragmentManager().beginTransaction().replace(R.id.container, EPassportWaiMaiVerifyFragment.newInstance()).commitNowAllowingStateLoss();
    }
}
