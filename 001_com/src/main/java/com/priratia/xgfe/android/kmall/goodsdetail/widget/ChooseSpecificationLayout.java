/*
 * Shows one goods card in a height-capped popup with a close button, and redraws that card when
 * the card helper reports a subscription notice. showSimilarGoods empties the scroll view, builds
 * a CardStateListener from the goods list, binds it to a new NewMultiSpecGoodsCard and stores it
 * in similarGoodsCard. The notice callback, wired in the constructor, later reuses that stored
 * listener, but only while the scroll view still holds that single card. The helper is released
 * when the view leaves the window.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.annimon.stream.Optional;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.GoodsCardHelper;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.data.resp.KMResSubscribeNoticeInfo;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget.CardStateListener;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget.NewMultiSpecGoodsCard;
import com.priratia.xgfe.android.kmall.goodsdetail.GoodsDetailReporter;
import com.priratia.xgfe.android.kmall.goodsdetail.data.KMGoodsDetailSimilar;
import com.priratia.xgfe.android.kmall.repo.http.KMGoodsList;
import com.priratia.xgfe.android.kmall.utils.UiUtils;
import com.priratia.xgfe.lint.utils.ClickLintUtils;

public class ChooseSpecificationLayout extends RelativeLayout {

    /**
     * Listener of the card currently shown; set only after a card is bound, and read by
     * bindNoticeData to decide whether a notice changes it.
     */
    public CardStateListener similarGoodsCard;

    public ImageView closeButton;
    public ScrollView scrollView;
    /**
     * Pixel height limit applied in onMeasure; at a screen density of 3, 435dp gives 1305px.
     */
    public int maxHeight;

    public GoodsCardHelper cardController;

    public ChooseSpecificationLayout(@NonNull Context context) {
        this(context, null);
    }

    public ChooseSpecificationLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChooseSpecificationLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.layout_choose_specification, this);
        initViews();
        cardController = new GoodsCardHelper(context);
        // Notices from the helper arrive here and are applied to the shown card through
        // updateNotice.
        cardController.setOnNoticeListener(noticeData -> updateNotice(noticeData));
    }

    private void initViews() {
        maxHeight = DensityUtils.dp2px(getContext(), 435.0F);
        closeButton = findViewById(R.id.iv_close);
        scrollView = findViewById(R.id.scroll_view);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the helper's resources once the view is off screen.
        if (cardController != null) {
            cardController.release();
        }
    }

    private void updateNotice(KMResSubscribeNoticeInfo.Data noticeData) {
        bindNoticeData(noticeData);
    }

    private void bindNoticeData(KMResSubscribeNoticeInfo.Data noticeData) {
        if (noticeData == null) {
            return;
        }

        // Zero children means showSimilarGoods cleared the view and returned early, so there is no
        // card to update.
        if (scrollView.getChildCount() != 1) {
            return;
        }

        if (!(scrollView.getChildAt(0) instanceof NewMultiSpecGoodsCard)) {
            return;
        }

        // The card is rebound only when updateNotice returns true, so notices that change nothing
        // cause no redraw.
        if (similarGoodsCard != null && similarGoodsCard.updateNotice(noticeData)) {
            NewMultiSpecGoodsCard specView = (NewMultiSpecGoodsCard) scrollView.getChildAt(0);
            specView.bindCardItem(similarGoodsCard);
        }
    }

    public void setCloseListener(View.OnClickListener listener) {
        // With no close button, the runnable from UiUtils.rethrowRunnable, built around an
        // IllegalArgumentException, runs instead of setting the listener.
        Optional.ofNullable(closeButton)
                .ifPresentOrElse(o -> setCloseClickListener(listener, o),
                        UiUtils.rethrowRunnable(new IllegalArgumentException("ivClose设置ClickListener失败")));
    }

    private static void setCloseClickListener(View.OnClickListener listener, ImageView ivClose) {
        ClickLintUtils.setOnClick(ivClose, RxLogger.wrap(o -> listener.onClick(ivClose)));
    }

    public void showSimilarGoods(KMGoodsDetailSimilar.SimilarGoodsItem similarData, @NonNull KMGoodsList goodsList) {
        // Clearing first means an early return below leaves an empty view, which bindNoticeData
        // then ignores.
        scrollView.removeAllViews();

        if (goodsList.goodsCard == null) {
            return;
        }
        // A null result means the goods card cannot be shown, so the popup stays empty.
        CardStateListener listener = CardStateListener.create(goodsList.goodsCard);
        if (listener == null) {
            return;
        }
        listener.setStyle(15);
        listener.setEditable(false);

        listener.setReportInfo(GoodsDetailReporter.buildReportInfo(similarData));

        NewMultiSpecGoodsCard specGoodsCard = new NewMultiSpecGoodsCard(getContext());
        specGoodsCard.bindCardItem(listener);
        // Stored after binding so later notices update the same listener the card displays.
        similarGoodsCard = listener;

        scrollView.addView(specGoodsCard);
    }

    /**
     * Caps the height at maxHeight.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is discarded: AT_MOST lets content be shorter than maxHeight,
        // never taller, even when the parent offers more.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
    }
}
