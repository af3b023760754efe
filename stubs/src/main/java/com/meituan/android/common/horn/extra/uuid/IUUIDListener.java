// Stand-in for the remote config SDK's device id extension (outside code, not served): an id arrives.
package com.meituan.android.common.horn.extra.uuid;

import android.content.Context;

public interface IUUIDListener {
    void notify(Context context, String id);
}
