/*
 * Binds CategoryThirdFilterView to a row of filter chips and clicks them, collecting every bean
 * the filter callback receives. Clicking an ordinary filter moves the selected index and hands the
 * bean on. Clicking the same chip again hands nothing further on. Clicking a filter whose type is
 * ALL_BRAND hands the bean on but leaves the selection where it was.
 */
package com.priratia.xgfe.android.kmall.category.view.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.priratia.xgfe.android.kmall.category.data.resp.KMResCategoryFilterData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CategoryThirdFilterViewTest {

    /**
     * Collects each bean passed to onFilterSelected. JUnit makes a new test instance for each test
     * method, so the list starts empty in both cases.
     */
    private final List<KMResCategoryFilterData.FilterBean> selected = new ArrayList<>();

    /**
     * The name serves as both the display name and the id, so chips are told apart by name alone.
     */
    private static KMResCategoryFilterData.FilterBean filter(String name, int type) {
        KMResCategoryFilterData.FilterBean bean = new KMResCategoryFilterData.FilterBean();
        bean.setFilterName(name);
        bean.setFilterId(name);
        bean.setFilterType(type);
        return bean;
    }

    private CategoryThirdFilterView bind(KMResCategoryFilterData.FilterBean... filters) {
        KMResCategoryFilterData.Data data = new KMResCategoryFilterData.Data();
        data.setFilters(new ArrayList<>(Arrays.asList(filters)));
        CategoryThirdFilterView view = new CategoryThirdFilterView(RuntimeEnvironment.getApplication());
        // The width of 900 is set before bindData runs.
        view.setWidth(900);
        view.setFilterCallback(new CategoryThirdFilterView.FilterCallback() {
            @Override
            public void onFilterSelected(KMResCategoryFilterData.FilterBean filterBean) {
                selected.add(filterBean);
            }

            @Override
            public void onExpandStateChanged(boolean singleLine, boolean overflowed) {
            }
        });
        // bindData, given the ids 1 and 2, must return a positive value, or no test proceeds.
        assertTrue(view.bindData(1L, 2L, data) > 0);
        return view;
    }

    @Test
    public void tappingAThirdLevelFilterSelectsItAndHandsItOn() {
        KMResCategoryFilterData.FilterBean all = filter("All", 0);
        KMResCategoryFilterData.FilterBean tea = filter("Tea", 1);
        CategoryThirdFilterView view = bind(all, tea, filter("Juice", 1));

        // One chip is made per filter, in list order, so child 1 is the second bean.
        assertEquals(3, view.getChildCount());
        assertEquals("Tea", ((TextView) view.getChildAt(1)).getText().toString());
        // After binding, the first chip, at index 0, is selected.
        assertEquals(0, view.getSelectedIndex());

        // performClick runs the chip's click listener directly, with no layout needed.
        view.getChildAt(1).performClick();
        assertEquals(1, view.getSelectedIndex());
        assertEquals(Arrays.asList(tea), selected);

        // tapping the chip that is already selected hands nothing on
        view.getChildAt(1).performClick();
        assertEquals(1, selected.size());
    }

    @Test
    public void tappingABrandFilterHandsItOnButKeepsTheSelection() {
        KMResCategoryFilterData.FilterBean brand = filter("Brand", KMResCategoryFilterData.ALL_BRAND);
        CategoryThirdFilterView view = bind(filter("All", 0), brand);

        view.getChildAt(1).performClick();
        // The brand chip leaves the index at 0 but still reaches the callback.
        assertEquals(0, view.getSelectedIndex());
        assertEquals(Arrays.asList(brand), selected);
    }
}
