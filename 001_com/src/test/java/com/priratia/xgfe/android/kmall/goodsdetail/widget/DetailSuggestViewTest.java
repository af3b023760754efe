/*
 * Builds DetailSuggestView in an activity, binds one suggested goods, changes it and rebinds to
 * watch the price view and login text swap. The first test goes from a price to a login text and
 * then taps the picture. The second test goes the other way. Each bind passes 1003 and 0 as its
 * last two arguments.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.priratia.xgfe.android.kmall.goodsdetail.data.KMGoodsDetail;
import com.priratia.xgfe.android.kmall.usercenter.OpenedRoutes;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.math.BigDecimal;

/** The older suggested-goods card: its price or login text, and a tap on its picture opening the goods. */
@RunWith(RobolectricTestRunner.class)
public class DetailSuggestViewTest {

    @Test
    public void aLoginTextReplacesThePriceAndThePictureOpensTheGoods() {
        // Only this test clears the login before building the view.
        UserManager.getInstance().clearLogin();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DetailSuggestView view = new DetailSuggestView(activity);
        activity.setContentView(view);

        KMGoodsDetail.DetailSuggestGoods goods = new KMGoodsDetail.DetailSuggestGoods();
        goods.csuCode = 1004L;
        goods.title = "土豆";
        goods.salesPrice = new BigDecimal("2.00");
        goods.skuUnit = "斤";
        view.bindSuggestGoods(goods, 1003L, 0);
        assertEquals("土豆", view.tvGoodsTitle.getText().toString());
        // With no login text set, the price view shows.
        assertEquals(View.VISIBLE, view.rmbView.getVisibility());

        goods.visibleForLogin = "登录看价";
        // Setting visibleForLogin and rebinding hides the price view and shows that text instead.
        view.bindSuggestGoods(goods, 1003L, 0);
        assertEquals(View.GONE, view.rmbView.getVisibility());
        assertEquals("登录看价", view.tvVisibleForLogin.getText().toString());

        view.goodsImage.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The route carries the suggested goods' own code 1004, not the 1003 passed to bind.
        assertEquals(1004L, OpenedRoutes.opened("/mall/page/csuDetail").getLongExtra("csuCode", 0));
    }

    @Test
    public void aCardReboundToGoodsWithAPriceHidesTheLoginText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DetailSuggestView view = new DetailSuggestView(activity);
        activity.setContentView(view);
        KMGoodsDetail.DetailSuggestGoods goods = new KMGoodsDetail.DetailSuggestGoods();
        goods.salesPrice = new BigDecimal("2.00");
        goods.visibleForLogin = "登录看价";
        view.bindSuggestGoods(goods, 1003L, 0);

        goods.visibleForLogin = null;
        // The earlier bind hid the price and showed the login text. Both must be restored here, so
        // bind has to set each view's visibility itself on every call.
        view.bindSuggestGoods(goods, 1003L, 0);
        assertEquals(View.VISIBLE, view.rmbView.getVisibility());
        assertEquals(View.GONE, view.tvVisibleForLogin.getVisibility());
    }
}
