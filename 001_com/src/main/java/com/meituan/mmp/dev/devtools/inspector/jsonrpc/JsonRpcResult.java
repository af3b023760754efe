package com.meituan.mmp.dev.devtools.inspector.jsonrpc;

/** The result of a devtools method, sent back to the client as the answer's JSON. */
public interface JsonRpcResult {
}
