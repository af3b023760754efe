/*
 * Robolectric tests of SingleLineCategoryFilterView. The filter helper builds FilterBeans whose id
 * equals their name, and gives a bean one empty sub-filter when asked. The tests bind a row of
 * such beans and tap its children to check which bean the selected view holds, which taps reach
 * the FilterCallback, and that a chosen sub-filter's label survives a later tap on another filter
 * with sub-filters.
 */
package com.priratia.xgfe.android.kmall.category.view.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.priratia.xgfe.android.kmall.category.data.resp.KMResCategoryFilterData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SingleLineCategoryFilterViewTest {

    /**
     * Records every bean the view hands to onFilterSelected, in tap order.
     */
    private final List<KMResCategoryFilterData.FilterBean> handedOn = new ArrayList<>();

    /**
     * With hasSub true the bean gets one empty SubBean, which is what makes a tap only hand it on
     * instead of selecting it.
     */
    private static KMResCategoryFilterData.FilterBean filter(String name, boolean hasSub) {
        KMResCategoryFilterData.FilterBean bean = new KMResCategoryFilterData.FilterBean();
        bean.setFilterName(name);
        // The id is the name, so each bean in a test has a distinct id.
        bean.setFilterId(name);
        if (hasSub) {
            KMResCategoryFilterData.Sub sub = new KMResCategoryFilterData.Sub();
            // A mutable list, since the second test sets a name on its first element.
            sub.setSubFilters(new ArrayList<>(Arrays.asList(new KMResCategoryFilterData.SubBean())));
            bean.setSub(sub);
        }
        return bean;
    }

    @Test
    public void aPlainFilterIsSelectedOnTapWhileOneWithSubFiltersIsOnlyHandedOn() {
        KMResCategoryFilterData.FilterBean all = filter("All", false);
        KMResCategoryFilterData.FilterBean brand = filter("Brand", true);
        KMResCategoryFilterData.FilterBean tea = filter("Tea", false);
        KMResCategoryFilterData.Data data = new KMResCategoryFilterData.Data();
        data.setFilters(new ArrayList<>(Arrays.asList(all, brand, tea)));
        SingleLineCategoryFilterView view = new SingleLineCategoryFilterView(RuntimeEnvironment.getApplication());
        // Only onFilterSelected matters here; the scrollable flag is ignored.
        view.setFilterCallback(new SingleLineCategoryFilterView.FilterCallback() {
            @Override
            public void onFilterSelected(KMResCategoryFilterData.FilterBean filterBean) {
                handedOn.add(filterBean);
            }

            @Override
            public void onSelectionChanged(boolean scrollable) {
            }
        });

        // bindData must return a positive value for three filters, lays out one child per filter,
        // and selects the first one.
        assertTrue(view.bindData(1L, 2L, data) > 0);
        assertEquals(3, view.getChildCount());
        assertSame(all, view.selectedView.getTag());

        // Brand has sub-filters, so the tap hands it on but the selection stays on All.
        view.getChildAt(1).performClick();
        assertSame(all, view.selectedView.getTag());
        // Tea has no sub-filters, so it becomes selected and is handed on too.
        view.getChildAt(2).performClick();
        assertSame(tea, view.selectedView.getTag());
        // The initial selection of All was never handed on; only the two taps were.
        assertEquals(Arrays.asList(brand, tea), handedOn);
    }

    @Test
    public void theChosenBrandKeepsItsLabelWhenAnotherFilterWithSubFiltersIsTapped() {
        KMResCategoryFilterData.FilterBean brand = filter("Brand", true);
        brand.getSub().getSubFilters().get(0).setFilterName("Acme");
        KMResCategoryFilterData.Data data = new KMResCategoryFilterData.Data();
        data.setFilters(new ArrayList<>(Arrays.asList(filter("All", false), brand, filter("Origin", true))));
        SingleLineCategoryFilterView view = new SingleLineCategoryFilterView(RuntimeEnvironment.getApplication());
        // No callback is set, so the taps below must work without one.
        view.bindData(1L, 2L, data);

        // Chooses sub-filter 0 (Acme) of filter 1 (Brand), which selects Brand and labels it Acme.
        view.selectSubFilter(1, 0);
        // Origin also has sub-filters, so the tap leaves Brand selected with its Acme label.
        view.getChildAt(2).performClick();
        assertSame(brand, view.selectedView.getTag());
        assertEquals("Acme", view.selectedView.getText().toString());
    }
}
