/*
 * Shows at most two promotion entries from a detail's promotion info in a horizontal row. Tapping
 * the view opens a promotion dialog and reports the click. The dialog is created once at
 * construction and reused. bindDetail first clears the click listener, then either hides the view
 * or shows it, registers a click bound to that detail and rebuilds the rows.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.annimon.stream.Stream;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.report.ReportUtils;
import com.priratia.xgfe.android.kmall.goodsdetail.data.KMGoodsDetail;
import com.priratia.xgfe.android.kmall.repo.http.KMPromotionInfo;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.lint.utils.ClickLintUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DetailPromotionView extends LinearLayout {

    @BindView(R.id.vPromotionLayout)
    public LinearLayout vPromotionLayout;

    /**
     * One instance per view, created in initView and reused by every click.
     */
    public GoodsDetailPromotionDialog promotionDialog;

    public DetailPromotionView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.detail_promotions, this, true);
        ButterKnife.bind(this);
        setGravity(Gravity.TOP);
        setOrientation(HORIZONTAL);
        promotionDialog = new GoodsDetailPromotionDialog(getContext());
    }

    public void bindDetail(@Nullable KMGoodsDetail detail) {
        // Clearing first means a null detail leaves the view unclickable, while its visibility and
        // rows stay as they were.
        setOnClickListener(null);
        if (detail == null) {
            return;
        }
        if (shouldHidePromotions(detail)) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // The lambda captures this detail, so a click always uses the most recently bound detail.
        ClickLintUtils.setOnClick(this, RxLogger.wrap(aVoid -> onDetailClicked(detail, aVoid)));
        if (detail.getPromotionInfo() != null && ListUtils.isNotEmpty(detail.getPromotionInfo().promotionList)) {
            renderPromotions(detail.getPromotionInfo().promotionList);
        }
    }

    /**
     * Passes the whole promotion info to the dialog, not the two-row subset, then reports the csu
     * id nested under "custom".
     */
    public final void onDetailClicked(KMGoodsDetail detail, Void aVoid) {
        promotionDialog.showPromotions(detail.getPromotionInfo());
        Map<String,Object> map = new HashMap<>();
        map.put("csu_id",detail.getCsuId());
        Map<String,Object> map1 = new HashMap<>();
        map1.put("custom",map);
        ReportUtils.reportClick(this, "b_onrlxxxc", "page_csu_detail",map1);
    }

    private void renderPromotions(@NonNull List<KMPromotionInfo.PromotionListData> pms) {
        // Old rows are removed first so rows don't pile up across binds. With five promotions,
        // only the first two are shown.
        vPromotionLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        Stream.of(pms).limit(2L).forEach(item -> addPromotionItem(inflater, item));
    }

    public final void addPromotionItem(LayoutInflater inflater, KMPromotionInfo.PromotionListData item) {
        // With no parent given, the item root's layout attributes are not applied; addView then
        // gives the row default layout parameters.
        View itemView = inflater.inflate(R.layout.detail_promotion_item, null);

        TextView tvTag = (TextView) itemView.findViewById(R.id.iconTag);
        tvTag.setText(item.tag);
        // Style 7 gets a filled tag with white text. Every other value gets the outlined tag.
        if(item.style == 7){
            tvTag.setBackgroundResource(R.drawable.bg_cce24806_corner_2);
            tvTag.setTextColor(getContext().getResources().getColor(R.color.white));
        }else {
            tvTag.setBackgroundResource(R.drawable.bg_4de24806_corner_2_stroke_point_5);
            tvTag.setTextColor(getContext().getResources().getColor(R.color.color_e24806));
        }

        TextView tvText = (TextView) itemView.findViewById(R.id.content);
        tvText.setText(item.desc);
        vPromotionLayout.addView(itemView);
    }

    /**
     * True for a null detail, null promotion info, or a list that ListUtils does not report as
     * non-empty.
     */
    private boolean shouldHidePromotions(@Nullable KMGoodsDetail detail) {
        return detail == null || detail.getPromotionInfo() == null
                || !ListUtils.isNotEmpty(detail.getPromotionInfo().promotionList);
    }

}
