package com.priratia.xgfe.android.kmall.homepage.ui.activity;

import com.priratia.xgfe.android.kmall.commonwidget.StatusBarBaseActivity;
import com.priratia.xgfe.android.router.annotation.Route;

/**
 * Kept only for the "/mall/page/home" route with clearTopModel; it adds nothing to its base
 * activity.
 */
@Deprecated
@Route(path = "/mall/page/home", clearTopModel = true)
public class HomeActivity extends StatusBarBaseActivity {

    /** The home tab asks its host whether the error page is up: this page shows none. */
    public boolean isShowErrorPageState() {
        return false;
    }

    /** The home tab's lists show their return-to-top anchor on the host's tab bar: this page has none. */
    public void showHomeTabScrollToTopAnchor(boolean show) {
    }

}
