package com.priratia.xgfe.android.component.utils;

import android.content.Context;

import com.rentenia.android.toast.KLToast;

/**
 * Short messages for the user: a builder that takes the text and duration and shows them with
 * KLToast (a toast, or a snack bar where the activity can't show toasts).
 */
public final class ToastHelper {

    private ToastHelper() {
    }

    public static Builder getInstance() {
        return new Builder();
    }

    public static Builder builder() {
        return new Builder();
    }

    public static Builder create() {
        return new Builder();
    }

    public static class Builder {
        private CharSequence text;
        private int duration;

        public Builder text(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder setText(CharSequence text) {
            return text(text);
        }

        public Builder message(CharSequence text) {
            return text(text);
        }

        public Builder setMessage(CharSequence text) {
            return text(text);
        }

        /** Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1). */
        public Builder duration(int duration) {
            this.duration = duration;
            return this;
        }

        /** The caller's kind of message: KLToast chooses toast or snack bar itself. */
        public Builder type(int type) {
            return this;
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
