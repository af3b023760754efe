// Stand-in for the Recce SDK's page options (outside code, not served): which bundle page to run, for which
// business, and who hears of it.
package com.meituan.android.recce.context;

import android.content.Context;

import com.meituan.android.recce.RecceCallback;
import com.meituan.android.recce.exception.RecceExceptionHandler;
import com.meituan.android.recce.views.base.rn.pkg.ReccePackage;

public class RecceOptions {
    public final Context context;
    public final String url;
    public final String business;
    public RecceCallback callback;
    public RecceExceptionHandler exceptionHandler;
    public ReccePackage reccePackage;

    private RecceOptions(Context context, String url, String business) {
        this.context = context;
        this.url = url;
        this.business = business;
    }

    public static Builder builder(Context context, String url, String business) {
        return new Builder(new RecceOptions(context, url, business));
    }

    public static class Builder {
        private final RecceOptions options;

        Builder(RecceOptions options) {
            this.options = options;
        }

        public Builder setCallback(RecceCallback callback) {
            options.callback = callback;
            return this;
        }

        public Builder setExceptionHandler(RecceExceptionHandler handler) {
            options.exceptionHandler = handler;
            return this;
        }

        public Builder setPackage(ReccePackage reccePackage) {
            options.reccePackage = reccePackage;
            return this;
        }

        public RecceOptions build() {
            return options;
        }
    }
}
