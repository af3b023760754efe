/*
 * Opens the package detail page the way the app does. A RouteData carrying the packages as a JSON
 * string is navigated through XGRouter, and the resulting intent is fetched from OpenedRoutes and
 * used to build DetailPkgActivity. The test then checks the list of package cards and taps three
 * touch targets in turn: a card's title, its add button as a guest, and the page's pkgBtn.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.priratia.xgfe.android.kmall.BoundClicks;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.Touches;
import com.priratia.xgfe.android.kmall.component.router.RouteData;
import com.priratia.xgfe.android.kmall.component.router.XGRouter;
import com.priratia.xgfe.android.kmall.usercenter.OpenedRoutes;
import com.priratia.xgfe.android.kmall.utils.widget.MainListPkgCard;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The package detail page (/mall/page/pkgDetail): the packages handed to it, one card each. */
@RunWith(RobolectricTestRunner.class)
public class DetailPkgActivityTest {

    @Before
    public void setUp() {
        BoundClicks.enable();
    }

    @Test
    public void theRoutedPackagesAreListedAndTheirButtonsAnswerATouch() {
        RouteData route = new RouteData("/mall/page/pkgDetail");
        // The JSON holds two packages. Package 501 has two goods lines (3001 times 2, 3002 times
        // 1) and default goods 3001. Package 502 has one line and no originPrice.
        route.putString("pkgGoodsList", "[{\"id\":501,\"name\":\"饮料组合\",\"defaultCsuCode\":3001,\"salesPrice\":59.9,"
                + "\"originPrice\":66,\"goodsList\":[{\"csuCode\":3001,\"quantity\":2},{\"csuCode\":3002,\"quantity\":1}]},"
                + "{\"id\":502,\"name\":\"零食组合\",\"defaultCsuCode\":3003,\"salesPrice\":19.9,"
                + "\"goodsList\":[{\"csuCode\":3003,\"quantity\":3}]}]");
        XGRouter.getInstance().navigation(route, RuntimeEnvironment.getApplication());
        Intent page = OpenedRoutes.opened("/mall/page/pkgDetail");
        DetailPkgActivity activity = Robolectric.buildActivity(DetailPkgActivity.class, page).setup().get();
        // Idling lets work posted during setup run before the list is read.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = activity.findViewById(R.id.detailPkgList);
        assertEquals(2, list.getAdapter().getItemCount());
        MainListPkgCard first = (MainListPkgCard) list.getChildAt(0);
        assertEquals("饮料组合", first.tvTitle.getText().toString());
        // The first card shows one child view per goods line, which gives two for package 501.
        assertEquals(2, first.scrollLinearLayout.getChildCount());

        // a tap on a package's title opens the detail of its default goods
        Touches.tap(first.titleClickArea);
        // The goods comes from defaultCsuCode 3001 and is passed as the long csuCode extra. The 0
        // is only the fallback used when the extra is missing.
        assertEquals(3001L, OpenedRoutes.opened("/mall/page/csuDetail").getLongExtra("csuCode", 0));

        // the package's add button, touched at its place, asks a guest to log in first
        Touches.tap(first.newListCartBtn.vDefaultAdd);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The dialog is dismissed before the page's own button is tapped.
        ShadowDialog.getLatestDialog().dismiss();

        Touches.tap(activity.findViewById(R.id.pkgBtn));
        // Tapping pkgBtn finishes the page.
        assertTrue(activity.isFinishing());
    }
}
