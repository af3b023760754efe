/*
 * Gives CategoryMiddleFilterView one category with two options, then measures and lays it out 900
 * pixels wide. It checks the title and the grid the view builds: a header row spanning all three
 * columns, option cells of span one, and an invisible filler cell that completes the last row.
 * Setting null data afterwards hides the whole view.
 */
package com.priratia.xgfe.android.kmall.category.view.widget;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.category.data.resp.KMResCategoryMiddleFilterData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CategoryMiddleFilterViewTest {

    /**
     * Builds a filter option that carries only its display name.
     */
    private static KMResCategoryMiddleFilterData.MiddleFilterItem item(String name) {
        KMResCategoryMiddleFilterData.MiddleFilterItem item = new KMResCategoryMiddleFilterData.MiddleFilterItem();
        item.name = name;
        return item;
    }

    @Test
    public void gridShowsEachCategoryAsAFullRowAndPadsItsOptionsToWholeRows() {
        KMResCategoryMiddleFilterData.CategoryItem drinks = new KMResCategoryMiddleFilterData.CategoryItem();
        drinks.categoryName = "Drinks";
        drinks.filterList = new ArrayList<>(Arrays.asList(item("Tea"), item("Juice")));
        KMResCategoryMiddleFilterData.Data data = new KMResCategoryMiddleFilterData.Data();
        data.title = "Filter";
        data.categoryList = new ArrayList<>(Arrays.asList(drinks));

        CategoryMiddleFilterView view = new CategoryMiddleFilterView(RuntimeEnvironment.getApplication());
        view.setData(data);
        // The view must be measured and laid out before the RecyclerView creates child views, or
        // getChildAt would return null. The AT_MOST height lets the view take only its content
        // height, up to 2000.
        view.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 900, view.getMeasuredHeight());

        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals("Filter", ((TextView) view.findViewById(R.id.tvTitle)).getText().toString());
        RecyclerView list = view.findViewById(R.id.rvFilterList);
        // header, two options and one blank cell that completes the row of three
        assertEquals(4, list.getAdapter().getItemCount());
        // Position 0, the header, spans all 3 columns, and an option spans 1. So 2 options are
        // padded with 1 filler to fill 3 cells, giving 1 + 3 = 4 adapter items in two rows.
        GridLayoutManager.SpanSizeLookup spans = ((GridLayoutManager) list.getLayoutManager()).getSpanSizeLookup();
        assertEquals(3, spans.getSpanSize(0));
        assertEquals(1, spans.getSpanSize(1));
        // Child 0 is the header, a bare TextView. Option cells are layouts whose text sits in
        // category_name.
        assertEquals("Drinks", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("Tea", ((TextView) list.getChildAt(1).findViewById(R.id.category_name)).getText().toString());
        // Child 3 is the filler. INVISIBLE, unlike GONE, keeps the space it takes in the grid.
        assertEquals(View.INVISIBLE, list.getChildAt(3).getVisibility());

        // Null data hides the view with GONE rather than just leaving it empty.
        view.setData(null);
        assertEquals(View.GONE, view.getVisibility());
    }
}
