// Stand-in for the MSI container SDK's toast request (outside code, not served): what a page asks the toast to show.
package com.meituan.msi.api.toast;

public class ToastApiParam {
    public String title;
    public int duration;
    public boolean mask;
    public boolean relativeToScreen;
}
