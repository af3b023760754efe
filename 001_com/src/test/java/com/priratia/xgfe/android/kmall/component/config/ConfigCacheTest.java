/*
 * Checks the per-city config cache directly, with no back end. Configs are saved under city ids,
 * and ensureCityConfig makes a city current and reports whether that city had saved data.
 * parseConfig then reads the telephone value from whichever city is current. The cache is a
 * singleton, so the two tests use different city ids to keep apart.
 */
package com.priratia.xgfe.android.kmall.component.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.priratia.xgfe.android.kmall.component.config.parser.TelephoneConfigParser;
import com.priratia.xgfe.android.kmall.repo.http.KMResConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class ConfigCacheTest {

    /**
     * Builds a one-entry config for the Home page's ServicerTel component, the entry the telephone
     * parser reads. Its latest update time is set to the given milliseconds.
     */
    private static KMResConfig.Data telephone(String number, long time) {
        KMResConfig.KMConfig config = new KMResConfig.KMConfig();
        config.page = "Home";
        config.component = "ServicerTel";
        config.content = "{\"telephone\":\"" + number + "\"}";
        KMResConfig.Data data = new KMResConfig.Data();
        data.configList = new ArrayList<>();
        data.configList.add(config);
        data.latestUTime = new Date(time);
        return data;
    }

    @Test
    public void aCitysSavedConfigIsWhatTheParsersRead() {
        ConfigCache cache = ConfigCache.getInstance();
        cache.saveConfigData(10L, telephone("400-100", 1000L));
        cache.saveConfigData(20L, telephone("400-200", 2000L));

        assertTrue(cache.ensureCityConfig(10L));
        assertEquals("400-100", cache.parseConfig(TelephoneConfigParser.class));
        // Update times are kept per city, so city 20's time is readable while city 10 is current.
        assertEquals(2000L, cache.getLatestUpdateTime(20L).getTime());

        // switching city re-reads that city's config, and a save for the current city applies at once
        assertTrue(cache.ensureCityConfig(20L));
        assertEquals("400-200", cache.parseConfig(TelephoneConfigParser.class));
        cache.saveConfigData(20L, telephone("400-222", 3000L));
        assertEquals("400-222", cache.parseConfig(TelephoneConfigParser.class));
    }

    @Test
    public void aCityWithoutSavedConfigGivesTheParsersDefault() {
        ConfigCache cache = ConfigCache.getInstance();
        assertFalse(cache.ensureCityConfig(30L));
        assertNull(cache.getLatestUpdateTime(30L));
        assertEquals("000-0000-000", cache.parseConfig(TelephoneConfigParser.class));
        // invalid city ids and missing data are not stored
        cache.saveConfigData(0L, telephone("1", 1L));
        cache.saveConfigData(31L, null);
        assertFalse(cache.ensureCityConfig(31L));
    }
}
