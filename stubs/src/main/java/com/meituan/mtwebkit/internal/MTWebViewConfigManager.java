// Stand-in for the own WebView kernel's config (outside code, not served): the web view package in use is Android's own.
package com.meituan.mtwebkit.internal;

import android.content.pm.PackageInfo;
import android.webkit.WebView;

public class MTWebViewConfigManager {

    public static PackageInfo getPackageInfo() {
        return WebView.getCurrentWebViewPackage();
    }
}
