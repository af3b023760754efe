// Stand-in for the Recce SDK's native bridge base under its obfuscated name (outside code, not served): the page
// that a bundle's call came from. The engine hands each bridge its page when it starts the page.
package com.meituan.android.recce.bridge;

import android.app.Activity;

import com.meituan.android.recce.context.RecceContext;

public abstract class e extends RecceBridge {
    private RecceContext context;

    public void attach(RecceContext context) {
        this.context = context;
    }

    /** The page's activity. */
    public Activity b() {
        return context == null ? null : context.getActivity();
    }

    /** The page's context. */
    public RecceContext g() {
        return context;
    }
}
