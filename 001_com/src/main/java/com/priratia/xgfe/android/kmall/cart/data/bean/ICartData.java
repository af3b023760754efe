/*
 * Every cart entry names its adapter view type through getAdapterType.
 */
package com.priratia.xgfe.android.kmall.cart.data.bean;

public interface ICartData {
    int getAdapterType();
}
