package com.priratia.xgfe.android.kmall.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.priratia.xgfe.android.kmall.AppHornConfigs;
import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.component.router.RouteData;
import com.priratia.xgfe.android.kmall.component.router.XGRouter;
import com.priratia.xgfe.android.kmall.login.ui.activity.LoginActivity;
import com.priratia.xgfe.android.kmall.privacy.PrivacyState;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** After the launch tasks have set up the router, the launcher page goes on to the page its route names. */
@RunWith(RobolectricTestRunner.class)
public class LaunchRouteTest {

    @Rule
    public final LocalBackend backend = new LocalBackend();

    @Before
    public void launch() throws Exception {
        AppHornConfigs.serveEmpty();
        UserManager.getInstance().clearLoginInfo();
        KmallApplication.getInstance().doOnCreate(true);
    }

    @After
    public void forgetTheAgreement() throws Exception {
        PrivacyState.forget();
    }

    @Test
    public void theLauncherPageOpensTheMscHomeAndAPageThatNeedsALoginOpensTheLoginPageFirst() {
        TransitActivity page = Robolectric.buildActivity(TransitActivity.class, new Intent(Intent.ACTION_MAIN)).create().get();

        // the home route is redirected to the MSC home, which the route table registers
        Intent home = shadowOf(page).getNextStartedActivity();
        assertEquals(MainMSCActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(0, home.getIntExtra("index", -1));

        // signed out, the page that changes the phone number waits behind the login page
        XGRouter.getInstance().navigation(new RouteData("/mall/page/editPhoneNumber"), page);
        Intent login = shadowOf(page).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        login.setExtrasClassLoader(RouteData.class.getClassLoader());
        RouteData after = login.getParcelableExtra("key_before_finish_route_data");
        assertEquals("/mall/page/editPhoneNumber", after.getRoutePath());
    }
}
