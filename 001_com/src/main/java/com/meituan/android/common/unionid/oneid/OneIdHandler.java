// Stand-in for the union-id SDK's handler (its id server can't be reached): the one-id it keeps
// for this device, read from and kept in OneIdSharePref.
package com.meituan.android.common.unionid.oneid;

import android.content.Context;

import com.meituan.android.common.unionid.oneid.cache.IOneIdCallback;
import com.meituan.android.common.unionid.oneid.cache.OneIdSharePref;

public final class OneIdHandler {
    private static volatile OneIdHandler sInstance;
    private final Context mContext;

    private OneIdHandler(Context context) {
        mContext = context;
    }

    public static OneIdHandler getInstance(Context context) {
        Context app = context.getApplicationContext() == null ? context : context.getApplicationContext();
        OneIdHandler handler = sInstance;
        if (handler == null || handler.mContext != app) {
            synchronized (OneIdHandler.class) {
                handler = sInstance;
                if (handler == null || handler.mContext != app) {
                    handler = new OneIdHandler(app);
                    sInstance = handler;
                }
            }
        }
        return handler;
    }

    /** The SDK asks its id server for the one-id; with none, the one kept from before stays. */
    public void init() {
    }

    public void getOneId(IOneIdCallback callback) {
        callback.call(OneIdSharePref.getInstance(mContext).getOneId());
    }

    /** The SDK refreshes the id when the app comes to the front; with no id server there is nothing to refresh. */
    public void registerActivityLifecycleCallback(Context context, boolean refresh) {
    }
}
