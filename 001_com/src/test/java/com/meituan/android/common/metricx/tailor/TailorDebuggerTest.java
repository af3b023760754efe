/*
 * Checks the markers TailorDebugger keeps in the tailor_debug CIPStorageCenter store. Updates made
 * before init are dropped, updates after init are written, and repeated UPLOAD_ZIPS values are
 * kept apart by a counter prefix. A later init keeps the markers unless the out-of-memory flag is
 * set, in which case init clears HPROF_PATH and the flag itself.
 */
package com.meituan.android.common.metricx.tailor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.meituan.android.cipstorage.CIPStorageCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class TailorDebuggerTest {

    @Test
    public void markersAreKeptAfterInitAndClearedOnceAnOutOfMemoryRunIsReported() {
        Context context = RuntimeEnvironment.getApplication();
        // Opens the same named store so the test can read what the debugger writes.
        CIPStorageCenter store = CIPStorageCenter.instance(context, "tailor_debug", 2);
        TailorDebugger debugger = new TailorDebugger();
        // isInit is static and may already be true from another test, so it is reset to see the
        // before-init case.
        TailorDebugger.isInit = false;
        debugger.updateTailorCIPS(TailorDebugger.TAILOR_START, true);
        assertFalse("dropped before init", store.isExist(TailorDebugger.TAILOR_START));

        debugger.init(context);
        debugger.updateTailorCIPS(TailorDebugger.TAILOR_START, true);
        debugger.updateTailorCIPS(TailorDebugger.UPLOAD_ZIPS, "start_fileName: a.zip");
        // Same text twice: the set must end up holding 1- and 2- prefixed entries, so repeats
        // don't collapse into one.
        debugger.updateTailorCIPS(TailorDebugger.UPLOAD_ZIPS, "start_fileName: a.zip");
        debugger.updateTailorCIPS(TailorDebugger.HPROF_PATH, "/data/tailor_u_1_v1.zip");
        assertTrue(store.getBoolean(TailorDebugger.TAILOR_START, false));
        assertEquals(new HashSet<>(Arrays.asList("1-start_fileName: a.zip", "2-start_fileName: a.zip")),
                store.getStringSet(TailorDebugger.UPLOAD_ZIPS, null));

        // a start without the out-of-memory flag keeps the markers
        new TailorDebugger().init(context);
        assertTrue(store.isExist(TailorDebugger.HPROF_PATH));

        // the main process reports an out-of-memory run once, then the markers are gone
        store.setBoolean(TailorDebugger.IS_OUT_OF_MEMO_RY_ERROR, true);
        new TailorDebugger().init(context);
        assertFalse(store.isExist(TailorDebugger.HPROF_PATH));
        assertFalse(store.isExist(TailorDebugger.IS_OUT_OF_MEMO_RY_ERROR));
    }
}
