// Stand-in for the consumer sign-in SDK's statistics hook (outside code): a value the host reports
// with page views.
package com.meituan.passport.plugins;

public abstract class StatisticsHook {
    public abstract String getValue();
}
