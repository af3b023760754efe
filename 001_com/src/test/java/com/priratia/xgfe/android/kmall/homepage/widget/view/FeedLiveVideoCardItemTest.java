/*
 * Robolectric test of FeedLiveVideoCardItem's click, with actionUrl and liveGoods set directly. A
 * tap while signed out must start an activity whose url extra is not the live link. After
 * loginAsBuyer, the same tap must start one that carries it. BoundClicks is enabled before the
 * test and the login cleared after it, because UserManager is shared between tests.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.priratia.xgfe.android.kmall.BoundClicks;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMLiveVideoCard;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.UUID;

/** A goods of the home feed's live video card: a signed-in tap opens the live page, else the login. */
@RunWith(RobolectricTestRunner.class)
public class FeedLiveVideoCardItemTest {

    @Before
    public void enableBoundClicks() {
        BoundClicks.enable();
    }

    @After
    public void signOut() {
        UserManager.getInstance().clearLogin();
    }

    @Test
    public void aTapOpensTheLivePageForASignedInBuyerAndTheLoginOtherwise() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FeedLiveVideoCardItem item = new FeedLiveVideoCardItem(activity);
        activity.setContentView(item);
        item.actionUrl = "https://example.com/live/7";
        item.liveGoods = new KMLiveVideoCard.LiveGoods();
        item.liveGoods.csuCode = 1001L;

        // Cleared here as well as after the test, so the first tap sees a signed-out user whatever
        // earlier tests left behind.
        UserManager.getInstance().clearLogin();
        item.performClick();
        Intent login = nextStarted(activity);
        // The login intent is recognised only by its url extra differing from the live link.
        assertNotEquals("https://example.com/live/7", login.getStringExtra("url"));

        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        // the debounced listener takes the next tap once the main looper has run
        item.performClick();
        assertEquals("https://example.com/live/7", nextStarted(activity).getStringExtra("url"));
    }

    /**
     * Drains the main looper, then reads the next started intent from the application shadow, or
     * from the activity shadow if that is empty. It fails when neither recorded one. Each read
     * removes that intent, so the second tap's intent is not mistaken for the first.
     */
    private static Intent nextStarted(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(next);
        return next;
    }
}
