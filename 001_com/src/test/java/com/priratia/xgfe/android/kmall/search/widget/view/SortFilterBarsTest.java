/*
 * Drives three search-result bar widgets inside a Robolectric activity: the sort bar, the quick
 * and spec filter bar with its sub-filter popup, and the combined top bar. Each widget is bound to
 * data built by result() and then driven by clicking its child views. Every widget reports to one
 * shared listener that appends to heard, so each test checks the exact order of callbacks. A sort
 * tap records the item alone, and a filter change records a copy of the list followed by the
 * position. show() lays a widget out at a fixed width and drains the main looper, so adapter
 * children exist before the getChildAt clicks.
 */
package com.priratia.xgfe.android.kmall.search.widget.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.search.data.bean.MiddleFilterInfo;
import com.priratia.xgfe.android.kmall.search.data.bean.SearchBaseStatistics;
import com.priratia.xgfe.android.kmall.search.data.req.KMReqSearchResult;
import com.priratia.xgfe.android.kmall.search.data.resp.KMResSearchResult;
import com.priratia.xgfe.android.kmall.search.viewmodel.SearchViewModelHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A search result's sort bars and quick/spec filter bar with its sub filter panel. */
@RunWith(RobolectricTestRunner.class)
public class SortFilterBarsTest {

