// Stand-in for the page-performance SDK's fragment path helper (outside code, not served).
package com.meituan.android.common.weaver.impl.natives;

public class PagePathHelper {
}
