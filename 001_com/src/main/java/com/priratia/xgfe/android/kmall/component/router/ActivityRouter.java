package com.priratia.xgfe.android.kmall.component.router;

/**
 * Another name under which the pages reach {@link XGRouter}.
 */
public final class ActivityRouter {

    private ActivityRouter() {
    }

    public static XGRouter getInstance() {
        return XGRouter.getInstance();
    }
}
