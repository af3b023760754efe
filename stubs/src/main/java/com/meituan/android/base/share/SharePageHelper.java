// Stand-in for the base library's share page helper (not in the first commit): it names the page a
// share starts from for the share reports; this host tracks no pages, so the name is empty.
package com.meituan.android.base.share;

public class SharePageHelper {
    public static String getPageName() {
        return "";
    }
}
