package com.priratia.xgfe.android.kmall.component.router;

/**
 * Another name under which the pages reach {@link Router}.
 */
public final class NavigationRouter {

    private NavigationRouter() {
    }

    public static Router getInstance() {
        return Router.getInstance();
    }
}
