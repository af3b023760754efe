/*
 * Cart list item that carries a POI address string plus a reported flag; the flag starts false and
 * setReported flips it, so callers can tell whether this item was already reported.
 */
package com.priratia.xgfe.android.kmall.cart.data.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CartPoiAddressData implements ICartData {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String poiAddress;
    private boolean reported;

    /**
     * Unless PatchProxy takes over the call, reported is reset to false and the address is stored
     * as given, null included.
     */
    public CartPoiAddressData(String poiAddress) {
        if (PatchProxy.isSupport(new Object[]{poiAddress}, this, changeQuickRedirect, false, "8f27a1560ca36aeaf65142406b935a9d", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{poiAddress}, this, changeQuickRedirect, false, "8f27a1560ca36aeaf65142406b935a9d", new Class[]{String.class}, Void.TYPE);
        } else {
            this.reported = false;
            this.poiAddress = poiAddress;
        }
    }

    @Override
    public int getAdapterType() {
        return 12;
    }

    public boolean isReported() {
        return reported;
    }

    public void setReported(boolean reported) {
        this.reported = reported;
    }
}