    private Activity activity;
    /**
     * Callbacks in the order they arrive. A sort callback adds one entry and a filter callback
     * adds two (the list, then the position), so one filter tap yields [list, 0].
     */
    private final List<Object> heard = new ArrayList<>();
    private final TopSortQuickFilterView.SearchFilterListener listener = new TopSortQuickFilterView.SearchFilterListener() {
        @Override
        public void onSortItemSelected(KMResSearchResult.SortItem item) {
            heard.add(item);
        }

        @Override
        public void onFilterListChanged(List<KMResSearchResult.FilterItem> filterItems, int position) {
            // Snapshots the list so the recorded entry keeps the members it had at the moment of
            // the callback, even if the widget later changes its own list.
            heard.add(new ArrayList<>(filterItems));
            heard.add(position);
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * The keys are the sort's order keys. The tests use one key per tap direction: a second tap on
     * Price moves from its first key to its second.
     */
    private static KMResSearchResult.SortItem sort(String name, String... keys) {
        KMResSearchResult.SortItem item = new KMResSearchResult.SortItem();
        item.name = name;
        item.orderKeys = keys;
        return item;
    }

    /**
     * Built fresh for each use, since the widgets mark the filter items checked or selected in
     * place. It holds two sorts, two quick filters (the second, brand, has two sub items) and two
     * spec filters.
     */
    private static KMResSearchResult.Data result() {
        KMResSearchResult.Data data = new KMResSearchResult.Data();
        data.sortBar = Arrays.asList(sort("Default", "default"), sort("Price", "price_asc", "price_desc"));
        KMResSearchResult.FilterItem brand = SearchFilterViewsTest.filter("Brand", "b");
        brand.items = new ArrayList<>(Arrays.asList(SearchFilterViewsTest.filter("Lipton", "b1"), SearchFilterViewsTest.filter("Twinings", "b2")));
        data.quickFilterArea = new ArrayList<>(Arrays.asList(SearchFilterViewsTest.filter("Organic", "o"), brand));
        data.specFilterArea = new ArrayList<>(Arrays.asList(SearchFilterViewsTest.filter("500g", "s1"), SearchFilterViewsTest.filter("1kg", "s2")));
        return data;
    }

    /**
     * The width is exact at 1080 and the height is at most 1920, so the view takes its wrapped
     * height. Idling runs posted work so the adapters have bound children before a test clicks
     * them.
     */
    private void show(View view) {
        activity.setContentView(view);
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theSortBarStartsOnTheFirstSortAndATapChecksAnotherOrTurnsItsDirection() {
        SortFilterView bar = new SortFilterView(activity);
        SearchBaseStatistics statistics = new SearchBaseStatistics();
        bar.setStatistics(statistics);
        bar.setQuickFilterListener(listener);
        KMResSearchResult.Data data = result();
        bar.bindSortBar(data, 0);

        // Each sort name is appended with a trailing comma, so the two sorts give
        // "Default,Price,".
        assertEquals("Default,Price,", statistics.buttonList);
        assertEquals("default", bar.getSortType());
        SortItemView price = bar.sortItemViews.get(1);
        // The first tap on an unchecked sort checks it with its first key and unchecks the
        // previous one. A second tap on the same sort turns it to its next key.
        price.performClick();
        assertEquals("price_asc", bar.getSortType());
        assertFalse(bar.sortItemViews.get(0).isCheckedItem());
        price.performClick();
        assertEquals("price_desc", bar.getSortType());
        // Both taps report the same item object, so it is heard twice and nothing else is heard.
        assertEquals(Arrays.asList(data.sortBar.get(1), data.sortBar.get(1)), heard);
        assertTrue(bar.userSorted);

        // a later result keeps the buyer's sort until the bar is reset
        bar.bindSortBar(result(), 0);
        assertEquals("price_desc", bar.getSortType());
        // reset clears the user-sorted state, so the next bind falls back to the first sort's key.
        bar.reset();
        bar.bindSortBar(result(), 0);
        assertEquals("default", bar.getSortType());
    }

    @Test
    public void quickFiltersToggleSpecsChooseOneAndTheRequestGetsEveryCheckedFilter() {
        QuickFilterView bar = new QuickFilterView(activity);
        bar.setStatistics(new SearchBaseStatistics());
        bar.setSortListener(listener);
        KMResSearchResult.Data data = result();
        bar.bindData(data, 0);
        show(bar);

        // Quick filters toggle and report the whole checked list: here only Organic, at position
        // 0.
        bar.filterListView.getChildAt(0).performClick();
        assertTrue(data.quickFilterArea.get(0).checked);
        assertEquals(Arrays.asList(Arrays.asList(data.quickFilterArea.get(0)), 0), heard);
        // Spec filters are single choice, so checking the second unchecks the first.
        bar.specFilterListView.getChildAt(0).performClick();
        bar.specFilterListView.getChildAt(1).performClick();
        assertFalse("one spec at a time", data.specFilterArea.get(0).checked);
        assertTrue(data.specFilterArea.get(1).checked);
        // One entry per checked filter id, quick filters before specs, with null as the second
        // field.
        assertEquals(Arrays.asList(new KMReqSearchResult.FilterInfo("o", null), new KMReqSearchResult.FilterInfo("s2", null)),
                bar.getQuickFilterList());
        // A plain filter appears in the status map under its name, with "1" when checked.
        assertEquals("1", bar.getFilterStatusStr().get("Organic"));

        // a middle filter chosen in the list is exclusive among the quick filters
        KMResSearchResult.MiddleFilterItem middle = new KMResSearchResult.MiddleFilterItem();
        middle.name = "Organic";
        middle.filterId = "o";
        // The event is posted through the shared view model holder's event center, and idling the
        // main looper delivers it to the bar.
        SearchViewModelHolder.INSTANCE.eventCenter.postMiddleFilter(new MiddleFilterInfo(middle));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(bar.quickFilterArea.get(0).checked);
        // At least one of hasSelection and isFilterEditable is false once the middle filter is
        // applied.
        assertFalse(bar.hasSelection() && bar.isFilterEditable());
    }

    @Test
    public void aFilterWithSubFiltersOpensItsPanelAndOnlyAConfirmChangesIt() {
        QuickFilterView bar = new QuickFilterView(activity);
        bar.setStatistics(new SearchBaseStatistics());
        bar.setSortListener(listener);
        KMResSearchResult.Data data = result();
        KMResSearchResult.FilterItem brand = data.quickFilterArea.get(1);
        bar.bindData(data, 0);
        show(bar);

        // Tapping a filter that has sub items opens a popup instead of toggling it, and sets the
        // item's popupShowed flag.
        bar.filterListView.getChildAt(1).performClick();
        assertTrue(bar.isPopupShowing());
        assertTrue(brand.popupShowed);
        RecyclerView choices = bar.filterPopup.getContentView().findViewById(R.id.rv_list);
        // The popup's list is not laid out with the activity, so it is measured by hand before its
        // second row is clicked.
        choices.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.AT_MOST));
        choices.layout(0, 0, 1080, 600);
        choices.getChildAt(1).performClick();
        // closing without confirming leaves the filter as it was
        bar.dismissPopup();
        assertFalse(brand.popupShowed);
        assertEquals(0, brand.getCheckCount());
        assertTrue(heard.isEmpty());

        bar.filterListView.getChildAt(1).performClick();
        choices.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.AT_MOST));
        choices.layout(0, 0, 1080, 600);
        choices.getChildAt(1).performClick();
        // Confirm commits the pending sub-item choice, closes the popup, marks brand selected and
        // reports brand alone at position 0.
        bar.filterPopup.getContentView().findViewById(R.id.filter_popup_confirm).performClick();
        assertFalse(bar.isPopupShowing());
        assertTrue(brand.items.get(1).checked);
        assertTrue(brand.selected);
        assertEquals(Arrays.asList(Arrays.asList(brand), 0), heard);
        // Laid out again so the row rebinds and shows the chosen sub item's name in place of the
        // parent's.
        show(bar);
        assertEquals("Twinings", ((TextView) bar.filterListView.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
        // For a filter with sub items, the request carries the checked sub item's id, not the
        // parent's.
        assertEquals(Arrays.asList(new KMReqSearchResult.FilterInfo("b2", null)), bar.getQuickFilterList());
        // The status map keys the parent filter's name to the chosen sub item's name.
        assertEquals("Twinings", bar.getFilterStatusStr().get("Brand"));
    }

    @Test
    public void theTopBarsSortTabsAndQuickFiltersTellTheirListener() {
        TopSortQuickFilterView bar = new TopSortQuickFilterView(activity);
        bar.setStatistics(new SearchBaseStatistics());
        bar.setFilterListener(listener);
        KMResSearchResult.Data data = result();
        bar.bindSearchResult(data, 0);
        show(bar);

        assertEquals("default", bar.getSortType());
        TopSortItemView price = bar.sortTabViews.get(1);
        price.performClick();
        // selectedSortTab holds the tapped tab view itself.
        assertSame(price, bar.selectedSortTab);
        assertFalse(bar.sortTabViews.get(0).isChecked());
        assertEquals("price_asc", bar.getSortType());
        assertEquals(Arrays.asList(data.sortBar.get(1)), heard);
        assertTrue(bar.hasUserSelection());

        // Cleared so that only the two entries from the filter callback are compared.
        heard.clear();
        bar.quickFilterList.getChildAt(0).performClick();
        assertEquals(Arrays.asList(Arrays.asList(data.quickFilterArea.get(0)), 0), heard);
        // resetState hides the bar and drops the filter status, so the status map comes back null
        // rather than empty.
        bar.resetState();
        assertEquals(View.GONE, bar.getVisibility());
        assertNull(bar.getFilterStatusStr());
    }
}
