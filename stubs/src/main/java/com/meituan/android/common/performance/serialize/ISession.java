// Stand-in for the performance SDK's session interface (com.meituan.android.common.performance.serialize.ISession).
package com.meituan.android.common.performance.serialize;

/**
 * A statistic that keeps a summary of the whole app session, stored as it goes and read back on
 * the next start.
 */
public interface ISession {
    String getSession();

    String getType();

    void clearDB();

    String getSessionFromDB();

    void release();
}
