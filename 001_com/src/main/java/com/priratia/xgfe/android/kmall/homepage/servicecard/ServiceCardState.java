package com.priratia.xgfe.android.kmall.homepage.servicecard;

/**
 * A service card's state: working while its page lives, retired with the page.
 */
public enum ServiceCardState {
    WORK,
    RETIRE
}
