package com.priratia.xgfe.android.kmall.mrn.safeareaview;

/** Whether the safe-area insets are added to a view's padding or to its margin. */
public enum EdgeMode {
    PADDING,
    MARGIN
}
