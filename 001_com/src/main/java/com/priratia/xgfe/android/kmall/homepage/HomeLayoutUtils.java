package com.priratia.xgfe.android.kmall.homepage;

import android.content.Context;

import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.utils.UiUtils;

import java.util.List;

/** Sizes of the older home list's header, which its primary banner picture lies under. */
public final class HomeLayoutUtils {

    /** Height of the search title below the status bar. */
    private static final float SEARCH_TITLE_DP = 54.0F;

    private HomeLayoutUtils() {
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
