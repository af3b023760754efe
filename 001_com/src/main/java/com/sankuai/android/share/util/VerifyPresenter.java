package com.sankuai.android.share.util;

import java.util.Collection;

/**
 * Checks of the share SDK's inputs.
 */
public final class VerifyPresenter {

    private VerifyPresenter() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
