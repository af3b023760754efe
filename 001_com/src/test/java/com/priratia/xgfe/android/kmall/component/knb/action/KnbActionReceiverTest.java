/*
 * Registers the singleton KnbActionReceiver and sends the web pages' actions as local broadcasts,
 * then checks their effects. An address action posts one update on the event bus, and a
 * register-audit action signs the buyer out only while the receiver is registered.
 */
package com.priratia.xgfe.android.kmall.component.knb.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.priratia.xgfe.android.kmall.utils.RxEventBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/** The web pages' app actions, as the web screen registers the receiver for them. */
@RunWith(RobolectricTestRunner.class)
public class KnbActionReceiverTest {

    private static void h5Sends(String action) {
        // sendBroadcastSync delivers on this thread before returning, so the asserts right after
        // it see the effect.
        LocalBroadcastManager.getInstance(KmallApplication.getInstance()).sendBroadcastSync(new Intent(action));
    }

    @After
    public void unregister() {
        // The receiver is a singleton, so it is unregistered after each test to keep one test's
        // registration from reaching the next.
        KnbActionReceiver.getInstance().unregisterReceiver();
    }

    @Test
    public void webActionsReachTheApp() {
        KnbActionReceiver.getInstance().registerReceiver();
        List<String> updates = new ArrayList<>();
        Subscription s = RxEventBus.instance.receiverUpdated.ofType(String.class).subscribe(updates::add);

        h5Sends("KLMAddressNotChangeButEditFromPreviewVcForRN");
        assertEquals(1, updates.size());

        // a registration under audit signs the buyer out
        UserManager.getInstance().loginAsBuyer("buyer", "token");
        h5Sends("kl_app_action_register_audit");
        assertFalse(UserManager.getInstance().isLogin());
        s.unsubscribe();
    }

    @Test
    public void registeringTwiceRegistersOnceAndUnregisteredActionsAreIgnored() {
        UserManager.getInstance().loginAsBuyer("buyer", "token");
        KnbActionReceiver.getInstance().registerReceiver();
        KnbActionReceiver.getInstance().registerReceiver();
        // One unregister after two registers leaves no registration, so the audit action below
        // leaves the buyer signed in.
        KnbActionReceiver.getInstance().unregisterReceiver();

        h5Sends("kl_app_action_register_audit");
        assertTrue(UserManager.getInstance().isLogin());
    }
}
