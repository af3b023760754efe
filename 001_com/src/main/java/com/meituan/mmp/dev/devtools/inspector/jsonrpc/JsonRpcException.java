package com.meituan.mmp.dev.devtools.inspector.jsonrpc;

/** A devtools method's failure, answered to the client as an error. */
public class JsonRpcException extends Exception {
    public JsonRpcException(String message) {
        super(message);
    }
}
