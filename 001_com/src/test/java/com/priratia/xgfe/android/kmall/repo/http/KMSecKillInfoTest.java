/*
 * Parses a goods entry with the app's own Gson and checks that the nested secKillInfo keeps its
 * custom title and its remainStock of 5.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import static org.junit.Assert.assertEquals;

import com.priratia.xgfe.android.kmall.appinit.AppModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A goods entry's flash-sale info as the app reads it from a response. */
@RunWith(RobolectricTestRunner.class)
public class KMSecKillInfoTest {

    @Test
    public void aGoodsEntryWithACustomFlashSaleTitleIsRead() {
        // Uses AppModule's Gson rather than a plain one, so any adapters the app registers take
        // part; the state field is present in the JSON but not asserted.
        KMResGoodsListCsu csu = AppModule.getGson().fromJson(
                "{\"csuCode\":11,\"secKillInfo\":{\"title\":\"限时秒杀\",\"state\":1,\"remainStock\":5}}",
                KMResGoodsListCsu.class);

        assertEquals("限时秒杀", csu.secKillInfo.title);
        assertEquals(5, csu.secKillInfo.remainStock);
    }
}
