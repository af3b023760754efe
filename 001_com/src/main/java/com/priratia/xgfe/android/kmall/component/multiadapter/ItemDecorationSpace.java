package com.priratia.xgfe.android.kmall.component.multiadapter;

/**
 * A blank space a list keeps at its top (e.g. under a view that floats over the list): its width
 * (-1: the list's width), its height in pixels and its colour resource.
 */
public class ItemDecorationSpace {

    public final int width;
    public final int height;
    public final int colorRes;

    public ItemDecorationSpace(int width, int height, int colorRes) {
        this.width = width;
        this.height = height;
        this.colorRes = colorRes;
    }
}
