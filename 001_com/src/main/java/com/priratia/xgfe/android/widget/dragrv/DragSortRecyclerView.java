/*
 * A vertical list that accepts only DragSortAdapter adapters and wires each one to an
 * ItemTouchHelper driven by a DragItemCallback built around it. Setting an adapter detaches any
 * earlier helper, then builds a new callback and helper, hands the helper to the adapter and
 * attaches it here. setItemSwipeState then toggles swiping on that callback.
 */
package com.priratia.xgfe.android.widget.dragrv;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.AttributeSet;

public class DragSortRecyclerView extends RecyclerView {

    private DragSortAdapter adapter;
    private DragItemCallback dragCallback;
    private ItemTouchHelper itemTouchHelper;

    public DragSortRecyclerView(Context context) {
        this(context, null);
    }

    public DragSortRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so every instance starts with a vertical
     * LinearLayoutManager.
     */
    public DragSortRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        setLayoutManager(mLayoutManager);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The type check runs before the adapter is set, so a rejected adapter is never attached.
        // Null clears the adapter.
        if (adapter != null && !(adapter instanceof DragSortAdapter)) {
            throw new RuntimeException("Adapter needs extended BaseRecyclerViewAdapter");
        }
        super.setAdapter(adapter);
        this.adapter = (DragSortAdapter) adapter;
        // Detaching the previous helper keeps it from handling touches alongside the new one, or
        // after the adapter is cleared.
        if (itemTouchHelper != null) {
            itemTouchHelper.attachToRecyclerView(null);
        }
        if (adapter != null) {
            initDragHelper();
        }
    }

    private void initDragHelper() {
        dragCallback = new DragItemCallback(adapter);
        itemTouchHelper = new ItemTouchHelper(dragCallback);
        adapter.setItemTouchHelper(itemTouchHelper);
        itemTouchHelper.attachToRecyclerView(this);
    }

    // 1 enables swiping items; 0 and any other value disable it
    public void setItemSwipeState(int state) {
        // dragCallback exists only after a non-null adapter has been set, so this must be called
        // after setAdapter.
        switch (state) {
            case 0:
                dragCallback.setSwipeEnabled(false);
                break;
            case 1:
                dragCallback.setSwipeEnabled(true);
                break;
            default:
                dragCallback.setSwipeEnabled(false);
                break;
        }
    }


}
