/*
 * Tests the marketplace goods row, HomeMarketplaceGoodsImageListLayout, and a single goods cell,
 * HomeMarketplaceGoodsItemViewV2, fed with items from goods(count). setUp enables BoundClicks,
 * clears login and builds a fresh activity for each test, and signOut clears login again
 * afterwards. The row tests cover cell creation, visibility by goods count, taps signed out and
 * signed in against HomeMarketplaceViewModel's jumpLandingPageOp, and exposure reporting. The cell
 * test covers how the price text is chosen.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.BoundClicks;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMMarketplace;
import com.priratia.xgfe.android.kmall.homepage.viewmodel.HomeMarketplaceViewModel;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import rx.Subscription;

/** The home marketplace cards' goods: the picture row that creates its cells, and a goods cell's price. */
@RunWith(RobolectricTestRunner.class)
public class HomeMarketplaceGoodsTest {

    private Activity activity;

    @Before
    public void setUp() {
        BoundClicks.enable();
        UserManager.getInstance().clearLogin();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void signOut() {
        UserManager.getInstance().clearLogin();
    }

    @Test
    public void thePictureRowMakesACellAColumnAndATapOpensTheGoodsPageOnceSignedIn() {
        HomeMarketplaceGoodsImageListLayout row = new HomeMarketplaceGoodsImageListLayout(activity,
                HomeMarketplaceGoodsImageListLayout.LayoutStyle.createV2(3));
        activity.setContentView(row);
        // With createV2(3) the row already holds two child cells before any goods are bound.
        assertEquals(2, row.getChildCount());

        row.bindGoods(goods(1));
        // One goods leaves the row hidden; binding two makes it visible.
        assertEquals(View.GONE, row.getVisibility());
        row.bindGoods(goods(2));
        assertEquals(View.VISIBLE, row.getVisibility());

        // a cell takes one tap a second: the signed-out tap goes to the first cell
        row.getChildAt(0).performClick();
        // Signed out, a tap still starts an activity, but its url extra is not the goods/0 link.
        assertNotEquals("https://example.com/goods/0", nextStarted().getStringExtra("url"));

        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        List<Boolean> jumps = new ArrayList<>();
        // Collects every value jumpLandingPageOp emits during the signed-in tap. It unsubscribes
        // before counting so that nothing emitted later is counted, and exactly one value is
        // expected.
        Subscription subscription = HomeMarketplaceViewModel.INSTANCE.jumpLandingPageOp.asObservable().subscribe(jumps::add);
        row.getChildAt(1).performClick();
        assertEquals("https://example.com/goods/1", nextStarted().getStringExtra("url"));
        subscription.unsubscribe();
        assertEquals(1, jumps.size());
    }

    @Test
    public void theRowReportsItsGoodsOnce() {
        HomeMarketplaceGoodsImageListLayout row = new HomeMarketplaceGoodsImageListLayout(activity);
        List<KMMarketplace.GoodsItem> goods = goods(4);
        row.bindGoods(goods);
        // Binding alone does not report. reportExposure flips the row's flag and also sets the
        // reported field on the bound items, checked here on the first one.
        assertFalse(row.isReported());
        row.reportExposure();
        assertTrue(row.isReported());
        assertTrue(goods.get(0).reported);
    }

    @Test
    public void aCellShowsTheSignedOutTextThenThePriceWithItsUnitOrTheSignedPrice() {
        HomeMarketplaceGoodsItemViewV2 cell = new HomeMarketplaceGoodsItemViewV2(activity);
        TextView price = cell.findViewById(R.id.tvPrice);
        KMMarketplace.GoodsItem item = goods(1).get(0);
        // Signed out with no tag: the text is "¥", then unloginPriceDesc, then "/" and the unit,
        // giving "¥登录看价/箱", and the label container stays hidden.
        item.unloginPriceDesc = "登录看价";
        item.salesPrice = "12.5";
        item.skuUnit = "箱";

        cell.bind(item, 0);
        assertEquals("¥登录看价/箱", price.getText().toString());
        assertEquals(View.GONE, cell.labelContainer.getVisibility());

        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        item.tagContent = "爆款";
        cell.bind(item, 0);
        // Signed in, the sales price replaces the signed-out text inside the same format: "¥" +
        // "12.5" + "/" + "箱".
        assertEquals("¥12.5/箱", price.getText().toString());
        assertEquals("爆款", cell.labelText.getText().toString());

        // Once signPriceDesc is set it becomes the whole text, with no "¥" prefix or unit added,
        // even though the sales price is still set.
        item.signPriceDesc = "签约价 ¥10";
        cell.bind(item, 0);
        assertEquals("签约价 ¥10", price.getText().toString());
    }

    /**
     * Item i gets csuCode 100+i, index i, and picture and goods links ending in i; for example,
     * goods(2) yields codes 100 and 101 with links goods/0 and goods/1.
     */
    private static List<KMMarketplace.GoodsItem> goods(int count) {
        List<KMMarketplace.GoodsItem> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            KMMarketplace.GoodsItem item = new KMMarketplace.GoodsItem();
            item.csuCode = 100 + i;
            item.index = i;
            item.title = "goods " + i;
            item.picUrl = "https://example.com/pic/" + i + ".png";
            item.actionLink = "https://example.com/goods/" + i;
            list.add(item);
        }
        return list;
    }

    /**
     * Idles the main looper, then takes the next started intent from the application shadow or,
     * failing that, the activity shadow, and asserts there is one.
     */
    private Intent nextStarted() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(next);
        return next;
    }
}
