/*
 * Shows the sub-account registration screen with no window title. It inflates its layout and
 * places a new EPassportRegisterSubAccountFragment in the container view.
 */
package com.meituan.epassport.libcore.modules.registersubaccount;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

import com.meituan.epassport.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class EPassportRegisterSubAccountActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "0349c392c04c917fba5b7be383b104c0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "0349c392c04c917fba5b7be383b104c0");
            return;
        }
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView; requesting one after the
        // content is set throws.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.epassport_activity_register_sub_account);

        // Because this uses replace, a fragment restored into the container after recreation is
        // swapped for a fresh one. The commit runs at once and tolerates saved state.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, EPassportRegisterSubAccountFragment.newInstance()).commitNowAllowingStateLoss();
    }
    public static ChangeQuickRedirect changeQuickRedirect;
}
