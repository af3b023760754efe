// Stand-in for the web container SDK's title bar view (outside code, not served): called members only.
package com.dianping.titans.ui;

public interface ITitleBar {

    /**
     * The title the bar shows for the page.
     */
    String getWebTitle();

    void setWebTitle(String title);
}
