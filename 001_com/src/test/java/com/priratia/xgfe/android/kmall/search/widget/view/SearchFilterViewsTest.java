/*
 * Checks four filter widgets of the search result page under Robolectric: the head card strip, the
 * multi-query cards with their tips, the suspended strips and the middle filter grid. Each test
 * binds beans built here and lays the view out through show() so its RecyclerViews create
 * children. It then asserts what is shown, which events the shared Statistics channel gained since
 * a mark, and what a tap hands to a listener or to the shared event center. The
 * SearchBaseStatistics from setUp carries the keyword and request id that the widgets copy into
 * their exposure data.
 */
package com.priratia.xgfe.android.kmall.search.widget.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.entity.EventInfo;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.search.OnFilterItemClickListener;
import com.priratia.xgfe.android.kmall.search.data.bean.MiddleFilterInfo;
import com.priratia.xgfe.android.kmall.search.data.bean.SearchBaseStatistics;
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
import java.util.Map;

import rx.Subscription;

/** The search result's head cards, multi-query cards and middle filter grid: what they show and where a tap goes. */
@RunWith(RobolectricTestRunner.class)
public class SearchFilterViewsTest {

    private Activity activity;
    private SearchBaseStatistics statistics;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The keyword "tea" is expected back in each head card's exposure under "keyword".
        statistics = new SearchBaseStatistics();
        statistics.keyword = "tea";
        statistics.requestId = "r1";
    }

    /**
     * Builds a filter with only a name and an id; checked keeps its default, so a test sets it
     * where needed.
     */
    static KMResSearchResult.FilterItem filter(String name, String id) {
        KMResSearchResult.FilterItem item = new KMResSearchResult.FilterItem();
        item.name = name;
        item.filterId = id;
        return item;
    }

    /**
     * The RecyclerViews have no children until measured and laid out. The width is fixed at 1080
     * and the height may grow up to 1920, so the view sizes to its content.
     */
    private void show(View view) {
        activity.setContentView(view);
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> customsSince(int mark) {
        List<Map<String, Object>> customs = new ArrayList<>();
        List<EventInfo> events = Statistics.getChannel().getEvents();
        for (EventInfo event : events.subList(mark, events.size())) {
            customs.add((Map<String, Object>) event.val_lab.get("custom"));
        }
        return customs;
    }

    @Test
    public void headCardsShowEachFilterReportItOnceAndATapHandsItOnAsAHeadCard() {
        SearchCardFilterView view = new SearchCardFilterView(activity);
        List<Object[]> taps = new ArrayList<>();
        // Records each tap as filter, item type and position; list changes play no part in this
        // test.
        view.setOnFilterItemClickListener(new OnFilterItemClickListener() {
            @Override
            public void onFilterItemClick(KMResSearchResult.FilterItem filterItem, int type, int position) {
                taps.add(new Object[]{filterItem, type, position});
            }

            @Override
            public void onFilterListChanged(List<KMResSearchResult.FilterItem> filterList, int itemType) {
            }
        });
        KMResSearchResult.FilterItem organic = filter("Organic", "f1");
        KMResSearchResult.FilterItem imported = filter("Imported", "f2");
        // Only the second card is checked, so child 1 must be selected and child 0 serves as the
        // contrast.
        imported.checked = true;
        int mark = Statistics.getChannel().getEvents().size();
        view.bindData(statistics, Arrays.asList(organic, imported));
        show(view);

        RecyclerView cards = view.getRvCardList();
        assertEquals(2, cards.getChildCount());
        assertEquals("Imported", ((TextView) cards.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
        assertTrue("a checked filter's card is selected", cards.getChildAt(1).isSelected());
        // Two filters give two exposure events in bind order, the first for f1.
        List<Map<String, Object>> shown = customsSince(mark);
        assertEquals(2, shown.size());
        assertEquals("f1", shown.get(0).get("filter_id"));
        assertEquals("tea", shown.get(0).get("keyword"));

        // Tapping child 1 hands on the very same FilterItem object, tagged as coming from a head
        // card, with position 1.
        cards.getChildAt(1).performClick();
        assertEquals(1, taps.size());
        assertSame(imported, taps.get(0)[0]);
        assertEquals(OnFilterItemClickListener.ItemType.FROM_HEAD_CARD, taps.get(0)[1]);
        assertEquals(1, taps.get(0)[2]);

        // the same filters again: no second exposure; an empty list hides and clears the strip
        mark = Statistics.getChannel().getEvents().size();
        view.bindData(statistics, Arrays.asList(organic, imported));
        show(view);
        assertEquals(0, customsSince(mark).size());
        // Null data is treated like an empty list: the view is gone, marked hidden, and its
        // adapter holds no old cards.
        view.bindData(statistics, null);
        assertEquals(View.GONE, view.getVisibility());
        assertTrue(view.isHidden());
        assertEquals(0, view.cardAdapter.getItemCount());
    }

    @Test
    public void multiQueryCardsAndTheTipKeywordSearchAgainAndNoCardsHideTheView() {
        SearchMultiQueryFilterView view = new SearchMultiQueryFilterView(activity);
        List<String> searched = new ArrayList<>();
        // Each search request lands in searched as its keyword string, so the order of the two
        // taps can be compared.
        view.setListener(searched::add);
        KMResSearchResult.MultiQueryFilter data = new KMResSearchResult.MultiQueryFilter();
        data.searchTips = new KMResSearchResult.MultiQueryFilterTips();
        // The title and subTitle are expected joined in searchTips1TV as "Showing results for ".
        data.searchTips.title = "Showing ";
        data.searchTips.subTitle = "results for ";
        data.searchTips.keyword = "green tea";
        data.cardList = Arrays.asList(filter("black tea", "q1"), filter("oolong", "q2"));
        view.setData(statistics, data);
        show(view);

        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals("short tips fit one row", View.GONE, view.searchTips2LY.getVisibility());
        assertEquals("Showing results for ", view.searchTips1TV.getText().toString());
        // Tapping the tip keyword searches "green tea", and tapping card 1 searches its name
        // "oolong"; both go through the one listener.
        view.searchKeyword1TV.performClick();
        view.searchMultiQueryRV.getChildAt(1).performClick();
        assertEquals(Arrays.asList("green tea", "oolong"), searched);

        // With no cards the view is hidden even though the tips are still set.
        data.cardList = null;
        view.setData(statistics, data);
        assertEquals(View.GONE, view.getVisibility());
    }

    @Test
    public void theSuspendedStripsClearWhenHiddenAndShowAgainOnNewData() {
        SearchMultiQuerySuspendFilterView queries = new SearchMultiQuerySuspendFilterView(activity);
        KMResSearchResult.MultiQueryFilter data = new KMResSearchResult.MultiQueryFilter();
        data.cardList = Arrays.asList(filter("black tea", "q1"));
        // Binding fills the adapter with the one card. hide() must then empty it and set hidden,
        // and a new bind must show the view again.
        queries.bindFilter(statistics, data);
        assertEquals(1, queries.adapter.getItemCount());
        queries.hide();
        assertTrue(queries.hidden);
        assertEquals(0, queries.adapter.getItemCount());
        queries.bindFilter(statistics, data);
        assertEquals(View.VISIBLE, queries.getVisibility());

        SearchCardSuspendFilterView cards = new SearchCardSuspendFilterView(activity);
        cards.bindData(statistics, Arrays.asList(filter("Organic", "f1")));
        // The card strip needs layout before its RecyclerView has a child to count.
        show(cards);
        assertEquals(1, cards.getSearchSuspendRV().getChildCount());
        // An empty list, not only null, hides the card strip.
        cards.bindData(statistics, new ArrayList<>());
        assertEquals(View.GONE, cards.getVisibility());
    }

    @Test
    public void theMiddleGridPadsEachCategoryToFullRowsAndATappedFilterGoesToTheFilterBars() {
        MiddleFilterView view = new MiddleFilterView(activity);
        KMResSearchResult.MiddleFilterArea area = new KMResSearchResult.MiddleFilterArea();
        area.title = "Brands";
        KMResSearchResult.CategoryItem category = new KMResSearchResult.CategoryItem();
        category.categoryName = "Tea";
        KMResSearchResult.MiddleFilterItem first = new KMResSearchResult.MiddleFilterItem();
        first.name = "Lipton";
        first.filterId = "b1";
        KMResSearchResult.MiddleFilterItem second = new KMResSearchResult.MiddleFilterItem();
        second.name = "Twinings";
        second.filterId = "b2";
        category.filterList = new ArrayList<>(Arrays.asList(first, second));
        area.categoryList = Arrays.asList(category);
        List<MiddleFilterInfo> posted = new ArrayList<>();
        // Subscribes to the shared event center before binding, so the tap's MiddleFilterInfo is
        // caught. It is unsubscribed right after the tap so nothing later reaches posted.
        Subscription subscription = SearchViewModelHolder.INSTANCE.eventCenter.observeMiddleFilter().subscribe(posted::add);
        int mark = Statistics.getChannel().getEvents().size();
        // setStatistics returns the view itself, so the area is bound on the same instance.
        view.setStatistics(statistics).bindArea(area);
        show(view);

        assertEquals("Brands", ((TextView) view.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("the area is reported", "Brands", customsSince(mark).get(0).get("title"));
        RecyclerView grid = view.findViewById(R.id.rvFilterList);
        // the category's name across the grid, its two filters and one blank cell
        assertEquals(4, grid.getAdapter().getItemCount());
        // The category header at position 0 takes all 3 spans, a row of its own.
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanSizeLookup().getSpanSize(0));
        assertEquals(View.INVISIBLE, grid.getChildAt(3).getVisibility());
        // Child 2 is the second filter, Twinings, so the posted info must convert to filter id
        // "b2".
        grid.getChildAt(2).performClick();
        subscription.unsubscribe();
        assertEquals(1, posted.size());
        assertEquals("b2", posted.get(0).convertFilterItem().filterId);

        // A null area hides the whole view.
        view.bindArea(null);
        assertEquals(View.GONE, view.getVisibility());
        // assertNull checks that the invisible padding cell has no click listener; the message
        // string is only produced when it has one.
        assertNull(grid.getChildAt(3).hasOnClickListeners() ? "blank cell is tappable" : null);
    }
}
