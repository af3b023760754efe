package com.priratia.xgfe.android.kmall.mrn.safeareaview;

/** An edge of the screen whose safe-area inset a view takes. */
public enum Edge {
    TOP,
    RIGHT,
    BOTTOM,
    LEFT
}
