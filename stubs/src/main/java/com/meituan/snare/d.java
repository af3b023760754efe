// Stand-in for the crash-protection SDK's handler settings (com.meituan.snare, not served): the application and its holder.
package com.meituan.snare;

import android.app.Application;
import android.content.Context;

public class d {

    public final Application application;
    public final k holder;

    d(Application application, k holder) {
        this.application = application;
        this.holder = holder;
    }

    /** Builds the settings of the app's crash protection. */
    public static class b {

        private final Application application;
        private final k holder;

        public b(Application application, k holder) {
            this.application = application;
            this.holder = holder;
        }

        public d a() {
            return new d(application, holder);
        }
    }

    /** For a handler built with a: its context, reporter, name and strategy. */
    public Context context;
    public g reporter;
    public String name;
    public h strategy;

    /** Builds a handler that reports the crashes of the given context to the reporter. */
    public static class a {
        private final d handler = new d(null, null);

        public a(Context context, g reporter) {
            handler.context = context;
            handler.reporter = reporter;
        }

        public a a(String name) {
            handler.name = name;
            return this;
        }

        public a a(h strategy) {
            handler.strategy = strategy;
            return this;
        }

        public d a() {
            return handler;
        }
    }
}
