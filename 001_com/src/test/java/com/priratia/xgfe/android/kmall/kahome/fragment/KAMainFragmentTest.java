/*
 * A buyer signs in against the LocalBackend rule, and a KAMainFragment is committed into an
 * activity. Setup then waits until the back end's two first-level tabs and the first category's
 * goods have loaded and the refresh has stopped. The tests read tabs, goods titles and counts
 * through helpers that find views in the fragment's root. Because loading is asynchronous, each
 * check waits through await until the expected count appears.
 */
package com.priratia.xgfe.android.kmall.kahome.fragment;

import static com.priratia.xgfe.android.kmall.commonwidget.cartbutton.CartButtonBaseTest.await;
import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.component.multiadapter.MultiItemRecyclerAdapter;
import com.priratia.xgfe.android.kmall.kahome.widget.FirstCategoryContainer;
import com.priratia.xgfe.android.kmall.kahome.widget.GoodsListViewPager;
import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.UUID;

/** The KA home: first-level tabs from the back end, a goods page per tab, the third-level filters. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class KAMainFragmentTest {

    @Rule
    public final LocalBackend backend = new LocalBackend();

    private View root;

    @Before
    public void showHome() throws Exception {
        // A random token per test keeps one test's login from matching another's.
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        KAMainFragment fragment = KAMainFragment.newInstance();
        // commitNow creates the fragment's view before returning, so getView is not null on the
        // next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        root = fragment.getView();
        // The back end's first category 粮油调味: its first second-level one 食用油 holds three goods,
        // then the footer naming the next one (调味品).
        await(() -> tabs().getTabLayout().getTabCount() == 2 && goodsCount() == 4);
        // Tests start only after the refresh spinner stops, so a late reload cannot change the
        // list under them.
        await(() -> !((SwipeRefreshLayout) root.findViewById(R.id.layout_refresh)).isRefreshing());
    }

    @After
    public void signOut() {
        UserManager.getInstance().clearLogin();
    }

    @Test
    public void theTabsAndTheFirstCategorysGoodsComeFromTheBackEnd() {
        assertEquals(View.VISIBLE, tabs().getVisibility());
        assertEquals("粮油调味", ((TextView) tabs().getTabLayout().getTabAt(0).getCustomView()
                .findViewById(R.id.tab_category_name)).getText().toString());
        assertEquals("花生油 5L", firstGoodsTitle());
    }

    @Test
    public void aTabTurnsThePagerToThatCategorysGoods() throws Exception {
        // After selecting tab 1, the wait passes only when the pager has moved and the list holds
        // 2 goods plus the footer.
        tabs().getTabLayout().getTabAt(1).select();
        // 酒水饮料's first second-level category 饮用水 holds two goods (and the footer).
        await(() -> pager().getCurrentItem() == 1 && goodsCount() == 3);
    }

    @Test
    public void aBrandFromTheFilterListShowsOnlyThatBrandsGoods() throws Exception {
        // The filter row shows only after its data loads, so the expand click waits for it.
        await(() -> pager().getCurrentView().findViewById(R.id.third_category_container).getVisibility() == View.VISIBLE);
        pager().getCurrentView().findViewById(R.id.ll_expand).performClick();
        // The popup's content is a ScrollView whose first child holds one TextView row per brand.
        ViewGroup rows = (ViewGroup) ((ScrollView) Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0);
        View tianyuan = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            // If no row reads 田园, tianyuan stays null and the click below throws.
            if ("田园".contentEquals(((TextView) rows.getChildAt(i)).getText())) {
                tianyuan = rows.getChildAt(i);
            }
        }
        tianyuan.performClick();
        // The brand filter leaves two items in the list, down from four.
        await(() -> goodsCount() == 2);
        assertEquals("菜籽油 5L", firstGoodsTitle());
    }

    private FirstCategoryContainer tabs() {
        return root.findViewById(R.id.tab_top_category);
    }

    private GoodsListViewPager pager() {
        return root.findViewById(R.id.ll_goods_container);
    }

    private RecyclerView goodsList() {
        // The pager has no current view until its first page is made, so this can return null.
        return pager().getCurrentView() == null ? null : pager().getCurrentView().getGoodsListRecyclerView();
    }

    private String firstGoodsTitle() {
        // The first adapter item must be a goods card, or the cast fails.
        Object first = ((MultiItemRecyclerAdapter) goodsList().getAdapter()).getItems().get(0).getData();
        return ((KMGoodsCard.CsuGoodsCard) first).spuTitle;
    }

    private int goodsCount() {
        RecyclerView list = goodsList();
        // -1 stands for a list or adapter that does not exist yet; it never equals an awaited
        // count, so await keeps waiting.
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }
}
