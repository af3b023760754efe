/*
 * Robolectric tests for the rx helpers: a type-filtered event bus, a relay holder, a main-thread
 * transformer, a subscriber factory that routes onNext failures to onError, and an activity
 * lifecycle binding. Each test collects what a subscriber receives into a list and then asserts on
 * that list. Where delivery goes through the main looper, ShadowLooper.idleMainLooper runs the
 * queued work before the assertions.
 */
package com.rentenia.android.rxsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.rentenia.android.rxsupport.architecture.RelayHolder;
import com.rentenia.android.rxsupport.architecture.RxLifecycleSupport;
import com.rentenia.android.rxsupport.eventbus.RxEventBus;
import com.rentenia.android.rxsupport.scheduler.RxSchedulers;
import com.rentenia.android.rxsupport.subscriber.RxSubscribers;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import rx.Observable;

@RunWith(RobolectricTestRunner.class)
public class RxSupportTest {

    @Test
    public void busDeliversPostedEventsOfTheAskedTypeOnly() {
        RxEventBus bus = new RxEventBus();
        List<String> got = new ArrayList<>();
        // The subscription is made before posting, so it sees both posts; ofType(String.class)
        // must let only the String through and drop the Integer 42.
        bus.ofType(String.class).subscribe(RxSubscribers.onNextOnly(got::add));
        bus.post("cart changed");
        bus.post(42);
        assertEquals(1, got.size());
        assertEquals("cart changed", got.get(0));
    }

    @Test
    public void relayHolderEmitsToItsObservers() {
        RelayHolder<Integer> holder = RelayHolder.create();
        List<Integer> got = new ArrayList<>();
        holder.asObservable().subscribe(RxSubscribers.onNextOnly(got::add));
        holder.emit(3);
        assertEquals(3, (int) got.get(0));
    }

    @Test
    public void mainThreadTransformerDeliversOnTheMainLooper() {
        List<Boolean> onMain = new ArrayList<>();
        Observable.just(1).compose(RxSchedulers.<Integer>mainThreadTransformer())
                .subscribe(RxSubscribers.onNextOnly(i -> onMain.add(Looper.myLooper() == Looper.getMainLooper())));
        // Delivery is posted to the main looper, so the list would still be empty at the assertion
        // without idling it.
        ShadowLooper.idleMainLooper();
        assertEquals(1, onMain.size());
        assertTrue(onMain.get(0));
    }

    @Test
    public void aFailingOnNextIsHandedToOnErrorAndLaterItemsStillArrive() {
        List<Object> got = new ArrayList<>();
        // The first item throws inside onNext. The test expects that exception to reach the
        // onError consumer (also got::add) and the stream to carry on, so the list ends as
        // [exception, 2].
        Observable.just(1, 2).subscribe(RxSubscribers.onNextAndError(i -> {
            if (i == 1) {
                throw new IllegalStateException("bad item");
            }
            got.add(i);
        }, got::add));
        assertTrue(got.get(0) instanceof IllegalStateException);
        assertEquals(2, got.get(1));
    }

    @Test
    public void mainLifecycleBindingDeliversOnTheMainThreadUntilTheActivityEnds() {
        ActivityController<RxLifecycleSupport> controller = Robolectric.buildActivity(RxLifecycleSupport.class).setup();
        RelayHolder<String> holder = RelayHolder.create();
        List<String> got = new ArrayList<>();
        holder.asObservable().compose(controller.get().<String>bindToMainLifecycle())
                .subscribe(RxSubscribers.onNextOnly(got::add));
        holder.emit("shown");
        ShadowLooper.idleMainLooper();
        // Taking the activity through pause, stop and destroy ends the binding. The emit after it
        // must not reach the subscriber, so the list keeps only the first value.
        controller.pause().stop().destroy();
        holder.emit("after destroy");
        ShadowLooper.idleMainLooper();
        assertEquals(1, got.size());
        assertEquals("shown", got.get(0));
    }
}
