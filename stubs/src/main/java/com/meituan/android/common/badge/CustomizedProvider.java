// Stand-in for the launcher-badge SDK's extra information (outside code, not served).
package com.meituan.android.common.badge;

public interface CustomizedProvider {
}
