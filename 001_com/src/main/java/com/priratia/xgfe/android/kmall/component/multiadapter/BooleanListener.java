/*
 * Receives one on/off change, used for the adapter's selection switch.
 */
package com.priratia.xgfe.android.kmall.component.multiadapter;

public interface BooleanListener {
  void onChanged(boolean state);
}
