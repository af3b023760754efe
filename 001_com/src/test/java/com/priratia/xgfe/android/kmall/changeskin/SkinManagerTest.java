/*
 * Drives the SkinManager singleton, which both cases share. In the first case a buyer is logged
 * in, the skin is reset to empty, a fresh skin is requested from the server, and the test waits
 * for exactly one skin change. It then checks the colours that SkinState and the skin applier give
 * the home's views. In the second case a skin carrying only the gray flag is applied: gray mode
 * turns on, while SkinState stays disabled and views keep their own colours. An empty skin then
 * turns gray mode off again.
 */
package com.priratia.xgfe.android.kmall.changeskin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.changeskin.data.KMResSkinInfo;
import com.priratia.xgfe.android.kmall.changeskin.manager.SkinState;
import com.priratia.xgfe.android.kmall.gray.GrayManager;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** The home's skin from the server, put on the home's views, and the gray mode it carries. */
@RunWith(RobolectricTestRunner.class)
public class SkinManagerTest {

    @Rule
    public final LocalBackend backend = new LocalBackend();

    @Test
    public void theBuyersSkinFromTheServerColoursTheHomesBlocksAndTabTitles() throws Exception {
        // A random token makes each run's login distinct.
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        List<KMResSkinInfo.Data> skins = new ArrayList<>();
        // Applying an empty skin first puts the singleton in a known state, whatever an earlier
        // test applied.
        SkinManager.getInstance().applySkin(new KMResSkinInfo.Data());
        // skip(1) ignores the first emission, so the list counts only the changes that come after
        // the reset.
        SkinManager.getInstance().getSkinProvider().observeSkinChanges().skip(1).subscribe(skins::add);

        SkinManager.getInstance().refresh(true);
        // Polls up to 3000 rounds of 10 ms (about 30 seconds), idling the main looper each round,
        // and stops once a skin has arrived.
        for (int i = 0; i < 3000 && skins.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        // Exactly one change is expected, so refresh must not publish the same skin twice.
        assertEquals(1, skins.size());
        Context context = RuntimeEnvironment.getApplication();
        SkinState state = SkinManager.getInstance().getSkinState();
        assertTrue(state.isEnabled());
        assertTrue(state.hasBackground());
        assertEquals(Color.parseColor("#FFD100"), state.getBackgroundColor(context));
        assertEquals(Color.parseColor("#222222"), state.getTextColor(context));
        TextView title = new TextView(context);
        SkinManager.getInstance().getSkinApplier().applyTabSkin(context, title);
        // The colour follows the view's selected state, so the applier must have set a colour
        // state list: one colour when selected and another when not.
        title.setSelected(true);
        assertEquals(Color.parseColor("#FF6600"), title.getCurrentTextColor());
        title.setSelected(false);
        assertEquals(Color.parseColor("#666666"), title.getCurrentTextColor());
    }

    @Test
    public void aSkinWithoutSkinDataLeavesTheViewsTheirOwnAndItsGrayModeIsFollowed() {
        Context context = RuntimeEnvironment.getApplication();
        KMResSkinInfo.Data gray = new KMResSkinInfo.Data();
        gray.needGray = true;

        SkinManager.getInstance().applySkin(gray);

        assertTrue(GrayManager.isGrayEnabled());
        SkinState state = SkinManager.getInstance().getSkinState();
        assertFalse(state.isEnabled());
        assertFalse(state.hasBackground());
        // A disabled skin gives a text colour of 0, meaning no colour is applied.
        assertEquals(0, state.getTextColor(context));
        TextView location = new TextView(context);
        location.setTextColor(Color.BLUE);
        SkinManager.getInstance().getSkinApplier().applyLocationSkin(context, location);
        // With skin disabled, the applier leaves the colour the view already had.
        assertEquals(Color.BLUE, location.getCurrentTextColor());

        // An empty skin turns gray mode back off, so the global gray flag does not carry over into
        // other tests.
        SkinManager.getInstance().applySkin(new KMResSkinInfo.Data());
        assertFalse(GrayManager.isGrayEnabled());
    }
}
