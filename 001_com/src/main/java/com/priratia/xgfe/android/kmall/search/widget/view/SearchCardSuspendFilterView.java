/*
 * Centred horizontal strip of suspended filter cards. init sets CENTER gravity, inflates
 * layout_search_card_suspend_filter, finds the list and gives it a horizontal LinearLayoutManager
 * and a SearchCardSuspendFilterAdapter. bindData either shows the strip and hands the adapter the
 * statistics and items, or calls hide for an empty list. hide empties the adapter, sets GONE and
 * sets hidden. The click listener is forwarded to the adapter. Only bindData and
 * setOnFilterItemClickListener open with a PatchProxy guard.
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
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.search.OnFilterItemClickListener;
import com.priratia.xgfe.android.kmall.search.adapter.SearchCardSuspendFilterAdapter;
import com.priratia.xgfe.android.kmall.search.data.bean.SearchBaseStatistics;
import com.priratia.xgfe.android.kmall.search.data.resp.KMResSearchResult;
import com.priratia.xgfe.android.kmall.utils.ListUtils;

import java.util.List;

public class SearchCardSuspendFilterView extends LinearLayout {

    /**
     * Read only by the PatchProxy guards in bindData and setOnFilterItemClickListener.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public RecyclerView searchSuspendRV;
    public SearchCardSuspendFilterAdapter suspendAdapter;
    /**
     * True after hide and false after a non-empty bindData; other visibility changes leave it as
     * it is.
     */
    public boolean hidden;

    /**
     * Each constructor runs init after super, so the list and the adapter exist before any
     * bindData or listener call.
     */
    public SearchCardSuspendFilterView(Context context) {
        super(context);
        init(context);
    }

    public SearchCardSuspendFilterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SearchCardSuspendFilterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {

        // Centres the inflated content inside this LinearLayout.
        setGravity(Gravity.CENTER);

        LayoutInflater.from(context).inflate(R.layout.layout_search_card_suspend_filter, this);
        searchSuspendRV = findViewById(R.id.rv_search_card_suspend_list);
        // Horizontal orientation, not reversed, so the cards run left to right.
        searchSuspendRV.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        suspendAdapter = new SearchCardSuspendFilterAdapter();
        searchSuspendRV.setAdapter(suspendAdapter);
    }

    public void bindData(SearchBaseStatistics statistics, List<KMResSearchResult.FilterItem> filterItemList) {
        // When a replacement is registered for this method, it handles the call and none of the
        // body below runs.
        if (PatchProxy.isSupport(new Object[]{statistics, filterItemList}, this, changeQuickRedirect, false, "4b145c3248f36cccdc1f7fdc72319d50", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{statistics, filterItemList}, this, changeQuickRedirect, false, "4b145c3248f36cccdc1f7fdc72319d50");
            return;
        }
        if (ListUtils.isEmpty(filterItemList)) {
            hide();
        } else {
            // hidden is cleared before the strip is shown, so it agrees with the VISIBLE state set
            // next.
            hidden = false;
            setVisibility(VISIBLE);
            suspendAdapter.setStatistics(statistics);
            suspendAdapter.setData(filterItemList);
        }
    }

    public void hide() {
        // The adapter is emptied as well as hidden, so no old cards remain in it while the strip
        // is gone.
        suspendAdapter.clear();
        setVisibility(GONE);
        hidden = true;
    }

    public void setOnFilterItemClickListener(@NonNull OnFilterItemClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, "cc552712c655b02458f9bfb512533e2e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, "cc552712c655b02458f9bfb512533e2e");
            return;
        }
        suspendAdapter.setOnFilterItemClickListener(listener);
    }

    public RecyclerView getSearchSuspendRV() {
        return searchSuspendRV;
    }

    /**
     * Only the field changes: suspendAdapter and the layout manager stay on the list found in
     * init.
     */
    public void setSearchSuspendRV(RecyclerView searchSuspendRV) {
        this.searchSuspendRV = searchSuspendRV;
    }
}
