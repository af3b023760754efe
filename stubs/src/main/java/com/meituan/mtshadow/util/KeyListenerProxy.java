// Stand-in for the environment-check SDK's key proxy (not served): counts key presses, then hands on to the view's listener.
package com.meituan.mtshadow.util;

import android.view.KeyEvent;
import android.view.View;

public class KeyListenerProxy implements View.OnKeyListener {
    public View.OnKeyListener delegate;
    private final int viewHash;
    private final String tag;

    public KeyListenerProxy(int viewHash, String tag) {
        this.viewHash = viewHash;
        this.tag = tag;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP) {
            ClickCounter.addKey(viewHash);
        }
        return delegate != null && delegate.onKey(v, keyCode, event);
    }
}
