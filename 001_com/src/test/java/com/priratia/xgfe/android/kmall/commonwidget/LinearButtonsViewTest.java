/*
 * Checks that LinearButtonsView lists the given categories as rows, marks the row at the selected
 * position, reports a tapped row's position, and hides itself when the list is empty. The view is
 * given a fixed size, then measured and laid out by hand so that its rows exist as children when
 * they are counted.
 */
package com.priratia.xgfe.android.kmall.commonwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.repo.http.KMResCategory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LinearButtonsViewTest {

    /**
     * Builds a category with only its name set; every other field keeps its default.
     */
    private static KMResCategory.Category category(String name) {
        KMResCategory.Category category = new KMResCategory.Category();
        category.name = name;
        return category;
    }

    @Test
    public void theSecondCategoriesShowAsRowsATappedRowReportsItsPlaceAndAnEmptyListHidesThem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearButtonsView list = new LinearButtonsView(activity);
        activity.setContentView(list, new ViewGroup.LayoutParams(300, 800));
        List<Integer> tapped = new ArrayList<>();
        list.setOnTextViewClickListener(tapped::add);
        // The category id and level are set before the list, as a page would set them; none of the
        // assertions read them.
        list.setCategoryIdAndLevel(7L, 1);
        List<KMResCategory.Category> categories = new ArrayList<>();
        categories.add(category("水果"));
        categories.add(category("蔬菜"));
        list.setCategoryList(categories);
        list.setSelectedPosition(1);
        // Measuring and laying out at exactly 300x800 gives the view a size, so its rows are
        // attached as children before they are counted.
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 300, 800);

        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, list.getChildCount());
        View second = list.getChildAt(1);
        assertEquals("蔬菜", ((TextView) second.findViewById(R.id.buttonText)).getText().toString());
        // Only the row at the selected position, 1, is marked selected.
        assertTrue(second.isSelected());
        second.performClick();
        // The listener receives the row's position, 1, rather than the category object.
        assertEquals("[1]", tapped.toString());

        list.setCategoryList(Collections.emptyList());
        // An empty category list hides the view instead of leaving it blank.
        assertEquals(View.GONE, list.getVisibility());
    }
}
