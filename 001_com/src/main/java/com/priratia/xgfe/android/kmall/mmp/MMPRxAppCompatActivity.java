/*
 * Extends HeraActivity with an RxLifecycle event stream: a BehaviorSubject receives an
 * ActivityEvent from each lifecycle callback, and lifecycle(), bindToLifecycle() and
 * bindUntilEvent() expose that stream or bind other streams to it. CREATE, START and RESUME are
 * emitted after the superclass callback, and PAUSE, STOP and DESTROY are emitted before it. This
 * way, subscribers see a start event only once the superclass has finished, and see an end event
 * while the superclass state is still in place. onCreate also calls MMPCustomApis.register() on
 * every creation, before CREATE is emitted.
 */
package com.priratia.xgfe.android.kmall.mmp;

import android.os.Bundle;

import com.meituan.mmp.lib.HeraActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.RxLifecycle;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.android.RxLifecycleAndroid;

import rx.Observable;
import rx.subjects.BehaviorSubject;

public class MMPRxAppCompatActivity extends HeraActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A BehaviorSubject replays its latest event to each new subscriber. This lets bindToLifecycle
     * tell which phase the activity is in at the moment a stream is bound.
     */
    private BehaviorSubject<ActivityEvent> lifecycleSubject;

    public MMPRxAppCompatActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "919013c5d1091cebb6cff32954e9ae67", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "919013c5d1091cebb6cff32954e9ae67");
        } else {
            this.lifecycleSubject = BehaviorSubject.create();
        }
    }

    /**
     * This untyped overload casts its argument; anything that is not an ActivityEvent fails with a
     * ClassCastException.
     */
    public LifecycleTransformer bindUntilEvent(Object event) {
        return bindUntilEvent((ActivityEvent) event);
    }

    public final Observable<ActivityEvent> lifecycle() {
        // asObservable hides the subject, so callers can subscribe but cannot push events into it.
        return (Observable) (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "18f976f1ca424a129d3a31732d79edcf", 4611686018427387904L) ? PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "18f976f1ca424a129d3a31732d79edcf") : this.lifecycleSubject.asObservable());
    }

    public final <T> LifecycleTransformer<T> bindUntilEvent(ActivityEvent event) {
        // The bound stream ends when the given event is emitted. For example,
        // bindUntilEvent(ActivityEvent.PAUSE) ends it at the next onPause, whatever phase the
        // activity was in when the stream was bound.
        return (LifecycleTransformer) (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, "891ac0f7f4813e237df1a8f520d3b14e", 4611686018427387904L) ? PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, "891ac0f7f4813e237df1a8f520d3b14e") : RxLifecycle.bindUntilEvent(this.lifecycleSubject, event));
    }

    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        // RxLifecycleAndroid.bindActivity picks the closing event from the latest event seen: a
        // stream bound after CREATE ends at DESTROY, after START at STOP, after RESUME at PAUSE,
        // after PAUSE at STOP, and after STOP at DESTROY.
        return (LifecycleTransformer) (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3c69bc66a9786f065441105f13659a07", 4611686018427387904L) ? PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3c69bc66a9786f065441105f13659a07") : RxLifecycleAndroid.bindActivity(this.lifecycleSubject));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "f57f4800bb23b98b18a1f0f8880e835b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "f57f4800bb23b98b18a1f0f8880e835b");
        } else {
            super.onCreate(savedInstanceState);
            // Runs after the superclass has set itself up and before any subscriber sees CREATE.
            MMPCustomApis.register();
            this.lifecycleSubject.onNext(ActivityEvent.CREATE);
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "80e995c2731a932c92e70d23a8374f27", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "80e995c2731a932c92e70d23a8374f27");
        } else {
            super.onStart();
            this.lifecycleSubject.onNext(ActivityEvent.START);
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "287375670dfc54d7147d3a72c119d3f5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "287375670dfc54d7147d3a72c119d3f5");
        } else {
            super.onResume();
            this.lifecycleSubject.onNext(ActivityEvent.RESUME);
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c9fa0cb2c5f73eceff7b139990af037e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c9fa0cb2c5f73eceff7b139990af037e");
        } else {
            // PAUSE is emitted before super.onPause, so streams bound until PAUSE end while the
            // activity is still resumed. onStop and onDestroy follow the same order.
            this.lifecycleSubject.onNext(ActivityEvent.PAUSE);
            super.onPause();
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dbaeedd14eaf34577c5960c436690ded", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dbaeedd14eaf34577c5960c436690ded");
        } else {
            this.lifecycleSubject.onNext(ActivityEvent.STOP);
            super.onStop();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "257d5d133571ec054d7f1b980479dcff", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "257d5d133571ec054d7f1b980479dcff");
        } else {
            this.lifecycleSubject.onNext(ActivityEvent.DESTROY);
            super.onDestroy();
        }
    }
}
