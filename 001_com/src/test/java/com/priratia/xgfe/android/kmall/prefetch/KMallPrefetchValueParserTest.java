/*
 * Checks the prefetch value parser two ways: as the host finds it, through the service loader
 * under the key msc_value_parser_kmall, and as a plain instance. Method e tells whether a key is
 * accepted, and c returns that key's value. Keys match by exact case: UAENV is refused, while
 * uaEnv yields a value.
 */
package com.priratia.xgfe.android.kmall.prefetch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.meituan.android.talmetia.Registry;
import com.meituan.msc.lib.interfaces.prefetch.MSCBaseValueParser;
import com.sankuai.meituan.serviceloader.ServiceLoaderManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KMallPrefetchValueParserTest {

    @Test
    public void theHostFindsTheParserAndItGivesTheAppsValues() {
        List<MSCBaseValueParser> parsers = ServiceLoaderManager.loadAll(MSCBaseValueParser.class, "msc_value_parser_kmall");
        // Exactly one parser must be registered under that key.
        assertEquals(1, parsers.size());
        MSCBaseValueParser parser = parsers.get(0);
        // Seeds the device entry of the shared registry, so that unionid has a value to return.
        Registry.instance.getEntry("device").put("unionId", "union-7");

        assertTrue(parser.e("unionid"));
        assertEquals("union-7", parser.c("unionid"));
        assertEquals("kuailv", parser.c("uaEnv"));
        // Values keep their own types, an int for the account type and a long zero for the address
        // id, so the boxed comparisons must match those types.
        assertEquals(1, parser.c("loginAcctType"));
        assertEquals(0L, parser.c("selectedPoiAddressId"));
    }

    @Test
    public void unlistedKeysAreRefusedAndFailedValuesAreNull() {
        KMallPrefetchValueParser parser = new KMallPrefetchValueParser();
        assertFalse(parser.e("UAENV"));
        assertNull(parser.c("other"));
        // no signed-in account: the failure is logged, not thrown
        assertNull(parser.c("acctId"));
    }
}
