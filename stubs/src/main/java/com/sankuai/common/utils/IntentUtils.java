// Stand-in for the maker's common utils (outside code, not served): a view intent for a URI.
package com.sankuai.common.utils;

import android.content.Intent;
import android.net.Uri;

public final class IntentUtils {

    private IntentUtils() {
    }

    public static Intent fromUri(Uri uri) {
        return new Intent(Intent.ACTION_VIEW, uri);
    }
}
