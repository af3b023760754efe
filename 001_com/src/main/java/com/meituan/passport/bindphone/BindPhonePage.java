package com.meituan.passport.bindphone;

/**
 * The bind-phone pages by path: one-key bind with the carrier's number, or bind by SMS code.
 */
public enum BindPhonePage {
    BindOperator("/passport/bindphone/operator"),
    BindDynamic("/passport/bindphone/dynamic");

    private final String path;

    BindPhonePage(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
