// Stand-in for the web container SDK's page UI manager (outside code, not served): called members only.
package com.sankuai.titans.protocol.webcompat.jshost;

import com.sankuai.titans.protocol.webcompat.elements.ITitleBar;

public interface IUIManager {

    /**
     * null when the page shows no title bar.
     */
    ITitleBar getTitleBar();

    /**
     * Runs instead of going back when the user presses back; null restores going back.
     */
    void setBackPressedListener(Runnable listener);
}
