/*
 * Checks pages whose host ends in one of three listed domains. onPageFinished injects CHECK_JS and
 * calls it, and the script logs a URL-shaped console message ending in a code. onConsoleMessage
 * recognises that message by parsing the code.
 */
package com.sankuai.meituan.android.knb.util;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

public class WebViewCheckUtil {

    private static final String CHECK_ELEMENT = "meituan_check";
    /**
     * The script starts at -1 and sets 0 if the first element named b is a meta tag. It sets 1 if
     * an element with id b also exists, and 2 if that element's clientHeight is 0.
     */
    private static final String CHECK_JS = "function jsMeituanCheck(b){var f=-1;try{var a=document.getElementsByName(b);if(a&&a.length>0){var d=a[0];if(d.tagName.toLowerCase()===\"meta\"){f=0;var c=document.getElementById(b);if(c){f=1;if(c.clientHeight==0){f=2}}}}}catch(g){}console.log(b+\"://www.service-a.example/\"+f)};";

    private static final int RET_NOCHECK = -1;
    private static final int RET_PAGE_MISS = 0;
    private static final int RET_STATIC_RES_MISS = 1;
    private static final int RET_ALL_FINE = 2;

    /**
     * The suffix match ignores case, so sub.service-a.example passes, while the bare
     * service-a.example and null or empty hosts do not.
     */
    private static boolean isWhiteHosts(String host) {
        if (!TextUtils.isEmpty(host)) {
            String h = host.toLowerCase();
            if (h.endsWith(".service-a.example") || h.endsWith(".service-b.example") || h.endsWith(".service-c.example")) {
                return true;
            }
        }
        return false;
    }

    public static void onPageFinished(WebView view, String url) {
        boolean isWhiteUrl = isWhiteHosts(Uri.parse(url).getHost());
        if (isWhiteUrl) {
            // The function must be defined by this load before the next load calls it.
            view.loadUrl("javascript:" + CHECK_JS);
            view.loadUrl("javascript:jsMeituanCheck('" + CHECK_ELEMENT + "')");
        }
    }

    public static boolean onConsoleMessage(String url, String consoleMsg) {
        try {
            boolean isWhiteUrl = isWhiteHosts(Uri.parse(url).getHost());
            if (isWhiteUrl && consoleMsg.contains(CHECK_ELEMENT)) {
                Uri uri = Uri.parse(consoleMsg);
                int ret = Integer.valueOf(uri.getLastPathSegment());
                // every numeric check result marks the message as handled
                switch (ret) {
                    case RET_ALL_FINE:
                        //normal
                    case RET_STATIC_RES_MISS:
                        //broken static resource
                    case RET_PAGE_MISS:
                        //page 404
                    case RET_NOCHECK:
                        //nocheck
                    default:
                        return true;
                }
            }
        } catch (Throwable e) {
            //ignore
        }
        return false;
    }
}
