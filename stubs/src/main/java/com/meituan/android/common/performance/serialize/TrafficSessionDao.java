// Stand-in for the performance SDK's traffic session store (com.meituan.android.common.performance.serialize.TrafficSessionDao):
// the session records of this process, kept in memory.
package com.meituan.android.common.performance.serialize;

import java.util.ArrayList;
import java.util.List;

public class TrafficSessionDao {
    private static final List<String> sData = new ArrayList<>();

    public static synchronized void addTrafficSessionData(String data) {
        sData.add(data);
    }

    public static synchronized void deleteTrafficSessionData() {
        sData.clear();
    }

    public static synchronized List<String> getTrafficSessionData() {
        return new ArrayList<>(sData);
    }
}
