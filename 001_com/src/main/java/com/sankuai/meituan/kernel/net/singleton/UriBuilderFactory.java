/*
 * Single-method contract that turns a Uri into a Uri.Builder, given whether HTTPS applies.
 */
package com.sankuai.meituan.kernel.net.singleton;

import android.net.Uri;

public interface UriBuilderFactory {

    Uri.Builder buildUri(Uri uri, boolean isHttps);
}
