/*
 * Keeps the latest first-screen render status reported for each web page path, grouped by
 * Activity, and turns it into render info for page records. updateWebFspStatus stores each report
 * and then walks that Activity's registrations to notify a matching listener. getWebRenderInfo
 * answers on demand from the same stored map, and registerWebRenderInfo adds a registration and
 * returns the current answer at once. Both maps are WeakHashMaps keyed by Activity, so an
 * Activity's entries disappear once it is garbage collected. The maps have no locking, and the
 * registration and update paths are marked for the main thread.
 */
package com.sankuai.meituan.feedbackblock.blank;

import android.app.Activity;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.android.common.metricx.utils.XLog;
import com.sankuai.meituan.feedbackblock.WebFSPStatusParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

class WebFspRenderMonitor {
    /**
     * Called from updateWebFspStatus with the registered page and render info built from the
     * status that matched it.
     */
    interface RenderInfoListener {
        @MainThread
        void onRenderInfo(@NonNull PageRecord page, @NonNull PageRecord.RenderInfo info);
    }

    /**
     * Unregistering matches a registration by page identity, while notification compares the page
     * id with the reported path.
     */
    private static class RenderRegistration {
        /**
         * Stamped at registration. updateWebFspStatus notifies only when a status's
         * renderTimeStamp is not earlier than this.
         */
        final long createTime = System.currentTimeMillis();
        final PageRecord page;
        final RenderInfoListener callback;

        RenderRegistration(@NonNull PageRecord page, @NonNull RenderInfoListener callback) {
            this.page = page;
            this.callback = callback;
        }
    }
    static {
        com.meituan.android.paladin.b.c(910471487711707267L);
    }

    /**
     * For each Activity, the latest status for each pagePath; a later report for the same path
     * replaces the earlier one.
     */
    private final Map<Activity, Map<String, WebFSPStatusParams>> renderStatusByActivity = new WeakHashMap<>();
    /**
     * Registrations in the order they were added; order matters because updateWebFspStatus stops
     * at the first match.
     */
    private final Map<Activity, List<RenderRegistration>> registrationsByActivity = new WeakHashMap<>();

    /**
     * Looks up the stored status by page id and returns error info 5 when the Activity has no map
     * or no status resolves. For formatted pages without an exact match, the first "knb" status
     * found takes its place and its path becomes the page's formatted id.
     */
    @NonNull
    PageRecord.RenderInfo getWebRenderInfo(@NonNull Activity activity, @NonNull PageRecord page) {
        Map<String, WebFSPStatusParams> pageFspStatusMap = renderStatusByActivity.get(activity);
        if (pageFspStatusMap == null) {
            XLog.df("PageBlankMonitor", "getWebRenderInfo find no pageFspStatusMap, activity=%s, page=%s", activity, page);
            return page.errorInfo(5);
        }
        WebFSPStatusParams fspStatusParams = pageFspStatusMap.get(page.getPageId());
        // An exact match on a formatted page also rewrites the formatted id to the status path.
        if (isFormattedPage(page)) {
            if (fspStatusParams == null) {
                // The values come from a HashMap, whose iteration order is unspecified, so when
                // several knb statuses exist, any one of them may be chosen.
                for (WebFSPStatusParams params : pageFspStatusMap.values()) {
                    if (isKnbType(params)) {
                        fspStatusParams = params;
                        page.setFormattedPageId(params.pagePath);
                        break;
                    }
                }
            } else {
                page.setFormattedPageId(fspStatusParams.pagePath);
            }
        }
        if (fspStatusParams == null) {
            XLog.df("PageBlankMonitor", "getWebRenderInfo find no fspStatusParams, activity=%s, page=%s", activity, page);
            return page.errorInfo(5);
        }
        return getRenderInfo(fspStatusParams, page);
    }

    /**
     * Unregistering first leaves at most one registration for this page object in the Activity. It
     * also resets createTime, so only reports stamped after this call can notify.
     */
    @MainThread
    @NonNull
    PageRecord.RenderInfo registerWebRenderInfo(@NonNull Activity activity, @NonNull PageRecord page, @NonNull RenderInfoListener callback) {
        unregisterWebRenderInfo(activity, page);
        List<RenderRegistration> infoList = registrationsByActivity.get(activity);
        if (infoList == null) {
            infoList = new ArrayList<>();
            registrationsByActivity.put(activity, infoList);
        }
        infoList.add(new RenderRegistration(page, callback));
        XLog.df("PageBlankMonitor", "registerWebRenderInfo success, activity=%s, page=%s", activity, page);
        // Returns the info known now, or error info 5 if no status has arrived yet, so the caller
        // has a starting value before any callback.
        return getWebRenderInfo(activity, page);
    }

