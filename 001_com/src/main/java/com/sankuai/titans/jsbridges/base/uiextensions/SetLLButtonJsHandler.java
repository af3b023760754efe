/*
 * Configures the left title bar button through the base handler, then wires the back key: a
 * disable value of 1 removes the back listener, and any other value installs one that sends an
 * "action" callback on each press. getTitleBarButton returns the left button of the current title
 * bar, or null when there is no UI manager or title bar.
 */
package com.sankuai.titans.jsbridges.base.uiextensions;

import com.sankuai.titans.protocol.jsbridge.RespResult;
import com.sankuai.titans.protocol.webcompat.elements.ITitleBarButton;
import com.sankuai.titans.protocol.webcompat.jshost.IUIManager;

/**
 * 配置 designed title bar 的左侧返回按钮
 */
public class SetLLButtonJsHandler<TitleButtonParam> extends BaseTitleButtonJsHandler {

    @Override
    protected void doExecAsync(com.sankuai.titans.jsbridges.base.uiextensions.TitleButtonParam param) {
        // The base handler runs before the title bar check, so it still runs when no title bar
        // exists.
        super.doExecAsync(param);
        IUIManager uiManager = jsHost().getUiManager();
        // Without a title bar the back listener is left as it was.
        if (uiManager == null || uiManager.getTitleBar() == null) {
            return;
        }
        if (param.disable == 1) {
            uiManager.setBackPressedListener(null);
        } else {
            uiManager.setBackPressedListener(new Runnable() {
                @Override
                public void run() {
                    jsCallback(new RespResult.Builder()
                            .setStatus("action")
                            .create());
                }
            });
        }
    }

    @Override
    public ITitleBarButton getTitleBarButton() {
        IUIManager uiManager = jsHost().getUiManager();
        if (uiManager == null || uiManager.getTitleBar() == null) {
            // Null here means there is no left button for the base handler to work with.
            return null;
        }
        return uiManager.getTitleBar().getTitleLLBtn();
    }
}
