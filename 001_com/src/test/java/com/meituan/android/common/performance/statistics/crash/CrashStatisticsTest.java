/*
 * Drives CrashStatistics.storeCrash with stub environments and reads back what lands in
 * AbstractStatisticsEntity's shared cache. The cache keeps entries across calls, so counts are
 * measured against the size taken before the first store, and new entries are found from that
 * offset. Each stored crash carries its guid, log and page name. It also carries an option string:
 * JSON that merges the environment's crash option with its apk hash.
 */
package com.meituan.android.common.performance.statistics.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.meituan.android.common.performance.serialize.Environment;
import com.meituan.android.common.performance.statistics.AbstractStatisticsEntity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CrashStatisticsTest {

    @Test
    public void crashIsRecordedWithItsPageAndApkHash() throws Exception {
        CrashStatistics statistics = new CrashStatistics(RuntimeEnvironment.getApplication());
        statistics.init();
        int before = AbstractStatisticsEntity.Cache.stored().size();

        // A null environment is the only difference from the next call, and it leaves the cache
        // size at before.
        statistics.storeCrash("java.lang.IllegalStateException: boom", null, "CartActivity", "g0", true, false);
        assertEquals("no environment: nothing is recorded", before, AbstractStatisticsEntity.Cache.stored().size());

        statistics.storeCrash("java.lang.IllegalStateException: boom", environment("{\"abi\":\"arm64\"}"), "CartActivity", "g1", true, false);
        // Here the crash option "not json" cannot be parsed and the page is null, yet the crash is
        // still stored.
        statistics.storeCrash("java.lang.NullPointerException", environment("not json"), null, "g2", true, false);

        List<JSONObject> stored = AbstractStatisticsEntity.Cache.stored();
        assertEquals(before + 2, stored.size());
        JSONObject first = stored.get(before).getJSONObject("crash").getJSONObject("val");
        assertEquals("g1", first.getString("guid"));
        assertEquals("java.lang.IllegalStateException: boom", first.getString("log"));
        // endsWith lets the stored name carry a prefix in front of the given page.
        assertTrue(first.getString("c_activity_name").endsWith("CartActivity"));
        JSONObject option = new JSONObject(first.getString("option"));
        assertEquals("arm64", option.getString("abi"));
        assertEquals("h1", option.getString("apkHash"));
        JSONObject second = stored.get(before + 1).getJSONObject("crash").getJSONObject("val");
        // With the crash option unreadable, the option holds the apk hash alone, so the stored
        // text is exactly that one key.
        assertEquals("an unreadable crash option keeps the apk hash", "{\"apkHash\":\"h1\"}", second.getString("option"));
    }

    /**
     * Builds an Environment whose only varying field is the crash option; "h1" is the apk hash the
     * option assertions expect.
     */
    private static Environment environment(final String crashOption) {
        return new Environment() {
            public String getToken() { return "t"; }
            public String getUuid() { return "u"; }
            public String getAppVersion() { return "6.1"; }
            public String getCh() { return "ch"; }
            public String getNet() { return "wifi"; }
            public long getCityId() { return 1; }
            public String getApkHash() { return "h1"; }
            public String getCrashOption() { return crashOption; }
            public String getOsVersion() { return "15"; }
        };
    }
}
