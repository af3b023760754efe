package com.priratia.xgfe.android.component.rxsupport.architecture;

import android.view.View;

import com.squareup.coordinators.Coordinator;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.RxLifecycle;

import rx.subjects.BehaviorSubject;

/**
 * A coordinator whose subscriptions end when its view is detached.
 */
public class BaseCoordinator extends Coordinator {

    private final BehaviorSubject<Boolean> attached = BehaviorSubject.create();

    @Override
    public void attach(View view) {
        super.attach(view);
        attached.onNext(Boolean.TRUE);
    }

    @Override
    public void detach(View view) {
        attached.onNext(Boolean.FALSE);
        super.detach(view);
    }

    /**
     * Passes items on until the view is next detached.
     */
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        return RxLifecycle.bindUntilEvent(attached, Boolean.FALSE);
    }
}
