/*
 * Binds ReceiverView rows either to entries from the receiver list request, answered by the
 * LocalBackend rule, or to an entry built by hand. It checks the shop-name tag, the recipient
 * fields, the edit icon and the forwarding of taps. Tests that fetch sign in as a buyer with a
 * random token first, and the @After step drains the main looper and clears the login so the next
 * test starts signed out. The phone-reveal test taps the eye icon and polls until the entry
 * reports its real number.
 */
package com.priratia.xgfe.android.kmall.shop.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.Spanned;
import android.view.View;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.goodsdetail.widget.TagSpan;
import com.priratia.xgfe.android.kmall.order.adapter.ReceiverListAdapter;
import com.priratia.xgfe.android.kmall.repo.http.KMBuyer;
import com.priratia.xgfe.android.kmall.repo.network.HttpModule;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** A row of the older receiver list: the back end's shop and recipient, its taps, its phone reveal. */
@RunWith(RobolectricTestRunner.class)
public class ReceiverViewTest {

    /**
     * Answers the HTTP requests that the repository and the row make during each test.
     */
    @Rule
    public final LocalBackend backend = new LocalBackend();

    @After
    public void signOut() {
        // Drained before signing out so pending UI work finishes under the login it started with.
        shadowOf(Looper.getMainLooper()).idle();
        UserManager.getInstance().clearLogin();
    }

    /**
     * Set as the activity's content so the row sits in a window and can take clicks.
     */
    private static ReceiverView row(Activity activity) {
        ReceiverView row = new ReceiverView(activity);
        activity.setContentView(row);
        return row;
    }

    /**
     * Records each select and edit callback with its entry, in order.
     */
    private static final class Taps implements ReceiverListAdapter.ReceiverActionListener {
        final List<KMBuyer.KMPoi> selected = new ArrayList<>();
        final List<KMBuyer.KMPoi> edited = new ArrayList<>();

        @Override
        public void onSelectReceiver(KMBuyer.KMPoi poi) {
            selected.add(poi);
        }

        @Override
        public void onEditReceiver(KMBuyer.KMPoi poi) {
            edited.add(poi);
        }
    }

    @Test
    public void theRowShowsTheBackEndsShopAndRecipientAndPassesItsTapsOn() {
        // A random token gives each test its own session; the first entry served is used.
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        // toBlocking().first() waits on the calling thread for the request's first emission.
        KMBuyer.KMPoi poi = HttpModule.getInstance().kMallApiRepo().getReceiverList().toBlocking().first().data.get(0);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ReceiverView row = row(activity);
        Taps taps = new Taps();
        row.bind(poi, taps);

        // a head-office shop (type 1): its name after a 总 tag
        CharSequence shopName = row.tvShopName.getText();
        assertEquals("总" + poi.getPoiName(), shopName.toString());
        // Exactly one TagSpan covers the first character, the tag placed before the name.
        assertEquals(1, ((Spanned) shopName).getSpans(0, 1, TagSpan.class).length);
        assertEquals(poi.getRecipientName(), row.tvRecipientName.getText().toString());
        assertEquals(poi.getRecipientTel(), row.tvRecipientTel.getText().toString());
        assertEquals(View.VISIBLE, row.ivEditContact.getVisibility());

        // A row tap selects and an edit-icon tap edits, once each, both with the bound entry.
        row.performClick();
        row.ivEditContact.performClick();
        assertEquals(1, taps.selected.size());
        assertSame(poi, taps.selected.get(0));
        assertEquals(1, taps.edited.size());
    }

    @Test
    public void aRowThatCantBeChosenIgnoresTapsAndAnEmptyRecipientAsksForOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ReceiverView row = row(activity);
        KMBuyer.KMPoi poi = new KMBuyer.KMPoi();
        poi.poiName = "分店";
        // Type 2 gets the other prefix tag, so the name "分店" shows as "分分店".
        poi.poiCustomerType = 2;
        // disableSelect makes a row tap do nothing, and disableEdit hides the edit icon.
        poi.disableSelect = true;
        poi.disableEdit = true;
        Taps taps = new Taps();
        row.bind(poi, taps);

        row.performClick();
        assertTrue(taps.selected.isEmpty());
        assertEquals(View.GONE, row.ivEditContact.getVisibility());
        assertEquals("分分店", row.tvShopName.getText().toString());
        // With no recipient, the row shows the add-recipient text and hides the phone, the eye and
        // the address.
        assertEquals(activity.getString(R.string.add_recipient), row.tvRecipientName.getText().toString());
        assertEquals(View.GONE, row.tvRecipientTel.getVisibility());
        assertEquals(View.GONE, row.ivEye.getVisibility());
        assertEquals(View.GONE, row.tvAddress.getVisibility());
    }

    @Test
    public void theEyeShowsTheRealPhoneTheBackEndGivesForTheRowsToken() throws InterruptedException {
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        KMBuyer.KMPoi poi = HttpModule.getInstance().kMallApiRepo().getReceiverList().toBlocking().first().data.get(0);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ReceiverView row = row(activity);
        row.bind(poi, new Taps());
        assertEquals(View.VISIBLE, row.ivEye.getVisibility());

        // The tap requests the real phone for the row's token. The loop allows up to 500 rounds of
        // idling with a 10 ms sleep, about 5 seconds.
        row.ivEye.performClick();
        for (int i = 0; i < 500 && !poi.isTelVisible(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(poi.isTelVisible());
        assertEquals("13900000001", poi.getRealTel());
        assertEquals("13900000001", row.tvRecipientTel.getText().toString());
        // The loading dialog shown during the request is dismissed once the answer arrives.
        assertTrue(!row.loadingDialog.isShowing());
    }
}
