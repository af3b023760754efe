/*
 * Checks two samplers of system status under Robolectric. The memory manager stores a "memory"
 * record in the shared statistics cache once started. For the CPU sampler, needExecuteNext decides
 * whether another sample follows. Both read the singleton Configuration, so each test sets its
 * server config, and where needed its start time, before starting the sampler.
 */
package com.meituan.android.common.performance.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.meituan.android.common.performance.common.Configuration;
import com.meituan.android.common.performance.statistics.cpu.CpuStatistics;
import com.meituan.android.common.performance.statistics.memory.MemoryStatisticsManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SystemStatusStatisticsTest {

    @Test
    public void memoryMonitorRecordsUsedHeapWhileTheConfigHasItOn() throws Exception {
        Configuration.getInstance().setServerConfig(new Configuration.Config(false, true), true);
        Configuration.getInstance().setStartTime(System.currentTimeMillis());
        MemoryStatisticsManager manager = MemoryStatisticsManager.getInstance();
        manager.init();
        manager.start();

        JSONObject memory = null;
        // Polls up to 50 times at 100 ms, about five seconds, for the record to appear; if several
        // entries carry a memory key, the last one in the cache wins.
        for (int i = 0; i < 50 && memory == null; i++) {
            Thread.sleep(100);
            for (JSONObject stored : AbstractStatisticsEntity.Cache.stored()) {
                if (stored.has("memory")) {
                    memory = stored.getJSONObject("memory");
                }
            }
        }
        // Released before the assertions, so the sampler stops even when an assertion fails.
        manager.release();
        assertEquals("sampled at the start", 0, memory.getLong("offset"));
        assertTrue(memory.toString(), memory.getDouble("val") > 0);
    }

    @Test
    public void cpuSamplingEndsWhenTheConfigHasItOffOrTheWindowIsOver() {
        CpuStatistics cpu = new CpuStatistics();
        cpu.init();
        Configuration.getInstance().setServerConfig(new Configuration.Config(false, true), true);
        cpu.start();
        cpu.onExecute();
        assertFalse("cpu switched off", cpu.needExecuteNext());

        Configuration.getInstance().setServerConfig(new Configuration.Config(true, true), true);
        // CPU is switched back on, so only the start time can end sampling here: 121 000 ms back
        // is one second past the 120 s window.
        Configuration.getInstance().setStartTime(System.currentTimeMillis() - 121_000);
        cpu.start();
        cpu.onExecute();
        assertFalse("past 120 s nothing more is sampled", cpu.needExecuteNext());
        cpu.stop();
    }
}
