/*
 * Opens the often-buy landing page with a page source extra against the local back end. Loads
 * finish asynchronously, so each test waits by repeatedly idling the main looper and polling the
 * visible texts. The tests cover the empty page, the category list and its goods key, the
 * next-category footer, and removing goods after a confirmation dialog. Goods are ordered through
 * the API repo before the page is opened, so they are already there when the page first loads.
 * setUp logs in a fresh buyer; tearDown tears the activity down and logs out.
 */
package com.priratia.xgfe.android.kmall.oftenbuy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.BoundClicks;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.homepage.widget.view.NextCategoryView;
import com.priratia.xgfe.android.kmall.repo.KMallApiRepo;
import com.priratia.xgfe.android.kmall.repo.http.KMReqCreateOrder;
import com.priratia.xgfe.android.kmall.repo.http.KMReqUpdateShoppingCart;
import com.priratia.xgfe.android.kmall.repo.network.service.KLBusinessApiService;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

/**
 * The often-buy landing page, opened by its intent: the buyer's often-bought categories and goods
 * from the back end, and their removal.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class OftenBuyLandingPageActivityTest {

    /**
     * The back end rule wraps each test; the API calls in orderGoods and the page's own loads are
     * answered by it.
     */
    @Rule
    public final LocalBackend backend = new LocalBackend();

    /**
     * Kept so tearDown can end the activity's lifecycle; it stays null in a test that never opens
     * the page.
     */
    private ActivityController<OftenBuyLandingPageActivity> controller;

    @Before
    public void setUp() {
        // The click guard is switched on before each test, so the first performClick is not
        // dropped because of a state left over from earlier tests.
        BoundClicks.enable();
        // Clearing any earlier session first means the new buyer's login is the only one in place.
        UserManager.getInstance().clearLogin();
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // Walks the activity through pause, stop and destroy in lifecycle order so it is not
            // left running into the next test.
            controller.pause().stop().destroy();
        }
        UserManager.getInstance().clearLogin();
    }

    /**
     * setup drives the activity through create, start and resume, and the idle then runs work
     * those steps posted to the main looper.
     */
    private OftenBuyLandingPageActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OftenBuyLandingPageActivity.class)
                .putExtra(OftenBuyLandingPageActivity.KEY_PAGE_SOURCE, "home");
        controller = Robolectric.buildActivity(OftenBuyLandingPageActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @Test
    public void aBuyerWhoBoughtNothingYetSeesTheEmptyPage() throws Exception {
        OftenBuyLandingPageActivity activity = open();

        // Shows that the activity kept the page source it was given in the intent.
        assertEquals("home", activity.pageSource);
        // The empty view only appears after the back end has answered, so the test waits for it
        // instead of asserting at once.
        await(() -> activity.llEmpty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.llGoodsContainer.getVisibility());

        // the empty page's button leaves it
        activity.findViewById(R.id.tv_to_main).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The empty page's button finishes the activity rather than staying on the page.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theBuyersOrderedGoodsAreListedByTheirCategories() throws Exception {
        // Ordering must come first, because the page asks for its lists when it is opened.
        orderGoods();
        OftenBuyLandingPageActivity activity = open();

        // "全部" first, then the categories of the goods bought, most bought first
        await(() -> textsIn(activity.rvGoodsList).contains("可乐 330ml×24"));
        RecyclerView categories = activity.rvCategoryList;
        // Three entries: "全部" plus one category for each of the two goods ordered.
        assertEquals(3, categories.getAdapter().getItemCount());
        assertEquals("全部", textOf(categories.getChildAt(0)));
        assertEquals("-1_-1_-1_-1", activity.getGoodsListKey());
        assertTrue(textsIn(activity.rvGoodsList).contains("生抽 1.9L"));

        // a tap on the drinks lists only them, under their first filter (碳酸饮料, 22)
        categories.getChildAt(2).performClick();
        // Both conditions are awaited so the list has really been replaced by the drinks, not
        // merely emptied in between.
        await(() -> !textsIn(activity.rvGoodsList).contains("生抽 1.9L")
                && textsIn(activity.rvGoodsList).contains("可乐 330ml×24"));
        assertEquals("2_1_22_2", activity.getGoodsListKey());
    }

    @Test
    public void theListEndsOnTheNextCategoryAndALongPressTakesGoodsOffIt() throws Exception {
        orderGoods();
        OftenBuyLandingPageActivity activity = open();
        RecyclerView goods = activity.rvGoodsList;
        await(() -> textsIn(goods).contains("可乐 330ml×24"));

        // two goods rows, then the footer naming the next category (the last page of the first one)
        assertEquals(3, goods.getAdapter().getItemCount());
        assertTrue(goods.getChildAt(2) instanceof NextCategoryView);

        // a long press asks first; the back end takes the goods off the list
        goods.getChildAt(0).performLongClick();
        // Idles the main looper so the confirmation dialog is actually shown before it is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.delete_often_buy_dialog_title),
                textOf(dialog.findViewById(R.id.tvTitle)));
        dialog.findViewById(R.id.btnPositive).performClick();
        await(() -> !textsIn(goods).contains("生抽 1.9L"));
        assertTrue(!dialog.isShowing());
        assertTrue(textsIn(goods).contains("可乐 330ml×24"));
    }

    /** The buyer orders 4 of 生抽 (粮油调味) and 1 of 可乐 (酒水饮料). */
    private static void orderGoods() {
        // Fills the cart and places an order through the API repo; toBlocking().first() waits for
        // each call, so both items are in the cart before the order is created.
        KMallApiRepo api = KLBusinessApiService.getInstance().apiRepo();
        api.addShoppingCart(new KMReqUpdateShoppingCart.UpdateShoppingCartItem(1003, 4, 0)).toBlocking().first();
        api.addShoppingCart(new KMReqUpdateShoppingCart.UpdateShoppingCartItem(2003, 1, 0)).toBlocking().first();
        api.createOrder(new KMReqCreateOrder(null)).toBlocking().first();
    }

    /**
     * Polls up to 500 rounds, 20 ms apart (about 10 s), idling the main looper each round. The
     * final assert turns a timeout into a test failure.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * The view must be a TextView; any other view fails the cast.
     */
    private static String textOf(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Collects texts depth first. A visible TextView with non-empty text adds its text, and hidden
     * children are skipped with their whole subtree. The root's own visibility is checked only
     * when the root is a TextView.
     */
    private static List<String> textsIn(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (((ViewGroup) view).getChildAt(i).getVisibility() == View.VISIBLE) {
                    texts.addAll(textsIn(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return texts;
    }
}
