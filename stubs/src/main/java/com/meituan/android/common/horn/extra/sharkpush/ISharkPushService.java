// Stand-in for the remote config SDK's push extension (outside code, not served): the push channel.
package com.meituan.android.common.horn.extra.sharkpush;

import android.content.Context;

public interface ISharkPushService {
    void init(Context context);

    void registerPush(String command, ISharkPushListener listener);
}
