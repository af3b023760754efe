/*
 * Puts a button and an AddCartView layer on a page and tells the relay that the button became
 * visible. The layer starts one flying dot. After five seconds of looper time, the hit callback
 * has run once and the dot is gone. Once the layer is removed from the page, it ignores further
 * notices.
 */
package com.priratia.xgfe.android.kmall.common.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.Button;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AddCartViewTest {

    @Test
    public void aButtonMadeVisibleSendsADotThatHitsTheCartOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout page = new FrameLayout(activity);
        AddCartView cartLayer = new AddCartView(activity);
        Button addButton = new Button(activity);
        page.addView(addButton, new FrameLayout.LayoutParams(100, 60));
        page.addView(cartLayer);
        activity.setContentView(page);
        shadowOf(Looper.getMainLooper()).idle();
        // A one-element array lets the lambda count hits, since a local captured by a lambda must
        // be effectively final.
        int[] hits = new int[1];
        cartLayer.setOnHitCart(() -> hits[0]++);

        AddCartView.VisibleRectRelay.notifyVisible(addButton);
        assertEquals(1, cartLayer.carts.size());

        // idleFor moves the main looper's clock forward five seconds, running the dot's timed work
        // to its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, hits[0]);
        assertEquals(0, cartLayer.carts.size());

        // a detached layer no longer answers
        page.removeView(cartLayer);
        AddCartView.VisibleRectRelay.notifyVisible(addButton);
        // A detached layer starts no dot, so carts stays empty.
        assertEquals(0, cartLayer.carts.size());
    }
}
