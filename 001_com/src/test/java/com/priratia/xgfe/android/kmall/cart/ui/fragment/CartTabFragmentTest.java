/*
 * Drives CartTabFragment inside a Robolectric BaseActivity against the LocalBackend rule: listing,
 * picking, quantity, deletion, the empty page, suits and activity gifts. openTab signs a buyer in,
 * fills the back end cart through the API, attaches the tab and posts the home page's selection
 * event. Every check then polls with await, which runs the main looper between short sleeps
 * because answers come in asynchronously. Shapes the back end does not offer are made up as JSON
 * and handed to the view model through show. The login is cleared after each test because
 * UserManager is one shared instance.
 */
package com.priratia.xgfe.android.kmall.cart.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.google.gson.Gson;
import com.priratia.xgfe.android.kmall.cart.data.bean.CartCsuGoodsData;
import com.priratia.xgfe.android.kmall.cart.data.resp.CartListResponseData;
import com.priratia.xgfe.android.kmall.cart.widget.CartActivityGiftView;
import com.priratia.xgfe.android.kmall.cart.widget.CartPageStateView;
import com.priratia.xgfe.android.kmall.cartv2.widget.CartCsuGoodsViewV2;
import com.priratia.xgfe.android.kmall.cartv2.widget.CartSuitGoodsFooterViewV2;
import com.priratia.xgfe.android.kmall.cartv2.widget.CartSuitGoodsHeaderViewV2;
import com.priratia.xgfe.android.kmall.commonwidget.BaseActivity;
import com.priratia.xgfe.android.kmall.homepage.HomeDataManager;
import com.priratia.xgfe.android.kmall.homepage.HomeLifecycleEvent;
import com.priratia.xgfe.android.kmall.repo.KMallApiRepo;
import com.priratia.xgfe.android.kmall.repo.http.KMReqUpdateShoppingCart;
import com.priratia.xgfe.android.kmall.repo.network.service.KLBusinessApiService;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.UUID;
import java.util.function.BooleanSupplier;

/** The home page's cart tab: the cart from the back end, its picks, quantities, deletion and totals. */
/* A screen tall enough to show the whole cart. */
@Config(qualifiers = "w360dp-h1600dp")
@RunWith(RobolectricTestRunner.class)
public class CartTabFragmentTest {

    @Rule
    public final LocalBackend backend = new LocalBackend();

    private CartTabFragment tab;

    @After
    public void logOut() {
        UserManager.getInstance().clearLogin();
    }

