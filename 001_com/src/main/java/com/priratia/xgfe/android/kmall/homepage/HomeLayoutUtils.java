package com.priratia.xgfe.android.kmall.homepage;

import android.content.Context;

import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.utils.UiUtils;

import java.util.List;

/**
 * Sizes of the home feed's two-column cards, in pixels: a column is half of the screen width left
 * after the feed's two 6dp side margins and its 5dp gap; and of the older home list's header, which
 * its primary banner picture lies under.
 */
public final class HomeLayoutUtils {

    /** Height of the search title below the status bar. */
    private static final float SEARCH_TITLE_DP = 54.0F;

    /** The screen width (dp) that the cards' margins are laid out for. */
    private static final int DESIGN_SCREEN_WIDTH_DP = 375;

    private HomeLayoutUtils() {
    }

    /** A feed column's width on this screen. */
    static int getColumnWidth(Context context) {
        return (DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 6.0F) * 2
                - DensityUtils.dp2px(context, 5.0F)) / 2;
    }

    /** A card wider than a column of the design screen gets the larger margins. */
    public static int getWidthThreshold(Context context) {
        return DensityUtils.dp2px(context, (DESIGN_SCREEN_WIDTH_DP - 6 * 2 - 5) / 2.0F);
    }

    /** The full-span card that the guide's cut-out shows: as tall as a column is wide. */
    public static int getFullSpanGuideHeight(Context context) {
        return getColumnWidth(context);
    }

    /** The daily promotion card's background before the card is measured: a column at the feed's 4:3. */
    public static int getDailyPromotionBgHeight(Context context) {
        return Math.round(getColumnWidth(context) * 1.333F);
    }

    /** The screen's height. */
    public static int getScreenHeight(Context context) {
        return DensityUtils.getScreenHeight(context);
    }

    public static int getStatusBarHeight(Context context) {
        return UiUtils.getStatusBarHeight(context);
    }

    /**
     * How far the list's first row lies below the top of the primary banner picture: the status
     * bar and the search title. This version's header modes, skins and settings add no height.
     */
    public static int computeHeaderOffset(Context context, int headerMode, List skinList, Object headerConfig) {
        return getStatusBarHeight(context) + DensityUtils.dpToPx(context, SEARCH_TITLE_DP);
    }
}
