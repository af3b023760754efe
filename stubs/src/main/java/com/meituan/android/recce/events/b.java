// Stand-in for the Recce SDK (outside code, not served; its rendering engine is not rebuilt): an event that a view sends to its bundle, by view tag, with its type, name and data.
package com.meituan.android.recce.events;

public abstract class b<T extends b<T>> {
    private int viewTag;

    protected b(int viewTag) {
        this.viewTag = viewTag;
    }

    /** Readies a pooled event for the view with this tag. */
    public void init(int viewTag) {
        this.viewTag = viewTag;
    }

    public abstract String type();

    public abstract String name();

    public abstract String data();
}
