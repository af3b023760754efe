/*
 * Horizontal strip of filter cards. The constructor inflates the layout, finds rv_card_list and
 * gives it a horizontal LinearLayoutManager and a SearchCardFilterAdapter. bindData either shows
 * the strip and hands the adapter the statistics and items, or hides it when the list is empty.
 * hide empties the adapter, sets GONE and records the state in hidden, which isHidden returns.
 * Click handling is passed straight to the adapter.
 */
package com.priratia.xgfe.android.kmall.search.widget.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.search.OnFilterItemClickListener;
import com.priratia.xgfe.android.kmall.search.adapter.SearchCardFilterAdapter;
import com.priratia.xgfe.android.kmall.search.data.bean.SearchBaseStatistics;
import com.priratia.xgfe.android.kmall.search.data.resp.KMResSearchResult;
import com.priratia.xgfe.android.kmall.utils.ListUtils;

import java.util.List;

public class SearchCardFilterView extends LinearLayout {

    public static ChangeQuickRedirect changeQuickRedirect;

    public RecyclerView rvCardList;
    public SearchCardFilterAdapter cardAdapter;
    public boolean hidden;

    /**
     * The shorter constructors chain down to the three-argument one, so all setup lives there.
     */
    public SearchCardFilterView(Context context) {
        this(context, null);
    }

    public SearchCardFilterView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchCardFilterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With this as the parent and no attachToRoot argument, the layout is attached to this
        // view, so findViewById below can find the list.
        LayoutInflater.from(context).inflate(R.layout.layout_search_card_filter, this);
        rvCardList = findViewById(R.id.rv_card_list);
        rvCardList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        cardAdapter = new SearchCardFilterAdapter();
        rvCardList.setAdapter(cardAdapter);
    }

    public void setOnFilterItemClickListener(@NonNull OnFilterItemClickListener listener) {
        cardAdapter.setOnFilterItemClickListener(listener);
    }

    public void bindData(SearchBaseStatistics statistics, @Nullable List<KMResSearchResult.FilterItem> filterItems) {
        if (ListUtils.isEmpty(filterItems)) {
            hide();
        } else {
            // hidden is reset before showing, so isHidden matches the visibility set next.
            hidden = false;
            setVisibility(VISIBLE);
            cardAdapter.setStatistics(statistics);
            cardAdapter.setData(filterItems);
        }
    }

    public void hide() {
        cardAdapter.clear();
        setVisibility(GONE);
        // hidden reflects only the last bindData or hide call; changing the visibility by any
        // other route does not update it.
        hidden = true;
    }

    public boolean isHidden() {
        return hidden;
    }

    public RecyclerView getRvCardList() {
        return rvCardList;
    }

    /**
     * Only the field changes: cardAdapter and the layout manager stay on the list found in the
     * constructor.
     */
    public void setRvCardList(RecyclerView rvCardList) {
        this.rvCardList = rvCardList;
    }
}
