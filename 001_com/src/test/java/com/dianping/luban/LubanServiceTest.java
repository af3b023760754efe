/*
 * Tests a configuration service that fetches each module from a JSON file named after it in a
 * temporary folder, keeps the fetched value, and calls a module's own listeners only when an
 * update brings a changed value. serve writes a module's file. The property set before each test
 * points the service at that folder. waitFor lets asynchronous updates reach the main looper.
 * After each test the property is cleared and the "luban" value is put back to TRUE.
 */
package com.dianping.luban;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dianping.logreportswitcher.utils.d;
import com.google.gson.JsonObject;

import dianping.com.nvlinker.NVLinker;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class LubanServiceTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void pointAtServer() {
        // Set before the service is looked up in the test, so the files that serve writes are the
        // ones it fetches.
        System.setProperty("luban.config.dir", folder.getRoot().getPath());
    }

    @After
    public void restore() {
        System.clearProperty("luban.config.dir");
        // The third test passes FALSE under "luban"; putting TRUE back keeps later tests from
        // starting with that value.
        d.h().o("luban", Boolean.TRUE);
    }

    /**
     * The linker's client is LubanService: it serves a fetched module from what it keeps, and an
     * update tells the module's own listeners, on a change only.
     */
    @Test
    public void updateTellsTheModulesListenersOfAChange() throws Exception {
        serve("luban_update", "{\"v\":1}");
        LubanService luban = (LubanService) NVLinker.getLuban();
        assertEquals(1, luban.get("luban_update").get("v").getAsInt());
        List<JsonObject> seen = new ArrayList<>();
        List<JsonObject> other = new ArrayList<>();
        // The cast gives the lambda its target type. A second listener on another module checks
        // that updates stay with their own module.
        luban.registerChangeListener("luban_update", (com.dianping.luban.d) (id, data) -> seen.add(data));
        luban.registerChangeListener("luban_other", (com.dianping.luban.d) (id, data) -> other.add(data));

        serve("luban_update", "{\"v\":2}");
        // Writing v2 alone changes nothing: get still answers the kept 1 until update runs.
        assertEquals(1, luban.get("luban_update").get("v").getAsInt());
        luban.update("luban_update", null);
        // The listener is called asynchronously, so the test polls while draining the main looper.
        waitFor(() -> seen.size() == 1);
        assertEquals(2, seen.get(0).get("v").getAsInt());
        assertEquals(2, luban.get("luban_update").get("v").getAsInt());

        // The file still holds v2 here, so this update is no change and must not call the
        // listener; had it done so, seen.get(1) below would hold 2 instead of 3.
        luban.update("luban_update", null);
        serve("luban_update", "{\"v\":3}");
        luban.update("luban_update", null);
        waitFor(() -> seen.size() == 2);
        assertEquals(3, seen.get(1).get("v").getAsInt());
        assertTrue(other.isEmpty());
    }

    /** A module fetched once is saved: a later start serves it when the server lacks it. */
    @Test
    public void savedConfigServesWhenTheServerLacksIt() throws Exception {
        serve("luban_saved", "{\"v\":5}");
        assertEquals(5, NVLinker.getLuban().get("luban_saved").get("v").getAsInt());
        // With the file gone, the fresh instance below cannot read the 5 from the config folder.
        Files.delete(new File(folder.getRoot(), "luban_saved.json").toPath());

        e restarted = new e(LubanService.context);
        assertEquals(5, restarted.b("luban_saved", null).get("v").getAsInt());
        assertNull(restarted.b("luban_never_served", null));
    }

    /**
     * getObj maps "appconfig" onto the class; with no config, getObjSupportDefault gives the class's
     * defaults; with the "luban" switch off every module is empty.
     */
    @Test
    public void appConfigMapsOntoObjectsAndTheSwitchEmptiesModules() throws Exception {
        LubanService luban = (LubanService) NVLinker.getLuban();
        assertNull(luban.getObj(AppConfig.class));
        // No appconfig file exists yet, so getObj gives null, while getObjSupportDefault gives an
        // AppConfig whose count keeps its field default of 7.
        assertEquals(7, luban.getObjSupportDefault(null, AppConfig.class).count);

        serve("appconfig", "{\"name\":\"kmall\",\"count\":3}");
        AppConfig config = luban.getObj(AppConfig.class);
        assertEquals("kmall", config.name);
        assertEquals(3, config.count);

        d.h().o("luban", Boolean.FALSE);
        assertEquals(0, luban.get("appconfig").size());
    }

    static class AppConfig {
        String name;
        /**
         * 7 is what the test expects back when no config is served; the served config replaces it
         * with 3.
         */
        int count = 7;
    }

    private void serve(String module, String json) throws Exception {
        Files.write(new File(folder.getRoot(), module + ".json").toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Polls up to 500 times, 10 ms apart, for about five seconds, idling the main looper each turn
     * so posted callbacks run. It returns quietly on timeout, and the next assertion fails
     * instead.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
