/*
 * Opens DebugMod's items dialog on an activity and drives it through ShadowAlertDialog. The tests
 * check the title and item labels, click items to flip switches, and call onHook to see a switch
 * take effect. The switch state outlives the dialog, so each test that turns a switch on clicks it
 * again in a finally block to leave it off for later tests.
 */
package com.sankuai.meituan.android.knb.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import com.dianping.titans.service.ServiceWorkerManager;
import com.sankuai.meituan.android.knb.KNBWebManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DebugModTest {

    @Test
    public void theDialogListsTheSwitchesAndAClickFlipsOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DebugMod.showItemsDialog(activity);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("调试", shadowOf(dialog).getTitle().toString());
        CharSequence[] items = shadowOf(dialog).getItems();
        // There are six items. The first label embeds the user agent that KNBWebManager.getAppUA
        // returns, and the offline-debug label carries its current state on the line after the
        // newline.
        assertEquals(6, items.length);
        assertEquals("TitansX/TitansNoX UA转换\nwill use: " + KNBWebManager.getAppUA(), items[0].toString());
        assertEquals("离线化调试\n关", items[DebugMod.ID_OFFLINE_DEBUG].toString());

        // Clicking turns the offline switch on and sets ServiceWorkerManager.DEBUG along with it.
        // The click in finally turns both off again.
        shadowOf(dialog).clickOnItem(DebugMod.ID_OFFLINE_DEBUG);
        try {
            assertTrue(DebugMod.isEnable(DebugMod.ID_OFFLINE_DEBUG));
            assertTrue(ServiceWorkerManager.DEBUG);
        } finally {
            shadowOf(dialog).clickOnItem(DebugMod.ID_OFFLINE_DEBUG);
        }
        assertFalse(ServiceWorkerManager.DEBUG);
    }

    @Test
    public void theUaSwitchSwapsTheMarkerOnlyWhenOnAndKeepsItsFirstAnswer() {
        // While the switch is off, onHook returns null instead of a rewritten value.
        assertNull(DebugMod.onHook(DebugMod.ID_TRANS_UA, String.class, "Mozilla TitansX/1"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DebugMod.showItemsDialog(activity);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(DebugMod.ID_TRANS_UA);
        try {
            // When the switch is on, TitansX in the UA becomes TitansNoX. The second call, with
            // different input, returns the same value, so the first answer is kept.
            assertEquals("Mozilla TitansNoX/1", DebugMod.onHook(DebugMod.ID_TRANS_UA, String.class, "Mozilla TitansX/1"));
            assertEquals("Mozilla TitansNoX/1", DebugMod.onHook(DebugMod.ID_TRANS_UA, String.class, "Other UA"));
        } finally {
            shadowOf(dialog).clickOnItem(DebugMod.ID_TRANS_UA);
        }
    }

    @Test
    public void anItemWithoutAHandlerStaysOffUntilOneIsSet() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DebugMod.showItemsDialog(activity);
        // No handler is set for ID_RELOAD_URL, so clicking it leaves it disabled.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(DebugMod.ID_RELOAD_URL);
        assertFalse(DebugMod.isEnable(DebugMod.ID_RELOAD_URL));
    }
}
