package com.sankuai.meituan.mapfoundation.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.meituan.android.cipstorage.CIPStorageCenter;
import com.sankuai.meituan.mapsdk.mapcore.MapCoreContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class StorageUtilsTest {

    /**
     * The map foundation's storage is the app's storage channels: its preferences are the channel's values (an
     * unknown type reads mode 2), and a file in a channel's folder gets its parent folders made, not itself.
     */
    @Test
    public void preferencesAndFilesAreTheChannelsOfTheAppStorage() {
        Context context = RuntimeEnvironment.getApplication();
        MapCoreContext.setContext(context);
        CIPStorageCenter.instance(context, "mtmap_tiles", 2).setString("version", "7");
        assertEquals("7", StorageUtils.getSharedPreferences("mtmap_tiles").getString("version", null));
        assertEquals("7", StorageUtils.getSharedPreferencesByType("mtmap_tiles", 5).getString("version", null));

        File file = StorageUtils.getFileInDir("mtmap_tiles", "styles/day.json", true);
        assertTrue(file.getParentFile().isDirectory());
        assertFalse(file.exists());
        assertEquals(CIPStorageCenter.requestFilePath(context, "mtmap_tiles", ""), file.getParentFile().getParentFile());
    }
}
