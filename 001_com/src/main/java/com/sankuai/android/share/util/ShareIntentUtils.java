package com.sankuai.android.share.util;

import android.content.Intent;
import android.net.Uri;

/**
 * Intents that open the share SDK's screens by their link.
 */
public class ShareIntentUtils {

    public static Intent buildIntent(Uri uri) {
        return new Intent(Intent.ACTION_VIEW, uri);
    }
}
