/*
 * getInstance takes no arguments and always throws IllegalStateException, so every call to it
 * fails instead of returning an instance.
 */
package com.rentenia.android.klwxwork;

import com.meituan.android.paladin.b;

/**
 * WW API管理器
 */
public class WWAPIManager {

    static {
        b.c(243438971586115726L);
    }

    public synchronized static WWAPIManager getInstance() {

        throw new IllegalStateException("WWAPIManager has not been initialized. Call getInstance(Context, String, String, String) first.");
    }
}
