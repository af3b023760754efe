/*
 * Builds goods rows outside any list, in a FrameLayout of a plain activity, and injects their
 * members by hand with a shared cart feature, collect manager and report data for the c_main_list
 * page. row picks the collection subclass or the plain holder, injects a cart button factory that
 * in turn injects each button, and binds goods fetched from the back end's category list. Taps are
 * followed by idling the main looper. Cart changes are checked both on the back end through inCart
 * and on the page's cart through onPage before the next tap. Statistics events recorded since a
 * test began are searched from the newest back for the page's view or click fields.
 */
package com.priratia.xgfe.android.kmall.view.main.viewholder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.entity.EventInfo;
import com.meituan.android.common.statistics.entity.EventName;
import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.category.data.req.KMReqGoodsList;
import com.priratia.xgfe.android.kmall.common.statistics.ReportData;
import com.priratia.xgfe.android.kmall.commonwidget.AddCartView;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.viewmodel.CartButtonViewModel;
import com.priratia.xgfe.android.kmall.data.CollectManager;
import com.priratia.xgfe.android.kmall.feature.cart.ShoppingCartFeature;
import com.priratia.xgfe.android.kmall.model.CartComponent;
import com.priratia.xgfe.android.kmall.repo.http.KMGoodsList;
import com.priratia.xgfe.android.kmall.repo.http.shoppingcart.KMShoppingCart;
import com.priratia.xgfe.android.kmall.repo.http.shoppingcart.KMShoppingCartItem;
import com.priratia.xgfe.android.kmall.repo.network.service.KLBusinessApiService;
import com.priratia.xgfe.android.kmall.repo.vo.AddSourceEnum;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.priratia.xgfe.android.kmall.view.shoppingcart.CartButton_MembersInjector;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BooleanSupplier;

