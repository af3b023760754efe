/*
 * Shows a titled block of recommended search words as wrapping chips, or hides itself when there
 * is nothing to show. The constructor inflates the layout into this view, then wires the title
 * text and a RecyclerView whose flexbox layout flows items left to right and wraps onto new rows.
 * Callers pass a click listener to setListener, which hands it on to the adapter. They feed data
 * through showInfo, which toggles visibility and pushes the title and word list into the views.
 */
package com.priratia.xgfe.android.kmall.search.widget.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.search.adapter.GuessWantedAdapter;
import com.priratia.xgfe.android.kmall.search.data.bean.GuessWantedInfo;

/**
 * 猜你想搜
 */
public class SearchGuessWantedView extends LinearLayout {

    /**
     * Robust patch hook: each public method below first asks PatchProxy whether a patch is
     * installed here and, if so, runs that instead of its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public TextView titleText;
    public RecyclerView recyclerView;

    public GuessWantedAdapter adapter;

    public SearchGuessWantedView(Context context) {
        this(context, null);
    }

    public SearchGuessWantedView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchGuessWantedView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflating with this as root attaches the layout's children directly to this
        // LinearLayout, and initViews needs them in place before it can look them up.
        LayoutInflater.from(context).inflate(R.layout.layout_search_guess_wanted, this);

        initViews();
    }

    private void initViews() {

        titleText = findViewById(R.id.tv_title);
        recyclerView = findViewById(R.id.rv_list);

        adapter = new GuessWantedAdapter();

        // Vertical scrolling is turned off, so the list itself never scrolls; rows of chips simply
        // wrap below one another.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        layoutManager.setFlexWrap(FlexWrap.WRAP);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 设置监听
     */
    public void setListener(GuessWantedAdapter.Listener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, "bffb9986bbf688fc83740a941d507b07", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, "bffb9986bbf688fc83740a941d507b07");
            return;
        }

        if (adapter != null) {
            adapter.setListener(listener);
        }
    }

    /**
     * 展示内容
     */
    public void showInfo(@Nullable GuessWantedInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, "3130af158bc77ab0323e5d88281e8bf7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, "3130af158bc77ab0323e5d88281e8bf7");
            return;
        }

        // A null info, or one whose isEmpty is true, removes the whole block from layout with GONE
        // rather than leaving an empty title. The adapter keeps whatever data it had before.
        if (info == null || info.isEmpty()) {
            setVisibility(GONE);

        } else {
            setVisibility(VISIBLE);

            titleText.setText(info.title);
            adapter.setData(info.recommendWordList);
        }
    }
}
