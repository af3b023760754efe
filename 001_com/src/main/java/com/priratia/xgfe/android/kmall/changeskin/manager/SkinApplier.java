package com.priratia.xgfe.android.kmall.changeskin.manager;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.changeskin.data.KMResSkinInfo;
import com.squareup.picasso.Picasso;

/**
 * Puts the skin on now on the home's views: the navigation bar's texts and search box, and the tab
 * bar's icons and titles. Without a skin, or where the skin leaves a value out, a view keeps its own.
 */
public final class SkinApplier {

    private final KMResSkinInfo.SkinData skin;

    public SkinApplier(KMResSkinInfo.SkinData skin) {
        this.skin = skin;
    }

    public void applyServiceSkin(Context context, TextView view) {
        applyNavBarText(view);
    }

    public void applyLocationSkin(Context context, TextView view) {
        applyNavBarText(view);
    }

    public void applyMessageSkin(Context context, TextView view) {
        applyNavBarText(view);
    }

    /** The search box's border in the skin's colour, over a white, rounded box. */
    public void applySearchBarSkin(View searchBar) {
        int border = skin == null ? 0 : SkinState.parse(skin.navBar_searchBorderColor);
        if (searchBar == null || border == 0) {
            return;
        }
        GradientDrawable box = new GradientDrawable();
        box.setColor(Color.WHITE);
        box.setCornerRadius(DensityUtils.dp2px(searchBar.getContext(), 18));
        box.setStroke(DensityUtils.dp2px(searchBar.getContext(), 1), border);
        searchBar.setBackground(box);
    }

    /** Tab index's icon (0 home, 1 category, 2 cart, 3 order, 4 mine) for the tab's state now. */
    public void applyTabSkin(Context context, int index, ImageView icon) {
        if (skin == null || icon == null) {
            return;
        }
        String[][] icons = {
                {skin.tab_homeSelectedIcon, skin.tab_homeUnSelectedIcon},
                {skin.tab_categorySelectedIcon, skin.tab_categoryUnSelectedIcon},
                {skin.tab_cartSelectedIcon, skin.tab_cartUnSelectedIcon},
                {skin.tab_orderSelectedIcon, skin.tab_orderUnSelectedIcon},
                {skin.tab_mineSelectedIcon, skin.tab_mineUnSelectedIcon}};
        if (index < 0 || index >= icons.length) {
            return;
        }
        loadIcon(context, icons[index][icon.isSelected() ? 0 : 1], icon);
    }

    /** A tab's title: the skin's colour when selected, its other colour when not. */
    public void applyTabSkin(Context context, TextView title) {
        int selected = skin == null ? 0 : SkinState.parse(skin.tab_selectedTextColor);
        int unselected = skin == null ? 0 : SkinState.parse(skin.tab_unSelectedTextColor);
        if (title == null || selected == 0 || unselected == 0) {
            return;
        }
        title.setTextColor(new ColorStateList(
                new int[][]{{android.R.attr.state_selected}, {}}, new int[]{selected, unselected}));
    }

    /** The home tab's return-to-top icon. */
    public void applyTabSkin(Context context, ImageView toTop) {
        if (skin != null && toTop != null) {
            loadIcon(context, skin.tab_homeToTopIcon, toTop);
        }
    }

    private void applyNavBarText(TextView view) {
        int color = skin == null ? 0 : SkinState.parse(skin.navBar_textColor);
        if (view != null && color != 0) {
            view.setTextColor(color);
        }
    }

    private static void loadIcon(Context context, String url, ImageView view) {
        if (!TextUtils.isEmpty(url)) {
            Picasso.with(context).load(url).into(view);
        }
    }
}
