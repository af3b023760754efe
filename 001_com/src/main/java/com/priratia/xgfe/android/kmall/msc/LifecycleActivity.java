/*
 * Publishes each Android lifecycle callback of this MSC container activity as an ActivityEvent on
 * a BehaviorSubject, so Rx streams can be ended by the activity's lifecycle. The callbacks push
 * CREATE, START, RESUME, PAUSE, STOP and DESTROY into lifecycleSubject, and bindToLifecycle hands
 * that subject to RxLifecycleAndroid to build a transformer. Every method first asks PatchProxy
 * whether the call is redirected through changeQuickRedirect; if so, accessDispatch handles it and
 * the normal body is skipped.
 */
package com.priratia.xgfe.android.kmall.msc;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.msc.modules.container.MSCActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.android.RxLifecycleAndroid;

import rx.subjects.BehaviorSubject;

public class LifecycleActivity extends MSCActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinLoader.register(-6012184484006534721L);
    }

    /**
     * Created in the constructor and fed only by the lifecycle overrides below. As a
     * BehaviorSubject it replays the latest event to each new subscriber, so a binding made after
     * onResume still knows the activity is resumed.
     */
    public BehaviorSubject<ActivityEvent> lifecycleSubject;

    public LifecycleActivity() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 1453759)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 1453759);
            return;
        }
        lifecycleSubject = BehaviorSubject.create();
    }

    @CallSuper
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 2032946)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 2032946);
            return;
        }
        super.onCreate(savedInstanceState);
        // Emitted after super.onCreate, so subscribers see CREATE only once the container has been
        // set up; onStart and onResume follow the same order.
        lifecycleSubject.onNext(ActivityEvent.CREATE);
    }

    @CallSuper
    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 9741115)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 9741115);
            return;
        }
        // Teardown events go out before super is called, so streams bound to this activity end
        // while the container is still intact; onPause and onStop use the same order.
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        super.onDestroy();
    }

    @CallSuper
    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 12580136)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 12580136);
            return;
        }
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @CallSuper
    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 10941233)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 10941233);
            return;
        }
        super.onResume();
        lifecycleSubject.onNext(ActivityEvent.RESUME);
    }

    @CallSuper
    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 5650345)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 5650345);
            return;
        }
        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    @CallSuper
    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 6517870)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 6517870);
            return;
        }
        lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    /**
     * Binds the given source to the Activity lifecycle.
     *
     * @param <T> the value type
     * @return the lifecycle transformer
     */
    @CheckResult
    @NonNull
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 7676641)) {
            return (LifecycleTransformer<T>) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 7676641);
        }
        // Pairs the latest event with its opposite, so a stream composed after CREATE ends at
        // DESTROY, one composed after START ends at STOP, and one composed after RESUME ends at
        // PAUSE.
        return RxLifecycleAndroid.bindActivity(lifecycleSubject);
    }
}
