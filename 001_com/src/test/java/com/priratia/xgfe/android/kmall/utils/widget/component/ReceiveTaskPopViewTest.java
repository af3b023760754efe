/*
 * Checks ReceiveTaskPopView, the continuous-order task popup, built from a Gson-parsed
 * ReceiveTaskDialogBean and shown through a PopupViewManager. A task with receiveStatus 1 only
 * opens the route in its activityUrl. A task with receiveStatus 0 sends a receive request to the
 * LocalBackend rule. The first answer closes the popup and opens that route; the second answer is
 * a refusal shown as a toast. The waits use the shared await helper, because the receive request's
 * result arrives asynchronously.
 */
package com.priratia.xgfe.android.kmall.utils.widget.component;

import static com.priratia.xgfe.android.kmall.commonwidget.cartbutton.CartButtonBaseTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.priratia.xgfe.android.kmall.BoundClicks;
import com.priratia.xgfe.android.kmall.appinit.AppModule;
import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.home.MainActivity;
import com.priratia.xgfe.android.kmall.repo.http.ReceiveTaskDialogBean;
import com.priratia.xgfe.android.kmall.usercenter.OpenedRoutes;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.UUID;

/** The home's continuous-order task popup, handed its data as the home tab does. */
@RunWith(RobolectricTestRunner.class)
public class ReceiveTaskPopViewTest {

    /**
     * As a JUnit rule, the backend is set up and torn down around every test; it answers the
     * receive requests of the second test.
     */
    @Rule
    public final LocalBackend backend = new LocalBackend();

    private Activity home;
    private PopupViewManager popups;

    @Before
    public void setUp() {
        BoundClicks.enable();
        home = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(home);
        home.setContentView(container);
        popups = new PopupViewManager(container);
    }

    /**
     * The bean wraps the task in code 0 and data, and only receiveStatus varies. The path of
     * activityUrl is the coupon-list route, which is why both tests expect /mall/page/couponList.
     */
    private static ReceiveTaskDialogBean task(int receiveStatus) {
        return new Gson().fromJson("{\"code\":0,\"data\":{\"promotionId\":31,\"title\":\"连续下单有礼\","
                + "\"priceInfo\":\"¥20\",\"taskInfo\":\"下单3次得20元\",\"btnTitle\":\"去完成\",\"tipInfo\":\"12月31日前有效\","
                + "\"receiveStatus\":" + receiveStatus + ",\"activityUrl\":\"https://shop.example/mall/page/couponList\"}}",
                ReceiveTaskDialogBean.class);
    }

    @Test
    public void aReceivedTaskShowsItsTextsAndItsButtonOpensTheActivityPage() {
        ReceiveTaskPopView popup = new ReceiveTaskPopView(home, task(1));
        assertTrue(popups.addPopup(popup));
        assertSame(popup, popups.getShowing());

        assertEquals("连续下单有礼", popup.tvTitle.getText().toString());
        assertEquals("¥20", popup.mTvPriceInfo.getText().toString());
        assertEquals("下单3次得20元", popup.tvTaskInfo.getText().toString());
        assertEquals("去完成", popup.tvGetTask.getText().toString());
        assertEquals("12月31日前有效", popup.tvTipInfo.getText().toString());
        // Showing the popup records a last-show time in the app preferences under this key.
        assertNotNull(AppModule.getKmallPreferences().getString("sp_receive_task_dialog_last_show_time", null));

        // With status 1 the button opens the activity page directly.
        popup.tvGetTask.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        OpenedRoutes.opened("/mall/page/couponList");
        assertNull(popups.getShowing());
    }

    @Test
    public void aReceiveIsTheBackEndsAndASecondOneShowsItsRefusal() throws InterruptedException {
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        // the receive request is bound to the MMP home's lifecycle: the popup shows over that home
        ActivityController<MainActivity> mmpHome = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        // Idling runs the home's startup work, posted during setup, before the popup container is
        // added.
        shadowOf(Looper.getMainLooper()).idle();
        FrameLayout container = new FrameLayout(mmpHome.get());
        // The container is laid over MainActivity's own content at MATCH_PARENT (-1) in both
        // directions, instead of replacing that content.
        mmpHome.get().addContentView(container, new ViewGroup.LayoutParams(-1, -1));
        popups = new PopupViewManager(container);
        ReceiveTaskPopView popup = new ReceiveTaskPopView(mmpHome.get(), task(0));
        popups.addPopup(popup);

        popup.tvGetTask.performClick();
        // An accepted receive closes the popup, switches the button text to the received state and
        // opens the activity route.
        await(() -> popups.getShowing() == null);
        assertEquals("已领取", popup.tvGetTask.getText().toString());
        OpenedRoutes.opened("/mall/page/couponList");

        // A second popup for the same task sends a second receive, which the backend refuses.
        popup = new ReceiveTaskPopView(mmpHome.get(), task(0));
        popups.addPopup(popup);
        popup.tvGetTask.performClick();
        await(() -> ShadowToast.getLatestToast() != null);

        assertEquals("任务已领取", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        // After a refusal the popup stays, and nothing opened beyond bare login pages.
        assertSame(popup, popups.getShowing());
        assertNull(OpenedRoutes.nextStartedPastBareLogins());

        popup.ivClose.performClick();
        assertNull(popups.getShowing());
        // After the home is destroyed, the static MainActivity.coolStart is set to true, so any
        // later test that builds a MainActivity sees that value.
        mmpHome.destroy();
        MainActivity.coolStart = true;
    }
}
