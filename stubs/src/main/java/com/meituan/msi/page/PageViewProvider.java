// Stand-in for the MSI container SDK (outside code, not served): what makes a page's view.
package com.meituan.msi.page;

public interface PageViewProvider {
}
