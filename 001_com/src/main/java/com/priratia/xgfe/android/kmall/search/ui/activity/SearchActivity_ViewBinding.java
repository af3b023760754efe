/*
 * Connects SearchActivity's view fields to the views in its layout. Constructing the binding looks
 * up each id under a root view and assigns the result straight onto the activity's field, and
 * unbind() later drops the binding's own reference to the activity. Fields that need a specific
 * widget type are fetched with a checked cast, and the rest are fetched as plain View. Both
 * constructors are marked for the UI thread and must run after the activity's content view is set,
 * since the lookups search the existing hierarchy.
 */
package com.priratia.xgfe.android.kmall.search.ui.activity;

import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.AddCartView;
import com.priratia.xgfe.android.kmall.commonwidget.KMallLoadingView;
import com.priratia.xgfe.android.kmall.search.widget.view.QuickFilterView;
import com.priratia.xgfe.android.kmall.search.widget.view.SearchCardFilterView;
import com.priratia.xgfe.android.kmall.search.widget.view.SearchCardSuspendFilterView;
import com.priratia.xgfe.android.kmall.search.widget.view.SearchLabelListLayout;
import com.priratia.xgfe.android.kmall.search.widget.view.SearchMultiQueryFilterView;
import com.priratia.xgfe.android.kmall.search.widget.view.SearchMultiQuerySuspendFilterView;
import com.priratia.xgfe.android.kmall.search.widget.view.SearchResultTopSellersView;
import com.priratia.xgfe.android.kmall.search.widget.view.SearchSuggestView;
import com.priratia.xgfe.android.kmall.search.widget.view.SortFilterView;
import com.priratia.xgfe.android.kmall.search.widget.view.TopSortQuickFilterView;

public class SearchActivity_ViewBinding implements Unbinder {
    /**
     * Held only so unbind() can clear it; the binding does not read it after construction.
     */
    public SearchActivity activity;

    @UiThread
    public SearchActivity_ViewBinding(SearchActivity activity) {
        // Uses the window's decor view as the search root, so every id below must exist somewhere
        // in the activity's window.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public SearchActivity_ViewBinding(SearchActivity activity, View view) {
        this.activity = activity;

        // findRequiredView throws IllegalStateException when an id is absent, with the quoted
        // field description in the message, so a layout missing any one of these ids makes the
        // whole binding fail at construction.
        activity.llSearchBar = Utils.findRequiredView(view, R.id.ll_search_bar, "field 'llSearchBar'");
        // findRequiredViewAsType also casts to the given class, and a view of another type makes
        // it throw rather than assign the wrong widget.
        activity.btnBack = Utils.findRequiredViewAsType(view, R.id.btnBack, "field 'btnBack'", ImageButton.class);
        activity.llInput = Utils.findRequiredView(view, R.id.llInput, "field 'llInput'");
        activity.flSearchText = Utils.findRequiredViewAsType(view, R.id.flSearchText, "field 'flSearchText'", FrameLayout.class);
        activity.etSearchText = Utils.findRequiredViewAsType(view, R.id.etSearchText, "field 'etSearchText'", EditText.class);
        activity.btnClearText = Utils.findRequiredViewAsType(view, R.id.btnClearText, "field 'btnClearText'", ImageView.class);
        activity.flClearText = Utils.findRequiredViewAsType(view, R.id.fl_clear_text, "field 'flClearText'", FrameLayout.class);
        activity.llLabelList = Utils.findRequiredViewAsType(view, R.id.llLabelList, "field 'llLabelList'", SearchLabelListLayout.class);
        // The id and the field name differ here and in several later lines, such as btSearch for
        // btnSearch and emptyState for llEmptyState. The description string names the field, not
        // the id, so renaming an id in the layout only needs the R.id reference updated.
        activity.btnSearch = Utils.findRequiredViewAsType(view, R.id.btSearch, "field 'btnSearch'", TextView.class);
        activity.appBarLayout = Utils.findRequiredViewAsType(view, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
        activity.rvSearchResult = Utils.findRequiredViewAsType(view, R.id.rvSearchResult, "field 'rvSearchResult'", RecyclerView.class);
        activity.loadingView = Utils.findRequiredViewAsType(view, R.id.loadingView, "field 'loadingView'", KMallLoadingView.class);
        activity.suggestView = Utils.findRequiredViewAsType(view, R.id.search_suggest, "field 'suggestView'", SearchSuggestView.class);
        activity.ivShoppingCart = Utils.findRequiredViewAsType(view, R.id.iv_shopping_cart, "field 'ivShoppingCart'", ImageView.class);
        activity.tvShoppingCartCount = Utils.findRequiredViewAsType(view, R.id.tvShoppingCartCount, "field 'tvShoppingCartCount'", TextView.class);
        activity.btnShoppingCart = Utils.findRequiredView(view, R.id.btnShoppingCart, "field 'btnShoppingCart'");
        activity.addCartView = Utils.findRequiredViewAsType(view, R.id.addCartView, "field 'addCartView'", AddCartView.class);
        activity.llEmptyState = Utils.findRequiredViewAsType(view, R.id.emptyState, "field 'llEmptyState'", LinearLayout.class);
        activity.rvSearchBefore = Utils.findRequiredViewAsType(view, R.id.rvSearchBefore, "field 'rvSearchBefore'", RecyclerView.class);
        // No cast is applied here, so any layout element with this id is accepted whatever its
        // class.
        activity.layoutBeforeSearch = Utils.findRequiredView(view, R.id.layout_before_search, "field 'layoutBeforeSearch'");
        activity.layoutSearchResult = Utils.findRequiredView(view, R.id.layout_search_result, "field 'layoutSearchResult'");
        activity.viewTopSort = Utils.findRequiredViewAsType(view, R.id.viewTopSort, "field 'viewTopSort'", TopSortQuickFilterView.class);
        activity.quickFilterView = Utils.findRequiredViewAsType(view, R.id.quickFilter, "field 'quickFilterView'", QuickFilterView.class);
        activity.sortFilterView = Utils.findRequiredViewAsType(view, R.id.sortFilter, "field 'sortFilterView'", SortFilterView.class);
        activity.appbarFilterLayout = Utils.findRequiredViewAsType(view, R.id.rl_appbar_filter, "field 'appbarFilterLayout'", RelativeLayout.class);
        activity.searchResultTopSellersView = Utils.findRequiredViewAsType(view, R.id.search_top_sellers, "field 'searchResultTopSellersView'", SearchResultTopSellersView.class);
        activity.searchCardFilterView = Utils.findRequiredViewAsType(view, R.id.search_head_filter_card, "field 'searchCardFilterView'", SearchCardFilterView.class);
        activity.searchCardSuspendFilterView = Utils.findRequiredViewAsType(view, R.id.searchCardSuspendFilterView, "field 'searchCardSuspendFilterView'", SearchCardSuspendFilterView.class);
        activity.searchMultiQueryFilterView = Utils.findRequiredViewAsType(view, R.id.search_head_multi_query_filter, "field 'searchMultiQueryFilterView'", SearchMultiQueryFilterView.class);
        activity.searchMultiQuerySuspendFilterView = Utils.findRequiredViewAsType(view, R.id.multiQuerySuspendFilterView, "field 'searchMultiQuerySuspendFilterView'", SearchMultiQuerySuspendFilterView.class);
    }

    /**
     * Clears only the activity reference, and the view fields already written onto the activity
     * stay set. Calling unbind twice simply assigns null again.
     */
    @Override
    public void unbind() {
        this.activity = null;
    }
}
