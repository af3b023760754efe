// Stand-in for Square's coordinators library (com.squareup.coordinators, not served by the registry).
package com.squareup.coordinators;

import android.view.View;

/** Gives the coordinator for a view, or null when the view has none. */
public interface CoordinatorProvider {
    Coordinator provideCoordinator(View view);
}
