package com.priratia.xgfe.android.router;

/**
 * The injector type that the generated {@code $$Route$$ParamInject} classes implement; the router
 * calls it as an {@link Injector}.
 */
public interface ParamInjector extends Injector {
}
