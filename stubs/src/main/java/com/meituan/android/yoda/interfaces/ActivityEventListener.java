// Stand-in for the Yoda verification SDK's page hook (outside code, not served): a page that handles the host's back press.
package com.meituan.android.yoda.interfaces;

public interface ActivityEventListener {
    /** True when the page took the back press. */
    boolean handleBack();
}
