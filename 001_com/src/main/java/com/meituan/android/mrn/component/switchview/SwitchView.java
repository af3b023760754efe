package com.meituan.android.mrn.component.switchview;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.SwitchCompat;

/**
 * The native view of the MRN switch component: the track takes the on or off colour that its
 * manager sets from the script's props, and the thumb its own colour; a null colour leaves the
 * theme's.
 */
public class SwitchView extends SwitchCompat {
    private Integer onTintColor;
    private Integer tintColor;

    public SwitchView(Context context) {
        super(context);
    }

    public void setDisabled(boolean disabled) {
        setEnabled(!disabled);
    }

    public void setOnTintColor(Integer color) {
        onTintColor = color;
        tintTrack();
    }

    public void setTintColor(Integer color) {
        tintColor = color;
        tintTrack();
    }

    public void setThumbTintColor(Integer color) {
        tint(getThumbDrawable(), color);
    }

    public void setValue(boolean value) {
        setChecked(value);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        tintTrack();
    }

    private void tintTrack() {
        tint(getTrackDrawable(), isChecked() ? onTintColor : tintColor);
    }

    private static void tint(Drawable drawable, Integer color) {
        if (drawable == null) {
            return;
        }
        if (color == null) {
            drawable.clearColorFilter();
        } else {
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }
}
