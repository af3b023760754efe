// Stand-in for the page-performance SDK's settings base (outside code, not served): the app names its
// remote config.
package com.meituan.android.common.weaver.impl;

public abstract class IFFPConfig {
    public abstract String hornConfigName();
}
