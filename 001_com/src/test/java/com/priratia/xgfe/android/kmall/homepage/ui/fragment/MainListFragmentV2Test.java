/*
 * Runs the home list fragment that BaseMainListFragment.newInstance returns inside a
 * Robolectric-built HomeActivity, against the LocalBackend rule's back end. It checks the header
 * blocks, the cut-price zone, the sec-kill row, the often-bought list and the new-customer block.
 * Each test starts with a freshly signed-in buyer. Some tests then seed the back end by adding
 * goods to the cart and creating an order through the shared API repo before calling showList.
 * Because the fragment's loads land asynchronously, tests poll the views with await and read them
 * through the texts helper. close ends the activity and clears the login so the UserManager
 * singleton carries no session into the next test.
 */
package com.priratia.xgfe.android.kmall.homepage.ui.fragment;

import static com.priratia.xgfe.android.kmall.commonwidget.cartbutton.CartButtonBaseTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.homepage.data.req.KMReqOftenGoodsList;
import com.priratia.xgfe.android.kmall.homepage.ui.activity.HomeActivity;
import com.priratia.xgfe.android.kmall.oftenbuy.adapter.OftenBuyGoodsListAdapter;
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
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * The older home list (what BaseMainListFragment.newInstance gives), hosted in the home activity
 * that its checks name: its header and its often-bought goods from the back end.
 */
@RunWith(RobolectricTestRunner.class)
public class MainListFragmentV2Test {

    /**
     * JUnit creates a new test instance for each test method, so each test gets its own
     * LocalBackend rule.
     */
    @Rule
    public final LocalBackend backend = new LocalBackend();

    /**
     * Set only by showList; it stays null in a test that never shows the list, which is why close
     * checks it.
     */
    private ActivityController<HomeActivity> home;

    @Before
    public void signIn() {
        // UserManager is a singleton, so any login left from earlier is cleared before the new
        // one; the random UUID gives each test a different token.
        UserManager.getInstance().clearLogin();
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
    }

    @After
    public void close() {
        if (home != null) {
            // Takes the activity through pause, stop and destroy, ending the lifecycle that
            // setup() started.
            home.pause().stop().destroy();
        }
        UserManager.getInstance().clearLogin();
    }

