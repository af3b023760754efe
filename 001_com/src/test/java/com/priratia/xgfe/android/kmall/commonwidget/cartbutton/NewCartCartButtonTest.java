/*
 * Tests CartListButtonV2 on its own page rather than through onPage, so the class keeps its own
 * page and event subscription and releases both after each test. The first test puts the button
 * and an AddCartView layer in one FrameLayout, records every value of the cart's modifying event
 * and counts the layer's hits. It checks that one tap adds the goods, emits true then false, and
 * flies one dot into the cart. The second gives the button an existing cart line through
 * setGoodsData and checks that a step below the minimum asks before removing the goods.
 */
package com.priratia.xgfe.android.kmall.commonwidget.cartbutton;

import static com.priratia.xgfe.android.kmall.commonwidget.cartbutton.CartButtonBaseTest.await;
import static com.priratia.xgfe.android.kmall.commonwidget.cartbutton.CartButtonBaseTest.awaitCartLoaded;
import static com.priratia.xgfe.android.kmall.commonwidget.cartbutton.CartButtonBaseTest.inCart;
import static com.priratia.xgfe.android.kmall.commonwidget.cartbutton.CartButtonBaseTest.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.cart.data.bean.CartCsuGoodsData;
import com.priratia.xgfe.android.kmall.commonwidget.AddCartView;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.viewmodel.CartButtonViewModel;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.button.CartListButtonV2;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.priratia.xgfe.android.kmall.utils.EventCenter;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import rx.Subscription;

@RunWith(RobolectricTestRunner.class)
public class NewCartCartButtonTest {

    @Rule
    public final LocalBackend backend = new LocalBackend();

    /**
     * Every test must set both fields, since signOut uses them without a null check.
     */
    private ActivityController<Activity> page;
    private Subscription modifying;

    @After
    public void signOut() {
        // Teardown runs in order: the event subscription first, then the page, then the login.
        modifying.unsubscribe();
        page.pause().stop().destroy();
        UserManager.getInstance().clearLogin();
    }

    @Test
    public void aTapAddsTheGoodsTellsTheCartWhileItChangesAndFliesADotToTheCart() throws Exception {
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        List<Boolean> changing = new ArrayList<>();
        // Records each modifying value in order; one add is expected to give true while the cart
        // changes and false when it is done.
        modifying = EventCenter.Cart.modifying.observe().subscribe(changing::add);
        // Besides setup, the page is told that its window has focus.
        page = Robolectric.buildActivity(Activity.class).setup().windowFocusChanged(true);
        Activity activity = page.get();
        FrameLayout root = new FrameLayout(activity);
        CartListButtonV2 button = new CartListButtonV2(activity);
        AddCartView cartLayer = new AddCartView(activity);
        root.addView(button);
        root.addView(cartLayer);
        activity.setContentView(root);
        int[] hits = new int[1];
        // Counts each time a dot reaches the cart.
        cartLayer.setOnHitCart(() -> hits[0]++);
        shadowOf(Looper.getMainLooper()).idle();
        // the lists hand their buttons the cart layer's publisher as the add callback
        button.setOnAddCartCallBack(AddCartView.VisibleRectPublisher.INSTANCE::publishVisibleRect);
        // Stock 3 and minimum 1, so the first tap adds one.
        button.setCartItem(2001L, 3, "箱", 1, false, null);
        awaitCartLoaded(button);
        assertEquals(View.VISIBLE, button.vDefaultAdd.getVisibility());

        tap(button.vDefaultAdd);
        // The count and both modifying events are awaited together, so the asserts below see the
        // finished state.
        await(() -> button.getCartData().quantityValue == 1 && changing.size() == 2);
        assertEquals("1", button.tvCount.getText().toString());
        assertEquals(View.VISIBLE, button.vgSubAddRoot.getVisibility());
        assertEquals(1, (int) inCart(2001L).quantity);
        assertEquals(Arrays.asList(true, false), changing);
        // the dot has flown to the cart
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, hits[0]);
        // The layer removes the dot from its balls once it hits the cart.
        assertEquals(0, cartLayer.balls.size());
    }

    @Test
    public void aCartRowsButtonShowsTheGoodsLineAndAStepBelowTheMinimumAsksBeforeTakingTheGoodsOut() throws Exception {
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        modifying = EventCenter.Cart.modifying.observe().subscribe();
        // Two of 1003 go into the cart before the button exists; the button reads that count when
        // it is given the row.
        CartButtonViewModel.getInstance().modifyCart("0011", null, null, 1003L, 2, 1, 0).toBlocking().first();
        page = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = page.get();
        CartListButtonV2 button = new CartListButtonV2(activity);
        activity.setContentView(button);
        shadowOf(Looper.getMainLooper()).idle();
        CartCsuGoodsData row = new CartCsuGoodsData();
        row.csuId = 1003L;
        row.stock = 120;
        row.skuUnit = "瓶";
        row.spuTitle = "生抽 1.9L";
        row.minQuantity = 2;
        // The row's spuTitle, unit and minimum of 2 all appear in the question asked below.
        button.setGoodsData(row);
        await(() -> button.getCartData().quantityValue == 2);
        assertEquals("2", button.tvCount.getText().toString());

        // At 2 with a minimum of 2, minus would go below the minimum, so it opens the question
        // dialog instead of changing the count.
        tap(button.ivSub);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("生抽 1.9L最低2瓶起订，是否删除这一种商品？",
                ((TextView) ask.findViewById(R.id.tvContent)).getText().toString());
        // The positive button confirms that the goods is to be removed.
        tap(ask.findViewById(R.id.btnPositive));
        await(() -> button.getCartData().quantityValue == 0);
        // and the goods leaves the back end's cart (its answer may come after the button shows 0)
        await(() -> inCart(1003L) == null);
    }
}
