// Stand-in for the MSI container SDK (outside code, not served): a page's running state handed to its listeners.
package com.meituan.msi.page;

public interface PageRuntimeContext {
}
