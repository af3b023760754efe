/*
 * Puts the pull-to-refresh view into a real Robolectric activity and fills its inner list with
 * fixed-height text rows. It then drives refreshes and checks what the layout's header and the
 * list's first row show, and how far the view is scrolled. Each test gets a fresh activity and
 * view from setUp. showRows must run the main looper afterwards, so that the list has laid out its
 * rows before any child is looked up.
 */
package com.handmark.pulltorefresh.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.internal.LoadingView;
import com.handmark.pulltorefresh.library.view.RecyclerViewCompat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The pull-to-refresh list: with items, a refresh shows in the list's own loading row instead of
 * the layout's header; without, the header shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class PullToRefreshRecyclerViewV2Test {

    private PullToRefreshRecyclerViewV2 view;
    private RecyclerViewCompat list;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new PullToRefreshRecyclerViewV2(activity);
        activity.setContentView(view);
        // The inner list is found by the platform list id, so these tests depend on the view
        // giving it that id.
        list = view.findViewById(android.R.id.list);
    }

    /**
     * Sets an adapter of count rows, each 200 pixels tall, then idles the main looper so the
     * layout pass has run and getChildAt finds real rows.
     */
    private void showRows(int count) {
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200));
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("row " + position);
            }

            @Override
            public int getItemCount() {
                return count;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The loading view in the list's first row. */
    private LoadingView listHeader() {
        // Walks two levels into the first row: the row is expected to wrap a group whose first
        // child is the loading view. The casts throw ClassCastException if that nesting changes.
        ViewGroup row = (ViewGroup) list.getChildAt(0);
        return (LoadingView) ((ViewGroup) row.getChildAt(0)).getChildAt(0);
    }

    /**
     * Depth-first search, in child order, that returns the text of the first TextView it meets. A
     * non-text leaf or an empty group gives null, so a tree with no TextView anywhere yields null.
     */
    private static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = text(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    @Test
    public void aListWithRowsRefreshesInItsOwnLoadingRowAndPutsTheHeaderBackAfterwards() {
        showRows(30);
        view.a("下拉看看", PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        view.b("加载中", PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        // at the top a pull down may start, the list's end is far away
        assertTrue(view.a());
        assertFalse(view.b());
        LoadingView inList = listHeader();
        // Before any refresh the in-list loading row is GONE, so it takes no space in the row.
        assertEquals(View.GONE, inList.getVisibility());

        view.setRefreshingInternal(true);
        // Idling lets any work that the refresh posted to the main thread run before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, inList.getVisibility());
        assertEquals("加载中", text(inList));
        // The header is INVISIBLE rather than GONE, so it keeps its layout space while the in-list
        // row shows the refresh.
        assertEquals(View.INVISIBLE, view.getHeaderLayout().getVisibility());
        // The list is expected to stay at its top, so the loading row at position 0 is on screen.
        assertEquals(0, list.getFirstVisiblePosition());

        view.e();

        // After the call above, the checks expect the row to be GONE again with the first label,
        // and the header to be visible with that same label and no scroll offset.
        assertEquals(View.GONE, inList.getVisibility());
        assertEquals("下拉看看", text(inList));
        assertEquals(View.VISIBLE, view.getHeaderLayout().getVisibility());
        assertEquals("下拉看看", text(view.getHeaderLayout()));
        assertEquals(0, view.getScrollY());
    }

    @Test
    public void aListWithoutAnAdapterIsAtItsEnd() {
        assertTrue(view.b());
    }

    @Test
    public void aListWithoutAnAdapterRefreshesInTheHeaderAndTheEndIsReachedAtTheLastRow() {
        view.setRefreshingInternal(true);

        assertEquals(View.VISIBLE, view.getHeaderLayout().getVisibility());
        assertEquals(PullToRefreshBase.REFRESHING_LABEL, text(view.getHeaderLayout()));
        // A scrollY of minus the header height means the whole view is shifted to reveal the
        // header. The next check makes sure that height is above 0, since a height of 0 would let
        // this pass with no scroll at all.
        assertEquals(-view.getHeaderHeight(), view.getScrollY());
        assertTrue(view.getHeaderHeight() > 0);
        view.e();
        // Once the refresh ends, the scroll is back to 0 and the header shows the pull label
        // constant instead of the refreshing one.
        assertEquals(0, view.getScrollY());
        assertEquals(PullToRefreshBase.PULL_LABEL, text(view.getHeaderLayout()));

        showRows(30);
        // Position 30 is one past the last row index, 29. The idle that follows lets the scroll
        // settle before the checks.
        list.scrollToPosition(30);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view.b());
        assertFalse(view.a());
    }
}
