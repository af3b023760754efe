// Stand-in for the Kwai player kit's helpers (an SDK no registry serves): tells an HLS URL from others.
package com.kwai.video.ksmediaplayerkit;

import android.net.Uri;

import java.util.Locale;

public final class Utils {
    private Utils() {
    }

    public static final class UrlUtils {
        private UrlUtils() {
        }

        /** True when the URL's path (query left aside) names an HLS playlist, .m3u8. */
        public static boolean isHlsUrl(String url) {
            if (url == null) {
                return false;
            }
            String path = Uri.parse(url).getPath();
            return path != null && path.toLowerCase(Locale.ROOT).endsWith(".m3u8");
        }
    }
}
