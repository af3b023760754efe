package com.priratia.xgfe.android.kmall.changeskin.manager;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;

import com.priratia.xgfe.android.kmall.changeskin.data.KMResSkinInfo;

/** The marketplace title's skin: a left-to-right band in the skin's two subtitle colours. */
public final class TitleSkin {

    private final KMResSkinInfo.SkinData skin;

    public TitleSkin(KMResSkinInfo.SkinData skin) {
        this.skin = skin;
    }

    /** Puts the band behind the title; without a skin or both colours, the title has no background. */
    public void apply(Context context, ImageView title) {
        int start = skin == null ? 0 : SkinState.parse(skin.marketplace_subTitleBgStartColor);
        int end = skin == null ? 0 : SkinState.parse(skin.marketplace_subTitleBgEndColor);
        if (start == 0 || end == 0) {
            title.setBackground(null);
            return;
        }
        title.setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{start, end}));
    }
}
