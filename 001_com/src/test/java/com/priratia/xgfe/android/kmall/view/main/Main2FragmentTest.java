/*
 * Runs the home fragment inside a real HomeActivity against the local back end, injecting its tab
 * component from the application's home graph before adding it to the activity's content view.
 * Each test logs in a buyer, picks a city through UserManager's coordinate info, opens the home
 * and then polls with await while the fragment's requests answer. The pager's current page is
 * found by geometry, and its recycler view is laid out very tall so that its rows, including a
 * footer, get bound. Tests cover served and unserved cities, the often-bought tab for guests and
 * buyers, paging, pull to refresh and the coupon dialog.
 */
package com.priratia.xgfe.android.kmall.view.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.common.di.module.HomeModule;
import com.priratia.xgfe.android.kmall.commonwidget.BannerDotView;
import com.priratia.xgfe.android.kmall.homepage.ui.activity.HomeActivity;
import com.priratia.xgfe.android.kmall.repo.KMallApiRepo;
import com.priratia.xgfe.android.kmall.repo.http.KMCoupon;
import com.priratia.xgfe.android.kmall.repo.http.KMReqCreateOrder;
import com.priratia.xgfe.android.kmall.repo.http.KMReqUpdateShoppingCart;
import com.priratia.xgfe.android.kmall.repo.http.KMResCoordinateInfo;
import com.priratia.xgfe.android.kmall.repo.network.service.KLBusinessApiService;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.priratia.xgfe.android.kmall.view.KMallCouponDialogActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.function.BooleanSupplier;

/**
 * The older home page, hosted in the home activity with its tab graph (the home graph of
 * KmallApplication's Dagger component), filled from the back end.
 */
@RunWith(RobolectricTestRunner.class)
public class Main2FragmentTest {

    @Rule
    public final LocalBackend backend = new LocalBackend();

    /**
     * Clearing before logging in keeps a login left over from another test from carrying over; the
     * random token gives each run its own session.
     */
    @Before
    public void login() {
        UserManager.getInstance().clearLogin();
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
    }

    /**
     * Only the id and name are set. The name is built from the id, so the picker's text can be
     * checked later (city 999999 shows as 城市999999).
     */
    private static void chooseCity(long cityId) {
        KMResCoordinateInfo info = new KMResCoordinateInfo();
        info.data = new KMResCoordinateInfo.DataBean();
        info.data.cityId = cityId;
        info.data.cityName = "城市" + cityId;
        UserManager.getInstance().setCoordinateInfo(info);
    }

    /**
     * Held so that closeHome can tear the activity down; it stays null in a test that never opens
     * the home.
     */
    private ActivityController<HomeActivity> home;

    /** The home page ends with its activity, so its lists and cart controls stop following the cart. */
    @After
    public void closeHome() {
        if (home != null) {
            // Pause, stop and destroy run in lifecycle order, since setup left the activity
            // resumed.
            home.pause().stop().destroy();
        }
        UserManager.getInstance().clearLogin();
    }

    /**
     * The fragment's tabComponent is set before the commit, and commitNow runs the fragment's
     * creation synchronously, so getView already returns the inflated root.
     */
    private View showHome() {
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity activity = home.get();
        Main2Fragment fragment = new Main2Fragment();
        fragment.tabComponent = KmallApplication.getAppComponent(activity).home()
                .module(new HomeModule(activity)).build().tab().build();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Runs up to 3000 rounds of idling plus a 10 ms sleep, about thirty seconds, and then
        // asserts one last time so that a timeout fails the test.
        for (int i = 0; i < 3000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The page at the pager's current tab. */
    private static View currentPage(ViewPager pager) {
        // ViewPager keeps neighbouring pages as children as well. The current one is the child
        // whose left edge equals the pager's scroll offset, and the method returns null while no
        // child sits there.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getScrollX()) {
                return page;
            }
        }
        return null;
    }

    private static RecyclerView currentList(ViewPager pager) {
        View page = currentPage(pager);
        // Returns null when no page is current, which lets await conditions call this before the
        // pager has laid out.
        return page == null ? null : page.findViewById(R.id.recyclerView);
    }

