/*
 * Checks that MapStorageManager, used as a CIPSBusinessCleaner, passes each clean callback on to
 * the StorageListener registered under that callback's business id. Listeners are registered
 * through the static addListener before the manager is made, and a new manager still reaches them.
 * A later registration for the same id replaces the earlier one. Callbacks for an empty id, a null
 * id, or an id whose listener was null reach nothing and throw nothing.
 */
package com.sankuai.meituan.mapsdk.maps.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.meituan.android.cipstorage.CIPSBusinessCleaner;
import com.meituan.android.cipstorage.ad;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MapStorageManagerTest {

    /** Writes each event it hears as "event:businessId:values". */
    private static final class RecordingListener implements StorageListener {
        final List<String> events = new ArrayList<>();
        /**
         * Holds the object passed with the latest event, so the test can check it came through as
         * the same instance.
         */
        ad.a lastType;

        private void record(String event, String businessId, ad.a type) {
            events.add(event + ":" + businessId);
            lastType = type;
        }

        public void onConfigExceed(String businessId, ad.a type, long configValue, long currentValue) {
            // Written as config value, then current value, joined by "/".
            record("configExceed:" + configValue + "/" + currentValue, businessId, type);
        }

        public void onStorageExceed(String businessId, ad.a type, long leftMemory) {
            record("storageExceed:" + leftMemory, businessId, type);
        }

        public void onCleanExpiredCacheStart(String businessId, ad.a type, long beginTime) {
            record("expiredStart:" + beginTime, businessId, type);
        }

        public void onCleanExpiredCacheOver(String businessId, ad.a type, long overTime) {
            record("expiredOver:" + overTime, businessId, type);
        }

        public void onClearCacheStart(String businessId, ad.a type) {
            record("cacheStart", businessId, type);
        }

        public void onClearCacheOver(String businessId, ad.a type) {
            record("cacheOver", businessId, type);
        }

        public void onClearDataStart(String businessId, ad.a type) {
            record("dataStart", businessId, type);
        }

        public void onClearDataOver(String businessId, ad.a type) {
            record("dataOver", businessId, type);
        }
    }

    @Test
    public void cleanEventsReachOnlyTheListenerOfTheirBusiness() {
        RecordingListener tiles = new RecordingListener();
        RecordingListener styles = new RecordingListener();
        MapStorageManager.addListener("map-tiles", tiles);
        MapStorageManager.addListener("map-styles", styles);
        // Typed as the cleaner interface, so the calls go through that interface just as the
        // storage library's would.
        CIPSBusinessCleaner cleaner = new MapStorageManager();
        ad.a type = new ad.a();

        cleaner.onConfigExceed("map-tiles", type, 100L, 250L);
        cleaner.onClearCacheStart("map-tiles", type);
        cleaner.onClearCacheOver("map-tiles", type);
        // The only event for map-styles, so the styles listener must see nothing of the three
        // tiles events.
        cleaner.onStorageExceed("map-styles", type, 7L);

        assertEquals("[configExceed:100/250:map-tiles, cacheStart:map-tiles, cacheOver:map-tiles]",
                tiles.events.toString());
        // The listener gets the very object the cleaner was called with, not a copy.
        assertSame(type, tiles.lastType);
        assertEquals("[storageExceed:7:map-styles]", styles.events.toString());
    }

    @Test
    public void emptyIdsNullListenersAndUnknownIdsAreDroppedAndALaterListenerReplaces() {
        RecordingListener first = new RecordingListener();
        RecordingListener second = new RecordingListener();
        // An empty id and a null listener are both taken without error, but neither gives a
        // working registration.
        MapStorageManager.addListener("", first);
        MapStorageManager.addListener("map-indoor", null);
        MapStorageManager manager = new MapStorageManager();

        manager.onClearDataStart("", null);
        manager.onClearDataOver("map-indoor", null);
        // A null business id reaches no listener either.
        manager.onCleanExpiredCacheStart(null, null, 1L);
        assertTrue(first.events.isEmpty());

        MapStorageManager.addListener("map-poi", first);
        // Registering second under the same id replaces first, so only second hears the next
        // event.
        MapStorageManager.addListener("map-poi", second);
        manager.onCleanExpiredCacheOver("map-poi", null, 9L);
        assertTrue(first.events.isEmpty());
        assertEquals("[expiredOver:9:map-poi]", second.events.toString());
    }
}
