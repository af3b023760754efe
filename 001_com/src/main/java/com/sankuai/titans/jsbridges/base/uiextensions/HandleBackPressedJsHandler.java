/*
 * Lets a page take over or release the back key. Without a UI manager it fails at once with the
 * system API error code. Otherwise a handle of 1 removes the back listener, while any other value
 * installs one that sends an "action" callback on each back press. Both paths then acknowledge the
 * call with a default result.
 */
package com.sankuai.titans.jsbridges.base.uiextensions;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sankuai.titans.protocol.jsbridge.DeprecatedJsBridge;
import com.sankuai.titans.protocol.jsbridge.JsHandlerResultInfo;
import com.sankuai.titans.protocol.jsbridge.RespResult;
import com.sankuai.titans.protocol.webcompat.jshost.IUIManager;

public class HandleBackPressedJsHandler extends DeprecatedJsBridge<HandleBackPressedJsHandler.HandleBackPressedParam> {

    @Override
    protected void doExecAsync(HandleBackPressedParam param) {
        IUIManager uiManager = jsHost().getUiManager();
        if (uiManager == null) {
            jsCallback(new RespResult.Builder()
                    .setStatus("fail")
                    .setCode(JsHandlerResultInfo.Error_8_SystemApiError.code())
                    .setMsg("IUIManager is null")
                    .create());
            return;
        }
        // handle defaults to 0, so a call that omits it installs the listener.
        if (param.handle == 1) {
            uiManager.setBackPressedListener(null);
        } else {
            // Each back press reuses this call's callback, so one JS call can receive many
            // "action" results.
            uiManager.setBackPressedListener(new Runnable() {
                @Override
                public void run() {
                    jsCallback(new RespResult.Builder()
                            .setStatus("action")
                            .create());
                }
            });
        }
        // This acknowledgment goes out before any "action" result from a later back press.
        jsCallback(new RespResult.Builder().create());
    }

    public static class HandleBackPressedParam {
        @SerializedName("handle")
        @Expose
        public int handle = 0;

        public HandleBackPressedParam() {
        }
    }
}
