/*
 * Checks that GridButtonsView2 shows a long name list folded behind a More cell, expands when that
 * cell is tapped, reports taps on names by index, and hides itself for an empty list. The grid is
 * attached as the activity's content, and the main looper is drained after each change so that any
 * posted rebuild runs before children are counted.
 */
package com.priratia.xgfe.android.kmall.commonwidget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GridButtonsView2Test {

    /**
     * Each grid child is a cell layout, and its label is the TextView with id buttonText.
     */
    private static TextView cell(GridButtonsView2 grid, int index) {
        return grid.getChildAt(index).findViewById(R.id.buttonText);
    }

    @Test
    public void aLongListFoldsBehindMoreAndAClickOnANameReportsItsIndex() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GridButtonsView2 grid = new GridButtonsView2(activity);
        activity.setContentView(grid);
        List<Integer> clicked = new ArrayList<>();
        grid.setOnTextViewClickListener(clicked::add);

        grid.setDisplayNames(Arrays.asList("a", "b", "c", "d", "e", "f", "g", "h", "i", "j"));
        // Drains the main looper so that work posted by setDisplayNames runs before the grid is
        // inspected.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, grid.getVisibility());
        // Ten names fold to eight children. The eighth child, at index 7, is the More cell instead
        // of the name h.
        assertEquals(8, grid.getChildCount());
        assertEquals("更多", cell(grid, 7).getText().toString());

        cell(grid, 7).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After More is tapped, all ten names are shown plus one further cell, giving eleven
        // children. Index 7 now holds h.
        assertEquals(11, grid.getChildCount());
        assertEquals("h", cell(grid, 7).getText().toString());

        cell(grid, 8).performClick();
        // A tap on a name reports its position in the list, 8 for i, to the listener.
        assertEquals(Collections.singletonList(8), clicked);

        grid.setDisplayNames(Collections.emptyList());
        // An empty list hides the whole grid instead of leaving an empty box.
        assertEquals(View.GONE, grid.getVisibility());
    }
}
