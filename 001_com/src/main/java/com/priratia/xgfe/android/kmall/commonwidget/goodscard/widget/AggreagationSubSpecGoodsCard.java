/*
 * Card that shows one goods model as an image beside a sub card, opens the goods detail on click,
 * and reports exposure for that model. bind stores the model that every later call reads; before
 * bind, the queries return false or -1 and the click, switch and report paths do nothing.
 * isExposable picks one of two image modes, and runWithGoods and runWithGoodsLater switch modes
 * later while marking the model. Exposure parameters are filled from the sub card's tag layouts
 * before both the click report and the exposure report. Attach registers the card with the
 * exposure reporters and detach undoes it.
 */
package com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.annimon.stream.Optional;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.projectw.UserActionTracker;
import com.priratia.xgfe.android.kmall.component.report.ReportBuilder;
import com.priratia.xgfe.android.kmall.component.router.Router;
import com.priratia.xgfe.android.kmall.search.ExposureRegistry;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.utils.ExposeReporter;
import com.priratia.xgfe.android.kmall.utils.widget.component.report.Reportable;
import com.priratia.xgfe.lint.utils.ClickLintUtils;

public class AggreagationSubSpecGoodsCard extends LinearLayout implements Reportable {
    /**
     * Model set by bind and read by every handler; null until the first bind.
     */
    public CardStateListener goods;
    /**
     * Records whether onAttachedToWindow registered with ExposeReporter, since the model's state
     * may differ by the time the card is detached.
     */
    private boolean exposeReporterRegistered;
    @BindView(R.id.view_goods_image)
    public NewGoodsImageView goodsImageView;
    @BindView(R.id.view_sub_goods_card)
    public NewMultiSpecSubGoodsCard multiSpecSubGoodsCard;

