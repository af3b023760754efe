/*
 * Fills SearchHistoryView's four bound fields from their layout ids and clears them on unbind.
 * Some field names differ from their ids: emptyStateLayout comes from R.id.emptyState,
 * clearHistoryIcon from R.id.clear_history_icon and textTitle from R.id.title_text, while
 * rvHistory matches its id. unbind nulls the same four fields and throws if it is called a second
 * time.
 */
package com.priratia.xgfe.android.kmall.view.home.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class SearchHistoryView_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by the two-argument constructor and used by unbind to detect a repeated call.
     */
    private SearchHistoryView target;

    /**
     * Uses the view itself as the lookup root, which works because initView inflates the layout
     * directly into it. Java requires this(...) first, so binding is finished before this
     * constructor's own PatchProxy check.
     */
    public SearchHistoryView_ViewBinding(SearchHistoryView searchHistoryView) {
        this(searchHistoryView, searchHistoryView);
        if (PatchProxy.isSupport(new Object[]{searchHistoryView}, this, changeQuickRedirect, false, "181dff62b04bce6f003a563f96986f15", 4611686018427387904L, new Class[]{SearchHistoryView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{searchHistoryView}, this, changeQuickRedirect, false, "181dff62b04bce6f003a563f96986f15", new Class[]{SearchHistoryView.class}, Void.TYPE);
        }
    }

    /**
     * When a PatchProxy redirect applies, the body returns early and neither target nor any of the
     * four fields is set, so a later unbind would throw.
     */
    public SearchHistoryView_ViewBinding(SearchHistoryView searchHistoryView, View view) {
        if (PatchProxy.isSupport(new Object[]{searchHistoryView, view}, this, changeQuickRedirect, false, "115abd7bf66e55b0c6f068b83959d7eb", 4611686018427387904L, new Class[]{SearchHistoryView.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{searchHistoryView, view}, this, changeQuickRedirect, false, "115abd7bf66e55b0c6f068b83959d7eb", new Class[]{SearchHistoryView.class, View.class}, Void.TYPE);
            return;
        }
        this.target = searchHistoryView;
        searchHistoryView.rvHistory = butterknife.internal.b.a(view, R.id.rvHistory, "field 'rvHistory'", EpoxyRecyclerView.class);
        searchHistoryView.emptyStateLayout = butterknife.internal.b.a(view, R.id.emptyState, "field 'emptyStateLayout'", LinearLayout.class);
        searchHistoryView.clearHistoryIcon = butterknife.internal.b.a(view, R.id.clear_history_icon, "field 'clearHistoryIcon'", ImageView.class);
        searchHistoryView.textTitle = butterknife.internal.b.a(view, R.id.title_text, "field 'textTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        SearchHistoryView searchHistoryView = this.target;
        // Thrown on a second unbind, because the first one already set target to null.
        if (searchHistoryView == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        searchHistoryView.rvHistory = null;
        searchHistoryView.emptyStateLayout = null;
        searchHistoryView.clearHistoryIcon = null;
        searchHistoryView.textTitle = null;
    }
}
