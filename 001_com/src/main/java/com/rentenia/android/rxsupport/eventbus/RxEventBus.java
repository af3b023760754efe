package com.rentenia.android.rxsupport.eventbus;

import com.jakewharton.rxrelay.PublishRelay;
import com.jakewharton.rxrelay.Relay;
import com.meituan.android.paladin.b;

import rx.Observable;

public class RxEventBus {
    static {
        b.c(-2320116502919454084L);
    }

    private final Relay<Object, Object> subject = PublishRelay.create().toSerialized();

    private static Boolean matchesType(Class<?> type, Object o) {
        return type.isInstance(o);
    }

    /**
     * 接收指定类型的事件
     *
     * @param type event type
     * @param <T>  event for subscribe
     * @return (T)
     */
    public <T> Observable<T> ofType(final Class<T> type) {
        // Only instances of type pass the filter, so the cast never fails; events of a subclass of
        // type are delivered too.
        return subject.asObservable().filter(o -> matchesType(type, o)).cast(type);
    }

    /**
     * 发射事件流
     *
     * @param o event
     */
    public void post(Object o) {
        subject.call(o);
    }
}
