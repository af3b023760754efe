// Stand-in for the app-update SDK's notification and prompt look (outside code, not served): resource
// ids of its icons, button and progress bar.
package com.meituan.android.upgrade;

public class g {
    public int c;
    public int e;
    public int j;
    public int l;
    public int m;
    public int n;
    public int p;
}
