// Stand-in for the MSI container SDK (outside code, not served): a page as the MSI APIs see it, and what hears of its view.
package com.meituan.msi.page;

import android.view.View;

public interface IPage {

    interface Callback {
    }

    /** The view placed on the page under {@code key}, or null. */
    View f(int key, Object arg);

    /** Places {@code view} on the page under {@code key}. */
    void e(int key, View view, a options);

    /** How a view is placed: {@code a} is true when it is placed relative to the screen rather than the page. */
    class a {
        public boolean a;
    }
}