    public AggreagationSubSpecGoodsCard(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_aggreagation_sub_spec_goods_card, this, true);
        ButterKnife.bind(this);
        // This listener only applies before bind; bind replaces it with onCardExpose, which runs
        // the same handleCardClick.
        ClickLintUtils.setOnClick(this, RxLogger.wrap(this::onCardClick));
        setOrientation(HORIZONTAL);
        // The sub card does not report exposure itself; this card reports instead, reading the sub
        // card's tag layouts in fillExposureData.
        multiSpecSubGoodsCard.setNeedExposeReport(false);
    }

    public final void onCardClick(final Void v) {
        handleCardClick();
    }

    public void bind(@NonNull CardStateListener goods) {
        this.goods = goods;
        bindImage(goods);
        bindSubCard(goods);
        ClickLintUtils.setOnClick(this, RxLogger.wrap(this::onCardExpose));
    }

    public final void onCardExpose(final Void v) {
        handleCardClick();
    }

    private void bindImage(@NonNull CardStateListener goods) {
        // Exposable models get the spec image with csu.picUrl as the second image and true as the
        // flag; others get csu.picUrl alone with false.
        if (goods.isExposable()) {
            bindSpecImage(goods);
        } else {
            bindNormalImage(goods);
        }
    }

    private void bindSpecImage(@NonNull CardStateListener goods) {
        goodsImageView.bindGoods(goods.getSpecImageUrl(),
                goods.csu.picUrl,
                goods.csu.getMiddleGoodsTag(),
                goods.csu.getPicCornerGoodsTag(), goods.getUnavailableReason(), goods.csu.salesTimeTip, goods.csu.imageBorderColor, true, goods.isBigImg());

        // Only spec mode starts a ReportBuilder record for this view, tagged with the model's cid
        // and tab name; fillExposureData later reads the stay time for this view from
        // ReportBuilder.
        ReportBuilder.getInstance().with(this).cid(goods.cid).tabName(goods.csu.tabName).start();
    }

    private void bindNormalImage(@NonNull CardStateListener goods) {
        goodsImageView.bindGoods(goods.csu.picUrl,
                null,
                goods.csu.getMiddleGoodsTag(),
                goods.csu.getPicCornerGoodsTag(), goods.getUnavailableReason(), goods.csu.salesTimeTip, goods.csu.imageBorderColor, false, goods.isBigImg());
    }

    private void bindSubCard(@NonNull CardStateListener goods) {
        multiSpecSubGoodsCard.bindData(goods);
    }

    private void handleCardClick() {
        // Runs first so the exposure parameters are already set when reportClick, the tracker and
        // the router are called.
        fillExposureData();

        if (goods != null) {
            goods.reportClick();
            UserActionTracker.getInstance().userAction.clickGoodsEvent(goods.getGoodsId(), null, null);
            Router.getInstance().openGoodsDetail(goods.getGoodsId(), goods.csu.generatePreloadInfo(), getContext());
        }
    }

    private void fillExposureData() {
        if (goods != null) {
            goods.putExposureParam("show_promotion", multiSpecSubGoodsCard.getPromotionTagLayout().getExposureData());
            goods.putExposureParam("stayTime", ReportBuilder.getInstance().getStayTime(this, null));
            // Example: a scheduleType of 3 stores "1"; any other value stores "0".
            goods.putExposureParam("is_yushou", String.valueOf(goods.getScheduleType() == 3 ? 1 : 0));
            goods.putExposureParam("tag_name", multiSpecSubGoodsCard.getPropertyTagLayout().getExposureData());
            // Always "1" for this card.
            goods.putExposureParam("fe_is_sub", String.valueOf(1));

        }
    }

    // 切换为规格图展示
    public void runWithGoods() {
        // No-op when unbound; otherwise marks the model exposed and redraws in spec mode, which
        // calls ReportBuilder start again.
        Optional.ofNullable(goods).ifPresent(this::refreshSpecCard);
    }

    // 切换为普通图展示
    public void runWithGoodsLater() {
        // No-op when unbound; otherwise marks the model refreshed and redraws with the plain
        // picture only.
        Optional.ofNullable(goods).ifPresent(this::refreshNormalCard);
    }

    public final void refreshNormalCard(CardStateListener goods) {
        goods.markRefreshed();
        bindNormalImage(goods);
    }

    public final void refreshSpecCard(CardStateListener goods) {
        goods.markExposed();
        bindSpecImage(goods);
    }

    public boolean hasSpecs() {
        return goods != null && ListUtils.isNotEmpty(goods.getSpecs());
    }

    public boolean isMultiSpec() {
        return goods != null && goods.isExposable();
    }

    public boolean hasImage() {
        return goods != null && !TextUtils.isEmpty(goods.getSpecImageUrl());
    }

    public int getIndex() {
        // -1 means no model is bound.
        return goods == null ? -1 : goods.getPosition();
    }

    public static final void applyIndex(int position, CardStateListener goods) {
        // Writes the position straight to the given model, which must be non-null.
        goods.setPosition(position);
    }

    public void setIndex(int position) {
        // No-op when unbound, so an index set before bind is not kept.
        Optional.ofNullable(goods).ifPresent(item -> applyIndex(position, item));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Decided from the model at attach time; a card bound only after attach is not registered
        // with ExposeReporter until it is attached again.
        if (goods != null && goods.isReportEnabled()) {
            ExposeReporter.register(this, "MULTI_SPEC_GOODS_CARD");
            exposeReporterRegistered = true;
        }
        // ExposureRegistry registration happens only when findList returns a list, and is keyed by
        // that list.
        if (NewMultiSpecSubGoodsCard.findList(this) != null) {
            ExposureRegistry.getInstance().register(NewMultiSpecSubGoodsCard.findList(this), this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only what attach registered is unregistered, even if bind changed the model since.
        if (exposeReporterRegistered) {
            ExposeReporter.unregister(this, "MULTI_SPEC_GOODS_CARD");
            exposeReporterRegistered = false;
        }
        // The list is looked up again here, so unregister uses whatever findList returns at detach
        // time.
        if (NewMultiSpecSubGoodsCard.findList(this) != null) {
            ExposureRegistry.getInstance().unregister(NewMultiSpecSubGoodsCard.findList(this), this);
        }
    }

    @Override
    public void reportExposure() {
        // Skipped when the model already reports itself as exposure-reported.
        if (goods != null && !goods.isExposeReported()) {
            // Parameters are filled just before the report, as on a click.
            fillExposureData();
            goods.doExposeReport();
        }
    }

    @Override
    public boolean isReported() {
        return goods != null && goods.isExposeReported();
    }
}
