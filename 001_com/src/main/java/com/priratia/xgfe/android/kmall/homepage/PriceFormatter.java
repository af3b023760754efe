package com.priratia.xgfe.android.kmall.homepage;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.homepage.data.bean.SceneTopicData;
import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;

/**
 * The prices, tags and colour backgrounds of the home feed's cards: "¥12.5/箱" with a small yen
 * sign, a bold price and a grey unit; server colours ("#RRGGBB") that fall back when they don't
 * parse.
 */
public final class PriceFormatter {

    /** The price's size when the caller gives none, in dp. */
    private static final float DEFAULT_PRICE_SIZE = 18.0F;

    private PriceFormatter() {
    }

    public static CharSequence format(Context context, String price, String unit) {
        return format(context, price, unit, DensityUtils.dp2px(context, DEFAULT_PRICE_SIZE));
    }

    /**
     * "¥" at 9dp, the price in bold at {@code priceSizePx}, then "/unit" at 11dp in grey when there is
     * a unit. A null price counts as "".
     */
    public static CharSequence format(Context context, String price, String unit, int priceSizePx) {
        String realPrice = price == null ? "" : price;
        String text = "¥" + realPrice + (TextUtils.isEmpty(unit) ? "" : "/" + unit);
        SpannableString ss = new SpannableString(text);
        int priceStart = 1;
        int priceEnd = priceStart + realPrice.length();
        ss.setSpan(new AbsoluteSizeSpan(DensityUtils.dp2px(context, 9.0F)), 0, priceStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(priceSizePx), priceStart, priceEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new StyleSpan(Typeface.BOLD), 0, priceEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (priceEnd < text.length()) {
            ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.half_black)), priceEnd, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new AbsoluteSizeSpan(DensityUtils.dp2px(context, 11.0F)), priceEnd, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

    public static CharSequence formatPrice(Context context, String price, String unit) {
        return format(context, price, unit);
    }

    public static CharSequence formatPrice(Context context, String price, String unit, int priceSizePx) {
        return format(context, price, unit, priceSizePx);
    }

    /** The view's background: the colours with corners of {@code radiusDp}; none parse: unchanged. */
    public static void applyColors(Context context, View view, @Nullable String[] colors, int radiusDp) {
        GradientDrawable background = gradient(context, colors, radiusDp);
        if (background != null) {
            view.setBackground(background);
        }
    }

    public static void applyBgColors(Context context, View view, @Nullable String[] colors, int radiusDp) {
        applyColors(context, view, colors, radiusDp);
    }

    public static void setCardBackground(Context context, View view, @Nullable String[] colors, int radiusDp) {
        applyColors(context, view, colors, radiusDp);
    }

    /** The activity's tag: its text, text colour (white when unset) and background colours. */
    public static void applyActivityTag(Context context, TextView view, KMGoodsCard.GoodsTag tag) {
        bindTag(context, view, tag.content, tag.textColor, Color.WHITE, tag.bgColor, tag.borderColor);
    }

    /** A goods tag: its text, text colour (black when unset), background and border colours. */
    public static void bindGoodsTag(Context context, TextView view, KMGoodsCard.GoodsTag tag) {
        bindTag(context, view, tag.content, tag.textColor, Color.BLACK, tag.bgColor, tag.borderColor);
    }

    /** The "see more" button of a card: text, text colour (black when unset), background, border. */
    public static void bindSeeMore(Context context, TextView view, SceneTopicData.SeeMore seeMore) {
        bindTag(context, view, seeMore.content, seeMore.textColor, Color.BLACK, seeMore.bgColor, seeMore.borderColor);
    }

    private static void bindTag(Context context, TextView view, String text, String textColor, int defaultTextColor,
            String[] bgColors, String borderColor) {
        view.setText(text);
        view.setTextColor(parse(textColor, defaultTextColor));
        GradientDrawable background = gradient(context, bgColors, 2);
        if (background == null) {
            background = new GradientDrawable();
            background.setCornerRadius(DensityUtils.dp2px(context, 2.0F));
        }
        if (!TextUtils.isEmpty(borderColor)) {
            background.setStroke(1, parse(borderColor, Color.TRANSPARENT));
        }
        view.setBackground(background);
    }

    /** One colour: solid; more: top to bottom in order; null, empty or none parsing: null. */
    @Nullable
    private static GradientDrawable gradient(Context context, @Nullable String[] colors, int radiusDp) {
        if (colors == null || colors.length == 0) {
            return null;
        }
        int[] values = new int[colors.length];
        int parsed = 0;
        for (String color : colors) {
            try {
                values[parsed] = Color.parseColor(color);
                parsed++;
            } catch (RuntimeException e) {
                // an unreadable colour is skipped
            }
        }
        if (parsed == 0) {
            return null;
        }
        GradientDrawable drawable = new GradientDrawable();
        if (parsed == 1) {
            drawable.setColor(values[0]);
        } else {
            int[] used = new int[parsed];
            System.arraycopy(values, 0, used, 0, parsed);
            drawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
            drawable.setColors(used);
        }
        drawable.setCornerRadius(DensityUtils.dp2px(context, radiusDp));
        return drawable;
    }

    private static int parse(@Nullable String color, int fallback) {
        try {
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
