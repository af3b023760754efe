// Stand-in for the recce container's developer-mode switch (its dev tools are not in the first commit): off.
package com.meituan.android.recce.dev;

public class b {
    private static final b INSTANCE = new b();

    public static b b() {
        return INSTANCE;
    }

    /** Whether developer mode is on: this host has no recce dev tools, so it never is. */
    public boolean c() {
        return false;
    }
}
