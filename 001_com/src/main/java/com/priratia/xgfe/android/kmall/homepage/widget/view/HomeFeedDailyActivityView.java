/*
 * Renders one daily promotion card: a goods image, a price line, an optional tag, title, subtitle
 * and see-more button, with the whole card opening the activity's link when tapped. All
 * constructors chain to the three-argument one, which inflates the card layout into this view and
 * caches its children in bindViews, so each child is looked up once. bindData then fills each
 * child from a DailyActivity. It picks either a preset price description or a styled price built
 * by setPriceText. It converts the see-more model so the shared PriceFormatter helpers can draw
 * the tag and button.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.dianping.imagemanager.DPImageView;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.changeskin.SkinColorUtils;
import com.priratia.xgfe.android.kmall.commonwidget.FontScaleTextView;
import com.priratia.xgfe.android.kmall.component.router.XGRouterHelps;
import com.priratia.xgfe.android.kmall.homepage.HomeReporter;
import com.priratia.xgfe.android.kmall.homepage.PriceFormatter;
import com.priratia.xgfe.android.kmall.homepage.data.bean.DailyPromotionData;
import com.priratia.xgfe.android.kmall.homepage.data.bean.OftenBuyGoodsData;
import com.priratia.xgfe.android.kmall.homepage.data.bean.SceneTopicData;
import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.priratia.xgfe.lint.utils.ViewClickUtils;

public class HomeFeedDailyActivityView extends ConstraintLayout {

    private View rootView;
    private DPImageView goodsImage;
    private FontScaleTextView priceDescText;
    private FontScaleTextView tagText;
    private FontScaleTextView titleText;
    private FontScaleTextView subTitleText;
    private FontScaleTextView seeMoreText;

    public HomeFeedDailyActivityView(Context context) {
        this(context, null);
    }

    public HomeFeedDailyActivityView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeFeedDailyActivityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_home_feed_daily_activity_view, this);
        bindViews();
    }

    private void bindViews() {
        rootView = findViewById(R.id.root_view);
        goodsImage = findViewById(R.id.iv_goods_img);
        priceDescText = findViewById(R.id.tv_price_desc);
        tagText = findViewById(R.id.tv_tag);
        titleText = findViewById(R.id.tv_title);
        subTitleText = findViewById(R.id.tv_sub_title);
        seeMoreText = findViewById(R.id.tv_see_more);
    }

    /**
     * dailyActivity must be non-null, since its goods field is read first. A card with no goods or
     * an empty price is skipped entirely, so whatever an earlier bind left on screen stays,
     * including its click target.
     */
    public void bindData(DailyPromotionData.DailyActivity dailyActivity) {
        OftenBuyGoodsData oftenBuyGoodsData = dailyActivity.goods;
        if (oftenBuyGoodsData == null || TextUtils.isEmpty(oftenBuyGoodsData.price)) {
            LogUtils2.logInfo("HomeFeedDailyActivityView - 商品信息为空，无法渲染，跳过~");
            return;
        }
        // The click handler captures this dailyActivity.
        ViewClickUtils.bindClick(rootView, RxLogger.wrapAction(v -> onActionClicked(dailyActivity, v)));
        loadGoodsImage(oftenBuyGoodsData.picUrl);
        // A non-empty signPriceDesc wins over the composed price.
        if (TextUtils.isEmpty(oftenBuyGoodsData.signPriceDesc)) {
            setPriceText(oftenBuyGoodsData.priceDesc, oftenBuyGoodsData.price, oftenBuyGoodsData.unit, oftenBuyGoodsData.originPrice);
        } else {
            setPriceDesc(oftenBuyGoodsData.signPriceDesc);
        }
        bindTag(dailyActivity.activityTag);
        bindTitle(dailyActivity.mainTitle);
        bindSubTitle(dailyActivity.subTitle);
        bindSeeMore(dailyActivity.seeMore);
    }

    public final void onActionClicked(DailyPromotionData.DailyActivity dailyActivity, Void unused) {
        // An empty actionLink only logs and returns, so there is neither navigation nor a click
        // report.
        if (TextUtils.isEmpty(dailyActivity.actionLink)) {
            LogUtils2.logInfo("HomeDailyPromotionLayout点击跳转落地页失败，跳转链接为空");
            return;
        }
        XGRouterHelps.getInstance().routeToKNBWebView(dailyActivity.actionLink, getContext());
        HomeReporter.reportDailyActivityClick(this, dailyActivity);
    }


    private void loadGoodsImage(String url) {
        // Placeholders and their scale type are set before setImage starts the load.
        goodsImage.setPlaceholderScaleType(ImageView.ScaleType.FIT_CENTER).setPlaceholders(R.drawable.icon_goods_default, R.drawable.icon_goods_default,
                R.drawable.icon_goods_default);
        goodsImage.setImage(url).setCornerRadius(DensityUtils.dp2px(getContext(), 6.0F), true, true, false, false);
    }

    /**
     * Builds label, ¥price, an optional /unit and an optional " ￥origin", then styles each part by
     * character offsets. Example with label "AB", price "9.9", unit "kg", origin "12": the text is
     * "AB¥9.9/kg ￥12" (13 chars). The label spans 0-2 at 11dp, "¥" 2-3 at 9dp bold, the price 3-6
     * at 18dp bold, the unit 6-9 grey at 11dp, and the original price 10-13 grey at 11dp with a
     * strikethrough.
     */
    private void setPriceText(String priceLabel, String realPrice, String priceUnit, String originPrice) {
        String priceText = "";
        if (!TextUtils.isEmpty(priceUnit)) {
            priceText = "¥" + realPrice + "/" + priceUnit;
        } else {
            priceText = "¥" + realPrice;
        }
        int firstLabelLen = 0;
        if (!TextUtils.isEmpty(priceLabel)) {
            priceText = priceLabel + priceText;
            firstLabelLen = priceLabel.length();
        }
        if (!TextUtils.isEmpty(originPrice)) {
            // The full-width ￥ here and the ¥ above are one char each, which the offset arithmetic
            // below relies on; the +1 in the original-price spans skips the space.
            priceText += " ￥" + originPrice;
        }

        SpannableString ss = new SpannableString(priceText);
        if (firstLabelLen > 0) {
            ss.setSpan(new AbsoluteSizeSpan(DensityUtils.dp2px(getContext(), 11.0F)), 0, firstLabelLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // The currency sign always comes right after the label, so it covers one char starting at
        // firstLabelLen, which is 0 with no label.
        int priceStartIndex = firstLabelLen + "¥".length();
        ss.setSpan(new AbsoluteSizeSpan(DensityUtils.dp2px(getContext(), 9.0F)), firstLabelLen, priceStartIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new StyleSpan(Typeface.BOLD), firstLabelLen, priceStartIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        // realPrice is non-empty here because bindData skips empty prices, so this span covers at
        // least one char.
        int priceEndIndex = priceStartIndex + realPrice.length();
        ss.setSpan(new AbsoluteSizeSpan(DensityUtils.dp2px(getContext(), 18.0F)), priceStartIndex, priceEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new StyleSpan(Typeface.BOLD), priceStartIndex, priceEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        // From here priceEndIndex marks the end of the unit when there is one, so the
        // original-price spans start just past the space in either case.
        priceEndIndex = TextUtils.isEmpty(priceUnit) ? priceEndIndex : priceEndIndex + ("/" + priceUnit).length();
        if (!TextUtils.isEmpty(priceUnit)) {
            ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.half_black)), priceEndIndex - ("/" + priceUnit).length(), priceEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new AbsoluteSizeSpan(DensityUtils.dp2px(getContext(), 11.0F)), priceEndIndex - ("/" + priceUnit).length(), priceEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }


        if (!TextUtils.isEmpty(originPrice)) {
            ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.half_black)), priceEndIndex + 1, priceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new AbsoluteSizeSpan(DensityUtils.dp2px(getContext(), 11.0F)), priceEndIndex + 1, priceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new StrikethroughSpan(), priceEndIndex + 1, priceText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // Undoes the bold typeface that setPriceDesc may have left on this view from an earlier
        // bind; in this path, bold comes only from the StyleSpans.
        priceDescText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        priceDescText.setText(ss);
    }

    private void setPriceDesc(String priceDesc) {
        priceDescText.setText(priceDesc);
        // The size is in sp and stays set on the view; setPriceText does not reset it.
        priceDescText.setTextSize(12);
        priceDescText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    private void bindTag(KMGoodsCard.GoodsTag tag) {
        if (tag == null || TextUtils.isEmpty(tag.content)) {
            tagText.setVisibility(View.GONE);
        } else {
            tagText.setVisibility(View.VISIBLE);
            PriceFormatter.bindGoodsTag(getContext(), tagText, tag);
        }
    }

    private void bindTitle(DailyPromotionData.Title title) {
        // Only a null title hides the view; a title with empty content stays visible, unlike the
        // subtitle below.
        if (title == null) {
            titleText.setVisibility(View.GONE);
        } else {
            titleText.setVisibility(VISIBLE);
            titleText.setText(title.content);
            SkinColorUtils.setTextColor(getContext(), titleText, title.textColor, R.color.black);
        }
    }

    private void bindSubTitle(DailyPromotionData.Title title) {
        if (title == null || TextUtils.isEmpty(title.content)) {
            subTitleText.setVisibility(View.GONE);
        } else {
            subTitleText.setVisibility(View.VISIBLE);
            subTitleText.setText(title.content);
            SkinColorUtils.setTextColor(getContext(), subTitleText, title.textColor, R.color.color_b3000000);
        }
    }

    private void bindSeeMore(DailyPromotionData.SeeMore seeMore) {
        if (seeMore == null) {
            seeMoreText.setVisibility(View.GONE);
        } else {
            seeMoreText.setVisibility(View.VISIBLE);
            // The see-more model is converted to the SceneTopicData type so that
            // PriceFormatter.bindSeeMore can draw it.
            PriceFormatter.bindSeeMore(getContext(), seeMoreText, convertSeeMore(seeMore));
        }
    }

    private SceneTopicData.SeeMore convertSeeMore(DailyPromotionData.SeeMore seeMore) {
        SceneTopicData.SeeMore target = new SceneTopicData.SeeMore();
        target.actionIcon = seeMore.actionIcon;
        target.bgColor = withDefaultColors(seeMore.bgColor);
        // The border falls back to white when empty; text color, icon and content are copied as
        // they are.
        target.borderColor = TextUtils.isEmpty(seeMore.borderColor) ? "#FFFFFF" : seeMore.borderColor;
        target.content = seeMore.content;
        target.textColor = seeMore.textColor;
        return target;
    }

    /**
     * Fills missing background colors with white. Null or empty input returns a new two-white
     * array. Arrays of length 1 or 2 are patched in place, so the caller's seeMore.bgColor changes
     * too: {"", "#FF0000"} becomes {"#FFFFFF", "#FF0000"}. Longer arrays come back untouched.
     */
    private String[] withDefaultColors(String[] colors) {
        if (colors == null || colors.length <= 0) {
            return new String[]{"#FFFFFF", "#FFFFFF"};
        }
        if (colors.length == 1) {
            colors[0] = firstNonEmpty(colors[0], "#FFFFFF");
        } else if (colors.length == 2) {
            colors[0] = firstNonEmpty(colors[0], "#FFFFFF");
            colors[1] = firstNonEmpty(colors[1], "#FFFFFF");
        }
        return colors;
    }

    private String firstNonEmpty(String src, String defVal) {
        return !TextUtils.isEmpty(src) ? src : defVal;
    }
}
