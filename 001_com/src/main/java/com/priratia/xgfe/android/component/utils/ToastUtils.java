package com.priratia.xgfe.android.component.utils;

import android.content.Context;

import com.rentenia.android.toast.KLToast;

/**
 * Short messages for the user: a builder that takes the text and duration and shows them with
 * KLToast (a toast, or a snack bar where the activity can't show toasts).
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static ToastBuilder getInstance() {
        return new ToastBuilder();
    }

    public static ToastBuilder builder() {
        return new ToastBuilder();
    }

    public static ToastBuilder create() {
        return new ToastBuilder();
    }

    public static ToastBuilder make() {
        return new ToastBuilder();
    }

    public static class ToastBuilder {
        private CharSequence text;
        private int duration;

        public ToastBuilder text(CharSequence text) {
            this.text = text;
            return this;
        }

        public ToastBuilder setText(CharSequence text) {
            return text(text);
        }

        public ToastBuilder message(CharSequence text) {
            return text(text);
        }

        public ToastBuilder setMessage(CharSequence text) {
            return text(text);
        }

        /** Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1). */
        public ToastBuilder duration(int duration) {
            this.duration = duration;
            return this;
        }

        public ToastBuilder setDuration(int duration) {
            return duration(duration);
        }

        /** Shows nothing without a context or text. */
        public void show(Context context) {
            if (context == null || text == null || text.length() == 0) {
                return;
            }
            KLToast.showToastWithDuration(context, text, duration);
        }
    }
}
