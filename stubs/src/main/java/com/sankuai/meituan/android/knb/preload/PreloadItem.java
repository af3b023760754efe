// Stand-in for the web container SDK's preload entry (outside code, not served): one page made ready ahead of its opening.
package com.sankuai.meituan.android.knb.preload;

public class PreloadItem {
    public String name;
    public String url;
}
