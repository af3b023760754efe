/*
 * Subscribes a listener on the MSI event bus under the event name MSCEventEmitter and the channel
 * default, then checks what MessageEmitter publishes there and what it leaves in MessageCache.
 * Each test subscribes for itself. The @After method unsubscribes the same listener instance and
 * clears the shared cache, so no event or cached entry carries into the next test.
 */
package com.priratia.xgfe.android.kmall.mmp.messageemitter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.JsonObject;
import com.meituan.msi.MsiEventBus;
import com.meituan.msi.event.MsiEventListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessageEmitterTest {

    private final List<JsonObject> received = new ArrayList<>();
    /**
     * Keeps only the event payload; the name, channel and sid are ignored.
     */
    private final MsiEventListener listener = (name, channel, data, sid) -> received.add(data);

    @After
    public void unsubscribe() {
        MsiEventBus.unsubscribe("MSCEventEmitter", "default", listener);
        MessageCache.INSTANCE.clear();
    }

    @Test
    public void aMessageReachesTheMiniProgramAndIsCachedByType() {
        MsiEventBus.subscribe("MSCEventEmitter", "default", listener);

        // Message type 102 with code 1 and an empty third argument; it is asserted right after the
        // call with no looper idling, so the event must arrive synchronously.
        MessageEmitter.emitMessageWithCode(102, 1, "");

        assertEquals(1, received.size());
        JsonObject event = received.get(0);
        assertEquals(102, event.get("messageType").getAsInt());
        assertEquals(1, event.getAsJsonObject("message").get("code").getAsInt());
        // The cache is keyed by message type and holds the event's JSON string exactly as it was
        // sent.
        assertEquals(event.toString(), MessageCache.INSTANCE.messages.get(102));
    }

    @Test
    public void aBuyerInfoCodeIsSentButNotCached() {
        MsiEventBus.subscribe("MSCEventEmitter", "default", listener);

        MessageEmitter.emitBuyerInfoCode(100302);

        assertEquals(110, received.get(0).get("messageType").getAsInt());
        assertEquals(-99999, received.get(0).getAsJsonObject("message").get("code").getAsInt());
        assertEquals(100302, received.get(0).getAsJsonObject("message").getAsJsonObject("data").get("buyerInfoCode").getAsInt());
        // Unlike the plain message above, type 110 is sent but must leave no cache entry.
        assertNull(MessageCache.INSTANCE.messages.get(110));
    }
}
