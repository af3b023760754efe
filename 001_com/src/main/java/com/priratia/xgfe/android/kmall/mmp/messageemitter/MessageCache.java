/*
 * Keeps one process-wide store, reached through INSTANCE, of the latest serialized message text
 * for each message type. Because it uses ConcurrentHashMap, put and clear can be called from
 * different threads without outside locking.
 */
package com.priratia.xgfe.android.kmall.mmp.messageemitter;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 消息缓存中心
 */
public final class MessageCache {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.c(-4601389804119537426L);

        // INSTANCE is created in the static initializer, so it exists as soon as the class is
        // loaded.
        INSTANCE = new MessageCache();
    }

    public static final MessageCache INSTANCE;
    public ConcurrentHashMap<Integer, String> messages;

    public MessageCache() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3306715)) {
            this.messages = null;
            this.messages = new ConcurrentHashMap<>();
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3306715);
        }
    }

    public void put(int code, String message) {
        if (!PatchProxy.isSupport(new Object[]{code, message}, this, changeQuickRedirect, 11526658)) {
            // Empty text and the key -1 are ignored. A second message with the same key replaces
            // the first, so only the newest one per key is kept. MessageEmitter passes the message
            // type as the key.
            if (this.messages != null && !TextUtils.isEmpty(message) && code != -1) {
                this.messages.put(code, message);
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{code, message}, this, changeQuickRedirect, 11526658);
        }
    }

    public void clear() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6299535)) {
            this.messages.clear();
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6299535);
        }
    }
}
