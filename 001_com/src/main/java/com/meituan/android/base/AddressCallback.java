package com.meituan.android.base;

import com.meituan.android.common.locate.AddressResult;

/**
 * A location callback that also receives the address found for the fix.
 */
public interface AddressCallback extends LocateCallback {
    void onAddressResult(AddressResult addressResult);
}
