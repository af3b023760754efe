package com.priratia.xgfe.android.kmall.goodsdetail.widget;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.annimon.stream.Optional;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.utils.widget.component.report.Reportable;

public class SameKindScrollListener extends RecyclerView.OnScrollListener {
    public static ChangeQuickRedirect patchRedirect;
    public final DetailSameKindLayout layout;

    public SameKindScrollListener(DetailSameKindLayout layout) {
        this.layout = layout;
    }

    /**
     * A null RecyclerView, or a layout manager that is not a LinearLayoutManager, makes this a
     * no-op.
     */
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        Object[] os = {recyclerView, new Integer(dx), new Integer(dy)};
        if (PatchProxy.isSupport(os, this, patchRedirect, false, "829f876cc03b0bf8ffc06a8abfc6340f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, patchRedirect, false, "829f876cc03b0bf8ffc06a8abfc6340f");
        } else {
            super.onScrolled(recyclerView, dx, dy);
            // report exposure of the items that are visible now
            Optional.ofNullable(recyclerView).map(RecyclerView::getLayoutManager)
                    .map(SameKindScrollListener::toLinearLayoutManager)
                    .ifPresent(SameKindScrollListener::reportVisibleItems);
        }
    }

    /**
     * Returns null for other manager types, so the Optional chain in onScrolled becomes empty.
     */
    public static final LinearLayoutManager toLinearLayoutManager(RecyclerView.LayoutManager layoutManager) {
        Object[] os = {layoutManager};
        return PatchProxy.isSupport(os, null, patchRedirect, true, "84782fdc54bcde49a5ea005016cbbb11", 4611686018427387904L)
                ? (LinearLayoutManager) PatchProxy.accessDispatch(os, null, patchRedirect, true, "84782fdc54bcde49a5ea005016cbbb11")
                : layoutManager instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager : null;
    }

    public static final void reportVisibleItems(LinearLayoutManager manager) {
        Object[] os = {manager};
        if (PatchProxy.isSupport(os, null, patchRedirect, true, "ecd74176a507804044dccc3aa2931c78", 4611686018427387904L)) {
            PatchProxy.accessDispatch(os, null, patchRedirect, true, "ecd74176a507804044dccc3aa2931c78");
        } else {
            int position = manager.findFirstVisibleItemPosition();
            // last is capped at one below manager.H(): with the last visible at 7 and 5 items, last is 4. If
            // position already exceeds last, the loop does not run.
            int last = Math.min(manager.findLastVisibleItemPosition(), manager.getItemCount() - 1);
            for (; position <= last; position++) {
                View view = manager.findViewByPosition(position);
                // Children that do not implement Reportable are skipped, and a null view fails
                // instanceof, so no separate null check is needed.
                if (view instanceof Reportable) {
                    ((Reportable) view).reportExposure();
                }
            }
        }
    }
}
