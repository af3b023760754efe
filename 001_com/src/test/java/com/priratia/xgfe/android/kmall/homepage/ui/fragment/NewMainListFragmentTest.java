/*
 * Checks NewMainListFragment, which shows first categories in a column list and second categories
 * in tabs, inside a Robolectric-built HomeActivity against the LocalBackend rule. Signed out, the
 * category load fails, and the goods area and the store line are hidden. Signed in, the list shows
 * the store's type, two first categories and two tabs, and loads the goods of the first second
 * category. Picking another tab in the expand popup, or calling switchFirstCate, changes the key
 * that buildRequest gives, for example "1_12" after picking the second tab. The goods shown then
 * change once the new load arrives.
 */
package com.priratia.xgfe.android.kmall.homepage.ui.fragment;

import static com.priratia.xgfe.android.kmall.commonwidget.cartbutton.CartButtonBaseTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.homepage.ui.activity.HomeActivity;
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
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** The home list with first categories in a column and second categories in tabs, hosted in the home activity. */
@RunWith(RobolectricTestRunner.class)
public class NewMainListFragmentTest {

    @Rule
    public final LocalBackend backend = new LocalBackend();

    /**
     * Set by showList and destroyed in close.
     */
    private ActivityController<HomeActivity> home;

    @Before
    public void signOut() {
        UserManager.getInstance().clearLogin();
    }

    @After
    public void close() {
        if (home != null) {
            home.pause().stop().destroy();
        }
    }

    private NewMainListFragment showList() {
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        NewMainListFragment fragment = new NewMainListFragment();
        home.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /**
     * Only each TextView's own visibility is tested, so a visible TextView inside a hidden group
     * is still collected.
     */
    private static List<String> texts(View view, List<String> into) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            into.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }

    /** The texts of the goods list, laid out on a column's screen. */
    private static List<String> goodsTexts(NewMainListFragment fragment) {
        RecyclerView list = fragment.getRecyclerView();
        // The list is laid out at 360 by 2000 px on every call so its rows are bound as child
        // views. Because goodsTexts runs inside await, the layout is redone on each poll.
        list.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 360, 2000);
        return texts(list, new ArrayList<>());
    }

    @Test
    public void theCategoryLoadsErrorHidesTheGoodsArea() throws Exception {
        NewMainListFragment fragment = showList();
        View goods = fragment.getView().findViewById(R.id.ll_goods_container);
        // Signed out: the categories' error hands the list no category.
        await(() -> goods.getVisibility() == View.GONE);
        // The store line is hidden along with the goods area.
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.tv_poiInfo).getVisibility());
    }

    @Test
    public void theStoresCategoriesShowAndASecondCategoryPickedInThePopupShowsItsGoods() throws Exception {
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        NewMainListFragment fragment = showList();
        View root = fragment.getView();
        // the chosen store's type and the back end's categories: the first one's first second category's goods
        await(() -> goodsTexts(fragment).contains("花生油 5L"));
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_goods_container).getVisibility());
        assertEquals("便利店", ((TextView) root.findViewById(R.id.tv_poiInfo)).getText().toString());
        // The two first categories from the back end fill the column list.
        assertEquals(2, ((RecyclerView) root.findViewById(R.id.rv_category_list)).getAdapter().getItemCount());
        TabLayout tabs = root.findViewById(R.id.tl_second_category);
        assertEquals(2, tabs.getTabCount());
        // The chosen ids are first category 1 and its first second category, 11.
        assertEquals(1, fragment.firstCateId);
        assertEquals(11, fragment.secondCateId);
        assertFalse(goodsTexts(fragment).contains("生抽 1.9L"));

        // The expand control opens a popup. Robolectric's shadow application keeps the latest one,
        // whose content is a ScrollView wrapping one row per second category.
        root.findViewById(R.id.ll_expand).performClick();
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup rows = (ViewGroup) ((ScrollView) popup.getContentView()).getChildAt(0);
        assertEquals(2, rows.getChildCount());
        // The row of the current tab starts out selected.
        assertEquals(true, rows.getChildAt(0).isSelected());
        // Tapping the second row closes the popup, selects tab 1 and changes the request key.
        rows.getChildAt(1).performClick();

        assertFalse(popup.isShowing());
        assertEquals(1, tabs.getSelectedTabPosition());
        assertEquals("1_12", fragment.buildRequest().getKey());
        await(() -> goodsTexts(fragment).contains("生抽 1.9L"));
        // The new category's goods replace the old ones rather than being added to them.
        assertFalse(goodsTexts(fragment).contains("花生油 5L"));
    }

    @Test
    public void switchingTheFirstCategoryAsksForTheGoodsOfItsFirstSecondCategory() throws Exception {
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        NewMainListFragment fragment = showList();
        await(() -> goodsTexts(fragment).contains("花生油 5L"));

        // After switchFirstCate(0, 1), the tabs restart at position 0 and the request names first
        // category 2 and second category 21.
        fragment.switchFirstCate(0, 1);
        assertEquals(0, ((TabLayout) fragment.getView().findViewById(R.id.tl_second_category)).getSelectedTabPosition());
        assertEquals("2_21", fragment.buildRequest().getKey());
        await(() -> goodsTexts(fragment).contains("饮用纯净水 550ml×24"));
        // The previous first category's goods are no longer among the list's texts.
        assertFalse(goodsTexts(fragment).contains("可乐 330ml×24"));
    }
}
