package com.priratia.xgfe.android.kmall.commonwidget.goodscard.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.goodsdetail.widget.RoundedBackgroundSpan;
import com.priratia.xgfe.android.kmall.repo.http.KMSellerInfo;
import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;

import java.util.List;

/**
 * Builds a goods card's title: its tags (seller, brand or goods tags) as small rounded badges in
 * their own colours ahead of the name.
 */
public class GoodsTitleBuilder {

    /** The seller's tag ahead of the name; without a tag text, the name alone. */
    public static SpannableString buildSellerTitle(Context context, String text, KMSellerInfo.SellerTag tag) {
        if (tag == null) {
            return new SpannableString(nonNull(text));
        }
        return new SpannableString(badged(context, tag.content, tag.bgColor, tag.borderColor, tag.textColor, text));
    }

    /** The brand's badge ahead of the name; without a brand text, the name alone. */
    public static SpannableString buildBrandTitle(Context context, String text, KMGoodsCard.GoodsBrand brand) {
        if (brand == null) {
            return new SpannableString(nonNull(text));
        }
        return new SpannableString(badged(context, brand.content, brand.bgColor, brand.borderColor, brand.textColor, text));
    }

    /** Each tag with a text as a badge, then the title, then the appended text after a space. */
    public static SpannableStringBuilder buildTaggedTitle(Context context, TextView titleView, String title,
                                                         List<KMGoodsCard.GoodsTag> tags, String text) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (tags != null) {
            for (KMGoodsCard.GoodsTag tag : tags) {
                if (tag != null) {
                    builder.append(badged(context, tag.content, tag.bgColor, tag.borderColor, tag.textColor, ""));
                }
            }
        }
        builder.append(nonNull(title));
        if (!TextUtils.isEmpty(text)) {
            builder.append(' ').append(text);
        }
        return builder;
    }

    private static SpannableStringBuilder badged(Context context, String badge, String[] bgColor, String borderColor,
                                                 String textColor, String text) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(badge)) {
            int padding = DensityUtils.dp2px(context, 4.0F);
            RoundedBackgroundSpan span = new RoundedBackgroundSpan(Paint.Style.FILL,
                    color(textColor, Color.WHITE),
                    color(bgColor == null || bgColor.length == 0 ? null : bgColor[0], Color.TRANSPARENT),
                    DensityUtils.dp2px(context, 10.0F), DensityUtils.dp2px(context, 2.0F),
                    padding, padding, padding, 0, 0);
            span.strokeColor = color(borderColor, 0);
            builder.append(badge, span, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(' ');
        }
        return builder.append(nonNull(text));
    }

    /** A colour such as "#FF3B0A"; a missing or unreadable one gives fallback. */
    private static int color(String value, int fallback) {
        if (TextUtils.isEmpty(value)) {
            return fallback;
        }
        try {
            return Color.parseColor(value);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    private static String nonNull(String text) {
        return text == null ? "" : text;
    }
}
