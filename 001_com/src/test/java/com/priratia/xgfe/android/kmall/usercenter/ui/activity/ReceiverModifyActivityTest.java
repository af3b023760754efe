/*
 * Signs a buyer in against LocalBackend and opens ReceiverModifyActivity with a place id. open()
 * waits until the receiver has loaded into the form. The form is then edited and saved. Each
 * outcome is checked through the page's result, the toast, the receiverUpdated event bus, and by
 * reading the receiver back from the back end through HttpModule's api repo.
 */
package com.priratia.xgfe.android.kmall.usercenter.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.repo.http.KMBuyer;
import com.priratia.xgfe.android.kmall.repo.network.HttpModule;
import com.priratia.xgfe.android.kmall.shop.ui.activity.ReceiverModifyActivity;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.priratia.xgfe.android.kmall.utils.RxEventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import rx.Subscription;

/** The receiver edit page (/mall/page/editReceiverInfo, opened from a shop of the shops page) loads and saves a receiver. */
@RunWith(RobolectricTestRunner.class)
public class ReceiverModifyActivityTest {
    /**
     * CURRENT must be the place the back end reports as current, which the first test checks;
     * OTHER is a second receiver.
     */
    private static final long CURRENT = 6001, OTHER = 6002;

    @Rule
    public final LocalBackend backend = new LocalBackend();

    @Before
    public void signIn() {
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
    }

    @After
    public void signOut() {
        UserManager.getInstance().clearUserData();
    }

    /**
     * Gives up after about 30 s without failing, so callers assert the outcome themselves.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Waiting for the name to load first means the edits made afterwards are not overwritten by
     * the load.
     */
    private static ReceiverModifyActivity open(long poiAddressId) throws InterruptedException {
        Intent intent = new Intent().putExtra(ReceiverModifyActivity.KEY_POI_ADDRESS_ID, poiAddressId);
        ReceiverModifyActivity page = Robolectric.buildActivity(ReceiverModifyActivity.class, intent).setup().get();
        waitFor(() -> page.etReceiverName.getText().length() > 0);
        return page;
    }

    @Test
    public void theCurrentReceiverIsLoadedEditedAndSaved() throws InterruptedException {
        // Blocks until the buyer info has arrived, so the current place is known before the page
        // opens.
        UserManager.getInstance().fetchBuyerInfo().toBlocking().first();
        assertEquals(CURRENT, UserManager.getInstance().getCurrentPoiAddressId());
        List<Object> posted = new ArrayList<>();
        // Subscribed before the save, so the one receiverUpdated event it posts is caught.
        Subscription events = RxEventBus.instance.receiverUpdated.ofType(Object.class).subscribe(posted::add);
        ReceiverModifyActivity page = open(CURRENT);
        assertFalse(page.etReceiverPhone.getText().toString().isEmpty());

        page.etReceiverName.setText("王五");
        page.etReceiverPhone.setText("13900000009");
        page.btnSave.performClick();
        waitFor(page::isFinishing);
        // Unsubscribed before the asserts, so only events from the save are counted.
        events.unsubscribe();

        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals(CURRENT, shadowOf(page).getResultIntent().getLongExtra(ReceiverModifyActivity.KEY_POI_ADDRESS_ID, 0));
        // Read back from the back end, so the assert shows the save was stored and not just shown.
        KMBuyer.KMPoi saved = HttpModule.getInstance().kMallApiRepo().getReceiver(CURRENT).toBlocking().first().getData();
        assertEquals("王五", saved.getRecipientName());
        assertEquals("13900000009", saved.getRecipientTel());
        assertEquals(1, posted.size());
    }

    @Test
    public void aRefusedPhoneIsToastedAndThePageStays() throws InterruptedException {
        ReceiverModifyActivity page = open(OTHER);
        String phone = page.etReceiverPhone.getText().toString();

        // A phone number the back end refuses: the page must show a toast and stay open.
        page.etReceiverPhone.setText("12345");
        page.btnSave.performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);

        assertFalse(page.isFinishing());
        assertTrue(((TextView) ShadowToast.getLatestToast().getView()).getText().length() > 0);
        // The stored phone is still the one that was loaded, so nothing was saved.
        assertEquals(phone, HttpModule.getInstance().kMallApiRepo().getReceiver(OTHER).toBlocking().first().getData().getRecipientTel());
    }
}
