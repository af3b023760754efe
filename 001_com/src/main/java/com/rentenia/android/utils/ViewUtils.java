/*
 * Delivers a view's clicks to an RxJava Subscriber, at most one per second, and unsubscribes it
 * when the view leaves the window.
 */
package com.rentenia.android.utils;

import android.view.View;

import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.Subscriber;

/**
 * view事件，主要是button啥的
 */
public class ViewUtils {
    public static void subscribeClicks(View id, Subscriber<Void> subscriber) {
        // throttleFirst passes the first click and drops the others within the following second.
        RxView
                .clicks(id)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(subscriber);
        unsubscribeOnDetach(id, subscriber);
    }

    /**
     * The listener removes itself on the first detach, so a view attached again later delivers no
     * clicks until subscribeClicks is called once more.
     */
    private static void unsubscribeOnDetach(View id, final Subscriber<Void> subscriber) {
        id.addOnAttachStateChangeListener(
                new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {

                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                        v.removeOnAttachStateChangeListener(this);
                        subscriber.unsubscribe();
                    }
                }
        );
    }
    static {
        com.meituan.android.paladin.b.c(1566255932793450067L);
    }
}
