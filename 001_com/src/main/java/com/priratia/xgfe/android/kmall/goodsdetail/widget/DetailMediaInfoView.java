/*
 * Shows the media section of a goods detail page: a title, a horizontal list of media items, and a
 * link that opens the full media list. bindMediaInfo stores the csu id, fills the title and
 * adapter, and reports a view event. Clicking the link reports a click with that same stored id
 * and routes to the media list. A lazily sized decoration puts a fixed gap after each item.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.FontScaleTextView;
import com.priratia.xgfe.android.kmall.component.report.ReportUtils;
import com.priratia.xgfe.android.kmall.component.router.Router;
import com.priratia.xgfe.android.kmall.goodsdetail.adapter.DetailMediaAdapter;
import com.priratia.xgfe.android.kmall.goodsdetail.data.KMGoodsDetailMediaInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Media section of the goods detail page.
 */
public class DetailMediaInfoView extends LinearLayout {

    public FontScaleTextView titleView;
    public LinearLayout mediaListContainer;
    public RecyclerView mediaRecyclerView;

    public DetailMediaAdapter mediaAdapter;
    /**
     * Set by bindMediaInfo and read by the click handler and both reports; it stays 0 until the
     * first successful bind.
     */
    public long csuId;

    public DetailMediaInfoView(Context context) {
        super(context);
        initViews(context);
    }

    public DetailMediaInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public DetailMediaInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        inflate(context, R.layout.view_detail_media_info, this);
        titleView = findViewById(R.id.tvMediaTitle);
        mediaListContainer = findViewById(R.id.llToMediaList);
        mediaRecyclerView = findViewById(R.id.rvMediaList);

        // Horizontal, not reversed, so items scroll sideways from the start edge.
        mediaRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        mediaAdapter = new DetailMediaAdapter();
        mediaRecyclerView.setAdapter(mediaAdapter);
        mediaRecyclerView.addItemDecoration(new ItemSpacingDecoration());

        // Reads csuId at click time, so a click made before any bind sends 0.
        mediaListContainer.setOnClickListener(v -> onMoreClick(context, v));
    }

    private void onMoreClick(Context context, View v) {
        reportClick();
        Router.getInstance().openMediaList(csuId, context);
    }

    public void bindMediaInfo(KMGoodsDetailMediaInfo mediaInfo, long csuId) {
        // A null media info leaves the previous title, items and id in place and sends no view
        // report.
        if (mediaInfo == null) {
            return;
        }
        // Assigned before reportShow, which reads the field rather than the parameter.
        this.csuId = csuId;
        titleView.setText(mediaInfo.getTitle());
        mediaAdapter.setData(mediaInfo, csuId);
        // Each successful bind sends one view report, so binding twice reports twice.
        reportShow();
    }

    private void reportShow() {
        Map<String, Long> customMap = new HashMap<>(1);
        customMap.put("csu_id", csuId);
        Map<String, Object> params = new HashMap<>();
        params.put("custom", customMap);
        ReportUtils.reportView(DetailMediaInfoView.this,
                "b_kuailv_4xwd855x_mv", "page_csu_detail", params);
    }

    private void reportClick() {
        Map<String, Long> customMap = new HashMap<>(1);
        customMap.put("csu_id", csuId);
        Map<String, Object> params = new HashMap<>();
        params.put("custom", customMap);
        ReportUtils.reportClick(DetailMediaInfoView.this,
                "b_kuailv_nf6ety7m_mc", "page_csu_detail", params);
    }

    static class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
        /**
         * -1 marks the pixel spacing as not yet computed; it needs a Context, which getItemOffsets
         * gets from the parent.
         */
        public int spacing = -1;

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            if (spacing == -1) {
                spacing = (int) DensityUtils.dp2px(parent.getContext(), 8);
            }
            // Only the right edge is offset, so every item, the last one included, gets an 8dp gap
            // after it; at a density of 3 that is 24px.
            outRect.right = spacing;
        }
    }

}
