package com.sankuai.meituan.mapsdk.maps.model;

import android.graphics.Bitmap;
import android.graphics.Color;

/** Makes the images the map draws. */
public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap);
    }

    /** The icon of a marker that gives none: a plain red 40 x 60 pin. */
    public static BitmapDescriptor defaultMarker() {
        Bitmap bitmap = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        return new BitmapDescriptor(bitmap);
    }
}
