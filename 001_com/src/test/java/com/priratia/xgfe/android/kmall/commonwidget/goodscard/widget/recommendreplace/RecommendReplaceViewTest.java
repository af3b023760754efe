/*
 * Tests RecommendReplaceView on a page whose root FrameLayout also holds an AddCartView. A
 * sellable replacement shows an add button that puts it in the cart and sends one hit to the cart
 * layer. A replacement with an error text is masked and has no button, and info with no goods
 * hides the view. The activity controller is kept in a field so the teardown can pause, stop and
 * destroy the page before logout.
 */
package com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget.recommendreplace;

import static com.priratia.xgfe.android.kmall.commonwidget.cartbutton.CartButtonBaseTest.await;
import static com.priratia.xgfe.android.kmall.commonwidget.cartbutton.CartButtonBaseTest.awaitCartLoaded;
import static com.priratia.xgfe.android.kmall.commonwidget.cartbutton.CartButtonBaseTest.inCart;
import static com.priratia.xgfe.android.kmall.commonwidget.cartbutton.CartButtonBaseTest.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.commonwidget.AddCartView;
import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.Collections;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class RecommendReplaceViewTest {

    @Rule
    public final LocalBackend backend = new LocalBackend();

    /**
     * Both tests call onPage first, and onPage sets this field before the teardown uses it.
     */
    private ActivityController<Activity> page;

    @After
    public void signOut() {
        page.pause().stop().destroy();
        UserManager.getInstance().clearLogin();
    }

    /**
     * Builds the info with a single goods priced 24.00 that shows its add button; a null errorInfo
     * leaves it sellable, while the sold-out text masks it, as the second test checks.
     */
    private static KMGoodsCard.RecommendReplaceInfo replacement(long goodsId, String title, String errorInfo) {
        KMGoodsCard.RecommendReplaceGoodsCard goods = new KMGoodsCard.RecommendReplaceGoodsCard();
        goods.csuCode = goodsId;
        goods.title = title;
        goods.salesPrice = new BigDecimal("24.00");
        goods.skuUnit = "箱";
        goods.minQuantity = 1;
        goods.showAddBtn = true;
        goods.salesTypeErrorInfo = errorInfo;
        KMGoodsCard.RecommendReplaceInfo info = new KMGoodsCard.RecommendReplaceInfo();
        info.title = "找相似";
        info.goodsList = Collections.singletonList(goods);
        return info;
    }

    private RecommendReplaceView onPage() {
        // windowFocusChanged(true) gives the page window focus after setup. The AddCartView is
        // added after the replacement view, so it is the root's child at index 1, which the add
        // test looks up.
        page = Robolectric.buildActivity(Activity.class).setup().windowFocusChanged(true);
        Activity activity = page.get();
        FrameLayout root = new FrameLayout(activity);
        RecommendReplaceView view = new RecommendReplaceView(activity);
        root.addView(view);
        root.addView(new AddCartView(activity));
        activity.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    @Test
    public void theReplacementCardsAddButtonPutsTheGoodsInTheCartAndFliesADotToTheCart() throws Exception {
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        // A one-slot array counts hits from inside the lambda, which cannot assign a captured
        // local.
        int[] hits = new int[1];
        RecommendReplaceView view = onPage();
        // the page's cart layer, where the cards' add callback sends the dot
        ((AddCartView) ((FrameLayout) view.getParent()).getChildAt(1)).setOnHitCart(() -> hits[0]++);

        view.bindData(replacement(2001L, "饮用纯净水 550ml×24", null), "page", null);
        RecommendReplaceCard card = view.replaceCard;
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals("找相似", view.titleText.getText().toString());
        assertEquals("饮用纯净水 550ml×24", card.goodsNameText.getText().toString());
        assertEquals(View.GONE, card.mask.getVisibility());
        assertEquals(View.VISIBLE, card.cartButton.getVisibility());
        // The taps come only after awaitCartLoaded returns for the card's cart button.
        awaitCartLoaded(card.cartButton);

        tap(card.cartButton.ivAdd);
        await(() -> card.cartButton.getCartData().quantityValue == 1);
        assertEquals(1, (int) inCart(2001L).quantity);
        // Idling one second of looper time lets the dot's flight run out, after which exactly one
        // hit has been counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, hits[0]);
    }

    @Test
    public void aReplacementThatCantBeSoldIsMaskedWithoutAnAddButtonAndNoReplacementHidesTheView() {
        RecommendReplaceView view = onPage();
        view.bindData(replacement(2002L, "矿泉水 1.5L×12", "已售罄"), "page", null);
        RecommendReplaceCard card = view.replaceCard;
        assertEquals(View.VISIBLE, card.mask.getVisibility());
        assertEquals("已售罄", card.errorInfoText.getText().toString());
        assertEquals(View.GONE, card.cartButton.getVisibility());

        // A newly built info with no goods list set is enough to hide the whole view, even after a
        // goods was shown.
        KMGoodsCard.RecommendReplaceInfo none = new KMGoodsCard.RecommendReplaceInfo();
        view.bindData(none, "page", null);
        assertEquals(View.GONE, view.getVisibility());
    }
}
