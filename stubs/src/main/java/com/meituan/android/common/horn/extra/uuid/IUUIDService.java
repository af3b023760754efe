// Stand-in for the remote config SDK's device id extension (outside code, not served): the device id source.
package com.meituan.android.common.horn.extra.uuid;

import android.content.Context;

public interface IUUIDService {
    String getUUID(Context context);

    void getUUID(Context context, IUUIDListener listener);

    String loadUUIDFromSelfCache(Context context);
}
