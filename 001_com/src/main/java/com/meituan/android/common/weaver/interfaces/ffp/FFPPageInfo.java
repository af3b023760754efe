package com.meituan.android.common.weaver.interfaces.ffp;

/**
 * The page whose first screen is being recorded.
 */
public class FFPPageInfo {
    private final String pageName;

    public FFPPageInfo(String pageName) {
        this.pageName = pageName;
    }

    public String getPageName() {
        return pageName;
    }
}
