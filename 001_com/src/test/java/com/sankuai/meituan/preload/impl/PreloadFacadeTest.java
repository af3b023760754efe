package com.sankuai.meituan.preload.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.priratia.xgfe.android.kmall.AppHornConfigs;
import com.sankuai.meituan.interfaces.PreloadFacade;
import com.sankuai.meituan.interfaces.PreloadParams;
import com.sankuai.meituan.interfaces.TaskCallback;
import com.sankuai.meituan.interfaces.Trigger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class PreloadFacadeTest {

    /** Starts the engine: its first facade call runs the registered initializer on the cached config. */
    private static void startEngine() throws Exception {
        // preload and the new engine switched on by an earlier start's remote config
        CIPStorageCenter storage = CIPStorageCenter.instance(RuntimeEnvironment.getApplication(), "pre_load_cip", 2);
        storage.setBoolean("enablePreload", true);
        storage.setBoolean("isNewPreloadEnable", true);
        AppHornConfigs.serve("pre_load_config", "{\"enable\":true,\"pre_load_config\":{\"enablePreload\":true},"
                + "\"services\":[{\"id\":\"preload.container.mrn.prefetch\"}],"
                + "\"native_code_driven_rules\":[{\"taskId\":\"home-prefetch\",\"serviceId\":\"preload.container.mrn.prefetch\"}]}");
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

        // the engine starts with its inner services
        assertEquals(3, PreloadFacade.getPendingCount());
    }

    /** Schedules an IMMEDIATE task through the facade and waits for its callback: the result, or the error code. */
    private static Object runImmediate(String taskId) throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicReference<Object> result = new AtomicReference<>();
        PreloadFacade.scheduleWithTrigger(taskId, "preload.container.mrn.prefetch",
                new HashMap<String, Object>(Collections.singletonMap("originalUrl", "https://shop.test/mrn?page=home")),
                new Trigger(Trigger.TriggerType.IMMEDIATE), null, new TaskCallback() {
                    @Override
                    public void onSuccess(PreloadParams params) {
                        result.set(params);
                        done.countDown();
                    }

                    @Override
                    public void onError(int code, String message, Throwable cause) {
                        result.set(code);
                        done.countDown();
                    }
                });
        for (int i = 0; i < 300 && done.getCount() > 0; i++) {
            ShadowLooper.idleMainLooper();
            done.await(100, TimeUnit.MILLISECONDS);
        }
        return result.get();
    }

    /**
     * An IMMEDIATE task scheduled for the page in the foreground runs the service registered under its name; one
     * that no rule of the config names is refused before it runs, and its callback is told (3001). One test, since
     * the engine starts once per process on the application of its first start.
     */
    @Test
    public void immediateTaskRunsItsRegisteredServiceAndAnUnlistedOneIsRefused() throws Exception {
        startEngine();
        // the page in the foreground
        Robolectric.buildActivity(Activity.class).setup();

        assertTrue(runImmediate("home-prefetch") instanceof PreloadParams);
        assertEquals(3001, runImmediate("unlisted-prefetch"));
    }
}
