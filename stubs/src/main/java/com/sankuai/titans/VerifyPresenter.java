// Stand-in for the web container SDK's page checks (outside code, not served): called members only.
package com.sankuai.titans;

import android.net.Uri;

public class VerifyPresenter {

    /**
     * A page's name in reports: its host and path.
     */
    public static String getPageName(Uri uri) {
        String host = uri.getHost();
        String path = uri.getPath();
        return (host == null ? "" : host) + (path == null ? "" : path);
    }
}
