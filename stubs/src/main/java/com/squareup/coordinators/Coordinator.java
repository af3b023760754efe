// Stand-in for Square's coordinators library (com.squareup.coordinators, not served by the registry):
// a controller that a view's attach and detach drive.
package com.squareup.coordinators;

import android.view.View;

public class Coordinator {

    private boolean attached;

    /** Whether the bound view is attached to a window now. */
    public boolean isAttached() {
        return attached;
    }

    void setAttached(boolean attached) {
        this.attached = attached;
    }

    /** Called when the bound view is attached to a window. */
    public void attach(View view) {
    }

    /** Called when the bound view is detached from its window. */
    public void detach(View view) {
    }
}
