package com.priratia.xgfe.lint.utils;

import android.view.View;

import com.rentenia.android.utils.ViewUtils;

import rx.Subscriber;

/**
 * Click binding for the pages: the subscriber gets only the first tap in each second (a double
 * tap fires once), and stops when the view leaves its window. The pages call it under several
 * method names; each one goes through {@link ViewUtils#subscribeClicks}.
 */
public class ClickLintUtils {

    protected ClickLintUtils() {
    }

    public static void bindClick(View view, Subscriber<Void> subscriber) {
        ViewUtils.subscribeClicks(view, subscriber);
    }

    public static void setOnClick(View view, Subscriber<Void> subscriber) {
        ViewUtils.subscribeClicks(view, subscriber);
    }

    public static void setClickAction(View view, Subscriber<Void> subscriber) {
        ViewUtils.subscribeClicks(view, subscriber);
    }

    public static void setOnClickAction(View view, Subscriber<Void> subscriber) {
        ViewUtils.subscribeClicks(view, subscriber);
    }

    public static void onClick(View view, Subscriber<Void> subscriber) {
        ViewUtils.subscribeClicks(view, subscriber);
    }

    public static void bind(View view, Subscriber<Void> subscriber) {
        ViewUtils.subscribeClicks(view, subscriber);
    }

    public static void clicks(View view, Subscriber<Void> subscriber) {
        ViewUtils.subscribeClicks(view, subscriber);
    }
}
