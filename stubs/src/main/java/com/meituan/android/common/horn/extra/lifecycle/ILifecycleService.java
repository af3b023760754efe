// Stand-in for the remote config SDK's lifecycle extension (outside code, not served): who reports app visibility.
package com.meituan.android.common.horn.extra.lifecycle;

import android.app.Application;

public interface ILifecycleService {
    void register(Application application, ILifecycleListener listener);
}
