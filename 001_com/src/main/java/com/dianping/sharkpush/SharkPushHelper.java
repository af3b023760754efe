package com.dianping.sharkpush;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the shark push channel, a long connection to the maker's push server that can't be
 * had: it keeps the identity, uuid and the commands registered, and no push arrives.
 */
public final class SharkPushHelper {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    private static final Map<Integer, SharkPush.PushCallback> CALLBACKS = new ConcurrentHashMap<>();
    private static volatile String identity = "";
    private static volatile int identityType;
    private static volatile String uuid = "";
    private static volatile boolean debug;
    private static volatile boolean started;
    private static final List<SharkPush.StatusListener> STATUS_LISTENERS =
            new CopyOnWriteArrayList<>();

    private SharkPushHelper() {
    }

    public static void setIdentity(String userId, int type) {
        identity = userId;
        identityType = type;
    }

    public static void clearIdentity() {
        identity = "";
        identityType = 0;
    }

    public static void setUuid(String value) {
        uuid = value;
    }

    public static void setDebug(boolean value) {
        debug = value;
    }

    public static void start() {
        started = true;
    }

    /** Registers the callback for the commands ("a|b"); returns the id to unregister it with. */
    public static int register(String commands, SharkPush.PushCallback callback) {
        int id = NEXT_ID.getAndIncrement();
        CALLBACKS.put(id, callback);
        return id;
    }

    public static void unregister(int id) {
        CALLBACKS.remove(id);
    }

    /** The listener hears of connection changes; with no server here the channel never connects. */
    public static void addStatusListener(SharkPush.StatusListener listener) {
        STATUS_LISTENERS.add(listener);
    }
}
