package com.priratia.xgfe.android.kmall.component.router;

/**
 * The name under which pages hand themselves to {@link XGRouter}: register and inject both fill the
 * page's route parameters through its generated {@code $$Route$$ParamInject}.
 */
public final class RouterRegistry {

    private static final RouterRegistry INSTANCE = new RouterRegistry();

    private RouterRegistry() {
    }

    public static RouterRegistry getInstance() {
        return INSTANCE;
    }

    public void register(Object page) {
        XGRouter.getInstance().inject(page);
    }

    public void inject(Object page) {
        XGRouter.getInstance().inject(page);
    }
}
