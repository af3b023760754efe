// Stand-in for the hot-patch SDK's parameters (outside code, not served): what a patch query names.
package com.meituan.robust.assistant.report;

import android.content.Context;

public abstract class RobustParamsProvider {
    public abstract String getChannel(Context context);

    public abstract String getUUID(Context context);

    public abstract long getUserID(Context context);
}
