/*
 * Hosts the phone-binding screen as a title-less activity that puts one fragment into its
 * container. The EXTRA_IS_BIND boolean picks EPassportReBindPhoneFragment.initProgressDialog()
 * when true, and EPassportBindPhoneFragment.newInstance() when it is false or absent.
 */
package com.meituan.epassport.libcore.modules.bindphone;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

import com.meituan.epassport.R;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.constants.CountryCodes;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class EPassportBindPhoneActivity extends AppCompatActivity {
    /**
     * patch redirect.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "0039db9e84255607d5bb33d096ad812f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "0039db9e84255607d5bb33d096ad812f");
        } else {
            super.onCreate(savedInstanceState);
            BaseFragment fragment;
            if (getIntent().getBooleanExtra(CountryCodes.EXTRA_IS_BIND, false)){
                fragment = EPassportReBindPhoneFragment.initProgressDialog();
            } else {
                fragment = EPassportBindPhoneFragment.newInstance();
            }
            // Has to come before setContentView, because requesting a window feature after the
            // content is set throws.
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.epassport_activity_bind_mobile);
            // commitNowAllowingStateLoss runs the replace at once. This runs on every onCreate,
            // recreation included, so any restored fragment in the container is replaced by a new
            // one.
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitNowAllowingStateLoss();
        }

    }
}
