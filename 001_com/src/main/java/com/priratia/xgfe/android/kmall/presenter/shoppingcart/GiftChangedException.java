/*
 * Unchecked exception that carries only a detail message, so it can be thrown without a throws
 * clause.
 */
package com.priratia.xgfe.android.kmall.presenter.shoppingcart;

import com.meituan.robust.ChangeQuickRedirect;

public class GiftChangedException extends RuntimeException{
    public static ChangeQuickRedirect changeQuickRedirect;

    public GiftChangedException(String detailMessage) {
        super(detailMessage);
    }
}
