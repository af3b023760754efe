package com.priratia.xgfe.android.kmall.component.multiadapter;

import android.view.View;

/**
 * What a list shows in place of its rows while it loads, after a failed load (with a button to try
 * again) or when it has nothing to show: a kind, an image, a message and a button.
 */
public class MultiAdapterEmptyState {

    public static final int LOADING = 0;
    public static final int ERROR = 1;
    public static final int EMPTY = 2;

    public final int kind;
    public int imageRes;
    public String message;
    public String buttonText;
    public View.OnClickListener onButtonClickListener;

    private MultiAdapterEmptyState(int kind) {
        this.kind = kind;
    }

    public static MultiAdapterEmptyState loading() {
        return new MultiAdapterEmptyState(LOADING);
    }

    public static MultiAdapterEmptyState error() {
        return new MultiAdapterEmptyState(ERROR);
    }

    public static MultiAdapterEmptyState empty() {
        return new MultiAdapterEmptyState(EMPTY);
    }

    public MultiAdapterEmptyState setImage(int imageRes) {
        this.imageRes = imageRes;
        return this;
    }

    public MultiAdapterEmptyState setMessage(String message) {
        this.message = message;
        return this;
    }

    public MultiAdapterEmptyState setButtonText(String buttonText) {
        this.buttonText = buttonText;
        return this;
    }

    public MultiAdapterEmptyState setOnButtonClickListener(View.OnClickListener listener) {
        this.onButtonClickListener = listener;
        return this;
    }
}
