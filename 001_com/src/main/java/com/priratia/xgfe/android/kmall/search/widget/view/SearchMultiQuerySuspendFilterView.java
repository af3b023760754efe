/*
 * Shows a horizontal strip of multi-query cards through a SearchMultiQueryAdapter when a filter
 * carries cards, and hides it with the adapter cleared when it does not. Every constructor goes
 * through initView, which inflates the layout into this view and wires the RecyclerView to a new
 * adapter. Because of that, bindFilter, hide and setListener can be called right after
 * construction. The public hidden flag records the last show or hide decision so callers can read
 * it.
 */
package com.priratia.xgfe.android.kmall.search.widget.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.search.adapter.SearchMultiQueryAdapter;
import com.priratia.xgfe.android.kmall.search.SearchListener;
import com.priratia.xgfe.android.kmall.search.data.bean.SearchBaseStatistics;
import com.priratia.xgfe.android.kmall.search.data.resp.KMResSearchResult;
import com.priratia.xgfe.android.kmall.utils.ListUtils;

public class SearchMultiQuerySuspendFilterView extends LinearLayout {

    public static ChangeQuickRedirect changeQuickRedirect;

    public RecyclerView recyclerView;

    public SearchMultiQueryAdapter adapter;

    /**
     * True after hide and false after a bindFilter that had cards. It starts false before any
     * bind.
     */
    public boolean hidden;

    public SearchMultiQuerySuspendFilterView(Context context) {
        super(context);
        initView(context);
    }

    public SearchMultiQuerySuspendFilterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SearchMultiQuerySuspendFilterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Centers the inflated content within this LinearLayout.
        this.setGravity(Gravity.CENTER);

        // Inflating with this as root attaches the layout's children to this view, so the
        // findViewById below finds the list inside it.
        LayoutInflater.from(context).inflate(R.layout.layout_search_multi_query_suspend_filter, this);
        recyclerView = (RecyclerView) findViewById(R.id.rv_search_multi_query_suspend_list);
        // Horizontal and not reversed, so cards run left to right in list order.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        adapter = new SearchMultiQueryAdapter();
        recyclerView.setAdapter(adapter);
    }

    public void bindFilter(SearchBaseStatistics statistics, @NonNull KMResSearchResult.MultiQueryFilter filter) {
        Object[] objArr = {statistics, filter};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2c1a3e9d0fea68e41020253466ceaed1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2c1a3e9d0fea68e41020253466ceaed1");
            return;
        }
        // An empty card list hides the strip instead of showing an empty row.
        if (ListUtils.isEmpty(filter.cardList)) {
            hide();
            return;
        }
        // Resets the flag and visibility in case an earlier bind or hide made the strip GONE.
        hidden = false;
        setVisibility(View.VISIBLE);
        adapter.setStatistics(statistics);
        adapter.setData(filter.cardList);
    }

    public void hide() {
        // The adapter is cleared so no stale cards remain if a later bind shows the strip again.
        adapter.clear();
        setVisibility(View.GONE);

        hidden = true;
    }

    public void setListener(@NonNull SearchListener listener) {
        Object[] objArr = {listener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "042b3cb7222d5db2be192a283d59bcc8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "042b3cb7222d5db2be192a283d59bcc8");
        } else {
            // The listener goes straight to the adapter created in initView.
            adapter.setListener(listener);
        }
    }

}