    /**
     * Polls up to 3000 times, each time draining the main looper and then sleeping 10 ms, so a
     * wait gives up after about 30 seconds of sleep and fails on the final assertion instead of
     * hanging.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Signs in with goods in the cart, shows the tab on a page and selects it as the home page does. */
    private void openTab(long... csuIds) throws InterruptedException {
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        KMallApiRepo api = KLBusinessApiService.getInstance().apiRepo();
        for (long csuId : csuIds) {
            // Each goods goes in with quantity 1, blocking until the back end answers, so the cart
            // is filled before the tab first fetches.
            api.addShoppingCart(new KMReqUpdateShoppingCart.UpdateShoppingCartItem(csuId, 1, 0)).toBlocking().first();
        }
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class).setup().get();
        tab = new CartTabFragment();
        // commitNow attaches the tab synchronously, so its views exist before the selection event
        // is posted.
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        HomeDataManager.getInstance().post(new HomeLifecycleEvent(2));
        // && binds tighter than ||: with goods, the wait needs cart data plus a drawn row for the
        // first csuId; with no ids, the second clause ends it as soon as cart data exists.
        await(() -> tab.cartViewModel.getCartData() != null && row(csuIds.length == 0 ? 0 : csuIds[0]) != null
                || csuIds.length == 0 && tab.cartViewModel.getCartData() != null);
    }

    /**
     * Only laid-out children are searched, so a row off screen reads as null; the tall screen
     * qualifier keeps the whole cart laid out.
     */
    private CartCsuGoodsViewV2 row(long csuId) {
        for (int i = 0; i < tab.vRecyclerView.getChildCount(); i++) {
            View child = tab.vRecyclerView.getChildAt(i);
            if (child instanceof CartCsuGoodsViewV2) {
                CartCsuGoodsData goods = ((CartCsuGoodsViewV2) child).goodsData;
                if (goods != null && goods.csuId == csuId) {
                    return (CartCsuGoodsViewV2) child;
                }
            }
        }
        return null;
    }

    private CartCsuGoodsData goods(long csuId) {
        // Reads the view model's items rather than the views, so goods are found whether or not
        // their row is drawn.
        for (Object item : tab.cartViewModel.getCartItems()) {
            if (item instanceof CartCsuGoodsData && ((CartCsuGoodsData) item).csuId == csuId) {
                return (CartCsuGoodsData) item;
            }
        }
        return null;
    }

    private String preview() {
        return tab.vPriceView.btnPreview.getText().toString();
    }

    @Test
    public void selectingTheTabListsTheCartWithItsTotal() throws InterruptedException {
        openTab(1001, 1003);
        assertTrue(row(1003) != null);
        assertEquals(View.GONE, tab.pageStateView.getVisibility());
        // Both goods start picked after being added, so the checkout text counts 2; the message
        // argument shows the actual text on failure.
        assertTrue(preview(), preview().startsWith("去结算(2)"));
        assertTrue(tab.vPriceView.vRmbPrice.getText().toString(),
                tab.vPriceView.vRmbPrice.getText().toString().endsWith(tab.cartViewModel.getPriceData().totalPrice));
        assertEquals(tab.cartViewModel.getPoiAddress(), tab.tvPoiAddress.getText().toString());
    }

    @Test
    public void unpickingAGoodsTakesItOutOfTheTotal() throws InterruptedException {
        openTab(1001, 1003);
        String total = tab.cartViewModel.getPriceData().totalPrice;

        row(1003).ivSelect.performClick();
        // The update arrives asynchronously, so the test waits for the count to drop to 1 before
        // comparing totals.
        await(() -> preview().startsWith("去结算(1)"));

        assertTrue(!total.equals(tab.cartViewModel.getPriceData().totalPrice));
        assertTrue(!goods(1003).selected);
    }

    @Test
    public void aQuantityChangedOnTheRowFetchesTheCartAgain() throws InterruptedException {
        // goods with stock to spare: the back end's stock is shared by the whole run, and orders take from it
        openTab(1003);
        // the tab's second fetch (its entry) lands first: a row bound again drops a tap still in its debounce
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Read only after the settling loop, so a later change comes from the tap and not from the
        // tab's second fetch.
        String total = tab.cartViewModel.getPriceData().totalPrice;

        // the button's add tap (its click listener debounces taps across the whole app)
        row(1003).vCartButton.addToCart();
        // A changed total shows the cart was fetched again after the quantity update; the new
        // quantity is 1 from openTab plus 1 from the tap.
        await(() -> !total.equals(tab.cartViewModel.getPriceData().totalPrice));

        assertEquals(Integer.valueOf(2), goods(1003).quantity);
    }

    @Test
    public void editModeDeletesThePickedGoods() throws InterruptedException {
        openTab(1001, 1003);

        // Edit mode makes the row's select control a pick for deletion, so the test waits for the
        // row to redraw in that mode before tapping.
        tab.onEditModeClicked();
        await(() -> row(1003).editMode);
        row(1003).ivSelect.performClick();
        await(() -> tab.vPriceView.btnRemove.isEnabled());
        tab.vPriceView.onDeleteGoodsClicked();
        // Deletion asks for confirmation in a dialog, and only its positive button carries the
        // delete out.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btnPositive).performClick();
        // Waits until 1003 is gone from the items and one goods remains; the 1001 row must still
        // be drawn.
        await(() -> goods(1003) == null && tab.cartViewModel.getCartCount() == 1);

        assertTrue(row(1001) != null);
    }

    @Test
    public void anEmptyCartShowsTheEmptyPage() throws InterruptedException {
        // No goods are added, so the cart comes back empty and the page state view shows EMPTY in
        // place of the list.
        openTab();

        assertEquals(View.VISIBLE, tab.pageStateView.getVisibility());
        assertEquals(CartPageStateView.PageState.EMPTY, tab.pageStateView.getPageState());
    }
    /**
     * Shows a cart answer the test made, as the home page hands one on, until the tab draws it: a
     * fetch still under way when the test starts may answer after it and is drawn over.
     */
    private void show(CartListResponseData cart, BooleanSupplier drawn) throws InterruptedException {
        // The answer is applied again on every poll until drawn, so a late fetch that replaces it
        // is itself replaced on the next poll.
        await(() -> {
            if (!drawn.getAsBoolean()) {
                tab.cartViewModel.applyResponse(cart);
            }
            return drawn.getAsBoolean();
        });
    }

    /** A cart answer with one suit of two goods; status 1 is a suit that can be bought. */
    private static CartListResponseData suitCart(int status) {
        // The status is spliced into suitInfo; 77 is the suit's own cart item id that edit-mode
        // picks select, and salesTypeErrorInfo is the text an unbuyable suit shows.
        String json = "{\"data\":{\"enableGroupList\":[{\"cartItemList\":[{\"suitItem\":{\"cartItemId\":77,"
                + "\"selected\":true,\"salesTypeErrorInfo\":\"套装已失效\",\"suitInfo\":{\"activityId\":5,\"title\":\"早餐套装\","
                + "\"salesPrice\":19.90,\"unit\":\"套\",\"status\":" + status + "},\"goodsList\":["
                + "{\"csuId\":1001,\"spuTitle\":\"豆浆\",\"status\":1,\"price\":3.5},"
                + "{\"csuId\":1003,\"spuTitle\":\"油条\",\"status\":1,\"price\":2}]}}]}]}}";
        return new Gson().fromJson(json, CartListResponseData.class);
    }

    private LinearLayout suitRow() {
        for (int i = 0; i < tab.vRecyclerView.getChildCount(); i++) {
            View child = tab.vRecyclerView.getChildAt(i);
            // A suit is drawn as a LinearLayout of header, goods list and footer, recognised by
            // the header at index 0.
            if (child instanceof LinearLayout && ((LinearLayout) child).getChildAt(0) instanceof CartSuitGoodsHeaderViewV2) {
                return (LinearLayout) child;
            }
        }
        return null;
    }

    @Test
    public void aSuitShowsItsHeaderGoodsAndPrice() throws InterruptedException {
        openTab(1001);
        show(suitCart(1), () -> suitRow() != null);

        LinearLayout suit = suitRow();
        CartSuitGoodsHeaderViewV2 header = (CartSuitGoodsHeaderViewV2) suit.getChildAt(0);
        assertEquals("早餐套装", header.titleView.getText().toString());
        assertEquals(View.GONE, header.stateView.getVisibility());
        // The goods container holds one view per goods in the suit, two here.
        assertEquals(2, ((LinearLayout) suit.getChildAt(1)).getChildCount());
        CartSuitGoodsFooterViewV2 footer = (CartSuitGoodsFooterViewV2) suit.getChildAt(2);
        // The price is salesPrice 19.90 with two decimals after a full-width yen sign, then a
        // slash and the unit.
        assertEquals("\uffe519.90/套", footer.priceInfo.getText().toString());
        assertEquals(View.VISIBLE, footer.cartButton.getVisibility());
    }

    @Test
    public void aSuitThatCantBeBoughtShowsWhyAndNoCartButton() throws InterruptedException {
        openTab(1001);
        show(suitCart(2), () -> suitRow() != null);

        LinearLayout suit = suitRow();
        CartSuitGoodsHeaderViewV2 header = (CartSuitGoodsHeaderViewV2) suit.getChildAt(0);
        // With status 2 the header shows the answer's salesTypeErrorInfo text and the footer drops
        // the cart button.
        assertEquals("套装已失效", header.stateView.getText().toString());
        assertEquals(View.VISIBLE, header.stateView.getVisibility());
        assertEquals(View.GONE, ((CartSuitGoodsFooterViewV2) suit.getChildAt(2)).cartButton.getVisibility());
    }

    @Test
    public void inEditModeTappingTheSuitHeaderPicksTheWholeSuit() throws InterruptedException {
        openTab(1001);
        show(suitCart(1), () -> suitRow() != null);
        tab.onEditModeClicked();
        // Entering edit mode may let a fetched answer replace the made-up one, so it is shown
        // again until the header is drawn in edit mode.
        show(suitCart(1), () -> suitRow() != null && ((CartSuitGoodsHeaderViewV2) suitRow().getChildAt(0)).editMode);

        ((CartSuitGoodsHeaderViewV2) suitRow().getChildAt(0)).rootView.performClick();
        // getSelectedCartItemIds(true) lists the edit-mode picks; tapping the header picks the
        // whole suit under its id 77.
        await(() -> tab.cartViewModel.getSelectedCartItemIds(true).contains(77L));
    }
    @Test
    public void inEditModeASuitThatCantBeBoughtCanStillBePickedForDeletion() throws InterruptedException {
        openTab(1001);
        show(suitCart(2), () -> suitRow() != null);
        tab.onEditModeClicked();
        show(suitCart(2), () -> suitRow() != null && ((CartSuitGoodsHeaderViewV2) suitRow().getChildAt(0)).editMode);

        ((CartSuitGoodsHeaderViewV2) suitRow().getChildAt(0)).rootView.performClick();
        // Status 2 does not block picking for deletion: the suit's id 77 must still appear among
        // the edit picks.
        await(() -> tab.cartViewModel.getSelectedCartItemIds(true).contains(77L));
    }
    /** A cart answer with one activity group: a goods and the activity's gift, quantity as given. */
    private static CartListResponseData giftCart(int giftQuantity) {
        // The gift quantity is spliced into the activity's giftGoods; with 0 the gift row shows a
        // message in place of the count.
        String json = "{\"data\":{\"enableGroupList\":[{\"activityInfo\":{\"activityId\":9,"
                + "\"giftGoods\":{\"csuId\":1004,\"spuTitle\":\"食盐 400g\",\"skuUnitDesc\":\"400g/袋\",\"quantity\":"
                + giftQuantity + "}},\"cartItemList\":[{\"goodsItem\":{\"csuId\":1001,\"spuTitle\":\"花生油\","
                + "\"status\":1,\"price\":89.9}}]}]}}";
        return new Gson().fromJson(json, CartListResponseData.class);
    }

    private CartActivityGiftView giftRow() {
        for (int i = 0; i < tab.vRecyclerView.getChildCount(); i++) {
            if (tab.vRecyclerView.getChildAt(i) instanceof CartActivityGiftView) {
                return (CartActivityGiftView) tab.vRecyclerView.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void anActivitysGiftShowsUnderItsGroupWithItsQuantity() throws InterruptedException {
        openTab(1001);
        show(giftCart(2), () -> giftRow() != null);

        assertEquals("食盐 400g", giftRow().tvGiftTitle.getText().toString());
        assertEquals("x2", giftRow().tvGiftQuantity.getText().toString());
        assertEquals(View.VISIBLE, giftRow().tvGiftUnit.getVisibility());

        // With quantity 0 the count gives way to a message and the unit is hidden; the wait checks
        // the text because the row may still show the earlier answer.
        show(giftCart(0), () -> giftRow() != null && giftRow().tvGiftQuantity.getText().toString().equals("赠品已赠完"));
        assertEquals(View.GONE, giftRow().tvGiftUnit.getVisibility());
    }
}
