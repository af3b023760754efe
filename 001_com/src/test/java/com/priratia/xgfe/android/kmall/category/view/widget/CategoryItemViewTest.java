/*
 * Binds a first-level and a second-level category cell inside a Robolectric activity and checks
 * their corner marks. The first cell's mark is shown as text on a background, while the second
 * cell, bound with no mark, keeps its mark slot invisible. Binding alone reports nothing. Once
 * both cells are attached and the main looper has run, each category's reported flag is set.
 * Clearing the flag and forcing another pre-draw shows that a cell stays quiet while it remains in
 * the window.
 */
package com.priratia.xgfe.android.kmall.category.view.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.repo.http.KMResCategory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CategoryItemViewTest {

    /**
     * Builds a bare category with only its id, name and corner-mark text set; a null mark gives a
     * cell without one.
     */
    private static KMResCategory.Category category(long id, String name, String mark) {
        KMResCategory.Category category = new KMResCategory.Category();
        category.id = id;
        category.name = name;
        category.cornerMarkText = mark;
        return category;
    }

    @Test
    public void categoryCellsShowTheirMarksAndReportTheirExposureOnceWhenDrawnOnScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout row = new LinearLayout(activity);
        FirstCategoryItemView first = new FirstCategoryItemView(activity);
        SecondCategoryItemView second = new SecondCategoryItemView(activity);
        KMResCategory.Category fruit = category(1, "水果", "新");
        KMResCategory.Category apples = category(11, "苹果", null);
        first.bind(fruit, 0);
        second.bindCategory(apples, 0, 1, 0);

        TextView mark = first.findViewById(R.id.tv_mark_text);
        assertEquals(View.VISIBLE, mark.getVisibility());
        assertEquals("新", mark.getText().toString());
        assertTrue(mark.getBackground() != null);
        assertEquals(View.INVISIBLE, second.findViewById(R.id.tv_mark_text).getVisibility());
        // Exposure waits for the cell to be on screen, so binding leaves the cell unreported.
        assertFalse(first.isReported());

        row.addView(first);
        row.addView(second);
        activity.setContentView(row);
        // Idling the main looper runs the layout and pre-draw passes that setContentView queued,
        // which is when both categories get marked as reported.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(fruit.reported);
        assertTrue(apples.reported);
        fruit.reported = false;
        // Dispatches a second pre-draw by hand on the same tree, which is still attached; a cell
        // that has already reported must not set the cleared flag again.
        row.getViewTreeObserver().dispatchOnPreDraw();
        assertFalse("a cell reports once while it stays in the window", fruit.reported);
    }
}
