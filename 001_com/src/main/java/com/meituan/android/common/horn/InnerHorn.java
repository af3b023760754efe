package com.meituan.android.common.horn;

import android.content.Context;

/**
 * The old logic's process state: the application context that horn2.InnerHorn publishes here.
 */
public class InnerHorn {
    public static Context context;
}
