/*
 * Checks Horn's registration, launch fetch and cache against LocalHornServer. A config file
 * written into the server's root is served for its type, while a second type without a file gets
 * no config. The callbacks post into a queue, so the test accepts the two deliveries in either
 * order. It then reads the cache and registers again to see the cached config handed to a new
 * callback.
 */
package com.meituan.android.common.horn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.meituan.android.common.horn.server.LocalHornServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HornTest {

    @Test
    public void registeredTypeGetsServedConfigAndKeepsItInCache() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Written before init so the launch fetch finds a config for kl_test_switch.
        write(new File(LocalHornServer.shared().root(), "kl_test_switch.json"), "{\"enable\":true}");

        final BlockingQueue<String> delivered = new ArrayBlockingQueue<>(4);
        // Both types are registered before init so that the launch batch asks for them.
        Horn.register("kl_test_switch", (enable, result) -> delivered.add(enable + ":" + result));
        Horn.register("kl_test_absent", (enable, result) -> delivered.add("absent:" + result));
        Horn.init(app, new HornConfiguration() {
            @Override
            public int getDeviceLevel() {
                return 10; // first and second batch at once
            }
        });

        // the launch batch asks the server for both types: one is served, the other has no config
        String first = delivered.poll(20, TimeUnit.SECONDS);
        // The two callbacks may arrive in either order, and the check below accepts both orders.
        String second = delivered.poll(20, TimeUnit.SECONDS);
        assertTrue(first + " / " + second, ("true:{\"enable\":true}".equals(first) && "absent:".equals(second))
                || ("true:{\"enable\":true}".equals(second) && "absent:".equals(first)));
        assertEquals("{\"enable\":true}", Horn.accessCache("kl_test_switch"));
        // The unserved type is expected to read back from the cache as empty text rather than
        // null.
        assertEquals("", Horn.accessCache("kl_test_absent"));

        // a later registration of the type is handed the config as well
        Horn.register("kl_test_switch", (enable, result) -> delivered.add("again:" + result));
        // The new callback receives the same config text the first registration received.
        assertEquals("again:{\"enable\":true}", delivered.poll(20, TimeUnit.SECONDS));
    }

    /**
     * Writes the text as UTF-8 and closes the file, even on failure.
     */
    private static void write(File file, String text) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }
}
