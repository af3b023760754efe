/*
 * Checks the row wrapping of HomeOftenBuyGoodsFilterView, a chip view whose setItems returns the
 * height it needs at the current width. Chips flow into rows, and only two rows are shown. A tap
 * selects a chip and reports it through FilterCallback. The width is set by hand, so no activity
 * or layout pass is needed.
 */
package com.priratia.xgfe.android.kmall.commonwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResOftenGoodsCategory;
import com.priratia.xgfe.android.kmall.homepage.widget.view.HomeOftenBuyGoodsFilterView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseGoodsFilterViewTest {

    private static List<KMResOftenGoodsCategory.OftenGoodsCategoryFilterItem> filters(String... names) {
        List<KMResOftenGoodsCategory.OftenGoodsCategoryFilterItem> items = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            KMResOftenGoodsCategory.OftenGoodsCategoryFilterItem item = new KMResOftenGoodsCategory.OftenGoodsCategoryFilterItem();
            // Ids run from 1 in the order the names are given.
            item.filterId = i + 1;
            item.filterName = names[i];
            items.add(item);
        }
        return items;
    }

    @Test
    public void theOftenBoughtFiltersTakeASecondRowWhenTheyDontFitAndATappedFilterIsSelected() {
        HomeOftenBuyGoodsFilterView view = new HomeOftenBuyGoodsFilterView(RuntimeEnvironment.getApplication());
        List<String> picked = new ArrayList<>();
        view.setFilterCallback(new HomeOftenBuyGoodsFilterView.FilterCallback() {
            @Override
            public void onSelectionChanged(boolean isExpand, boolean isFromClick) {
            }

            @Override
            public void onItemSelected(KMResOftenGoodsCategory.OftenGoodsCategoryFilterItem item) {
                picked.add(item.filterName);
            }
        });
        // A width of 4000 px lets both chips share one row, which gives the single-row height to
        // compare against.
        view.setWidth(4000);
        int oneRow = view.setItems(1L, "often", filters("全部", "饮料"));
        View first = view.getChildAt(0);
        // One chip's step across the row is its measured width plus its right margin.
        int chip = first.getMeasuredWidth() + ((ViewGroup.MarginLayoutParams) first.getLayoutParams()).rightMargin;
        // three chips a row: the seventh no longer fits on the second row and is hidden
        view.setWidth(chip * 3 + chip / 2);
        int twoRows = view.setItems(1L, "often", filters("全部", "饮料", "休闲零食", "粮油调味", "冷冻食品", "日用百货", "酒水"));
        assertTrue(twoRows > oneRow);
        // getLineOffset is the extra height the second row adds, which is the difference between
        // the two heights returned.
        assertEquals(twoRows - oneRow, view.getLineOffset());
        // The first chip is selected after setItems.
        assertEquals(0, view.getSelectedIndex());

        view.getChildAt(1).performClick();
        assertEquals(1, view.getSelectedIndex());
        // A second tap on the chip that is already selected reports nothing, so the callback saw
        // only the first tap.
        view.getChildAt(1).performClick();
        assertEquals("[饮料]", picked.toString());
        // The fourth chip opens the second row and shows; the seventh would need a third row and
        // is GONE.
        assertEquals(View.VISIBLE, view.getChildAt(3).getVisibility());
        assertEquals(View.GONE, view.getChildAt(6).getVisibility());
    }
}
