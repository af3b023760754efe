// Stand-in for the MSI container SDK's native view holder (outside code, not served): the view a page
// holds under a view id.
package com.meituan.msi.view;

import android.view.View;

public class i {
    private final View view;

    public i(View view) {
        this.view = view;
    }

    /** The held view as that type; null when it is another kind. */
    public <T> T a(Class<T> type) {
        return type.isInstance(view) ? type.cast(view) : null;
    }
}
