/*
 * Answers the JS call right away with a default result and ignores its parameter.
 */
package com.sankuai.titans.jsbridges.base.Interactions;

import com.sankuai.titans.protocol.jsbridge.DeprecatedJsBridge;
import com.sankuai.titans.protocol.jsbridge.RespResult;

public class ReadyJsHandler extends DeprecatedJsBridge {

    @Override
    protected void doExecAsync(Object param) {
        jsCallback(new RespResult.Builder().create());
    }
}
