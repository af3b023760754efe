/*
 * Tracks whether the service card is still working. retire() pushes RETIRE into a BehaviorSubject,
 * so current and later subscribers see it, then sets the flag and calls each registered listener.
 */
package com.priratia.xgfe.android.kmall.homepage.servicecard;

import java.util.List;

import rx.functions.Func1;
import rx.subjects.BehaviorSubject;

/**
 * 客户售后管理类
 */
public class ServiceCardStore {
    public BehaviorSubject<ServiceCardState> stateSubject;
    public List<RetireListener> listeners;
    public boolean retired;

    /** 任何状态都映射为 RETIRE */
    public static final Func1<ServiceCardState, ServiceCardState> RETIRE_MAPPER = (ServiceCardState state) -> {
        switch (state) {
            case WORK:
                return ServiceCardState.RETIRE;
            case RETIRE:
            default:
                return ServiceCardState.RETIRE;
        }
    };

    public ServiceCardStore() {
        stateSubject = BehaviorSubject.create();
    }

    private void notifyListeners() {
        // While listeners is null, retire() notifies no one.
        if (listeners != null) {
            for (RetireListener listener : listeners) {
                listener.onRetire();
            }
        }
    }

    public void retire() {
        // The subject is updated before the flag and the listeners, so a listener reading either
        // one already sees the card as retired.
        stateSubject.onNext(ServiceCardState.RETIRE);
        retired = true;
        notifyListeners();
    }

    public interface RetireListener {
        void onRetire();
    }
}
