package com.sankuai.titans.jsbridges.base.uiextensions;

import com.sankuai.titans.protocol.jsbridge.DeprecatedJsBridge;
import com.sankuai.titans.protocol.jsbridge.RespResult;
import com.sankuai.titans.protocol.webcompat.elements.ITitleBarButton;

/**
 * Base of the bridges that set up one title bar button; answers whether the page has that button.
 */
public abstract class BaseTitleButtonJsHandler extends DeprecatedJsBridge<TitleButtonParam> {

    @Override
    protected void doExecAsync(TitleButtonParam param) {
        if (getTitleBarButton() == null) {
            jsCallback(new RespResult.Builder().setStatus("fail").setMsg("no title bar button").create());
        } else {
            jsCallback(new RespResult.Builder().create());
        }
    }

    public abstract ITitleBarButton getTitleBarButton();
}
