// Stand-in for the launch defender's host configuration (com.meituan.metrics launch defender SDK, not in the first commit): what the host app tells the defender.
package com.meituan.metrics;

import android.content.Context;

public abstract class g {

    public final Context context;

    public g(Context context) {
        this.context = context;
    }

    /** Runs the host's init that the defender held back. */
    public abstract void g();

    public abstract String a();

    public abstract String b();

    public abstract boolean e();

    public abstract e f();

    public abstract l k();

    /** Layout of the secure-mode page. */
    public abstract int l();

    /** Class name of the page the app opens after secure mode. */
    public abstract String m();

    public abstract String[] n();

    public abstract String r();

    /** XML resource of the secure-mode texts. */
    public abstract int u();

    public abstract String v();
}
