package com.meituan.mmp.dev.performance;

import com.meituan.mmp.lib.devtools.PerformanceManager;

/** The developer tools' performance panel of a debug build. */
public class PerformanceManagerImpl implements PerformanceManager {
}
