/*
 * Robolectric tests of UrlRouter.openUrl. A pushdialog link with a custom scheme must be stored
 * under the shared key and queued in MessageCache. An https link whose path only contains
 * pushdialog must queue nothing.
 */
package com.priratia.xgfe.android.kmall.homepage.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.dianping.titans.utils.StorageUtil;
import com.google.gson.JsonParser;
import com.meituan.msi.d;
import com.priratia.xgfe.android.kmall.mmp.messageemitter.MessageCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UrlRouterTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * MessageCache.INSTANCE is shared, so it is cleared after each test to keep one test's queued
     * message from reaching the next.
     */
    @After
    public void clear() {
        MessageCache.INSTANCE.clear();
    }

    @Test
    public void aPushDialogLinkIsKeptForTheMiniProgramAndAnnounced() {
        String url = "kuailv://pushdialog?dialogId=7";

        UrlRouter.getInstance().openUrl(context, url);

        assertEquals(url, StorageUtil.getSharedValue(context, "kuailv_push_dialog_url"));
        assertEquals(url, d.a("kuailv_push_dialog_url"));
        // The entry cached under key 106 is JSON whose messageType field must also be 106.
        assertEquals(106, new JsonParser()
                .parse(MessageCache.INSTANCE.messages.get(106)).getAsJsonObject().get("messageType").getAsInt());
    }

    @Test
    public void aWebLinkIsNotAPushDialog() {
        UrlRouter.getInstance().openUrl(context, "https://example.com/pushdialog");

        // Only the scheme-matched link may add this entry.
        assertNull(MessageCache.INSTANCE.messages.get(106));
    }
}
