/*
 * Holds one pending carrier token and presenter in static fields between showing the carrier's
 * login page and its confirm. launch stores both only when the fragment has an activity and a
 * dialog provider is found, then hands the provider the page data. confirm takes and clears both,
 * hides the page, then passes the token to the presenter's login. Without a launch first, confirm
 * finds no presenter and logs nobody in.
 */
package com.meituan.passport.onekeylogin;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.meituan.passport.api.OperatorLoginDialogProvider;
import com.meituan.passport.login.fragment.presenter.LoginPresenter;
import com.sankuai.meituan.serviceloader.ServiceLoaderManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows the carrier's one-key login page (the dialog plug-in from the service loader) for a token;
 * the page's confirm signs in with it through the presenter.
 */
public final class OperatorDialogLauncher {
    /**
     * Shared by launch and confirm; a second launch before confirm replaces the first token and
     * presenter.
     */
    private static String pendingToken;
    private static LoginPresenter pendingPresenter;

    private OperatorDialogLauncher() {
    }

    public static void launch(String loginAuthToken, int operatorType, Fragment presentFragment, LoginPresenter presenter) {
        // A null or detached fragment gives no activity, and launch then returns before storing
        // anything.
        FragmentActivity activity = presentFragment == null ? null : presentFragment.getActivity();
        OperatorLoginDialogProvider provider = getDialogProvider();
        if (activity == null || provider == null) {
            return;
        }
        // Stored only after both checks pass, so a launch that returns early leaves any earlier
        // pending pair in place.
        pendingToken = loginAuthToken;
        pendingPresenter = presenter;
        Map<String, String> data = new HashMap<>();
        data.put("cate_page", "c_recommend_login");
        data.put("type", "login");
        data.put("phone_no", provider.getChinaMobileSecurityPhone());
        data.put("operatorType", String.valueOf(operatorType));
        provider.showOperatorLoginDialog(activity, data);
    }

    /** The page's confirm: signs in with the pending token and hides the page. */
    public static void confirm(FragmentActivity activity) {
        // Read and cleared before acting, so a second confirm finds nothing and can't sign in with
        // the same token twice.
        LoginPresenter presenter = pendingPresenter;
        String token = pendingToken;
        pendingPresenter = null;
        pendingToken = null;
        OperatorLoginDialogProvider provider = getDialogProvider();
        if (provider != null) {
            provider.hideOperatorLoginDialog(activity);
        }
        if (presenter != null) {
            presenter.login(token);
        }
    }

    public static OperatorLoginDialogProvider getDialogProvider() {
        // The first provider the service loader returns under this key is used; with none, null
        // comes back and launch does nothing.
        List<OperatorLoginDialogProvider> providers = ServiceLoaderManager.loadAll(OperatorLoginDialogProvider.class, "passport_operator_dialog");
        return providers.isEmpty() ? null : providers.get(0);
    }
}
