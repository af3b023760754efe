// Stand-in for the web container SDK's bridge error codes (outside code, not served): called members only.
package com.sankuai.titans.protocol.jsbridge;

public enum JsHandlerResultInfo {
    Error_8_SystemApiError(8);

    private final int code;

    JsHandlerResultInfo(int code) {
        this.code = code;
    }

    public int code() {
        return code;
    }
}
