/*
 * Shows a horizontal list of multi-query filter cards, optionally preceded by a search tip made of
 * a title, a subtitle and a tappable keyword. setData measures the combined tip text against the
 * usable screen width and picks a one-row or a two-row form. It then fills the adapter, or hides
 * the whole view when there are no cards. A tap on the keyword, in either form, sends the keyword
 * to the listener set through setListener and records a tracking event; the adapter gets the same
 * listener.
 */
package com.priratia.xgfe.android.kmall.search.widget.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.search.SearchListener;
import com.priratia.xgfe.android.kmall.search.SearchTracker2;
import com.priratia.xgfe.android.kmall.search.adapter.MultiQueryFilterAdapter;
import com.priratia.xgfe.android.kmall.search.data.bean.SearchBaseStatistics;
import com.priratia.xgfe.android.kmall.search.data.resp.KMResSearchResult;
import com.priratia.xgfe.android.kmall.utils.ListUtils;

public class SearchMultiQueryFilterView extends LinearLayout {

    /**
     * Robust patch hook consulted at the start of the click handlers and buildTipsText.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @BindView(R.id.rv_search_multi_query_list)
    public RecyclerView searchMultiQueryRV;

    @BindView(R.id.ly_search_tips_1)
    public LinearLayout searchTips1LY;

    @BindView(R.id.ly_search_tips_2)
    public LinearLayout searchTips2LY;

    @BindView(R.id.tv_search_tips_1)
    public TextView searchTips1TV;

    @BindView(R.id.tv_search_keyword_1)
    public TextView searchKeyword1TV;

    @BindView(R.id.tv_search_tips_2)
    public TextView searchTips2TV;

    @BindView(R.id.tv_search_keyword_2)
    public TextView searchKeyword2TV;

    public MultiQueryFilterAdapter adapter;
    /**
     * Null until setListener is called; while it is null, keyword taps are ignored.
     */
    public SearchListener filterListener;
    /**
     * Reset to false whenever new cards are shown; nothing else in this view reads it.
     */
    public boolean expanded;

    public SearchMultiQueryFilterView(Context context) {
        super(context);
        initView(context);
    }

