/*
 * Builds DragSortRecyclerView on the Robolectric application and checks its adapter rules. A new
 * view has a vertical LinearLayoutManager, and a DragSortAdapter is accepted and given an item
 * touch helper. Any other adapter is refused with a RuntimeException and leaves the previous
 * adapter in place, while null removes the adapter. Items is a minimal adapter with no rows that
 * only fills in the abstract members.
 */
package com.priratia.xgfe.android.widget.dragrv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DragSortRecyclerViewTest {

    /**
     * A holder for a plain View; the tests never bind a row.
     */
    private static class Holder extends RecyclerView.ViewHolder {
        Holder(View view) {
            super(view);
        }
    }

    /**
     * Reports zero items and accepts every move, so only the adapter's type matters to the view.
     */
    private static class Items extends DragSortAdapter<Holder> {
        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(new View(parent.getContext()));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return 0;
        }

        @Override
        public boolean onItemMove(int from, int to) {
            return true;
        }

        @Override
        public void onItemSwiped(int position) {
        }
    }

    @Test
    public void takesOnlyADragSortAdapterAndHandsItTheTouchHelper() {
        DragSortRecyclerView view = new DragSortRecyclerView(RuntimeEnvironment.application);
        assertEquals(LinearLayoutManager.VERTICAL,
                ((LinearLayoutManager) view.getLayoutManager()).getOrientation());

        Items items = new Items();
        view.setAdapter(items);
        // setAdapter hands the adapter its touch helper, which the test reads through the
        // adapter's itemTouchHelper field.
        assertNotNull(items.itemTouchHelper);
        // Called with an adapter attached; there is no assertion, so the test only requires that
        // the call does not throw.
        view.setItemSwipeState(1);

        try {
            view.setAdapter(new RecyclerView.Adapter<Holder>() {
                @Override
                public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
                    return null;
                }

                @Override
                public void onBindViewHolder(Holder holder, int position) {
                }

                @Override
                public int getItemCount() {
                    return 0;
                }
            });
            fail("a plain adapter is refused");
        } catch (RuntimeException expected) {
            // The message is matched exactly, so changing its text in the view breaks this test.
            assertEquals("Adapter needs extended BaseRecyclerViewAdapter", expected.getMessage());
        }
    }

    @Test
    public void aRefusedAdapterLeavesTheListAsItWasAndNullClearsIt() {
        DragSortRecyclerView view = new DragSortRecyclerView(RuntimeEnvironment.application);
        Items items = new Items();
        view.setAdapter(items);
        try {
            view.setAdapter(new RecyclerView.Adapter<Holder>() {
                @Override
                public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
                    return null;
                }

                @Override
                public void onBindViewHolder(Holder holder, int position) {
                }

                @Override
                public int getItemCount() {
                    return 0;
                }
            });
            fail("a plain adapter is refused");
        } catch (RuntimeException expected) {
            // Checked inside the catch, so the previous adapter must still be attached after the
            // throw.
            assertSame(items, view.getAdapter());
        }

        // null is not refused and leaves the view with no adapter.
        view.setAdapter(null);
        assertNull(view.getAdapter());
    }
}
