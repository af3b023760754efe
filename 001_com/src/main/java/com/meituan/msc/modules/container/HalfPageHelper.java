/*
 * Computes the size and position of a half-screen page placed at the bottom of the window, and
 * reads half-page flags from an Intent or a PageTransitionConfig. getHalfPageHeight and
 * getTopMargin each take a dp height and a height percent from their source and pass them to
 * getHalfPageSize. That method measures the window, clamps the requested height and returns it
 * with the top margin that fills the rest. Every method first asks PatchProxy whether
 * changeQuickRedirect supports the call, and if so returns that result without running its body.
 */
package com.meituan.msc.modules.container;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.msc.common.utils.DisplayUtil;
import com.meituan.msc.common.utils.IntentUtil;
import com.meituan.msc.common.utils.StatusBarUtil;
import com.meituan.msc.modules.engine.MSCHornRollbackConfig;
import com.meituan.msc.modules.page.transition.PageTransitionConfig;
import com.meituan.msc.modules.reporter.MSCLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HalfPageHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinLoader.register(-2679973232694844465L);
    }

    /**
     * Result of getHalfPageSize in pixels: pageHeight is the page's height and topMargin the space
     * above it, so the two add up to the window height that was used.
     */
    public static class HalfPageSize {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int topMargin;
        public int pageHeight;

        public HalfPageSize(int topMargin, int pageHeight) {
            Object[] objArr = {new Integer(topMargin), new Integer(pageHeight)};
            ChangeQuickRedirect changeQuickRedirect1 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect1, 1413697)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect1, 1413697);
                return;
            }
            this.topMargin = topMargin;
            this.pageHeight = pageHeight;
        }
    }

    /**
     * A configPageHeightPercent above 0 takes priority. Otherwise a configPageHeight above 0 is
     * read as dp. Any other input falls back to the window height less 51dp.
     */
    public static HalfPageSize getHalfPageSize(Context context, int configPageHeight, float configPageHeightPercent) {
        Object[] objArr = {context, new Integer(configPageHeight), new Float(configPageHeightPercent)};
        ChangeQuickRedirect changeQuickRedirect = HalfPageHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 462751)) {
            return (HalfPageSize) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 462751);
        }
        int windowHeight = 0;
        // Prefers the measured height of the Activity's content view. Before layout that height is
        // 0, so the screen height minus the status bar is used instead.
        if (context instanceof Activity) {
            View view = ((Activity) context).findViewById(android.R.id.content);
            if (view != null && view.getHeight() > 0) {
                windowHeight = view.getHeight();
            }
        }
        if (windowHeight <= 0) {
            windowHeight = DisplayUtil.getScreenHeight() - StatusBarUtil.getStatusBarHeight(context);
        }
        // The bounds are 30% of the window and the window less the navigation bar and 12dp. The
        // larger one becomes the maximum, so min never exceeds max even on a short window.
        final int MIN_PAGE_HEIGHT = (int) (windowHeight * 0.3);
        final int StatusBarHeight = DisplayUtil.dpToPx(12);
        final int maxHeight = windowHeight - DisplayUtil.getNavigationBarHeight() - StatusBarHeight;
        final int maxPageHeight = MIN_PAGE_HEIGHT > maxHeight ? MIN_PAGE_HEIGHT : maxHeight;
        final int minPageHeight = MIN_PAGE_HEIGHT > maxHeight ? maxHeight : MIN_PAGE_HEIGHT;
        int pageHeight;
        if (configPageHeightPercent > 0) {
            pageHeight = (int) (windowHeight * configPageHeightPercent);
        } else if (configPageHeight > 0) {
            pageHeight = DisplayUtil.dpToPx(configPageHeight);
        } else {
            pageHeight = configPageHeight;
        }

        // Example with a 2000px window, a 100px navigation bar and 12dp as 36px: min is 600 and
        // max is 1864. A percent of 0.95 gives 1900, which is cut to 1864 (topMargin 136). A
        // percent of 0.2 gives 400, which is raised to 600 (topMargin 1400). The default branch is
        // not clamped.
        if (pageHeight <= 0) {
            pageHeight = windowHeight - DisplayUtil.dpToPx(51);//默认页面高度
        } else if (pageHeight > maxPageHeight) {
            pageHeight = maxPageHeight;
        } else if (pageHeight < minPageHeight) {
            pageHeight = minPageHeight;
        }

        int topMargin = windowHeight - pageHeight;
        MSCLog.log("HalfPageUtils", "configPageHeight is:", configPageHeight,
                "configPageHeightPercent is:", configPageHeightPercent,
                "windowHeight is:", windowHeight,
                "minHeight is:", minPageHeight,
                "maxHeight is:", maxPageHeight,
                "pageHeight is:", pageHeight,
                "topMargin is:", topMargin);
        return new HalfPageSize(topMargin, pageHeight);
    }

    public static int getHalfPageHeight(Context context, Intent intent) {
        Object[] objArr = {context, intent};
        ChangeQuickRedirect changeQuickRedirect = HalfPageHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 10435570)) {
            return (Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 10435570);
        }

        // Missing extras read as 0, so an Intent without them gets the default height.
        int configPageHeight = IntentUtil.getIntExtra(intent, "mscHalfPageHeight", 0);
        float configPageHeightPercent = IntentUtil.getFloatExtra(intent, "mscHalfPageHeightPercent", 0f);
        HalfPageSize halfPageSize = getHalfPageSize(context, configPageHeight, configPageHeightPercent);
        // Returns the top margin, not the page height.
        return halfPageSize.topMargin;
    }

    public static boolean isCornerRadiusDisabled(Intent intent) {
        Object[] objArr = {intent};
        ChangeQuickRedirect changeQuickRedirect = HalfPageHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 13366376)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 13366376);
        }

        // With the config switch off, corners are always disabled. Otherwise they stay disabled
        // unless the Intent sets disableCornerRadius to false.
        if (!MSCHornRollbackConfig.isHalfPageCornerRadiusEnabled()) {
            return true;
        }
        return IntentUtil.getBooleanExtra(intent, "disableCornerRadius", true);
    }

    public static int getTopMargin(Context context, PageTransitionConfig pageTransitionConfig) {
        Object[] objArr = {context, pageTransitionConfig};
        ChangeQuickRedirect changeQuickRedirect = HalfPageHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 7192336)) {
            return (Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 7192336);
        }

        // A null config gives 0 for both values, which selects the default height.
        int configPageHeight = pageTransitionConfig != null ? pageTransitionConfig.configPageHeight : 0;
        float configPageHeightPercent = pageTransitionConfig != null ? pageTransitionConfig.configPageHeightPercent : 0f;
        HalfPageSize halfPageSize = getHalfPageSize(context, configPageHeight, configPageHeightPercent);
        return halfPageSize.topMargin;
    }

    public static boolean isHalfPageStyle(PageTransitionConfig config) {
        Object[] objArr = {config};
        ChangeQuickRedirect changeQuickRedirect = HalfPageHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 5042481)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 5042481);
        }

        // True only for a non-null config whose presentStyle and pageType are both 2.
        return config != null && config.presentStyle == 2 && config.pageType == 2;
    }


    public static boolean isPushStyleHalfPage(Intent intent) {
        Object[] objArr = {intent};
        ChangeQuickRedirect changeQuickRedirect = HalfPageHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 4153115)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 4153115);
        }

        // A missing pushStyle extra reads as 0 and yields false.
        return IntentUtil.getIntExtra(intent, "pushStyle", 0) == 2;
    }
}
