package com.priratia.xgfe.android.kmall.homepage.model;

/**
 * The home's red packages, one for the app: the red-package cards take it when they are made.
 * The cards call none of its members: a tap hands its page on through the popups' pairAction.
 */
public class RedPackageModel {

    private static final RedPackageModel INSTANCE = new RedPackageModel();

    private RedPackageModel() {
    }

    public static RedPackageModel getInstance() {
        return INSTANCE;
    }
}
