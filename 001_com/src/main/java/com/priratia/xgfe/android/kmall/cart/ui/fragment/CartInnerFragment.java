/*
 * A cart page that reports itself as not selectable as a tab and with a visible back control; as
 * soon as its view is created it sets page id 0011 and calls refreshCart, without waiting on any
 * home-tab event.
 */
package com.priratia.xgfe.android.kmall.cart.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CartInnerFragment extends CartBaseFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean isTabSelectable() {
        return false;
    }

    @Override
    public boolean isBackVisible() {
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // When PatchProxy.isSupport finds a patch for this method, accessDispatch runs in its
        // place and none of the steps below run.
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState},
                this, changeQuickRedirect, false, "23bcc4001da31a77610f011cdc7aece0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState},
                    this, changeQuickRedirect, false, "23bcc4001da31a77610f011cdc7aece0");
        } else {
            super.onViewCreated(view, savedInstanceState);
            updatePageId("0011");
            refreshCart();
        }
    }
}
