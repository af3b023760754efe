package com.sankuai.meituan.preload.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.priratia.xgfe.android.kmall.AppHornConfigs;
import com.sankuai.meituan.interfaces.PreloadFacade;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PreloadFacadeTest {

    /** The facade's first call runs the registered initializer, which starts the preload engine on its cached config. */
    @Test
    public void firstCallStartsTheEngineOnItsCachedConfig() throws Exception {
        // preload switched on by an earlier start's remote config
        CIPStorageCenter.instance(RuntimeEnvironment.getApplication(), "pre_load_cip", 2).setBoolean("enablePreload", true);
        AppHornConfigs.serve("pre_load_config", "{\"enable\":true,\"pre_load_config\":{\"enablePreload\":true}}");
        final CountDownLatch fetched = new CountDownLatch(1);
        Horn.register("pre_load_config", new HornCallback() {
            @Override
            public void onChanged(boolean ok, String config) {
                if (ok) {
                    fetched.countDown();
                }
            }
        });
        assertTrue(fetched.await(30, TimeUnit.SECONDS));

        // the engine's cached config switches the new preload on
        for (int i = 0; i < 300 && PreloadFacade.getPendingCount() != 3; i++) {
            Thread.sleep(100);
        }
        assertEquals(3, PreloadFacade.getPendingCount());
    }
}
