package com.priratia.xgfe.android.kmall.homepage;

import android.content.Context;

import com.priratia.xgfe.android.common.DensityUtils;

/**
 * Heights of a home feed goods card, in pixels, by what it shows: the base card (square picture a
 * feed column wide, name, price and cart button), then a promotion tag row, then the tag-content
 * bubble, then the estimated price. Each step is taller than the one before, so a card's height
 * tells which step it is at.
 */
public final class HomeCardHeightUtils {

    private static final float TEXT_AREA_DP = 78.0F;
    private static final float TAG_ROW_DP = 18.0F;
    private static final float TAG_CONTENT_DP = 22.0F;
    private static final float ESTIMATE_PRICE_DP = 16.0F;

    private HomeCardHeightUtils() {
    }

    public static int getBaseHeight(Context context) {
        return HomeLayoutUtils.getColumnWidth(context) + DensityUtils.dp2px(context, TEXT_AREA_DP);
    }

    public static int getTagHeight(Context context) {
        return getBaseHeight(context) + DensityUtils.dp2px(context, TAG_ROW_DP);
    }

    public static int getTagContentHeight(Context context) {
        return getTagHeight(context) + DensityUtils.dp2px(context, TAG_CONTENT_DP);
    }

    public static int getEstimatePriceHeight(Context context) {
        return getTagContentHeight(context) + DensityUtils.dp2px(context, ESTIMATE_PRICE_DP);
    }
}
