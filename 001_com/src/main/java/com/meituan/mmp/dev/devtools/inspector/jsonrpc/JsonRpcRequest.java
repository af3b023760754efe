package com.meituan.mmp.dev.devtools.inspector.jsonrpc;

import org.json.JSONObject;

/** A devtools client's call: its id, method and parameters, and the client it came from. */
public class JsonRpcRequest {
    public final long id;
    public final String method;
    public final JSONObject params;
    public final Peer peer;

    /** The connected client, which takes notifications. */
    public interface Peer {
        void sendNotification(String method, JSONObject params);
    }

    public JsonRpcRequest(long id, String method, JSONObject params, Peer peer) {
        this.id = id;
        this.method = method;
        this.params = params;
        this.peer = peer;
    }
}
