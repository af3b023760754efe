/*
 * Exercises a channel-based key-value store and its file paths on the Robolectric application
 * context. Typed values written through one instance read back through a second request for the
 * same channel, which returns the same object. Separate channels keep separate keys, and a
 * listener on a channel and mode hears sets, removals and a clear. Paths handed out for a group
 * and name can be written and read back, and with the default config they lie under the app's
 * files directory in cips.
 */
package com.meituan.android.cipstorage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class CIPStorageCenterTest {

    @Test
    public void valuesAndFilesAreKeptAndReadBack() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The third argument is the storage mode; the listener test below prints it as 2. The same
        // name and mode give back the same object, as assertSame checks.
        CIPStorageCenter center = CIPStorageCenter.instance(context, "kl_mall_cip_channel", 2);
        assertTrue(center.setString("city", "Shanghai"));
        center.setBoolean("first", true);
        center.setLong("ts", 42L);
        center.setInteger("count", 7);
        // The read-back is compared by equality with a singleton set, not by identity.
        center.setStringSet("steps", new HashSet<>(Collections.singleton("1-start")));

        CIPStorageCenter again = CIPStorageCenter.instance(context, "kl_mall_cip_channel", 2);
        assertSame("one center per channel", center, again);
        assertEquals("Shanghai", again.getString("city", ""));
        assertTrue(again.getBoolean("first", false));
        assertEquals(42L, again.getLong("ts", 0));
        assertEquals(7, again.getInteger("count", 0));
        assertEquals(Collections.singleton("1-start"), again.getStringSet("steps", null));

        // The test writes through the first File and reads through a second request for the same
        // group and name, so both requests must point to one place.
        File file = CIPStorageCenter.requestFilePath(context, "mtplatform", "state.lock");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("held".getBytes(StandardCharsets.UTF_8));
        }
        assertEquals("held", new String(Files.readAllBytes(
                CIPStorageCenter.requestFilePath(context, "mtplatform", "state.lock").toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void channelsAreApartAndRemovedKeysFallBack() {
        Context context = RuntimeEnvironment.getApplication();
        // These use the overload without a mode.
        CIPStorageCenter a = CIPStorageCenter.instance(context, "a");
        CIPStorageCenter b = CIPStorageCenter.instance(context, "b");
        assertNotSame(a, b);
        a.setString("k", "v");
        assertFalse(b.isExist("k"));
        assertTrue(a.isExist("k"));
        a.remove("k");
        // After remove, the given default comes back.
        assertEquals("gone", a.getString("k", "gone"));
        Set<String> fallback = new HashSet<>();
        // For a missing key the very default object is returned, as assertSame checks.
        assertSame(fallback, a.getStringSet("none", fallback));
    }

    @Test
    public void registeredListenerHearsChangesAndRemovalOfItsChannel() {
        Context context = RuntimeEnvironment.getApplication();
        CIPStorageCenter center = CIPStorageCenter.instance(context, "listened", 2);
        final List<String> heard = new ArrayList<>();
        center.registerCIPStorageChangeListener(new CIPStorageChangeListener() {
            @Override
            public void onStorageChanged(String channel, CIPStorageMode mode, String key) {
                heard.add(channel + "/" + mode.mode + "/" + key);
            }

            @Override
            public void onStorageRemoved(String channel, CIPStorageMode mode) {
                heard.add(channel + "/" + mode.mode + " removed");
            }
        });
        // Each set and each remove on this channel and mode is reported with its key.
        center.setString("netlab_key_value", "8_abc");
        // The same channel opened with mode 1 is another instance. Its write doesn't reach this
        // listener, so the expected list has no other_mode entry.
        CIPStorageCenter.instance(context, "listened", 1).setString("other_mode", "x");
        center.remove("netlab_key_value");
        // clear is reported as the channel's removal, with no key.
        center.clear();
        assertEquals(Arrays.asList("listened/2/netlab_key_value", "listened/2/netlab_key_value",
                "listened/2 removed"), heard);
        // With StorageConfig.DEFAULT the path is cips/group/name under the app's files directory.
        assertEquals(new File(context.getFilesDir(), "cips/mtplatform/retrofit_download"),
                CIPStorageCenter.requestFilePath(context, "mtplatform", "retrofit_download", StorageConfig.DEFAULT));
    }
}
