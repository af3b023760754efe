// Stand-in for the performance SDK's fps session store (com.meituan.android.common.performance.serialize.FpsSessionDao):
// the session records of this process, kept in memory.
package com.meituan.android.common.performance.serialize;

import java.util.ArrayList;
import java.util.List;

public class FpsSessionDao {
    private static final List<String> sData = new ArrayList<>();

    public static synchronized void addFpsSessionData(String data) {
        sData.add(data);
    }

    public static synchronized void deleteFpsSessionData() {
        sData.clear();
    }

    public static synchronized List<String> getFpsSessionData() {
        return new ArrayList<>(sData);
    }
}
