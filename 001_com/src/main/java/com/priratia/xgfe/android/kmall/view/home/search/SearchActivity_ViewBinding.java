/*
 * Connects the search screen's view fields to the views under their resource ids, and later clears
 * them. Construction fills twelve fields of a SearchActivity in one pass and keeps the activity as
 * target. unbind nulls the same twelve fields and drops the target, so the two are used once each,
 * in that order. Each constructor starts with a PatchProxy check; when it reports a redirect, the
 * call is dispatched there and the rest of that body is skipped.
 */
package com.priratia.xgfe.android.kmall.view.home.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.view.AddCartView;
import com.priratia.xgfe.android.kmall.common.view.KMallLoadingView;

public class SearchActivity_ViewBinding implements Unbinder {
    /**
     * Static, so one redirect is shared by every instance, and it is passed to every PatchProxy
     * call below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Non-null from a completed two-argument construction until unbind; unbind relies on null here
     * to detect a second call.
     */
    private SearchActivity target;

    /**
     * Binds against the activity's window decor view, so all twelve ids are looked up across the
     * whole window. Java requires this(...) to run first, so the binding is already done before
     * this constructor's own PatchProxy check runs.
     */
    public SearchActivity_ViewBinding(SearchActivity searchActivity) {
        this(searchActivity, searchActivity.getWindow().getDecorView());
        if (PatchProxy.isSupport(new Object[]{searchActivity}, this, changeQuickRedirect, false, "7fc1ea8e009e6b5bb79c3f4741907e47", 4611686018427387904L, new Class[]{SearchActivity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{searchActivity}, this, changeQuickRedirect, false, "7fc1ea8e009e6b5bb79c3f4741907e47", new Class[]{SearchActivity.class}, Void.TYPE);
        }
    }

    /**
     * view is the root under which every id is looked up; it does not have to be the activity's
     * content view.
     */
    public SearchActivity_ViewBinding(SearchActivity searchActivity, View view) {
        if (PatchProxy.isSupport(new Object[]{searchActivity, view}, this, changeQuickRedirect, false, "bd11539b7b10299ae78b09ee42b2835b", 4611686018427387904L, new Class[]{SearchActivity.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{searchActivity, view}, this, changeQuickRedirect, false, "bd11539b7b10299ae78b09ee42b2835b", new Class[]{SearchActivity.class, View.class}, Void.TYPE);
            return;
        }
        this.target = searchActivity;
        // Each assignment passes the id, a description naming the field and the expected class;
        // the fields are filled in the same order that unbind clears them.
        searchActivity.btnBack = butterknife.internal.b.a(view, R.id.btnBack, "field 'btnBack'", ImageButton.class);
        searchActivity.etSearchText = butterknife.internal.b.a(view, R.id.etSearchText, "field 'etSearchText'", EditText.class);
        searchActivity.btnClearText = butterknife.internal.b.a(view, R.id.btnClearText, "field 'btnClearText'", ImageView.class);
        searchActivity.btSearch = butterknife.internal.b.a(view, R.id.btSearch, "field 'btSearch'", TextView.class);
        searchActivity.rvSearchResult = butterknife.internal.b.a(view, R.id.rvSearchResult, "field 'rvSearchResult'", RecyclerView.class);
        searchActivity.loadingView = butterknife.internal.b.a(view, R.id.loadingView, "field 'loadingView'", KMallLoadingView.class);
        searchActivity.rvSuggest = butterknife.internal.b.a(view, R.id.rvSuggest, "field 'rvSuggest'", SuggestEpoxyRecycleView.class);
        searchActivity.tvShoppingCartCount = butterknife.internal.b.a(view, R.id.tvShoppingCartCount, "field 'tvShoppingCartCount'", TextView.class);
        searchActivity.btnShoppingCart = butterknife.internal.b.a(view, R.id.btnShoppingCart, "field 'btnShoppingCart'", FrameLayout.class);
        searchActivity.addCartView = butterknife.internal.b.a(view, R.id.addCartView, "field 'addCartView'", AddCartView.class);
        searchActivity.historyView = butterknife.internal.b.a(view, R.id.historyView, "field 'historyView'", SearchHistoryView.class);
        // Here the field name and the id differ: searchTextView comes from R.id.searchText, while
        // the description still names the field.
        searchActivity.searchTextView = butterknife.internal.b.a(view, R.id.searchText, "field 'searchTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        SearchActivity searchActivity = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (searchActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first marks this binding as used, which is what the null check above
        // depends on.
        this.target = null;
        searchActivity.btnBack = null;
        searchActivity.etSearchText = null;
        searchActivity.btnClearText = null;
        searchActivity.btSearch = null;
        searchActivity.rvSearchResult = null;
        searchActivity.loadingView = null;
        searchActivity.rvSuggest = null;
        searchActivity.tvShoppingCartCount = null;
        searchActivity.btnShoppingCart = null;
        searchActivity.addCartView = null;
        searchActivity.historyView = null;
        searchActivity.searchTextView = null;
    }
}