    @Test
    public void aServedCityShowsTheCategoryTabsAndTheFirstCategorysGoodsToTheEnd() throws Exception {
        // City 110100 is served. Its tabs are the often-bought tab followed by two categories.
        chooseCity(110100);
        View root = showHome();
        // The tab bar may not exist yet while the home loads, so its presence is checked before
        // its count.
        await(() -> root.findViewById(R.id.tabs) != null
                && ((TabLayout) root.findViewById(R.id.tabs)).getTabCount() == 3);
        TabLayout tabs = root.findViewById(R.id.tabs);
        assertEquals("常购", tabs.getTabAt(0).getText());
        assertEquals("粮油调味", tabs.getTabAt(1).getText());
        assertEquals("酒水饮料", tabs.getTabAt(2).getText());
        ViewPager pager = root.findViewById(R.id.viewpager);
        // No often-bought goods: the first category's tab opens.
        await(() -> pager.getCurrentItem() == 1);
        // A count above one means at least one goods row besides the footer.
        await(() -> currentList(pager) != null && currentList(pager).getAdapter().getItemCount() > 1);
        RecyclerView list = currentList(pager);
        // A layout 100000 tall binds every row, so the last adapter position holds the footer with
        // its no-more text.
        list.layout(0, 0, 1080, 100000);
        int last = list.getAdapter().getItemCount() - 1;
        await(() -> list.findViewHolderForAdapterPosition(last) != null);
        TextView footer = list.findViewHolderForAdapterPosition(last).itemView.findViewById(R.id.tv_info);
        assertEquals("没有更多了", footer.getText().toString());
        // A TreeSet sorts the names, so the comparison does not depend on the list's order.
        Set<String> names = new TreeSet<>();
        for (int i = 0; i < last; i++) {
            names.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tvGoodsName))
                    .getText().toString());
        }
        assertEquals("[生抽 1.9L, 花生油 1.8L, 花生油 5L, 菜籽油 5L, 食盐 400g]", names.toString());
    }

    @Test
    public void theHomeShowsTheBackEndsBannersAsItOpens() throws Exception {
        chooseCity(110100);
        View root = showHome();
        // The dot indicator's bannerCount reaching 2 shows the back end's two banners have been
        // bound.
        await(() -> root.findViewById(R.id.adapter_banner_dot) != null
                && ((BannerDotView) root.findViewById(R.id.adapter_banner_dot)).bannerCount == 2);
    }

    @Test
    public void anUnservedCityShowsItsPreOpenStateWhosePickerOpensTheCityPage() throws Exception {
        // An unknown city id leads to the no-service state instead of the category pager.
        chooseCity(999999);
        View root = showHome();
        await(() -> root.findViewById(R.id.tvOpenMessage) != null
                && ((TextView) root.findViewById(R.id.tvOpenMessage)).getText().length() > 0);
        assertEquals(root.getResources().getString(R.string.city_no_service),
                ((TextView) root.findViewById(R.id.tvOpenMessage)).getText().toString());
        assertEquals("城市999999", ((TextView) root.findViewById(R.id.tvCityPick)).getText().toString());
        // No pager is inflated in that state.
        assertEquals(null, root.findViewById(R.id.viewpager));
        // Clicking the picker starts the city selection activity, which is read from the
        // application's shadow after idling.
        root.findViewById(R.id.fragment_vLoadingLoop_cityPick).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.priratia.xgfe.android.kmall.city.ui.activity.SelectCityActivity",
                next.getComponent().getClassName());
    }

    @Test
    public void theOftenBoughtTabAsksAGuestToLogIn() throws Exception {
        // Undoes the @Before login so that this test runs as a guest.
        UserManager.getInstance().clearLogin();
        chooseCity(110100);
        View root = showHome();
        await(() -> root.findViewById(R.id.viewpager) != null
                && ((ViewPager) root.findViewById(R.id.viewpager)).getCurrentItem() == 1);
        ViewPager pager = root.findViewById(R.id.viewpager);
        // setCurrentItem without smooth scrolling switches the pager at once; idling then lets the
        // often-bought page lay out its login prompt.
        pager.setCurrentItem(0, false);
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> currentPage(pager) != null);
        TextView message = currentPage(pager).findViewById(R.id.tvMessage);
        assertEquals(root.getResources().getString(R.string.show_collection_after_login), message.getText().toString());
        assertEquals(root.getResources().getString(R.string.go_login),
                ((TextView) currentPage(pager).findViewById(R.id.btnAction)).getText().toString());
    }

    @Test
    public void aBuyersOftenBoughtTabOpensOnItsOrderedGoodsAndARowsRemoveTakesItOff() throws Exception {
        // Ordering goods 1003 and 2003 gives the buyer often-bought goods. The home therefore
        // opens on tab 0 with two rows plus the footer, three items.
        KMallApiRepo api = KLBusinessApiService.getInstance().apiRepo();
        api.addShoppingCart(new KMReqUpdateShoppingCart.UpdateShoppingCartItem(1003, 4, 0)).toBlocking().first();
        api.addShoppingCart(new KMReqUpdateShoppingCart.UpdateShoppingCartItem(2003, 1, 0)).toBlocking().first();
        api.createOrder(new KMReqCreateOrder(null)).toBlocking().first();
        chooseCity(110100);
        View root = showHome();
        await(() -> root.findViewById(R.id.viewpager) != null
                && currentList(root.findViewById(R.id.viewpager)) != null
                && currentList(root.findViewById(R.id.viewpager)).getAdapter().getItemCount() == 3);
        ViewPager pager = root.findViewById(R.id.viewpager);
        assertEquals(0, pager.getCurrentItem());
        RecyclerView list = currentList(pager);
        list.layout(0, 0, 1080, 100000);
        await(() -> list.findViewHolderForAdapterPosition(1) != null);
        assertEquals("生抽 1.9L", goodsName(list, 0));
        assertEquals("可乐 330ml×24", goodsName(list, 1));

        // Removing the first row leaves one row and the footer, after which the list is laid out
        // again so that position 0 is rebound.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.remove_collect).performClick();
        await(() -> list.getAdapter().getItemCount() == 2);
        list.layout(0, 0, 1080, 100000);
        await(() -> list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("可乐 330ml×24", goodsName(list, 0));
    }

    private static String goodsName(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvGoodsName))
                .getText().toString();
    }

    @Test
    public void theListPagesOnToTheNextPageAtItsEndAndAPullKeepsTheChosenTab() throws Exception {
        // Twenty-five added goods make the shown category long enough to page. 21 items is a page
        // of 20 rows plus the footer, and 31 is 30 rows plus the footer.
        List<Long> added = backend.addGoods(1001, 25);
        try {
            chooseCity(110100);
            View root = showHome();
            await(() -> root.findViewById(R.id.viewpager) != null
                    && ((ViewPager) root.findViewById(R.id.viewpager)).getCurrentItem() == 1);
            ViewPager pager = root.findViewById(R.id.viewpager);
            await(() -> currentList(pager) != null && currentList(pager).getAdapter().getItemCount() == 21);
            RecyclerView list = currentList(pager);
            list.layout(0, 0, 1080, 100000);
            await(() -> list.findViewHolderForAdapterPosition(20) != null);
            // The footer asks for more until the last page is in; being shown, it loads the next.
            await(() -> list.getAdapter().getItemCount() == 31);
            // A taller layout binds the new rows and the footer, now at position 30.
            list.layout(0, 0, 1080, 200000);
            await(() -> list.findViewHolderForAdapterPosition(30) != null);
            assertEquals("没有更多了", ((TextView) list.findViewHolderForAdapterPosition(30).itemView
                    .findViewById(R.id.tv_info)).getText().toString());

            // Moving to tab 2 before the pull checks that the refresh keeps the chosen tab instead
            // of going back to the default one.
            pager.setCurrentItem(2, false);
            SwipeRefreshLayout refresh = root.findViewById(R.id.fragment_main_swipeRefresh);
            refresh.setRefreshing(true);
            // The pull's end: the layout hands it to its listener (support 28 keeps it in mListener).
            Field listener = refresh.getClass().getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
            // The indicator goes off once the reload has answered, which is when the current tab
            // is compared.
            await(() -> !refresh.isRefreshing());
            assertEquals(2, ((ViewPager) root.findViewById(R.id.viewpager)).getCurrentItem());
        } finally {
            // Runs even when an assertion fails, so the back end loses the added goods again.
            backend.removeGoods(added);
        }
    }

    @Test
    public void aLaterPageWithNoGoodsLeavesTheLoadedGoodsShown() throws Exception {
        List<Long> added = backend.addGoods(1001, 25);
        chooseCity(110100);
        View root = showHome();
        await(() -> root.findViewById(R.id.viewpager) != null
                && ((ViewPager) root.findViewById(R.id.viewpager)).getCurrentItem() == 1);
        ViewPager pager = root.findViewById(R.id.viewpager);
        await(() -> currentList(pager) != null && currentList(pager).getAdapter().getItemCount() == 21);
        // The goods of the next page are gone before it is asked for: it comes back empty.
        backend.removeGoods(added);
        RecyclerView list = currentList(pager);
        // The root of the page's loading view is its empty state, and it has to stay hidden even
        // though the later page came back empty.
        View emptyState = currentPage(pager).findViewById(R.id.loadingView).findViewById(R.id.rootView);
        list.layout(0, 0, 1080, 100000);
        // hasMore turns false once the empty page has answered, while the 21 loaded items stay.
        await(() -> !((MainPagerListCoordinator.ListAdapter) list.getAdapter()).hasMore);
        assertFalse(emptyState.isShown());
        assertEquals(21, list.getAdapter().getItemCount());
        list.layout(0, 0, 1080, 100000);
        // The footer at position 20 then switches to the no-more text.
        await(() -> list.findViewHolderForAdapterPosition(20) != null && "没有更多了".equals(((TextView)
                list.findViewHolderForAdapterPosition(20).itemView.findViewById(R.id.tv_info)).getText().toString()));
    }

    @Test
    public void theHomeOpensTheBuyersNewestUnreadCoupon() throws Exception {
        chooseCity(110100);
        showHome();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent[] opened = new Intent[1];
        // The next started activity is read once and kept in the array, because
        // getNextStartedActivity consumes what it returns and a second read could find nothing.
        await(() -> opened[0] != null || (opened[0] = app.getNextStartedActivity()) != null);
        assertEquals(KMallCouponDialogActivity.class.getName(),
                opened[0].getComponent().getClassName());
        // The coupon travels as a parcelable extra under kmCoupon.
        KMCoupon coupon = opened[0].getParcelableExtra("kmCoupon");
        assertEquals("满300减40", coupon.couponName);
    }
}
