// Stand-in for the environment-check SDK's touch proxy (not served): counts taps, then hands on to the view's listener.
package com.meituan.mtshadow.util;

import android.view.MotionEvent;
import android.view.View;

public class TouchListenerProxy implements View.OnTouchListener {
    public View.OnTouchListener delegate;
    private final int viewHash;
    private final String tag;

    public TouchListenerProxy(int viewHash, String tag) {
        this.viewHash = viewHash;
        this.tag = tag;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            ClickCounter.addTouch(viewHash);
        }
        return delegate != null && delegate.onTouch(v, event);
    }
}
