// Stand-in for the common utility library's IntentUtils (com.sankuai.common.utils, outside code).
package com.sankuai.common.utils;

import android.content.Intent;
import android.net.Uri;

public class IntentUtils {
    /** A VIEW intent for the uri. */
    public static Intent fromUri(Uri uri) {
        return new Intent(Intent.ACTION_VIEW, uri);
    }
}