    public SearchMultiQueryFilterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SearchMultiQueryFilterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_search_multi_query_filter, this);
        // Inflation must come first so that ButterKnife can find the seven bound children.
        ButterKnife.bind(this);

        searchMultiQueryRV.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        adapter = new MultiQueryFilterAdapter();
        searchMultiQueryRV.setAdapter(adapter);
    }

    public void setData(SearchBaseStatistics searchStats, @NonNull KMResSearchResult.MultiQueryFilter data) {
        if (data.searchTips != null) {
            KMResSearchResult.MultiQueryFilterTips searchTips = data.searchTips;
            // The three parts are joined with no separators and measured with the first tip
            // TextView's paint, which gives the width the one-row form would need.
            StringBuilder builder = new StringBuilder();
            if (!TextUtils.isEmpty(searchTips.title)) {
                builder.append(searchTips.title);
            }
            if (!TextUtils.isEmpty(searchTips.subTitle)) {
                builder.append(searchTips.subTitle);
            }
            if (!TextUtils.isEmpty(searchTips.keyword)) {
                builder.append(searchTips.keyword);
            }
            int width = (int) searchTips1TV.getPaint().measureText(builder.toString());
            // Usable width is the screen width less two 8dp, two 6dp and one 3dp, 31dp in all; on
            // a screen 360dp wide that leaves 329dp for the text.
            int total = DensityUtils.getScreenWidth(getContext()) - DensityUtils.dp2px(getContext(), 8.0f) * 2 - DensityUtils.dp2px(getContext(), 6.0f) * 2 - DensityUtils.dp2px(getContext(), 3.0f);
            // Text exactly as wide as the space also counts as too wide. In that case the title
            // sits alone on the first row, and the subtitle and keyword share the second, each
            // TextView tinted in code.
            if (width >= total) {
                searchTips1LY.setVisibility(VISIBLE);
                searchTips2LY.setVisibility(VISIBLE);
                searchTips1TV.setVisibility(VISIBLE);
                searchTips1TV.setText(searchTips.title);
                searchTips1TV.setTextColor(getResources().getColor(R.color.color_b3000000));
                // The first row's keyword is hidden so the keyword appears only once, on the
                // second row.
                searchKeyword1TV.setVisibility(GONE);

                searchTips2TV.setVisibility(VISIBLE);
                searchTips2TV.setText(searchTips.subTitle);
                searchTips2TV.setTextColor(getResources().getColor(R.color.color_4d000000));
                searchKeyword2TV.setVisibility(VISIBLE);
                searchKeyword2TV.setText(searchTips.keyword);
                // In the two-row form the keyword tap goes through onSearchTipsClick; both
                // handlers do the same thing.
                searchKeyword2TV.setOnClickListener(v ->onSearchTipsClick(searchTips, searchStats,v));
            } else {
                searchTips1LY.setVisibility(VISIBLE);
                searchTips2LY.setVisibility(GONE);
                searchTips1TV.setVisibility(VISIBLE);
                // In the one-row form, the title and subtitle share one TextView and are coloured
                // separately by buildTipsText, with the keyword beside them.
                searchTips1TV.setText(buildTipsText(searchTips.title, searchTips.subTitle));
                searchKeyword1TV.setVisibility(VISIBLE);
                searchKeyword1TV.setText(searchTips.keyword);
                searchKeyword1TV.setOnClickListener(v ->onSearchKeywordClick(searchTips,searchStats,v));
            }
        } else {
            // Without tips, both rows are hidden, but the card list below is still handled.
            searchTips1LY.setVisibility(GONE);
            searchTips2LY.setVisibility(GONE);
        }
        // No cards hides the whole view, tips included, whatever was set above.
        if (ListUtils.isEmpty(data.cardList)) {
            setVisibility(GONE);
        } else {
            // New data resets expanded, and the statistics go to the adapter before the cards do.
            expanded = false;
            setVisibility(VISIBLE);
            adapter.setStatistics(searchStats);
            adapter.setData(data.cardList);
        }
    }

    public final void onSearchTipsClick(KMResSearchResult.MultiQueryFilterTips searchTips, SearchBaseStatistics searchStats, View view) {
        if (PatchProxy.isSupport(new Object[]{searchTips, searchStats, view}, this, changeQuickRedirect, false, "d0bc67f91a08cf179ae83e9b4f6ef8a0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{searchTips, searchStats, view}, this, changeQuickRedirect, false, "d0bc67f91a08cf179ae83e9b4f6ef8a0");
            return;
        }
        // Without a listener the tap neither searches nor tracks.
        if (filterListener != null) {
            filterListener.onSearchKeyword(searchTips.keyword);
            SearchTracker2.trackTipsKeywordClick(searchStats);
        }
    }

    public final void onSearchKeywordClick(KMResSearchResult.MultiQueryFilterTips searchTips, SearchBaseStatistics searchStats, View view) {
        if (PatchProxy.isSupport(new Object[]{searchTips, searchStats, view}, this, changeQuickRedirect, false, "1f4e51bd1e9c05b1d37b69623de4c6a7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{searchTips, searchStats, view}, this, changeQuickRedirect, false, "1f4e51bd1e9c05b1d37b69623de4c6a7");
            return;
        }
        // Same effect as onSearchTipsClick; this one is wired to the keyword in the one-row form.
        if (filterListener != null) {
            filterListener.onSearchKeyword(searchTips.keyword);
            SearchTracker2.trackTipsKeywordClick(searchStats);
        }
    }

    private SpannableStringBuilder buildTipsText(String tips1, String tips2) {
        if (PatchProxy.isSupport(new Object[]{tips1, tips2}, this, changeQuickRedirect, false, "11663678441462f670b8d6d201831920", 4611686018427387904L)) {
            return
                    (SpannableStringBuilder) PatchProxy.accessDispatch(new Object[]{tips1, tips2}, this, changeQuickRedirect, false, "11663678441462f670b8d6d201831920");
        }
        // length stays 0 when tips1 is empty, so the second span then starts at the beginning.
        int length = 0;
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(tips1)) {
            builder.append(tips1);
            length = builder.length();
            // For example, tips1 "abc" and tips2 "de" give spans [0,3) in the first colour and
            // [3,5) in half_black. With INCLUSIVE_EXCLUSIVE, text inserted at a span's start takes
            // its colour, but text inserted at its end does not.
            builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_b3000000)), 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        if (!TextUtils.isEmpty(tips2)) {
            builder.append(tips2);
            int length2 = builder.length();
            builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.half_black)), length, length2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    public void setListener(@NonNull SearchListener filterListener) {
        this.filterListener = filterListener;
        // The same listener reaches the cards through the adapter.
        adapter.setListener(filterListener);
    }

}
