// Stand-in for the Recce SDK's page context (outside code, not served): the page's host, bundle URL and listeners,
// and the events the native side sends to the bundle, kept in order since no bundle runs here.
package com.meituan.android.recce.context;

import android.app.Activity;
import android.content.Context;

import com.meituan.android.recce.RecceCallback;
import com.meituan.android.recce.events.RecceCustomEvent;
import com.meituan.android.recce.exception.RecceExceptionHandler;

import java.util.ArrayList;
import java.util.List;

public class RecceContext {
    public final Context context;
    public final String business;
    public String url;
    public RecceCallback callback;
    public RecceExceptionHandler exceptionHandler;
    public final List<RecceCustomEvent> events = new ArrayList<>();

    private RecceContext(Context context, String url, String business) {
        this.context = context;
        this.url = url;
        this.business = business;
    }

    public static Builder builder(Context context, String url, String business) {
        return new Builder(new RecceContext(context, url, business));
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Activity getActivity() {
        return context instanceof Activity ? (Activity) context : null;
    }

    public static class Builder {
        private final RecceContext recceContext;

        Builder(RecceContext recceContext) {
            this.recceContext = recceContext;
        }

        public Builder callback(RecceCallback callback) {
            recceContext.callback = callback;
            return this;
        }

        public Builder exceptionHandler(RecceExceptionHandler handler) {
            recceContext.exceptionHandler = handler;
            return this;
        }

        public RecceContext build() {
            return recceContext;
        }
    }
}
