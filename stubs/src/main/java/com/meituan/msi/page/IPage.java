// Stand-in for the MSI container SDK (outside code, not served): a page as the MSI APIs see it, and what hears of its view.
package com.meituan.msi.page;

public interface IPage {

    interface Callback {
    }
}
