/*
 * Gets the kmall-live-service module from a goods-detail KLMRNActivity and checks how it starts
 * and stops the floating live player. showKLMLiveFloat answers its callback with a boolean. When
 * it is allowed, it also starts MLiveFloatPlayerService with a show intent carrying the room.
 * dismissKLMLiveFloat starts the same service with a hide intent. The tests feed those captured
 * intents to a real service instance so its showing state follows them, and they switch the
 * overlay permission through ShadowSettings to cover the refused path.
 */
package com.priratia.xgfe.android.kmall.mrn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.dianping.live.live.livefloat.MLiveFloatPlayerModel;
import com.dianping.live.live.livefloat.MLiveFloatPlayerService;
import com.facebook.react.bridge.JavaOnlyMap;
import com.priratia.xgfe.android.kmall.commonwidget.KLMRNActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.List;

/** The goods detail's live float ("kmall-live-service"), called through an RN page as the MRN container hands it out. */
@RunWith(RobolectricTestRunner.class)
public class RCTDetailLiveModuleTest {

    private ActivityController<KLMRNActivity> controller;
    private RCTDetailLiveModule live;
    /**
     * Each callback adds its first argument, the boolean answer of one show call.
     */
    private final List<Object> answers = new ArrayList<>();

    @Before
    public void openThePage() {
        controller = Robolectric.buildActivity(KLMRNActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("kmall://mrn?mrn_entry=goods-detail"))).setup();
        live = (RCTDetailLiveModule) controller.get().getNativeModule("kmall-live-service");
    }

    @After
    public void closeThePage() {
        controller.pause().stop().destroy();
    }

    /**
     * A room shaped the way RN sends it: a playInfo map holding the live id, plus a jump URL back
     * to the live page.
     */
    private static JavaOnlyMap room() {
        JavaOnlyMap play = new JavaOnlyMap();
        play.putString("liveId", "31");
        JavaOnlyMap map = new JavaOnlyMap();
        map.putMap("playInfo", play);
        map.putString("jumpUrl", "kmall://mrn?mrn_entry=live&liveId=31");
        return map;
    }

    @Test
    public void theLiveRoomFloatsOverTheAppUntilDismissed() {
        ShadowSettings.setCanDrawOverlays(true);
        live.showKLMLiveFloat(room(), args -> answers.add(args[0]));

        // The callback answers true when the float is shown.
        assertEquals(true, answers.get(0));
        Intent show = shadowOf(controller.get().getApplication()).getNextStartedService();
        assertEquals("floatplayershow", show.getStringExtra("floatplayeraction"));
        // The model travels as a serializable extra and keeps playInfo and jumpUrl as they were
        // sent.
        MLiveFloatPlayerModel model = (MLiveFloatPlayerModel) show.getSerializableExtra("floatplayermodel");
        assertEquals("31", model.playInfo.get("liveId"));
        assertEquals("kmall://mrn?mrn_entry=live&liveId=31", model.jumpUrl);
        // Feeding the captured show intent to a real service makes it record this room as showing;
        // start ids 1 and 2 tell the two commands apart.
        Robolectric.buildService(MLiveFloatPlayerService.class, show).create().startCommand(0, 1);
        assertEquals("kmall://mrn?mrn_entry=live&liveId=31", MLiveFloatPlayerService.getShowing().jumpUrl);

        live.dismissKLMLiveFloat();
        Intent hide = shadowOf(controller.get().getApplication()).getNextStartedService();
        assertEquals("floatplayerhide", hide.getStringExtra("floatplayeraction"));
        Robolectric.buildService(MLiveFloatPlayerService.class, hide).create().startCommand(0, 2);
        // The hide command leaves nothing showing.
        assertNull(MLiveFloatPlayerService.getShowing());
    }

    @Test
    public void withoutTheOverlayPermissionOrARoomNoFloatStarts() {
        // With overlay drawing refused, the show call answers false.
        ShadowSettings.setCanDrawOverlays(false);
        live.showKLMLiveFloat(room(), args -> answers.add(args[0]));
        // the buyer is asked to allow the floating window instead
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        ShadowSettings.setCanDrawOverlays(true);
        // With the permission granted but an empty map there is no room to show, so this call also
        // answers false.
        live.showKLMLiveFloat(new JavaOnlyMap(), args -> answers.add(args[0]));

        assertEquals(2, answers.size());
        assertEquals(false, answers.get(0));
        assertEquals(false, answers.get(1));
        // Neither of the refused calls started the service.
        assertNull(shadowOf(controller.get().getApplication()).getNextStartedService());
    }
}
