/*
 * Groups logs in one shared static map keyed by token, report channel and tag, so that a later
 * batch step can send each group together. addLog builds the key and appends the log to that key's
 * list, and clear empties the whole map. Both methods hold the monitor of isRunning, which also
 * guards the ArrayList values, since those lists have no locking of their own. The two flags are
 * shared with the report processor, which uses them to hold producers back while a drain is under
 * way.
 */
package com.meituan.android.common.kitefly;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 本地日志池，聚合过程中使用
 * 日志按照token#reportChannel#tag存储
 */
public class LogPool {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Each value list is created on the first log for its key and is only changed while the
     * isRunning monitor is held.
     */
    public static final ConcurrentHashMap<String, List<Log>> concurrentHashMap = new ConcurrentHashMap<String, List<Log>>();
    /**
     * Set to true while a drain task is reading the pool; its monitor is the lock for every pool
     * mutation and the object that producers wait on.
     */
    public static volatile AtomicBoolean isRunning = new AtomicBoolean(false);
    /**
     * True when no drain task is queued; the processor sets it to false after posting one, and the
     * drain sets it back to true.
     */
    public static volatile AtomicBoolean isNeedPostTask = new AtomicBoolean(true);

    //只有在日志池不处于发送状态时才将log添加到池中
    public static boolean addLog(Log log) {
        Object[] os = {log};
        // When PatchProxy reports a patch for this method, the dispatched result is returned in
        // place of the body below.
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, true, "cb8f6dca1eaa85ba3d7d623446a62f03", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(os, null, changeQuickRedirect, true, "cb8f6dca1eaa85ba3d7d623446a62f03");
        }
        try {
            synchronized (isRunning) {
                String token = log.token;
                String tag = log.tag;
                String reportChannel = log.reportChannel;
                StringBuilder stringBuilder = new StringBuilder();
                // Empty parts are skipped along with their separator, so token "a", an empty
                // channel and tag "b" give the key "a#b".
                if (!TextUtils.isEmpty(token)) {
                    stringBuilder.append(token).append("#");
                }
                if (!TextUtils.isEmpty(reportChannel)) {
                    stringBuilder.append(reportChannel).append("#");

                }
                if (!TextUtils.isEmpty(tag)) {
                    stringBuilder.append(tag);
                }

                List<Log> logs = concurrentHashMap.get(stringBuilder.toString());
                if (logs == null) {
                    logs = new ArrayList<Log>();
                    logs.add(log);
                    concurrentHashMap.put(stringBuilder.toString(), logs);
                } else {
                    logs.add(log);
                }
                return true;
            }
        } catch (Throwable e) {
            // A null log fails on the field reads and lands here, so the caller gets false instead
            // of an exception.
            e.printStackTrace();
        }
        return false;
    }

    public static void clear() {
        Object[] os = new Object[0];
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, true, "00f500f6b1772ea6cc755b8a7d321bf1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(os, null, changeQuickRedirect, true, "00f500f6b1772ea6cc755b8a7d321bf1");
            return;
        }
        synchronized (isRunning) {
            concurrentHashMap.clear();
        }
    }
}
