// Stand-in for the remote config SDK's push extension (outside code, not served): holds the push channel
// that config updates arrive on. No push server can be reached here, so listeners are kept per command
// and nothing is pushed to them.
package com.meituan.android.common.horn.extra.sharkpush;

import android.content.Context;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SharkPushServiceMgr {
    private static final SharkPushServiceMgr INSTANCE = new SharkPushServiceMgr();

    private final ISharkPushService service = new ISharkPushService() {
        private final Map<String, List<ISharkPushListener>> listeners = new ConcurrentHashMap<>();

        @Override
        public void init(Context context) {
        }

        @Override
        public void registerPush(String command, ISharkPushListener listener) {
            if (command != null && listener != null) {
                List<ISharkPushListener> list = listeners.get(command);
                if (list == null) {
                    list = new CopyOnWriteArrayList<>();
                    listeners.put(command, list);
                }
                list.add(listener);
            }
        }
    };

    private SharkPushServiceMgr() {
    }

    public static SharkPushServiceMgr get() {
        return INSTANCE;
    }

    public ISharkPushService service() {
        return service;
    }
}
