/*
 * Tests the dialog that lists coupons a buyer has just received. Each test builds coupons from
 * JSON with Gson and routes to the dialog through XGRouterHelps. It then takes the intent that
 * route opened and starts the activity from it. With one coupon there is a single row, and the
 * button opens a web page for that coupon. With several, the button opens the buyer's coupon list.
 * Either button and the close icon finish the dialog.
 */
package com.priratia.xgfe.android.kmall.homepage.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.Touches;
import com.priratia.xgfe.android.kmall.component.router.XGRouterHelps;
import com.priratia.xgfe.android.kmall.repo.http.KMCoupon;
import com.priratia.xgfe.android.kmall.usercenter.OpenedRoutes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The coupons just received (the home's new-customer banner), in the coupon-list dialog. */
@RunWith(RobolectricTestRunner.class)
public class CouponListDialogActivityTest {

    /**
     * The TypeToken's anonymous subclass keeps the List<KMCoupon> element type at run time for
     * Gson. Fields missing from the JSON are left unset.
     */
    private static List<KMCoupon> coupons(String json) {
        return new Gson().fromJson(json, new TypeToken<List<KMCoupon>>() { }.getType());
    }

    private static CouponListDialogActivity open(List<KMCoupon> received) {
        // The activity is started with the intent the router produced, so whatever the router
        // packs into it reaches the dialog.
        XGRouterHelps.getInstance().routeToCouponListDialog(received, RuntimeEnvironment.getApplication());
        Intent page = OpenedRoutes.opened("/mall/page/couponListDialog");
        CouponListDialogActivity dialog = Robolectric.buildActivity(CouponListDialogActivity.class, page).setup().get();
        // This runs pending main-looper work so the list has bound its rows before child views are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void oneUsableCouponIsShownAndItsButtonOpensItsGoods() {
        // The use-condition line is built from matchPrice, and 199 here gives the text checked
        // below.
        CouponListDialogActivity dialog = open(coupons("[{\"id\":7,\"couponName\":\"新人券\",\"couponScope\":\"全场\","
                + "\"subtractPrice\":20,\"matchPrice\":199,\"status\":1,\"couponType\":1,\"validPeriodDesc\":\"7天内有效\"}]"));

        assertEquals(1, dialog.recyclerView.getChildCount());
        TextView name = dialog.recyclerView.getChildAt(0).findViewById(R.id.tvName);
        assertEquals("新人券", name.getText().toString());
        assertEquals("满199可用", ((TextView) dialog.recyclerView.getChildAt(0).findViewById(R.id.tvUseCondition)).getText().toString());
        // With a single coupon the button shows its use text.
        assertEquals("立即使用", dialog.tvShowDetail.getText().toString());

        Touches.tap(dialog.vGoToUse);

        // The use route is a web view whose url ends with coupon id 7 from the JSON.
        Intent goods = OpenedRoutes.opened("/mall/page/knbWebView");
        assertTrue(goods.getStringExtra("url").endsWith("m/couponCut?couponId=7"));
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void severalCouponsAreShownForDetailsInTheBuyersCouponList() {
        // Two coupons, the second with matchPrice 0, must both get a row, and the button then
        // switches to its details text.
        CouponListDialogActivity dialog = open(coupons("[{\"id\":7,\"couponName\":\"新人券\",\"matchPrice\":199,\"subtractPrice\":20,\"status\":1},"
                + "{\"id\":8,\"couponName\":\"运费券\",\"matchPrice\":0,\"subtractPrice\":5,\"status\":1}]"));

        assertEquals(2, dialog.recyclerView.getChildCount());
        assertEquals("查看详情", dialog.tvShowDetail.getText().toString());

        Touches.tap(dialog.vGoToUse);

        // With several coupons the tap opens the coupon list route instead of the web view.
        OpenedRoutes.opened("/mall/page/couponList");
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void itsCloseClosesIt() {
        CouponListDialogActivity dialog = open(coupons("[{\"id\":7,\"couponName\":\"新人券\",\"matchPrice\":199,\"subtractPrice\":20,\"status\":1}]"));

        Touches.tap(dialog.ivClose);

        assertTrue(dialog.isFinishing());
    }
}
