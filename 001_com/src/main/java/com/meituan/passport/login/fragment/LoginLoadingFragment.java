/*
 * Gives the layout resource for the passport login loading page; when views are set up it only
 * writes a trace log entry, and data setup does nothing.
 */
package com.meituan.passport.login.fragment;

import android.os.Bundle;
import android.view.View;

import com.meituan.android.paladin.Paladin;
import com.meituan.passport.BasePassportFragment;
import com.meituan.passport.utils.TraceLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class LoginLoadingFragment extends BasePassportFragment {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(7450735990910170109L);
    }

    @Override
    public int getLayoutId() {
        // The layout id is passed through Paladin.trace before it is returned, so callers get what
        // that call yields rather than the raw constant.
        return Paladin.trace(R.layout.passport_fragment_login_loading_page);
    }

    @Override
    public void initViews(View view, Bundle bundle) {
        // Arguments are boxed in declaration order so a patch receives them as the method does.
        Object[] args = {view, bundle};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Robust hotfix hook: hand the call to an installed patch if there is one
        if (PatchProxy.isSupport(args, this, redirect, 16735955)) {
            PatchProxy.accessDispatch(args, this, redirect, 16735955);
            return;
        }
        // Logs the method name with empty message fields; no views are looked up or changed.
        TraceLogger.log("LoginLoadingFragment.initViews", "", "");
    }

    @Override
    public void initData(Bundle bundle) {
    }
}