    @MainThread
    void unregisterWebRenderInfo(@NonNull Activity activity, @NonNull PageRecord page) {
        List<RenderRegistration> registrations = registrationsByActivity.get(activity);
        if (registrations == null) {
            return;
        }
        // Matches by reference, not equals, and removes only the first match.
        for (Iterator<RenderRegistration> iterator = registrations.iterator(); iterator.hasNext(); ) {
            RenderRegistration registration = iterator.next();
            if (registration.page == page) {
                iterator.remove();
                XLog.df("PageBlankMonitor", "unregisterWebRenderInfo success, activity=%s, page=%s", activity, page);
                return;
            }
        }
    }

    @MainThread
    void updateWebFspStatus(@Nullable Activity activity, @NonNull WebFSPStatusParams statusParams) {
        // Reports for a null or destroyed Activity are dropped before anything is stored.
        if (activity == null || activity.isDestroyed()) {
            XLog.d("PageBlankMonitor", "updateWebFspStatus activity is destroyed, activity=", activity);
            return;
        }
        WebFSPStatusParams.WebFSPStatus statusInfo = statusParams.webFSPStatus;
        // The stored map is keyed by pagePath, so a report needs a non-empty path and a status
        // object.
        if (TextUtils.isEmpty(statusParams.pagePath) || statusInfo == null) {
            XLog.i("PageBlankMonitor", "updateWebFspStatus illegal params=", statusParams);
            return;
        }

        Map<String, WebFSPStatusParams> map = renderStatusByActivity.get(activity);
        if (map == null) {
            map = new HashMap<>();
            renderStatusByActivity.put(activity, map);
        }
        map.put(statusParams.pagePath, statusParams);

        List<RenderRegistration> registrations = registrationsByActivity.get(activity);
        if (registrations == null) {
            return;
        }
        // A knb report rewrites the formatted id of each formatted registration visited before the
        // loop returns.
        boolean isKnb = isKnbType(statusParams);
        for (RenderRegistration registration : registrations) {
            PageRecord page = registration.page;
            if (isKnb && isFormattedPage(page)) {
                page.setFormattedPageId(statusParams.pagePath);
                XLog.df("PageBlankMonitor", "updateWebFspStatus setFormattedPageId=%s, page=%s", statusParams.pagePath, page);
            }
            // Only the first registration with a matching path and a timestamp not earlier than its
            // createTime is notified. Returning here also skips the formatted-id update for
            // registrations later in the list.
            if (page.getPageId().equals(statusParams.pagePath) && statusInfo.renderTimeStamp >= registration.createTime) {
                registration.callback.onRenderInfo(page, getRenderInfo(statusParams, page));
                return;
            }
        }
    }

    /**
     * A null status gives error info 6. A negative render rate is clamped to 0 (for example, -1
     * becomes 0.0, while 0.7 stays 0.7).
     */
    private PageRecord.RenderInfo getRenderInfo(@NonNull WebFSPStatusParams params, @NonNull PageRecord page) {
        WebFSPStatusParams.WebFSPStatus statusInfo = params.webFSPStatus;
        if (statusInfo == null) {
            XLog.d("PageBlankMonitor", "getRenderInfo empty status, params=", params);
            return page.errorInfo(6);
        }
        return page.renderInfo(Math.max(0F, (float) statusInfo.renderRate), statusInfo.renderTimeStamp,
                toCoverageArray(statusInfo));
    }

    /**
     * Copies the grid coverage and appends the reach-bottom flag as a final element. For example,
     * [3, 5] with isReachBottom true gives [3, 5, 1], an empty list gives [0] or [1], and a null
     * list gives null. Each element is unboxed into an int, so a null element throws
     * NullPointerException.
     */
    @Nullable
    private static int[] toCoverageArray(@NonNull WebFSPStatusParams.WebFSPStatus statusInfo) {
        List<Integer> gridCoverage = statusInfo.gridCoverage;
        if (gridCoverage == null) {
            return null;
        }
        int[] coverageArray = new int[gridCoverage.size() + 1];
        int i = 0;
        for (; i < coverageArray.length - 1; i++) {
            coverageArray[i] = statusInfo.gridCoverage.get(i);
        }
        if (statusInfo.isReachBottom) {
            coverageArray[coverageArray.length - 1] = 1;
        } else {
            coverageArray[coverageArray.length - 1] = 0;
        }
        return coverageArray;
    }

    /**
     * A status counts as knb only when tType equals "knb" exactly; a null tType is not knb.
     */
    private static boolean isKnbType(@NonNull WebFSPStatusParams params) {
        return "knb".equals(params.tType);
    }

    /**
     * A page is formatted when its tech stack type is 4 and it still needs a page id.
     */
    private static boolean isFormattedPage(@NonNull PageRecord page) {
        return 4 == page.getPage().getTechStackType() && page.needsPageId();
    }
}
