/*
 * Robolectric tests of the category tab's pages against the LocalBackend rule's category and goods
 * data. Most tests host a CategoryTabFragment in an ObjectContainerActivity, wait until the
 * ViewPager's first page lists goods, then drive it through filters, sorts, paging, a pull-up past
 * the end, or a jump from the home's category grid. The helpers read goods names by forcing a
 * 720x2000 layout of the page's list and polling the main looper with waitFor. The
 * CategoryOpenViewModel singleton and the opened activity outlive a test, so the @After method
 * destroys the activity and clears the pending jump.
 */
package com.priratia.xgfe.android.kmall.category;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.category.ui.fragment.CategoryTabFragment;
import com.priratia.xgfe.android.kmall.category.view.filter.MultiLineCategoryFilterView;
import com.priratia.xgfe.android.kmall.category.view.widget.CategoryMiddleFilterView;
import com.priratia.xgfe.android.kmall.category.view.widget.CategorySortView;
import com.priratia.xgfe.android.kmall.category.viewmodel.CategoryOpenViewModel;
import com.priratia.xgfe.android.kmall.category.viewmodel.CategoryPageViewModel;
import com.priratia.xgfe.android.kmall.commonwidget.ElasticLayout;
import com.priratia.xgfe.android.kmall.commonwidget.KMallLoadingView;
import com.priratia.xgfe.android.kmall.commonwidget.ObjectContainerActivity;
import com.priratia.xgfe.android.kmall.repo.http.KMResKingKongList;
import com.priratia.xgfe.android.kmall.mmp.MMPHomeActivity;
import com.priratia.xgfe.android.kmall.repo.http.KMResCategory;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The page of a first-level category in the category tab: its second-level tabs and the goods of
 * the first one from the back end; a tap on a third-level filter (a brand) loads that brand's goods, and a tap on a sort
 * reorders them; a failed load of the page's categories shows the error with a reload button.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryPagerListCoordinatorV2Test {

    /**
     * Answers the pages' category and goods requests; the paging test adds goods to it and removes
     * them again.
     */
    @Rule
    public final LocalBackend backend = new LocalBackend();

    private ActivityController<ObjectContainerActivity> controller;

    /** The page's host; closed after the test, so no earlier test's pages take a later one's jump. */
    private ObjectContainerActivity open() {
        controller = Robolectric.buildActivity(ObjectContainerActivity.class).setup();
        return controller.get();
    }

    @After
    public void closeAndDropPendingJump() {
        if (controller != null) {
            // Runs the lifecycle down in order, so the destroyed pages stop taking later work.
            controller.pause().stop().destroy();
        }
        // The singleton keeps its value across tests; clearing it stops a jump set here from
        // steering the next test's category tab.
        CategoryOpenViewModel.getInstance().openCategoryPair = null;
    }

    @Test
    public void theCategoryPageListsTheFirstTabsGoodsAndAFilterOrASortReloadsThem() throws InterruptedException {
        ObjectContainerActivity activity = open();
        CategoryTabFragment fragment = new CategoryTabFragment();
        // commitNow attaches the fragment synchronously, so its view exists on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ViewPager pager = fragment.getView().findViewById(R.id.viewpager);
        // The first page is ready once it lists the first second-level category's 3 goods.
        waitFor(() -> pager.getChildCount() > 0 && goodsNames(pager.getChildAt(0)).size() == 3);

        View page = pager.getChildAt(0);
        // Each page is tagged with its first-level category; the first one has id 1.
        assertEquals(1L, ((KMResCategory.Category) page.getTag()).id);
        RecyclerView tabs = page.findViewById(R.id.linearButtons);
        // The first-level category has two second-level tabs.
        assertEquals(2, tabs.getAdapter().getItemCount());
        assertEquals(3, goodsNames(page).size());
        assertEquals(true, goodsNames(page).contains("菜籽油 5L"));
        // the pair's brands stand as the middle filter over the goods
        RecyclerView list = page.findViewById(R.id.swipe_target);
        // The middle filter is the list's first child, ahead of the goods rows.
        waitFor(() -> !goodsNames(page).isEmpty() && list.getChildAt(0) instanceof CategoryMiddleFilterView);
        assertEquals("按品牌选", ((TextView) list.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());

        MultiLineCategoryFilterView filters = page.findViewById(R.id.layout_category_multi_line);
        // Tapping the brand label 田园 narrows the list to the single goods of that brand.
        childWithText(filters, "田园").performClick();
        waitFor(() -> goodsNames(page).size() == 1);
        assertEquals(Collections.singletonList("菜籽油 5L"), goodsNames(page));

        // Tapping 金穗 instead lists its two goods, 5L first.
        childWithText(filters, "金穗").performClick();
        waitFor(() -> goodsNames(page).size() == 2);
        assertEquals(Arrays.asList("花生油 5L", "花生油 1.8L"), goodsNames(page));

        CategorySortView sorts = page.findViewById(R.id.view_category_sort);
        assertEquals(View.VISIBLE, sorts.getVisibility());
        // The second sort item reverses their order, which is what the following wait checks for.
        sorts.itemViews.get(1).performClick();
        waitFor(() -> goodsNames(page).get(0).equals("花生油 1.8L"));
        assertEquals(Arrays.asList("花生油 1.8L", "花生油 5L"), goodsNames(page));
    }

    @Test
    public void aCategoryTheBackEndDoesNotKnowShowsItsErrorWithAReload() throws InterruptedException {
        ObjectContainerActivity activity = open();
        ViewGroup content = activity.findViewById(android.R.id.content);
        KMResCategory.Category unknown = new KMResCategory.Category();
        unknown.id = 99L;
        // Builds the page straight from the view model at position 0 for category 99, which the
        // back end does not know, without any fragment or pager.
        View page = new CategoryPageViewModel().createView(content, 0, unknown, null);
        content.addView(page);
        KMallLoadingView root = page.findViewById(R.id.rootLoadingView);
        // The reload button shows only once the failed load has been reported.
        waitFor(() -> root.actionButton.getVisibility() == View.VISIBLE);

        assertEquals(activity.getString(R.string.button_reload), root.actionButton.getText().toString());
        assertEquals(true, root.messageView.getText().toString().contains("类目不存在"));
        // After the failure the goods list holds no rows.
        assertEquals(0, ((RecyclerView) page.findViewById(R.id.swipe_target)).getAdapter().getItemCount());
    }

    @Test
    public void theListAsksForTheNextPageNearItsEndAndAppendsIt() throws InterruptedException {
        // 食用油 holds 3 goods; 22 more make two pages of 20 and 5.
        List<Long> added = backend.addGoods(1001L, 22);
        // The finally block removes the 22 added goods even when an assertion fails.
        try {
            ObjectContainerActivity activity = open();
            CategoryTabFragment fragment = new CategoryTabFragment();
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            ViewPager pager = fragment.getView().findViewById(R.id.viewpager);
            waitFor(() -> pager.getChildCount() > 0 && !goodsNames(pager.getChildAt(0)).isEmpty());
            RecyclerView list = pager.getChildAt(0).findViewById(R.id.swipe_target);
            // Laying the list out shows its last rows, which ask for the next page: its 5 goods follow
            // the middle filter and the first page's 20, then the footer naming 调味品.
            waitFor(() -> !goodsNames(pager.getChildAt(0)).isEmpty() && list.getAdapter().getItemCount() == 27);
            // 1 middle filter + 20 + 5 goods + 1 footer = 27 items.
            assertEquals(27, list.getAdapter().getItemCount());
            // goodsNames lays the list out again after the scroll, so the children it reads are
            // the last rows.
            list.scrollToPosition(26);
            List<String> last = goodsNames(pager.getChildAt(0));
            assertEquals(true, last.contains("花生油 5L #22"));
        } finally {
            backend.removeGoods(added);
        }
    }

    @Test
    public void releasingAPullUpPastTheLastGoodsOpensTheNextSecondLevelCategory() throws InterruptedException {
        ObjectContainerActivity activity = open();
        CategoryTabFragment fragment = new CategoryTabFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ViewPager pager = fragment.getView().findViewById(R.id.viewpager);
        waitFor(() -> pager.getChildCount() > 0 && goodsNames(pager.getChildAt(0)).size() == 3);
        View page = pager.getChildAt(0);
        // The pull-up is enabled while a next second-level category exists; the end of the test
        // shows it switched off on the last one.
        ElasticLayout elastic = page.findViewById(R.id.layout_elastic_container);
        assertEquals(true, elastic.upEnabled);

        // The list, at its end, hands the finger's upward scroll on past the threshold while the
        // footer naming 调味品 shows; then the finger leaves the screen.
        elastic.onNestedScroll(page.findViewById(R.id.swipe_target), 0, 0, 0, 2 * elastic.triggerDistance);
        long now = SystemClock.uptimeMillis();
        // An ACTION_UP event stands for the finger leaving the screen, which is when the layout
        // acts on the pull.
        elastic.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        // Advances the looper clock by one second so that delayed work posted on release can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> goodsNames(page).equals(Arrays.asList("生抽 1.9L", "食盐 400g")));
        assertEquals(Arrays.asList("生抽 1.9L", "食盐 400g"), goodsNames(page));
        // the last second-level category: no pull up to a next one
        assertEquals(false, elastic.upEnabled);
    }

    @Test
    public void aHomeGridTileOpensTheCategoryTabOnItsSecondLevelCategory() throws InterruptedException {
        // The real home activity is built, since the jump goes through its clickCategory and
        // fragment manager.
        ActivityController<MMPHomeActivity> home = Robolectric.buildActivity(MMPHomeActivity.class).setup();
        try {
            shadowOf(Looper.getMainLooper()).idle();
            // The home's category grid hands a tile on to its host: 酒水饮料 > 碳酸饮料.
            KMResKingKongList.KingKongCategory tile = new KMResKingKongList.KingKongCategory();
            tile.cat1Id = 2L;
            tile.cat2Id = 22L;
            // The home hands the tile on; it should end with the category tab shown on first-level
            // 2, second-level 22.
            home.get().clickCategory(tile);
            shadowOf(Looper.getMainLooper()).idle();
            // The fragment is looked up by its class name used as the fragment tag.
            CategoryTabFragment tab = (CategoryTabFragment) home.get().getSupportFragmentManager()
                    .findFragmentByTag(CategoryTabFragment.class.getName());
            ViewPager pager = tab.getView().findViewById(R.id.viewpager);
            // Waits until the pager has moved to its second page and that page lists only the cola
            // goods.
            waitFor(() -> pager.getCurrentItem() == 1 && currentPage(pager) != null
                    && goodsNames(currentPage(pager)).equals(Collections.singletonList("可乐 330ml×24")));

            assertEquals(true, tab.isVisible());
            assertEquals(2L, ((KMResCategory.Category) currentPage(pager).getTag()).id);
            assertEquals(Collections.singletonList("可乐 330ml×24"), goodsNames(currentPage(pager)));
            // The jump is taken once.
            assertEquals(null, CategoryOpenViewModel.getInstance().openCategoryPair);
        } finally {
            // Destroyed in finally, so a failed assertion still leaves no live home for later
            // tests.
            home.pause().stop().destroy();
        }
    }

    /**
     * Searches the pager's children by their category tag rather than by index; returns null while
     * no page for category 2 exists yet.
     */
    private static View currentPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            Object tag = pager.getChildAt(i).getTag();
            if (tag instanceof KMResCategory.Category && ((KMResCategory.Category) tag).id == 2L) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Only direct TextView children are checked; a missing label fails the test with an
     * AssertionError naming the text.
     */
    private static View childWithText(ViewGroup parent, String text) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof TextView && text.contentEquals(((TextView) child).getText())) {
                return child;
            }
        }
        throw new AssertionError("no " + text);
    }

    /**
     * Forces a 720x2000 measure and layout on every call, so the list binds children for its
     * current adapter data before they are read.
     */
    private static List<String> goodsNames(View page) {
        RecyclerView list = page.findViewById(R.id.swipe_target);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows without a goods name view, such as the middle filter and the footer, are
            // skipped; only rows laid out within the 2000-pixel height are seen.
            TextView name = list.getChildAt(i).findViewById(R.id.tv_goods_name);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    /**
     * Polls up to 500 times, idling the main looper and sleeping 10 ms each round (about 5
     * seconds); it returns silently on timeout and leaves the failure to the caller's assertions.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