/**
 * The older home list's goods row (adapter_goods) with its cart control (view_add_button), filled
 * from the back end's category goods list, its members set as the home tab's graph sets them.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsListViewHolderTest {

    @Rule
    public final LocalBackend backend = new LocalBackend();

    private Activity host;
    private FrameLayout list;
    /**
     * Shared by every row a test builds, so the rows and onPage read the same cart.
     */
    private final ShoppingCartFeature cart = new ShoppingCartFeature();
    /**
     * A collection row's remove button reports on this manager's collectRemoved stream.
     */
    private final CollectManager collect = new CollectManager();
    /**
     * The page id and add source the injected holders and buttons report with; fieldsOfLast
     * filters on the same page id.
     */
    private final ReportData page = new ReportData().setPage("c_main_list").setAddSource(AddSourceEnum.CSULIST);

    @Before
    public void signIn() {
        UserManager.getInstance().clearLogin();
        // The cart button view model is a singleton, so it is reset along with the login, keeping
        // counts from an earlier test out. The random user id gives each test its own buyer.
        CartButtonViewModel.getInstance().reset();
        UserManager.getInstance().loginAsBuyer("row-" + UUID.randomUUID(), "token-" + UUID.randomUUID());
        // setup brings the host to resumed before any rows are added to its content.
        host = Robolectric.buildActivity(Activity.class).setup().get();
        list = new FrameLayout(host);
        host.setContentView(list);
    }

    private GoodsListViewHolder row(boolean collection, long csuCode) {
        AddCartView addCartView = new AddCartView(host);
        // collection picks the coupon subclass, whose remove button is shown.
        GoodsListViewHolder holder = collection
                ? new GoodsListViewHolder.CouponGoodsListViewHolder(list, addCartView)
                : new GoodsListViewHolder(list, addCartView);
        // The factory passed here injects each cart button with the shared cart, page data, user
        // manager and the app component's logger, and then hands back the same button.
        GoodsListViewHolder_MembersInjector.inject(holder, new CartComponent(), button -> {
            CartButton_MembersInjector.inject(button, cart, page, UserManager.getInstance(),
                    KmallApplication.getAppComponent(host).logger(), null);
            return button;
        }, collect, page);
        list.addView(holder.itemView);
        holder.bindGoods(goods(csuCode));
        return holder;
    }

    /** The goods as the back end's category goods list (api/ka/home/goods/list) answers them. */
    private static KMGoodsList goods(long csuCode) {
        KMReqGoodsList req = new KMReqGoodsList();
        // A page size of 100 covers the goods these tests use in one call; a code that is not
        // listed fails with an AssertionError.
        req.pageSize = 100;
        for (KMGoodsList goods : KLBusinessApiService.getInstance().apiRepo().getCategoryGoodsList(req)
                .toBlocking().first().getData().getGoodsList()) {
            if (goods.getCsuCode() == csuCode) {
                return goods;
            }
        }
        throw new AssertionError("no goods " + csuCode);
    }

    /** How many of the goods the buyer's cart holds on the back end. */
    private static int inCart(long csuCode) {
        // Stays 0 when the goods are absent; if several groups hold the code, the last match wins.
        int quantity = 0;
        for (KMShoppingCart group : KLBusinessApiService.getInstance().apiRepo().getShoppingCart()
                .toBlocking().first().data.shoppingCartList) {
            for (KMShoppingCartItem item : group.cartItemList) {
                if (item.csuId == csuCode) {
                    quantity = item.quantity;
                }
            }
        }
        return quantity;
    }

    /**
     * How many the page's cart held at its last reload: each change reloads it and the answer lands
     * on the io thread, so the next tap waits for it rather than racing a late answer.
     */
    private int onPage(long csuCode) {
        int quantity = 0;
        for (KMShoppingCartItem item : cart.getCartItems()) {
            if (item.csuId == csuCode) {
                quantity = item.quantity;
            }
        }
        return quantity;
    }

    private static void tap(View view) {
        // The enabled check comes first because performClick fires the listener even on a disabled
        // view.
        assertTrue(view.isEnabled());
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Runs up to 3000 rounds of idling plus a 10 ms sleep, about thirty seconds, and then
        // asserts one last time.
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    @SuppressWarnings("unchecked")
    private static List<Object> fieldsOfLast(int before, EventName name) {
        List<EventInfo> events = Statistics.getChannel().getEvents();
        // Scans from the newest event down to index before, the event count taken at the test's
        // start, so events from earlier tests are ignored. It returns the custom fields of the
        // first match with that name under c_main_list.
        for (int i = events.size() - 1; i >= before; i--) {
            if (events.get(i).nm == name && "c_main_list".equals(events.get(i).val_cid)) {
                return (List<Object>) ((Map<String, Object>) events.get(i).val_lab.get("custom")).get("fields");
            }
        }
        throw new AssertionError("no " + name + " event under c_main_list");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void aGoodsRowShowsItsGoodsAndItsPlusAndMinusSetTheBuyersCart() throws Exception {
        // Taken before the row is built, so that the view event from binding falls inside the
        // search range.
        int before = Statistics.getChannel().getEvents().size();
        GoodsListViewHolder row = row(false, 1003);
        View button = row.vCartButton;

        assertEquals("生抽 1.9L", row.tvGoodsName.getText().toString());
        assertEquals("瓶", row.tvGoodsUnit.getText().toString());
        assertEquals(View.GONE, row.tvOutOfStock.getVisibility());
        assertEquals(View.GONE, row.removeCollectButton.getVisibility());
        // Binding the row logs a view event whose fields are the code, an empty string and 0.
        assertEquals(Arrays.asList((Object) "1003", "", "0"), fieldsOfLast(before, EventName.MODEL_VIEW));

        // The first tap on addCart sets the count to 1 and shows the plus and minus pair.
        tap(button.findViewById(R.id.addCart));
        assertEquals("1", text(button, R.id.count));
        assertEquals(View.VISIBLE, button.findViewById(R.id.subAddRoot).getVisibility());
        // a row may not delete: its minus stops at one
        assertFalse(button.findViewById(R.id.sub).isEnabled());
        assertEquals(Arrays.asList((Object) "1003", "page_csu_list"), fieldsOfLast(before, EventName.CLICK));
        // The test waits until both the back end and the page's reloaded cart hold 1 before
        // tapping again.
        await(() -> inCart(1003) == 1 && onPage(1003) == 1);

        tap(button.findViewById(R.id.add));
        assertEquals("2", text(button, R.id.count));
        await(() -> inCart(1003) == 2 && onPage(1003) == 2);
        tap(button.findViewById(R.id.sub));
        assertEquals("1", text(button, R.id.count));
        await(() -> inCart(1003) == 1);
    }

    @Test
    public void theCartControlStopsAtTheStockAndSoldOutGoodsCantBeAdded() throws Exception {
        // Goods 1003 gets a stock of 2 and goods 1004 a stock of 0.
        backend.setStock(1003L, 2);
        backend.setStock(1004L, 0);
        View button = row(false, 1003).vCartButton;

        tap(button.findViewById(R.id.addCart));
        await(() -> inCart(1003) == 1 && onPage(1003) == 1);
        // The second plus reaches the stock of 2: the count shows 2, a toast says how many are
        // left, and plus is disabled.
        tap(button.findViewById(R.id.add));
        assertEquals("2", text(button, R.id.count));
        assertEquals("仅剩2件啦", text(ShadowToast.getLatestToast().getView(), R.id.kl_toast_text));
        assertFalse(button.findViewById(R.id.add).isEnabled());
        await(() -> inCart(1003) == 2);

        // A row with no stock shows the sold-out label and a disabled add control.
        GoodsListViewHolder soldOut = row(false, 1004);
        assertEquals(View.VISIBLE, soldOut.tvOutOfStock.getVisibility());
        assertEquals("已售罄", soldOut.tvOutOfStock.getText().toString());
        assertFalse(soldOut.vCartButton.findViewById(R.id.addCart).isEnabled());
    }

    @Test
    public void theCountDialogSetsACountHeldBetweenOneAndTheStock() throws Exception {
        backend.setStock(1003L, 30);
        View button = row(false, 1003).vCartButton;
        tap(button.findViewById(R.id.addCart));
        // Tapping the count opens the count dialog, which starts at the current count with minus
        // disabled at 1.
        tap(button.findViewById(R.id.count));

        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText count = dialog.findViewById(R.id.editCount);
        assertEquals("1", count.getText().toString());
        assertFalse(dialog.findViewById(R.id.imageBtnSub).isEnabled());
        // Typed values are clamped to the range: 500 becomes the stock of 30 and disables plus,
        // and 0 becomes 1.
        count.setText("500");
        assertEquals("30", count.getText().toString());
        assertFalse(dialog.findViewById(R.id.imageBtnAdd).isEnabled());
        count.setText("0");
        assertEquals("1", count.getText().toString());
        count.setText("12");
        // Confirming closes the dialog and carries 12 to the button's count and then to the back
        // end.
        tap(dialog.findViewById(R.id.btnConfirm));
        assertFalse(dialog.isShowing());
        assertEquals("12", text(button, R.id.count));
        await(() -> inCart(1003) == 12);
    }

    @Test
    public void aLoggedOutBuyerIsAskedToLogInAndNothingGoesInTheCart() {
        // The login is cleared before the row is built, so the button sees a guest. The add
        // control stays visible instead of turning into a count.
        UserManager.getInstance().clearLogin();
        View button = row(false, 1003).vCartButton;
        tap(button.findViewById(R.id.addCart));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您尚未登录", text(dialog.getWindow().getDecorView(), R.id.vContent));
        assertEquals(View.VISIBLE, button.findViewById(R.id.addCart).getVisibility());
        // The dialog's positive button starts an activity whose class name contains Login.
        tap(dialog.findViewById(R.id.btnPositive));
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(String.valueOf(login), login != null && login.getComponent().getClassName().contains("Login"));
    }

    @Test
    public void aTappedRowOpensItsGoodsAndACollectionRowTakesItOutOfTheCollection() throws Exception {
        int before = Statistics.getChannel().getEvents().size();
        GoodsListViewHolder row = row(true, 1001);
        assertEquals(View.VISIBLE, row.removeCollectButton.getVisibility());
        List<Long> removed = new ArrayList<>();
        // Subscribing before the tap records what the remove button reports, and the await expects
        // exactly one removal, of 1001.
        collect.collectRemoved.asObservable().subscribe(removed::add);
        tap(row.removeCollectButton);
        await(() -> removed.equals(Arrays.asList(1001L)));

        // Tapping the row's click area logs a click with the code, an empty string and 0, and
        // starts a detail activity whose extras mention 1001.
        tap(row.clickAreaView);
        assertEquals(Arrays.asList((Object) "1001", "", "0"), fieldsOfLast(before, EventName.CLICK));
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(detail);
        assertTrue(String.valueOf(detail.getExtras()), String.valueOf(detail.getExtras()).contains("1001"));
    }
}
