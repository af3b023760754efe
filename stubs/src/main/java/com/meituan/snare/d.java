// Stand-in for the crash-protection SDK's handler settings (com.meituan.snare, not served): the application and its holder.
package com.meituan.snare;

import android.app.Application;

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
}
