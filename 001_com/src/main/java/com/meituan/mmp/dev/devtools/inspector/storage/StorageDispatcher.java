package com.meituan.mmp.dev.devtools.inspector.storage;

import com.meituan.mmp.dev.devtools.inspector.jsonrpc.JsonRpcRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashSet;
import java.util.Set;

/** The devtools clients that follow the mini program's storage, told when an item is removed. */
public class StorageDispatcher {
    private final Set<JsonRpcRequest.Peer> peers = new LinkedHashSet<>();

    public synchronized void subscribe(JsonRpcRequest request) {
        peers.add(request.peer);
    }

    public synchronized void unsubscribe(JsonRpcRequest request) {
        peers.remove(request.peer);
    }

    /** Sends DOMStorage.domStorageItemRemoved with the key to every subscribed client. */
    public void notifyItemRemoved(String key) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", key);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        Set<JsonRpcRequest.Peer> subscribed;
        synchronized (this) {
            subscribed = new LinkedHashSet<>(peers);
        }
        for (JsonRpcRequest.Peer peer : subscribed) {
            peer.sendNotification("DOMStorage.domStorageItemRemoved", params);
        }
    }
}
