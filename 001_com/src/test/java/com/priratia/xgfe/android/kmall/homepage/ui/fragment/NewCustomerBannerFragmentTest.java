/*
 * Checks NewCustomerBannerFragment in an ObjectContainerActivity against the LocalBackend rule, in
 * a single test with steps in a fixed order. The fragment must use the view model the activity
 * holds, and must show the back end's banner after requestBanner. A tap while signed out must
 * start an activity. A tap after signing in must hide the banner and open the coupon-list dialog
 * route with the new-customer coupons. The login is changed between the two taps, so the state in
 * place at each click decides its outcome.
 */
package com.priratia.xgfe.android.kmall.homepage.ui.fragment;

import static com.priratia.xgfe.android.kmall.commonwidget.cartbutton.CartButtonBaseTest.await;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.commonwidget.ObjectContainerActivity;
import com.priratia.xgfe.android.kmall.homepage.viewmodel.NewCustomerViewModel;
import com.priratia.xgfe.android.kmall.usercenter.OpenedRoutes;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.UUID;

/** The older home list's new-customer banner: its host's view model, the back end's banner, a tap by a signed-out and a signed-in buyer. */
@RunWith(RobolectricTestRunner.class)
public class NewCustomerBannerFragmentTest {

    @Rule
    public final LocalBackend backend = new LocalBackend();

    @Before
    @After
    public void signOut() {
        UserManager.getInstance().clearLogin();
    }

    @Test
    public void theBannerShowsTheBackEndsOfferAndATapSignsInOrReceivesItsCoupons() throws InterruptedException {
        ObjectContainerActivity activity = Robolectric.buildActivity(ObjectContainerActivity.class).setup().get();
        NewCustomerBannerFragment banner = new NewCustomerBannerFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, banner).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        // assertSame checks that the fragment holds the very instance the activity keeps, not an
        // equal copy.
        NewCustomerViewModel viewModel = activity.getObjectByType(NewCustomerViewModel.class);
        assertSame(viewModel, banner.viewModel);
        // a guest is offered the back end's new-customer banner
        banner.requestBanner();
        await(() -> banner.newCustomerIV.getVisibility() == View.VISIBLE);

        banner.newCustomerIV.performClick();
        // Robolectric records the started intent instead of launching it; only its presence is
        // checked.
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertNotNull(login);

        // a new buyer's tap receives the new-customer coupons: the coupon-list dialog shows them, the banner goes
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        banner.newCustomerIV.performClick();
        await(() -> banner.newCustomerIV.getVisibility() == View.GONE);
        // OpenedRoutes gives the intent recorded for the route. Its couponList string extra
        // carries the received coupons.
        Intent dialog = OpenedRoutes.opened("/mall/page/couponListDialog");
        assertTrue(dialog.getStringExtra("couponList").contains("新客满30减8"));
    }
}
