package com.priratia.xgfe.android.kmall.homepage;

import android.support.v7.widget.LinearSnapHelper;

/**
 * Snaps the home seckill strip to the nearest goods when a fling ends (the strip clears its fling
 * listener before attaching it, as a snap helper requires).
 */
public class RecyclerViewHelper extends LinearSnapHelper {
}
