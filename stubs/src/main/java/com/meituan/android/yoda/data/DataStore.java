// Stand-in for the Yoda verification SDK's request store (outside code, not served): what the
// verification service told about each open request (its page data and ways), kept while the
// request's pages are shown.
package com.meituan.android.yoda.data;

import com.meituan.android.yoda.bean.YodaResult;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class DataStore {
    private static final Map<String, Entry> ENTRIES = new ConcurrentHashMap<>();

    private DataStore() {
    }

    public static void put(String requestCode, Entry entry) {
        ENTRIES.put(requestCode, entry);
    }

    public static Entry get(String requestCode) {
        return requestCode == null ? null : ENTRIES.get(requestCode);
    }

    public static void remove(String requestCode) {
        if (requestCode != null) {
            ENTRIES.remove(requestCode);
        }
    }

    /** One request: the service's answer and its ways, each a list of type codes. */
    public static final class Entry {
        public final YodaResult result;
        public final List<List<Integer>> verifyTypes;

        public Entry(YodaResult result, List<List<Integer>> verifyTypes) {
            this.result = result;
            this.verifyTypes = verifyTypes;
        }
    }
}
