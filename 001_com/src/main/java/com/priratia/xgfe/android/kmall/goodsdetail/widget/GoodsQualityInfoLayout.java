/*
 * Renders the quality-tag section of the goods detail page. It inflates
 * layout_goods_quality_tag_info in a vertical layout, binds the views with ButterKnife, and fills
 * them from a KMGoodsDetail in setDetail. setDetail hides the whole layout on null; otherwise it
 * always hands the detail to MajorPropertyDescriptionLayout, then either collapses the tag row or
 * shows it through showTagInfo, depending on the tag's content and icon. Tapping the tag row opens
 * a lazily created GoodsDetailQualityInfoDialog and reports a click, while the tag exposure is
 * reported only once per instance, guarded by hasReported.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dianping.imagemanager.DPImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.FontScaleTextView;
import com.priratia.xgfe.android.kmall.component.report.ReportUtils;
import com.priratia.xgfe.android.kmall.goodsdetail.data.KMGoodsDetail;
import com.priratia.xgfe.android.kmall.repo.http.GoodsQualityTagInfo;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.lint.utils.ClickLintUtils;

import java.util.HashMap;
import java.util.Map;

public class GoodsQualityInfoLayout extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    @BindView(R.id.iv_tag_icon)
    public DPImageView ivTagIcon;
    @BindView(R.id.tv_tag_content)
    public FontScaleTextView tvTagContent;
    @BindView(R.id.layout_tag_info)
    public LinearLayout layoutTagInfo;
    @BindView(R.id.layout_major_prop_desc)
    public MajorPropertyDescriptionLayout layoutMajorPropDesc;
    @BindView(R.id.ll_content)
    public LinearLayout llContent;

    public GoodsQualityTagInfo qualityTagInfo;
    public GoodsDetailQualityInfoDialog qualityDialog;
    /**
     * Set by the first exposure report and never cleared, so later setDetail calls that show a tag
     * do not report again.
     */
    public boolean hasReported;

    public GoodsQualityInfoLayout(Context context) {
        super(context);
        init(context);
    }

    public GoodsQualityInfoLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GoodsQualityInfoLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_goods_quality_tag_info, this, true);
        // Binding happens after inflation so that the @BindView ids resolve among the children
        // just added.
        ButterKnife.bind(this);
    }

    public void setDetail(KMGoodsDetail detail) {
        if (detail == null) {
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);
        qualityTagInfo = detail.getQualityTagInfo();
        layoutMajorPropDesc.bindDetail(detail);

        // && binds tighter than ||, so the tag row hides when there is no tag, or when content and
        // iconUrl are both empty; for example, empty content with an icon URL still shows the row.
        if (qualityTagInfo == null || TextUtils.isEmpty(qualityTagInfo.content) && TextUtils.isEmpty(qualityTagInfo.iconUrl)) {
            llContent.setBackground(null);
            layoutTagInfo.setVisibility(GONE);
            // Without the tag row, the property block takes its own rounded gradient background.
            layoutMajorPropDesc.setBackgroundResource(R.drawable.bg_gradient_fcfcfc_to_f5f5f5_corner_8);
        } else {
            showTagInfo(detail);
        }

        // Bound again on every setDetail, so the lambda captures the latest detail; it is bound
        // even when the row is hidden.
        ClickLintUtils.bindClick(layoutTagInfo, RxLogger.wrap((Void aVoid) -> showQualityDialog(detail, aVoid)));

    }

    public final void showQualityDialog(KMGoodsDetail detail, Void aVoid) {
        /** patch code */
        if(PatchProxy.isSupport(new Object[]{detail, aVoid}, this, changeQuickRedirect, false, "08788edc7f793451cb7174732ca2168b", 4611686018427387904L)) {PatchProxy.accessDispatch(new Object[]{detail, aVoid}, this, changeQuickRedirect, false, "08788edc7f793451cb7174732ca2168b"); return;}
        // The dialog is created once, with the row's context, and reused on later taps.
        if (qualityDialog == null) {
            qualityDialog = new GoodsDetailQualityInfoDialog(layoutTagInfo.getContext());
        }
        // Shows the qualityTagInfo stored by the latest setDetail, then reports the click.
        qualityDialog.showQualityInfo(qualityTagInfo);
        reportClick(detail);
    }

    private void showTagInfo(KMGoodsDetail detail) {
        /** patch code */
        if(PatchProxy.isSupport(new Object[]{detail}, this, changeQuickRedirect, false, "75b5e5acfe85c27baa0bcf0dc479105a", 4611686018427387904L)) {PatchProxy.accessDispatch(new Object[]{detail}, this, changeQuickRedirect, false, "75b5e5acfe85c27baa0bcf0dc479105a"); return;}
        reportExposure(detail);
        layoutTagInfo.setVisibility(VISIBLE);
        llContent.setBackgroundResource(R.drawable.bg_goldslice);
        layoutMajorPropDesc.setBackgroundResource(R.drawable.bg_ffffff_corner_8);

        boolean majorPropListEmpty = ListUtils.isEmpty(detail.getMajorPropList());

        // Margins apply when there is a SKU description or no major properties; for example, 3dp
        // becomes 9px on a 3x screen, inset on the left, right and bottom but not the top.
        if (!TextUtils.isEmpty(detail.getSkuDescription()) || majorPropListEmpty) {
            int baseMargin = DensityUtils.dp2px(getContext(), 3.0F);
            // LayoutParams here resolves to LinearLayout.LayoutParams, so the cast expects
            // layoutMajorPropDesc to sit inside a LinearLayout.
            LayoutParams lp = ((LayoutParams) layoutMajorPropDesc.getLayoutParams());

            lp.setMargins(baseMargin, 0, baseMargin, baseMargin);
            layoutMajorPropDesc.setLayoutParams(lp);
        }

        // The tag placeholder drawable fills all three placeholder slots and is centered inside
        // the view without being scaled up.
        ivTagIcon.setImage(qualityTagInfo.iconUrl).setScaleType(ImageView.ScaleType.FIT_CENTER);
        ivTagIcon.setPlaceholderScaleType(ImageView.ScaleType.CENTER_INSIDE)
                .setPlaceholders(R.drawable.ic_tag_place_holder, R.drawable.ic_tag_place_holder, R.drawable.ic_tag_place_holder);

        // Content can be empty when only an icon is present; the text view is then hidden.
        if (TextUtils.isEmpty(qualityTagInfo.content)) {
            tvTagContent.setVisibility(GONE);
        } else {
            tvTagContent.setVisibility(VISIBLE);
            tvTagContent.setText(qualityTagInfo.content);
        }
    }

    private void reportExposure(KMGoodsDetail detail) {
        if(PatchProxy.isSupport(new Object[]{detail}, this, changeQuickRedirect, false, "2a450fa932d1c23d6cf14c7226faebe9", 4611686018427387904L)) {PatchProxy.accessDispatch(new Object[]{detail}, this, changeQuickRedirect, false, "2a450fa932d1c23d6cf14c7226faebe9"); return;}
        // Exposure is reported at most once per layout instance.
        if (hasReported) {
            return;
        }

        hasReported = true;
        // The payload has the same keys as reportClick, but it is sent as a view event.
        Map custom = new HashMap<>();
        custom.put("csu_id", detail.getCsuCode());
        custom.put("warehouseId", detail.getReportWarehouseId());
        custom.put("fronttags", detail.getReportFronttags());
        Map<String, Object> options = new HashMap<>();
        options.put("custom", custom);
        ReportUtils.reportView(this, "b_kuailv_uez0eccz_mv", "page_csu_detail", options);
    }

    private void reportClick(KMGoodsDetail detail) {
        if(PatchProxy.isSupport(new Object[]{detail}, this, changeQuickRedirect, false, "be3678c45215ddea947f9b2c72bef90d", 4611686018427387904L)) {PatchProxy.accessDispatch(new Object[]{detail}, this, changeQuickRedirect, false, "be3678c45215ddea947f9b2c72bef90d"); return;}
        Map custom = new HashMap<>();
        custom.put("csu_id", detail.getCsuCode());
        custom.put("warehouseId", detail.getReportWarehouseId());
        custom.put("fronttags", detail.getReportFronttags());
        Map<String, Object> options = new HashMap<>();
        options.put("custom", custom);
        // Sent every time the dialog opens, unlike the one-time exposure report.
        ReportUtils.reportClick(this, "b_kuailv_uez0eccz_mc", "page_csu_detail", options);
    }

}
