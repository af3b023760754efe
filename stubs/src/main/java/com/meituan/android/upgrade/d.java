// Stand-in for the app-update SDK's check failure (outside code, not served).
package com.meituan.android.upgrade;

public class d extends Exception {
    public d(String message) {
        super(message);
    }
}