    private BaseMainListFragment showList() {
        // setup() takes the activity through create, start and resume. commitNow then adds the
        // list over the activity's content synchronously, so getView() is non-null when this
        // returns.
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        BaseMainListFragment fragment = BaseMainListFragment.newInstance();
        home.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /**
     * Collects, depth-first, the text of every visible TextView under view and returns the same
     * list so the call can feed contains checks directly. A view that is not VISIBLE is skipped
     * together with its whole subtree, so a hidden block's texts never count even if its own
     * children are visible.
     */
    private static List<String> texts(View view, List<String> into) {
        if (view.getVisibility() != View.VISIBLE) {
            return into;
        }
        // Buttons and other TextView subclasses are collected too.
        if (view instanceof TextView) {
            into.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }

    @Test
    public void theListShowsTheBackEndsGuidesPromptAndServiceCardsInItsHeader() throws Exception {
        // Seeds the back end with one cart line and then an order made from the cart, so the
        // header's prompt has an order to report.
        KMallApiRepo api = KLBusinessApiService.getInstance().apiRepo();
        // toBlocking().first() waits for the call's first answer, so the back end's state is in
        // place before the list starts loading.
        api.addShoppingCart(new KMReqUpdateShoppingCart.UpdateShoppingCartItem(1003, 4, 0)).toBlocking().first();
        api.createOrder(new KMReqCreateOrder(null)).toBlocking().first();

        View root = showList().getView();
        View prompt = root.findViewById(R.id.view_prompt_info);
        View service = root.findViewById(R.id.layout_service_info);
        RecyclerView cards = service.findViewById(R.id.rv_home_service);
        // The header's loads are answered apart: the prompt, the service cards and the back end's two
        // guides (in the primary area).
        await(() -> texts(prompt, new ArrayList<>()).contains("您有1笔订单待支付")
                && cards.getAdapter() != null && cards.getAdapter().getItemCount() == 1
                && texts(root, new ArrayList<>()).containsAll(Arrays.asList("新客专享", "常购清单")));

        // Both blocks are checked only after the await above has seen their contents arrive.
        assertEquals(View.VISIBLE, prompt.getVisibility());
        assertEquals(View.VISIBLE, service.getVisibility());
        // The fetch has ended: the pull-to-refresh spinner is down again.
        await(() -> !((SwipeRefreshLayout) root.findViewById(R.id.layout_refresh)).isRefreshing());
    }

    @Test
    public void theOftenBoughtListIsTheBuyersOrderedGoods() throws Exception {
        KMallApiRepo api = KLBusinessApiService.getInstance().apiRepo();
        api.addShoppingCart(new KMReqUpdateShoppingCart.UpdateShoppingCartItem(1003, 4, 0)).toBlocking().first();
        api.createOrder(new KMReqCreateOrder(null)).toBlocking().first();

        BaseMainListFragment fragment = showList();
        View root = fragment.getView();
        // The back end's often-bought categories ("全部" and the goods' one); the first is chosen.
        RecyclerView categories = root.findViewById(R.id.rv_category_list);
        // Waiting for the two categories also waits for the category answer; only after it is the
        // goods container expected to be visible.
        await(() -> categories.getAdapter() != null && categories.getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_goods_container).getVisibility());
        // The request built for the chosen first category carries catId -1.
        assertEquals(-1L, ((KMReqOftenGoodsList) fragment.buildRequest()).catId);

        // A first page asks without a page mark; the next page goes on from the last answer's mark,
        // and its failure (a mark the back end doesn't know) only ends the loading (no retry screen).
        assertNull(((KMReqOftenGoodsList) fragment.buildRequest()).taken);
        // Passing a mark to the adapter's call changes what the next built request carries as
        // taken, as the assertion below shows.
        fragment.adapter.call("t2");
        assertEquals("t2", ((KMReqOftenGoodsList) fragment.buildRequest()).taken);
        await(() -> !texts(fragment.loadingView, new ArrayList<>()).contains("点击重新加载"));
    }

    @Test
    public void theHeaderShowsTheBackEndsAdvertsAndHotSaleCards() throws Exception {
        // No order is seeded here; only the signed-in buyer from signIn is present.
        View root = showList().getView();
        View adverts = root.findViewById(R.id.ad_banner);
        View hotSales = root.findViewById(R.id.hot_tile_view);
        // The catalogue's banners as the advert row; the best sellers' card and the activities' cards.
        await(() -> adverts.getVisibility() == View.VISIBLE
                && texts(hotSales, new ArrayList<>()).containsAll(Arrays.asList("热卖榜单", "每桶直降5元", "整箱直降2元")));
    }

    @Test
    public void theCutPriceZoneHasATabPerActivityAndItsSecKillTabTheActivitysGoods() throws Exception {
        View root = showList().getView();
        ViewGroup tabs = root.findViewById(R.id.ll_title_container);
        RecyclerView goods = root.findViewById(R.id.rv_price_zone_goods_list);
        // The first tab is the sec-kill activity (711), whose goods come by its own request: 1001 and 1002.
        await(() -> tabs.getChildCount() == 3 && goods.getAdapter() != null && goods.getAdapter().getItemCount() == 2);
        // The helper walks the children in order, so this list follows the tabs' order from left
        // to right.
        assertEquals(Arrays.asList("直降", "会员价", "直降"), texts(tabs, new ArrayList<>()));
    }

    @Test
    public void theSecKillRowShowsTheBackEndsSessionAndBestSellers() throws Exception {
        View row = showList().getView().findViewById(R.id.layout_sec_kill_hot_sale);
        // The sec-kill session has two goods: the best sellers fill the row, four of them.
        await(() -> row.getVisibility() == View.VISIBLE && texts(row, new ArrayList<>()).contains("热卖榜单"));
        // The best sellers are counted as children of this container, not by their texts.
        ViewGroup hotGoods = row.findViewById(R.id.ll_recommended_goods);
        assertEquals(4, hotGoods.getChildCount());
    }

    @Test
    public void aBuyerWhoHasNotOrderedSeesTheNewCustomerBlockUntilItOrders() throws Exception {
        // No order is seeded, so the buyer has never ordered and the new-customer block is
        // expected.
        BaseMainListFragment fragment = showList();
        View block = fragment.getView().findViewById(R.id.layout_new_customer);
        RecyclerView items = block.findViewById(R.id.rv_coupon_list);
        // The buyer's two coupons and the activities' five goods in stock.
        await(() -> block.getVisibility() == View.VISIBLE && items.getAdapter() != null && items.getAdapter().getItemCount() == 7);
        // a reload while the first fetch runs does nothing: it is let end first
        await(() -> !((SwipeRefreshLayout) fragment.getView().findViewById(R.id.layout_refresh)).isRefreshing());

        // The order is created only after the first load, so the block's disappearance comes from
        // the reload below.
        KMallApiRepo api = KLBusinessApiService.getInstance().apiRepo();
        api.addShoppingCart(new KMReqUpdateShoppingCart.UpdateShoppingCartItem(1003, 4, 0)).toBlocking().first();
        api.createOrder(new KMReqCreateOrder(null)).toBlocking().first();
        // Called only once the spinner is down, since a reload during the running fetch does
        // nothing.
        fragment.reload();
        await(() -> block.getVisibility() == View.GONE);
    }

    @Test
    public void eachConfirmedDeleteTakesOneGoodsOffTheOftenBoughtList() throws Exception {
        KMallApiRepo api = KLBusinessApiService.getInstance().apiRepo();
        // Three cart lines in one order give the often-bought list its three goods.
        for (long csu : new long[]{1001, 1002, 1003}) {
            api.addShoppingCart(new KMReqUpdateShoppingCart.UpdateShoppingCartItem(csu, 4, 0)).toBlocking().first();
        }
        api.createOrder(new KMReqCreateOrder(null)).toBlocking().first();

        MainListFragmentV2 fragment = (MainListFragmentV2) showList();
        OftenBuyGoodsListAdapter goods = (OftenBuyGoodsListAdapter)
                ((RecyclerView) fragment.getView().findViewById(R.id.rv_goods_list)).getAdapter();
        // The adapter can hold rows without goods, so goodsRows counts only the rows whose
        // getGoods is non-null.
        await(() -> goodsRows(goods) == 3);
        // A delete takes effect asynchronously, so each wait checks for fewer rows than before,
        // and the final assertion pins the count at exactly one.
        deleteFirst(fragment, goods);
        await(() -> goodsRows(goods) < 3);
        deleteFirst(fragment, goods);
        await(() -> goodsRows(goods) < 2);
        assertEquals(1, goodsRows(goods));
    }

    /**
     * Finds the first position that holds goods and hands that position and its goods to the
     * fragment's item-click handler, with null as the second argument. Callers wait for goods rows
     * first, so the loop finds one.
     */
    private static void deleteFirst(MainListFragmentV2 fragment, OftenBuyGoodsListAdapter goods) {
        int row = 0;
        while (goods.getGoods(row) == null) {
            row++;
        }
        fragment.onGoodsItemClick(new Pair<>(row, goods.getGoods(row)), null);
    }

    /**
     * Counts the positions whose getGoods is non-null. For example, three goods among extra
     * non-goods rows give 3.
     */
    private static int goodsRows(OftenBuyGoodsListAdapter goods) {
        int rows = 0;
        for (int i = 0; i < goods.getItemCount(); i++) {
            rows += goods.getGoods(i) == null ? 0 : 1;
        }
        return rows;
    }
}
