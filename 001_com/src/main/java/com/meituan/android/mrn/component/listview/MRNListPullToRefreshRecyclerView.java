/*
 * Wraps a RecyclerView as the scrollable content of a pull-to-refresh layout and tells the base
 * layout when the list sits at its top or bottom edge, so a pull may begin there. Each method
 * first asks PatchProxy.isSupport; when it returns true, the call goes to
 * PatchProxy.accessDispatch and that result replaces the method body. Loading views built by the
 * base class are collected so setLoadingData can push converted data into every one of them and
 * then refresh. The pull checks read recyclerView, which only createRecyclerView assigns, so that
 * call must come first.
 */
package com.meituan.android.mrn.component.listview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.facebook.react.bridge.ReadableMap;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class MRNListPullToRefreshRecyclerView extends MRNListPullToRefreshBaseLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set only in createRecyclerView, so it stays null until createRefreshableView has run.
     */
    protected RecyclerView recyclerView;

    @Override
    public View createRefreshableView(Context context, AttributeSet attrs) {
        return createRecyclerView(context, attrs);
    }

    public MRNListPullToRefreshRecyclerView(Context context) {
        super(context);
        // The PatchProxy check comes after super(context), so the base layout is always built
        // before any dispatch.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "0b76a4ac19d1c451e78b6a4842ff474b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "0b76a4ac19d1c451e78b6a4842ff474b");
        }
    }

    public MRNListPullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "f8d602f9cd94c7b5ced3fd4c0cd2c263", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "f8d602f9cd94c7b5ced3fd4c0cd2c263");
        }
    }

    public RecyclerView createRecyclerView(Context context, AttributeSet attrs) {
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "8079ae5df523a03ea9a88883efe176a2", 4611686018427387904L)) {
            // A dispatched result is returned as is, and recyclerView is left unassigned in that
            // case.
            return (RecyclerView) PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "8079ae5df523a03ea9a88883efe176a2");
        }
        recyclerView = new RecyclerView(context, attrs);
        return recyclerView;
    }

    @Override
    public boolean isReadyForPullStart() {
        boolean readyForPullStart = false;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d6471a922ad5125df12e62962836f572", 4611686018427387904L)) {
            readyForPullStart = (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d6471a922ad5125df12e62962836f572");
        } else {
            // An empty list counts as being at the top, so a pull can start before any rows exist.
            if (recyclerView.getChildCount() <= 0) {
                readyForPullStart = true;
            } else if (recyclerView.getChildPosition(recyclerView.getChildAt(0)) == 0 && recyclerView.getChildAt(0).getTop() == 0) {
                readyForPullStart = true;
            }
        }
        return readyForPullStart;
    }

    @Override
    public boolean isReadyForPullEnd() {
        boolean isReadyForPullEndResult = false;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d219b820eba8b2015948f49c48c444b5", 4611686018427387904L)) {
            isReadyForPullEndResult = (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d219b820eba8b2015948f49c48c444b5");
        } else {
            // Needs at least one child, the last child at or past the adapter's final position,
            // and its bottom no lower than recyclerView.getBottom(). This reads getAdapter(), so
            // an adapter is expected once children exist.
            if (recyclerView.getChildCount() > 0
                    && recyclerView.getChildPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1)) >= recyclerView.getAdapter().getItemCount() - 1
                    && recyclerView.getChildAt(recyclerView.getChildCount() - 1).getBottom() <= recyclerView.getBottom()) {
                isReadyForPullEndResult = true;
            }
        }
        return isReadyForPullEndResult;
    }

    /**
     * Created on the first createLoadingView call, with one entry added for each call.
     */
    private List<MRNListLoadingItemView> loadingViews;

    @Override
    public MRNListLoadingView createLoadingView(Context context, MRNListPullToRefreshBaseLayout.Mode mode, TypedArray attrs) {
        if (PatchProxy.isSupport(new Object[]{context, mode, attrs}, this, changeQuickRedirect, false, "27ca604cd56dac3de5737fc56eb2605b", 4611686018427387904L)) {
            return (MRNListLoadingView) PatchProxy.accessDispatch(new Object[]{context, mode, attrs}, this, changeQuickRedirect, false, "27ca604cd56dac3de5737fc56eb2605b");
        }
        MRNListLoadingView v = super.createLoadingView(context, mode, attrs);
        // The cast expects the base class to return an MRNListLoadingItemView.
        MRNListLoadingItemView view = (MRNListLoadingItemView) v;
        if (loadingViews == null) {
            loadingViews = new ArrayList<MRNListLoadingItemView>();
        }
        loadingViews.add(view);
        return view;
    }

    public void setLoadingData(ReadableMap loadingData) {
        if (PatchProxy.isSupport(new Object[]{loadingData}, this, changeQuickRedirect, false, "0c2e91d98c6d66fad014bdb42f9f80d3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{loadingData}, this, changeQuickRedirect, false, "0c2e91d98c6d66fad014bdb42f9f80d3");
        } else {
            if (loadingViews != null) {
                for (MRNListLoadingItemView loadingView : loadingViews) {
                    // The map is converted again for each view, so each view receives its own
                    // converted object.
                    loadingView.setLoadingData(LoadingDataConverter.convert(getContext(), loadingData));
                }
            }
            // This runs even when no loading views have been created yet.
            refreshLoadingViews();
        }
    }

}
