// Stand-in for the MSI container SDK (outside code, not served): what hears of a page's state.
package com.meituan.msi.page;

public interface PageStateListener {
}
