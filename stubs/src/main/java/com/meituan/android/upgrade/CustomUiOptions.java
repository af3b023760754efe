// Stand-in for the app-update SDK's dialog look settings (outside code, not served).
package com.meituan.android.upgrade;

public class CustomUiOptions {
}
