// Stand-in for Square's coordinators library (com.squareup.coordinators, not served by the registry):
// binds a coordinator to a view so that the view's window attach and detach call it.
package com.squareup.coordinators;

import android.view.View;
import android.view.ViewGroup;

public final class Coordinators {

    private Coordinators() {
    }

    /** Binds the provider's coordinator to view; it is attached at once if the view already is. */
    public static void bind(View view, CoordinatorProvider provider) {
        final Coordinator coordinator = provider.provideCoordinator(view);
        if (coordinator == null) {
            return;
        }
        View.OnAttachStateChangeListener binding = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                coordinator.setAttached(true);
                coordinator.attach(v);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                coordinator.detach(v);
                coordinator.setAttached(false);
            }
        };
        view.addOnAttachStateChangeListener(binding);
        if (view.isAttachedToWindow()) {
            binding.onViewAttachedToWindow(view);
        }
    }

    /** Binds each child later added to container with the provider's coordinator. */
    public static void installBinder(ViewGroup container, final CoordinatorProvider provider) {
        for (int i = 0; i < container.getChildCount(); i++) {
            bind(container.getChildAt(i), provider);
        }
        container.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                bind(child, provider);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
    }
}
