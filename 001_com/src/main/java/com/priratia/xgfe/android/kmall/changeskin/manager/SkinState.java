package com.priratia.xgfe.android.kmall.changeskin.manager;

import android.content.Context;
import android.graphics.Color;

import com.priratia.xgfe.android.kmall.changeskin.data.KMResSkinInfo;

/** What the skin on now gives the home's blocks: whether there is one, its background and text colours. */
public final class SkinState {

    private final KMResSkinInfo.SkinData skin;

    public SkinState(KMResSkinInfo.SkinData skin) {
        this.skin = skin;
    }

    public boolean isEnabled() {
        return skin != null;
    }

    /** Whether the skin paints the home's background, which the blocks then let show through. */
    public boolean hasBackground() {
        return getBackgroundColor(null) != 0;
    }

    /** The skin's background colour; 0 without a skin or a colour that parses. */
    public int getBackgroundColor(Context context) {
        return skin == null ? 0 : parse(skin.bgColor);
    }

    /** The skin's text colour; 0 without a skin or a colour that parses. */
    public int getTextColor(Context context) {
        return skin == null ? 0 : parse(skin.fontColor);
    }

    static int parse(String color) {
        try {
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
