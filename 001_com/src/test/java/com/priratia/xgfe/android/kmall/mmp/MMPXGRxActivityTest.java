/*
 * Binds a PublishSubject to an MMPXGRxActivity through its mainAndLifecycle transformer and checks
 * that destroying the activity ends the subscription. hasObservers reports whether any subscriber
 * is still attached.
 */
package com.priratia.xgfe.android.kmall.mmp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import rx.subjects.PublishSubject;

/** The mini-program pages' base: a stream bound to the page ends when the page is destroyed. */
@RunWith(RobolectricTestRunner.class)
public class MMPXGRxActivityTest {

    @Test
    public void aStreamBoundToThePageEndsWithThePage() {
        ActivityController<MMPXGRxActivity> controller = Robolectric.buildActivity(MMPXGRxActivity.class).setup();
        PublishSubject<String> events = PublishSubject.create();
        events.compose(controller.get().<String>mainAndLifecycle()).subscribe();
        // While the page is alive, the subject keeps its subscriber.
        assertTrue(events.hasObservers());

        controller.pause().stop().destroy();

        // After destroy the binding has cut the subscription, so none remain.
        assertFalse(events.hasObservers());
    }
}
