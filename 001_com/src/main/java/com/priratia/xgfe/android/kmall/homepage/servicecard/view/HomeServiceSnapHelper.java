/*
 * Overrides LinearSnapHelper's snap distance so the target card's decorated start lands offset
 * pixels after the list's start padding instead of being centred. The vertical distance stays
 * zero.
 */
package com.priratia.xgfe.android.kmall.homepage.servicecard.view;

import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Settles the service carousel with a card's start the given offset from the list's start. */
public class HomeServiceSnapHelper extends LinearSnapHelper {

    private final int offset;
    private OrientationHelper helper;

    public HomeServiceSnapHelper(int offset) {
        this.offset = offset;
    }

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        // out[1] is never set and stays 0, so only horizontal layouts get a correction.
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            // For example, a decorated start of 120, start padding of 0 and offset of 21 give a
            // scroll of 99 px, which leaves the card 21 px in from the start.
            out[0] = horizontal(layoutManager).getDecoratedStart(targetView) - horizontal(layoutManager).getStartAfterPadding() - offset;
        }
        return out;
    }

    private OrientationHelper horizontal(RecyclerView.LayoutManager layoutManager) {
        // Rebuilt when the layout manager changes, because an OrientationHelper is bound to the
        // manager it was made for.
        if (helper == null || helper.getLayoutManager() != layoutManager) {
            helper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return helper;
    }
}
