/*
 * Names the category-tile row's layout and holder, and fills the tile data, click listener and
 * background flag of the MainKingKongItem base through chained setters. Each setter calls
 * onMutation first, which Epoxy uses to catch changes to a model already added to a controller.
 */
package com.priratia.xgfe.android.kmall.homepage.adapter.holder;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.category.ui.fragment.CategoryFragment;
import com.priratia.xgfe.android.kmall.repo.http.KMResKingKongList;

/**
 * The model class of {@link MainKingKongItem}: the home list's category tiles.
 */
public class MainKingKongItemModel extends MainKingKongItem {

    @Override
    protected int getDefaultLayout() {
        return R.layout.item_main_kingkong;
    }

    @Override
    protected Holder createNewHolder() {
        return new Holder();
    }

    @Override
    public MainKingKongItemModel id(CharSequence id) {
        super.id(id);
        return this;
    }

    public MainKingKongItemModel kingKongData(KMResKingKongList.Data data) {
        onMutation();
        this.data = data;
        return this;
    }

    /**
     * Swapping the listener counts as a model change too, since onMutation runs before it is
     * stored.
     */
    public MainKingKongItemModel clickListener(CategoryFragment.CategoryClickListener clickListener) {
        onMutation();
        this.clickListener = clickListener;
        return this;
    }

    /** Over the primary background the tiles show no background of their own. */
    public MainKingKongItemModel hasPrimaryBg(boolean hasPrimaryBg) {
        onMutation();
        this.transparentBackground = hasPrimaryBg;
        return this;
    }
}
