package com.priratia.xgfe.android.kmall.common.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.priratia.xgfe.android.kmall.common.statistics.ReportData;
import com.priratia.xgfe.android.kmall.component.router.Router;
import com.priratia.xgfe.android.kmall.utils.LinkUtils;

/**
 * The older home page's promotion links: opening one, and the address its reports name.
 */
public final class PromotionUtils {

    private PromotionUtils() {
    }

    /**
     * Opens a banner's or activity's link as this version opens links (LinkUtils.openLink: a goods
     * link its detail, a web link its page, an app link its page); the picture and report data are
     * the page's, which this version's pages don't take. Returns what openLink returns.
     */
    public static long open(Context context, String link, String imageUrl, String name, int source,
            ReportData reportData) {
        return LinkUtils.openLink(context, link, name, source);
    }

    /** The address a link opens, as the router resolves it; the link itself when none; "" for none. */
    public static String toReportUrl(String link) {
        if (TextUtils.isEmpty(link)) {
            return "";
        }
        Uri resolved = Router.getInstance().resolveUri(Uri.parse(link), true);
        return resolved != null && !TextUtils.isEmpty(resolved.toString()) ? resolved.toString() : link;
    }

    /** The promotion id that an activity's link names (LinkUtils.parsePromotionId), 0 when it names none. */
    public static long getActivityId(String link) {
        String id = LinkUtils.parsePromotionId(link);
        return TextUtils.isEmpty(id) ? 0 : Long.parseLong(id);
    }

    /** The title that an activity's link gives its page ("title", as the promotion page reads it), "" when none. */
    public static String getActivityName(String link) {
        String title = TextUtils.isEmpty(link) ? null : Uri.parse(link).getQueryParameter("title");
        return title != null ? title : "";
    }
}
