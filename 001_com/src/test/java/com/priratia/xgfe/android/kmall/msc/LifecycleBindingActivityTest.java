/*
 * Checks bindMainThreadLifecycle, the transformer a LifecycleBindingActivity lends to an Rx
 * source: an item emitted while the page is active but still queued on the main looper when the
 * page pauses must never reach the subscriber.
 */
package com.priratia.xgfe.android.kmall.msc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import rx.subjects.PublishSubject;

/** A page's main-thread binding: what a source sends reaches the page on the main thread while the page lives. */
@RunWith(RobolectricTestRunner.class)
public class LifecycleBindingActivityTest {

    @Test
    public void anItemStillQueuedWhenThePagePausesIsNotDelivered() {
        ActivityController<LifecycleBindingActivity> host = Robolectric.buildActivity(LifecycleBindingActivity.class).setup();
        PublishSubject<String> source = PublishSubject.create();
        List<String> delivered = new ArrayList<>();
        source.compose(host.get().<String>bindMainThreadLifecycle()).subscribe(delivered::add);

        // The emission only queues delivery on the main thread. The page pauses before the looper
        // idles, so the item is still pending when the page stops being active.
        source.onNext("late");
        host.pause();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(new ArrayList<String>(), delivered);
        // Stop and destroy finish the page's lifecycle, so the subscription does not outlive the
        // test on a live activity.
        host.stop().destroy();
    }
}
