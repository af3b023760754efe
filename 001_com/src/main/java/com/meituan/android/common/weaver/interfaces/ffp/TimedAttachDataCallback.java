/*
 * Worker-thread callback that gets a recorded page's FFPPageInfo plus a listener used to append
 * data to that record.
 */
package com.meituan.android.common.weaver.interfaces.ffp;

import android.support.annotation.WorkerThread;

public interface TimedAttachDataCallback {

    /**
     * @param pageInfo                被记录FFP的页面FFPPageInfo
     * @param timedAttachDataListener 追加数据时使用的listener
     */
    @WorkerThread
    void timedAttachData(FFPPageInfo pageInfo, TimedAttachDataListener timedAttachDataListener);
}
