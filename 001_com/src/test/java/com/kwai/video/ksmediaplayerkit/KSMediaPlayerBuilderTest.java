/*
 * Sets up a media player builder under Robolectric and checks two guards. A builder asked for the
 * Kwai player type logs that it forces the system player, then refuses to build and throws a
 * KSMediaPlayerException whose cause carries the kit's refusal. A request to turn on the danmaku
 * mask leaves it off.
 */
package com.kwai.video.ksmediaplayerkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class KSMediaPlayerBuilderTest {

    @Test
    public void aPlayerFromAUrlIsRefusedWithoutAVerifiedLicence() {
        KSMediaPlayerBuilder builder = new KSMediaPlayerBuilder(RuntimeEnvironment.getApplication())
                .setDataSource("https://example.invalid/live/index.m3u8?t=1")
                .setPlayerType(KSMediaPlayerConstants.KS_MEDIA_PLAYER_TYPE_KWAI);
        // The native player library is not loaded, so even the Kwai type falls back to the system player.
        assertEquals("set force system player : true", ShadowLog.getLogsForTag("Streamlake").get(0).msg);
        try {
            builder.build();
            fail("built a player without a started kit");
        } catch (KSMediaPlayerException e) {
            // The reason is read from the exception's cause, not from the exception's own message.
            assertEquals("player kit not started: licence not verified", e.getCause().getMessage());
        }
    }

    @Test
    public void theDanmakuMaskStaysOffWhenTheKitDidNotEnableIt() {
        KSMediaPlayerBuilder builder = new KSMediaPlayerBuilder(RuntimeEnvironment.getApplication())
                .enableDanmakuMask(true);
        assertFalse(builder.danmakuMaskEnabled);
    }
}
