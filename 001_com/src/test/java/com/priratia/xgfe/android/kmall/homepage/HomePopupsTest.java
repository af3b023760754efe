package com.priratia.xgfe.android.kmall.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.promotion.continuousbuy.ContinuousBuyManager2;
import com.priratia.xgfe.android.kmall.promotion.continuousbuy.data.resp.KMResContinuousBuy;
import com.priratia.xgfe.android.kmall.repo.http.KMBanner;
import com.priratia.xgfe.android.kmall.usercenter.OpenedRoutes;
import com.priratia.xgfe.android.kmall.utils.widget.component.BannerPromotionPopupView;
import com.priratia.xgfe.android.kmall.utils.widget.component.ContinuousBuyActivityPopView;
import com.priratia.xgfe.android.kmall.utils.widget.component.PopupViewManager;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The home tab's popups, queued in the home screen's popup container. */
@RunWith(RobolectricTestRunner.class)
public class HomePopupsTest {

    private Activity home;
    private FrameLayout container;
    private PopupViewManager popups;

    @Before
    public void setUp() {
        home = Robolectric.buildActivity(Activity.class).create().get();
        container = new FrameLayout(home);
        home.setContentView(container);
        popups = new PopupViewManager(container);
    }

    private KMBanner banner() {
        return new Gson().fromJson("{\"id\":7,\"link\":\"https://shop.example/item?csuCode=55\",\"url\":\"https://img.example/ad.png\"}", KMBanner.class);
    }

    private KMResContinuousBuy.Data continuousBuy() {
        return new Gson().fromJson("{\"id\":3,\"titleForDialog\":\"连续下单\",\"desc\":\"再下2天\",\"couponTotal\":30}", KMResContinuousBuy.Data.class);
    }

    @Test
    public void thePopupOfHigherPriorityShowsFirstAndTheNextFollowsWhenItCloses() {
        List<Object> tucks = new ArrayList<>();
        ContinuousBuyManager2.getInstance().toObservable().subscribe(tucks::add);
        BannerPromotionPopupView ad = new BannerPromotionPopupView(home, banner());
        ContinuousBuyActivityPopView activity = new ContinuousBuyActivityPopView(home, continuousBuy());

        assertTrue(popups.addPopup(ad));
        assertTrue(popups.addPopup(activity));

        // the activity popup (150) outranks the ad (100): the ad closes for it and waits no more
        assertSame(activity, popups.getShowing());
        assertEquals(1, container.getChildCount());
        assertEquals(1, tucks.size());
        // it can't be closed by the back key, only by its close icon
        assertTrue(popups.handleBackPressed());
        assertSame(activity, popups.getShowing());
        activity.findViewById(R.id.iv_close).performClick();
        assertNull(popups.getShowing());
        assertEquals(0, container.getChildCount());
        assertEquals(2, tucks.size());
    }

    @Test
    public void aWaitingPopupShowsWhenTheOneBeforeItCloses() {
        ContinuousBuyActivityPopView activity = new ContinuousBuyActivityPopView(home, continuousBuy());
        BannerPromotionPopupView ad = new BannerPromotionPopupView(home, banner());
        popups.addPopup(activity);
        popups.addPopup(ad);
        assertSame(activity, popups.getShowing());

        activity.findViewById(R.id.iv_close).performClick();

        assertSame(ad, popups.getShowing());
        // a second popup of a kind already queued is not taken
        assertFalse(popups.addPopup(new BannerPromotionPopupView(home, banner())));
        // the ad closes on the back key, and then the key is the screen's again
        assertTrue(popups.handleBackPressed());
        assertNull(popups.getShowing());
        assertFalse(popups.handleBackPressed());
    }

    @Test
    public void tappingTheAdOpensItsLinkAndClosesIt() {
        BannerPromotionPopupView ad = new BannerPromotionPopupView(home, banner());
        popups.addPopup(ad);

        ad.ivAD.performClick();

        OpenedRoutes.opened("/mall/page/csuDetail");
        assertNull(popups.getShowing());
    }
}
