/*
 * Runs the same sticky-row checks on CeilingLayoutManager and CeilingLayoutManagerV2, each given
 * its sticky rows through its own override. The list is a RecyclerView that the tests measure and
 * lay out by hand at 500 by 300. The adapter makes ten blank rows of 100 px, so scroll offsets map
 * straight onto row tops. topsOf reports every child view shown for one adapter position, so a
 * pinned copy, a missing row or a doubled row each give a distinct list. A second test checks that
 * a position requested before the first layout becomes the top row.
 */
package com.meituan.hotel.android.compat.template.base;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Ten rows of 100 px in a list 300 px high, rows 0 and 3 sticky: once row 0 scrolls off, its copy
 * is pinned at the top; when row 3 comes within a row's height of the top, it pushes the copy up.
 */
@RunWith(RobolectricTestRunner.class)
public class CeilingLayoutManagerTest {

    @Test
    public void stickyRowIsPinnedThenPushedUpByTheNextOne() {
        // The first manager takes a Set and the second a sorted TreeSet; both get rows 0 and 3.
        checkPinning(new CeilingLayoutManager() {
            @Override
            public Set<Integer> computeStickyPositions() {
                return new HashSet<>(Arrays.asList(0, 3));
            }
        });
        checkPinning(new CeilingLayoutManagerV2() {
            @Override
            public TreeSet<Integer> createStickyPositions() {
                return new TreeSet<>(Arrays.asList(0, 3));
            }
        });
    }

    /**
     * Both managers are given no sticky rows, so only the opening position is checked.
     */
    @Test
    public void positionAskedBeforeTheFirstLayoutIsWhereTheListOpens() {
        for (RecyclerView.LayoutManager layoutManager : new RecyclerView.LayoutManager[]{
                new CeilingLayoutManager() {
                    @Override
                    public Set<Integer> computeStickyPositions() {
                        return new HashSet<>();
                    }
                },
                new CeilingLayoutManagerV2() {
                    @Override
                    public TreeSet<Integer> createStickyPositions() {
                        return new TreeSet<>();
                    }
                }}) {
            RecyclerView list = newList(layoutManager);
            // Requested before any layout has run; the first layOut must honour it.
            list.scrollToPosition(5);
            layOut(list);
            // Rows 5 to 7 fill the 300 px view, so row 5 is expected at the top with offset 0.
            assertEquals(Arrays.asList(0), topsOf(list, 5));
        }
    }

    private void checkPinning(RecyclerView.LayoutManager layoutManager) {
        RecyclerView list = newList(layoutManager);
        layOut(list);

        // After 150 px, row 0 would sit at -150; the test expects exactly one child for it, at 0,
        // and row 3 at 300 - 150 = 150.
        list.scrollBy(0, 150);
        assertEquals(Arrays.asList(0), topsOf(list, 0));
        assertEquals(Arrays.asList(150), topsOf(list, 3));

        // After 250 px in all, row 3 is at 50, closer to the top than a row's height, so the
        // pinned copy is pushed up to 50 - 100 = -50.
        list.scrollBy(0, 100);
        assertEquals(Arrays.asList(-50), topsOf(list, 0));
        assertEquals(Arrays.asList(50), topsOf(list, 3));
    }

    /**
     * The list gets an activity context but is never added to a window, which is why layOut drives
     * measuring and layout itself.
     */
    private static RecyclerView newList(RecyclerView.LayoutManager layoutManager) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(layoutManager);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row = new View(parent.getContext());
                // The fixed 100 px height is what the expected tops are computed from.
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            // Binding does nothing because the rows carry no content.
            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 10;
            }
        });
        return list;
    }

    private static void layOut(RecyclerView list) {
        // EXACTLY specs fix the list at 500 by 300, whatever its children ask for.
        list.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 500, 300);
    }

    private static List<Integer> topsOf(RecyclerView list, int position) {
        List<Integer> tops = new ArrayList<>();
        // Scans all attached children instead of asking for a single view, so that two children at
        // one position both show up.
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (list.getChildAdapterPosition(child) == position) {
                tops.add(child.getTop());
            }
        }
        return tops;
    }
}
