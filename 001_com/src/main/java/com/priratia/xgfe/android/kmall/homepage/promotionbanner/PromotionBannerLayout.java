/*
 * Shows a home-page promotion banner: a background image, a rotating goods thumbnail with its
 * price, and a scrolling list of benefit texts, all sized from the screen width. setData stores
 * the banner info that rotation, click handling and every report read. A timer bound to this view
 * calls rotateGoods repeatedly when there are two or more goods. Window attach and detach stop and
 * restart that timer. adjustLayout should run before setData, because the benefit items are built
 * with the list width it computes.
 */
package com.priratia.xgfe.android.kmall.homepage.promotionbanner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dianping.imagemanager.DPImageView;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.AutoScrollRecyclerView;
import com.priratia.xgfe.android.kmall.commonwidget.CustomImageView;
import com.priratia.xgfe.android.kmall.component.multiadapter.AdapterItem;
import com.priratia.xgfe.android.kmall.component.report.ReportHelper;
import com.priratia.xgfe.android.kmall.component.timer.RxTimer;
import com.priratia.xgfe.android.kmall.repo.http.ABKMResPrimaryBanner;
import com.priratia.xgfe.android.kmall.utils.GoodsRouter;
import com.priratia.xgfe.android.kmall.utils.LinkUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class PromotionBannerLayout extends FrameLayout {

    private DPImageView bgImage;
    private LinearLayout goodsContainer;
    private CustomImageView goodsImage;
    private TextView priceText;
    private AutoScrollRecyclerView benefitList;

    private ABKMResPrimaryBanner.BannerInfo bannerInfo;
    /**
     * Index of the goods item the next showNextGoods call will display, not of the one on screen.
     */
    private int goodsIndex;
    private RxTimer goodsTimer;
    /**
     * Stays 0 until scaleBenefitList runs; it is passed to every BenefitTextItem built afterwards.
     */
    private int benefitListWidth;

    /**
     * Kept as a field so one method reference serves as this view's click listener.
     */
    private View.OnClickListener clickListener = this::handleClick;

    public PromotionBannerLayout(Context context) {
        this(context, null);
    }

    public PromotionBannerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PromotionBannerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflates with attachToRoot true, so the children exist as descendants before initViews
        // looks them up.
        LayoutInflater.from(context).inflate(R.layout.layout_promotion_banner, this, true);
        initViews();
    }

    private void initViews() {
        bgImage = (DPImageView) findViewById(R.id.iv_bg_img);
        goodsContainer = (LinearLayout) findViewById(R.id.ll_promotion_goods_container);
        goodsImage = (CustomImageView) findViewById(R.id.iv_goods_image);
        priceText = (TextView) findViewById(R.id.tv_price);
        benefitList = (AutoScrollRecyclerView) findViewById(R.id.rv_benefit_list);

        bgImage.setPlaceholders(R.drawable.img_ph_banner, R.drawable.img_ph_banner, R.drawable.img_ph_banner);
        float corner = DensityUtils.dp2px(getContext(), 3);
        // All eight entries get the same 3dp value, converted to pixels, so the goods thumbnail is
        // rounded uniformly.
        goodsImage.setCornerRadius(CustomImageView.CornerRadius.of(new float[]{corner, corner, corner, corner, corner, corner, corner, corner}));
        goodsImage.setImageResource(R.drawable.img_ph_list);
        benefitList.setupSnapHelper(0);

        setOnClickListener(clickListener);
    }

    /**
     * Scales the banner from a 375-unit-wide design. Example: a 1080px screen gives ratio 2.88,
     * width 994, height 259 and side margins of 43. It only resizes this view when its layout
     * params are MarginLayoutParams, which requires the view to already have a parent.
     */
    public void adjustLayout() {
        int longSide = DensityUtils.getScreenWidth(getContext());
        float ratio = longSide / 375f;

        int width = (int) (345 * ratio + 0.5f);
        // The factor turns a 345-wide design into a 90-tall banner; at ratio 1 that is 345 by 90
        // with 15 on each side.
        int height = (int) (width * 0.26086956f + 0.5f);
        int margin = (int) ((longSide - width) / 2f + 0.5f);

        int vMargin = DensityUtils.dp2px(getContext(), 5);
        if (getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (MarginLayoutParams) getLayoutParams();
            lp.width = width;
            lp.height = height;
            lp.rightMargin = lp.leftMargin = margin;
            lp.topMargin = lp.bottomMargin = vMargin;
        }

        scaleContent(ratio);
        scaleBenefitList(ratio);
    }

    private void scaleContent(float ratio) {
        // width = height = 52dp ; margin_top = 6dp; margin_right = margin_left = 8dp; margin_bottom = 1dp
        if (goodsContainer.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) goodsContainer.getLayoutParams()).leftMargin = (int) (10 * ratio + 0.5f);
        }
        // Truncated rather than rounded, unlike the margins below; at ratio 2.88 the image side is
        // 149.
        int imageSideLength = (int) (52 * ratio);
        if (goodsImage.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) goodsImage.getLayoutParams();
            lp.height = lp.width = imageSideLength;
            lp.topMargin = (int) (6 * ratio + 0.5f);
            lp.rightMargin = lp.leftMargin = (int) (8 * ratio + 0.5f);
            lp.bottomMargin = (int) (1 * ratio + 0.5f);
        }
        // price max width = 62dp ; height = 14dp
        priceText.setMaxWidth((int) (62 * ratio + 0.5f));
        if (priceText.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            priceText.getLayoutParams().height = (int) (14 * ratio + 0.5f);
        }
    }

    private void scaleBenefitList(float ratio) {
        // width = 158dp; height = width * 0.12658228 ; margin_bottom = 14dp; margin_left = 103dp
        benefitListWidth = (int) (158 * ratio);
        // The factor makes a 158-wide list 20 tall at ratio 1.
        int height = (int) (benefitListWidth * 0.12658228f + 0.5f);
        int bottomMargin = (int) (14 * ratio);
        int leftMargin = (int) (103 * ratio);
        if (benefitList.getLayoutParams() instanceof MarginLayoutParams) {
            MarginLayoutParams lp = (MarginLayoutParams) benefitList.getLayoutParams();
            lp.width = benefitListWidth;
            lp.height = height;
            lp.bottomMargin = bottomMargin;
            lp.leftMargin = leftMargin;
        }
    }

    /**
     * A null banner hides the view, stops rotation and clears the benefit list. A non-null banner
     * is displayed, tagged with its link and reported as exposed once per call.
     */
    public void setData(ABKMResPrimaryBanner.BannerInfo bannerInfo) {
        if (bannerInfo == null) {
            setVisibility(GONE);
            stopGoodsTimer();
            benefitList.setData(null);
            return;
        }

        this.bannerInfo = bannerInfo;
        // Cancels any rotation from the previous banner before a new one starts, so two timers
        // never drive the same views.
        stopGoodsTimer();
        bgImage.setImage(bannerInfo.promotionBgUrl);
        startGoodsRotation();
        benefitList.setData(getBenefitItems());
        setVisibility(VISIBLE);
        setTag(bannerInfo.link);
        reportExposure();
    }

    /**
     * Restarts from the first goods. A single item is shown once with no timer; two or more are
     * handed to a timer whose ticks each call rotateGoods.
     */
    private void startGoodsRotation() {
        goodsIndex = 0;
        if (isGoodsEmpty()) {
            goodsContainer.setVisibility(GONE);
        } else {
            goodsContainer.setVisibility(VISIBLE);
            if (bannerInfo.goodsList.size() == 1) {
                showNextGoods();
            } else {
                goodsTimer = RxTimer.create(1L, 1L, TimeUnit.SECONDS)
                        .bindView(this)
                        .subscribe(this::rotateGoods);
            }
        }
    }

    private boolean isGoodsEmpty() {
        return bannerInfo == null || bannerInfo.goodsList == null || bannerInfo.goodsList.isEmpty();
    }

    /**
     * Clearing the field even when the timer has already stopped lets onAttachedToWindow treat
     * null as "no rotation running".
     */
    private void stopGoodsTimer() {
        if (goodsTimer != null && goodsTimer.isRunning()) {
            goodsTimer.cancel();
        }
        goodsTimer = null;
    }

    @SuppressLint("IndexOutOfBoundsDetector")
    private void showNextGoods() {
        if (isGoodsEmpty()) {
            return;
        }
        if (goodsIndex >= 0 && goodsIndex < bannerInfo.goodsList.size()) {
            ABKMResPrimaryBanner.Goods goods = bannerInfo.goodsList.get(goodsIndex);
            if (goods != null) {
                goodsImage.setImageUrl(goods.picUrl);
                priceText.setTextColor(parseTextColor(goods.textColor));
                // A non-empty visibleForLogin replaces the price, so the price span is built only
                // when that text is empty.
                if (TextUtils.isEmpty(goods.visibleForLogin)) {
                    priceText.setText(goods.getPriceSpan(DensityUtils.sp2px(getContext(), 11)));
                } else {
                    priceText.setText(goods.visibleForLogin);
                }
                // Runs on every display, so with rotation each tick sends another exposure report.
                reportGoodsExposure(goods.csuCode);
            }
        }
        goodsIndex = (goodsIndex < bannerInfo.goodsList.size() - 1) ? goodsIndex + 1 : 0;
    }

    /**
     * Falls back to white when the string is null or not a color format Color.parseColor accepts.
     */
    private int parseTextColor(String color) {
        int ret = Color.WHITE;
        try {
            ret = Color.parseColor(color);
        } catch (Exception e) {
            //ignored
        }
        return ret;
    }

    /**
     * Returns an empty list when there are no benefit texts; null entries are dropped and do not
     * leave gaps.
     */
    private List<AdapterItem> getBenefitItems() {
        List<AdapterItem> ret = new ArrayList<>();
        if (bannerInfo != null && bannerInfo.benefitTexts != null && !bannerInfo.benefitTexts.isEmpty()) {
            for (ABKMResPrimaryBanner.BenefitText benefitText : bannerInfo.benefitTexts) {
                if (benefitText != null) {
                    ret.add(new BenefitTextItem(benefitText, benefitListWidth));
                }
            }
        }
        return ret;
    }


    /**
     * Does nothing but log when there is no banner or its link is empty. Otherwise it reports the
     * click before routing, so the report carries the same link that is opened.
     */
    public final void handleClick(View view) {
        if (bannerInfo == null || TextUtils.isEmpty(bannerInfo.link)) {
            LogUtils2.logInfo("大促跳转链接为空");
            return;
        }
        reportClick();
        GoodsRouter.open(getContext(), bannerInfo.link, bannerInfo.promotionBgUrl, 1);
    }

    /**
     * Any failure while parsing the link or building the map is caught and logged, so exposure
     * reporting never interrupts setData.
     */
    private void reportExposure() {
        try {
            Map<String, Object> reportMap = new HashMap<>();
            final String promotionId = LinkUtils.parsePromotionId(bannerInfo.link);
            final Long csuId = LinkUtils.parseCsuCode(bannerInfo.link);
            reportMap.put("promotion_id", promotionId);
            reportMap.put("csu_id", csuId);
            reportMap.put("link", bannerInfo.link);
            //大促bannerId
            reportMap.put("banner_id",getBannerId());
            Map<String, Object> customMap = new HashMap<>();
            customMap.put("custom", reportMap);
            ReportHelper.moduleView(this, "b_4xtzc21m", "page_csu_list", customMap);
        } catch (Exception e) {
            LogUtils2.logInfo("新大促曝光异常 {0}", e);
        }
    }

    private void reportClick() {
        try {
            Map<String, Object> reportMap = new HashMap<>();
            final String promotionId = LinkUtils.parsePromotionId(bannerInfo.link);
            final Long csuId = LinkUtils.parseCsuCode(bannerInfo.link);
            reportMap.put("promotion_id", promotionId);
            reportMap.put("csu_id", csuId);
            reportMap.put("link", bannerInfo.link);
            //大促bannerId
            reportMap.put("banner_id",getBannerId());
            Map<String, Object> customMap = new HashMap<>();
            customMap.put("custom", reportMap);
            ReportHelper.moduleClick(this, "b_tht7ms2l", "page_csu_list", customMap);
        } catch (Exception e) {
            LogUtils2.logInfo("新大促点击上报异常 {0}", e);
        }
    }

    /**
     * Reports the exposure of the goods currently shown in the banner.
     *
     * @param csuId
     */
    private void reportGoodsExposure(long csuId) {

        // Unlike the banner reports, this one has no try/catch, and the csu code is put in
        // directly instead of being parsed from the link.
        Map reportMap = new HashMap();
        reportMap.put("banner_id", getBannerId());
        reportMap.put("csu_id", csuId);
        Map<String, Object> customMap = new HashMap<>();
        customMap.put("custom", reportMap);
        ReportHelper.moduleView(this, "b_kuailv_9dsvutoo_mv", "page_csu_list", customMap);
    }


    private String getBannerId() {
        // Gives "0" when no banner has been set.
        return String.valueOf((bannerInfo != null ? bannerInfo.bannerId : 0L));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes rotation from the current goods item when reattached after a detach.
        if (goodsTimer == null && getVisibility() == VISIBLE && !isGoodsEmpty() && bannerInfo.goodsList.size() > 1) {
            goodsTimer = RxTimer.create(1L, 1L, TimeUnit.SECONDS)
                    .bindView(this)
                    .subscribe(this::rotateGoods);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stopping here nulls the field, which is what lets a later attach create a fresh timer.
        stopGoodsTimer();
    }

    /**
     * Public entry point used as the timer's subscriber; each call shows one goods item and
     * advances the index.
     */
    public final void rotateGoods() {
        showNextGoods();
    }
}
