/*
 * Rebuilds its whole child tree in code on every setHotSales call instead of inflating a layout.
 * The tree is one horizontal row holding, when present, a hot-sale card column and a tile column
 * with equal weight. hotSalesCard builds the card from up to three priced goods and attaches a
 * click that opens the activity link. Images are loaded with Picasso only when their URL is
 * non-empty.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResHotSalesActivity;
import com.priratia.xgfe.android.kmall.utils.LinkUtils;
import com.priratia.xgfe.android.widget.view.XGProportionalLayout;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * The home header's hot-sale block (HomepageHeaderV1 and V3 bind hot_tile_view to this type): the
 * hot-sale card beside its activity tiles, in a proportional frame.
 */
public class HotSaleTileView extends XGProportionalLayout {
    /**
     * Checked only by the constructors; setHotSales and hotSalesCard run without a patch guard.
     */
    public static ChangeQuickRedirect patchRedirect;

    public HotSaleTileView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "878921725f4408809c1421d95da8d7af", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "878921725f4408809c1421d95da8d7af");
        }
    }

    public HotSaleTileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "0ea943f2046e652feb46b22e821094b4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "0ea943f2046e652feb46b22e821094b4");
        }
    }

    public HotSaleTileView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "6ab8d1c163630f28e964f454e2a5da18", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "6ab8d1c163630f28e964f454e2a5da18");
        }
    }

    /**
     * The hot-sale card (its title and its first three goods, ranked) beside the activity tiles
     * (the first big, the next two small); a tap on the card opens the hot-sale activity. Hidden
     * when it has neither goods nor activities.
     */
    public void setHotSales(KMResHotSalesActivity.Data data) {
        // Clearing first keeps repeated calls from stacking rows, and it leaves a hidden view with
        // no children.
        removeAllViews();
        // Null data counts as having neither goods nor activities, so it hides the view.
        KMResHotSalesActivity.HotSales hotSales = data == null ? null : data.getHotSales();
        List<KMResHotSalesActivity.Tile> activities = data == null ? null : data.getActivities();
        boolean hasGoods = hotSales != null && hotSales.goodsList != null && !hotSales.goodsList.isEmpty();
        boolean hasActivities = activities != null && !activities.isEmpty();
        if (!hasGoods && !hasActivities) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Both columns use width 0 and weight 1, so they split the row evenly. When only one of
        // them is present, that one takes the full width.
        if (hasGoods) {
            row.addView(hotSalesCard(hotSales), new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        if (hasActivities) {
            LinearLayout tiles = new LinearLayout(getContext());
            tiles.setOrientation(LinearLayout.VERTICAL);
            // Example: with five activities, tiles are made for indices 0, 1 and 2. Index 0 is a
            // BigTileView, 1 and 2 are SmallTileViews, and 3 and 4 are not shown.
            for (int i = 0; i < activities.size() && i < 3; i++) {
                // A SmallTileView is held in a BigTileView variable, so it must be assignable to
                // that type and shares its title, image and tile fields.
                BigTileView tile = i == 0 ? new BigTileView(getContext()) : new SmallTileView(getContext());
                KMResHotSalesActivity.Tile activity = activities.get(i);
                // The activity model is kept on the tile view itself.
                tile.tile = activity;
                tile.firstMainTitle.setText(activity.mainTitle);
                tile.firstSubTitle.setText(activity.subTitle);
                // A null or empty imgUrl skips the load and leaves the new tile's image unset.
                if (!TextUtils.isEmpty(activity.imgUrl)) {
                    Picasso.with(getContext()).load(activity.imgUrl).into(tile.imageView);
                }
                tiles.addView(tile);
            }
            row.addView(tiles, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    /**
     * Called only when goodsList is non-empty, so the goods row always gets at least one item.
     */
    private View hotSalesCard(KMResHotSalesActivity.HotSales hotSales) {
        LinearLayout card = new LinearLayout(getContext());
        card.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(getContext());
        title.setText(hotSales.subTitle);
        card.addView(title);
        LinearLayout goods = new LinearLayout(getContext());
        goods.setOrientation(LinearLayout.HORIZONTAL);
        // Example: two goods give two items of weight 1 each, so each takes half the goods row.
        // With five goods, only indices 0 to 2 appear.
        for (int i = 0; i < hotSales.goodsList.size() && i < 3; i++) {
            KMResHotSalesActivity.HotSaleGoods item = hotSales.goodsList.get(i);
            HomeHotSaleItemView view = new HomeHotSaleItemView(getContext());
            // The loop index, 0 to 2, is passed as the item's position.
            view.setImageWithPosition(i);
            view.hotSalePrice.setRmbValue(item.salesPrice);
            if (!TextUtils.isEmpty(item.picUrl)) {
                Picasso.with(getContext()).load(item.picUrl).into(view.hotSaleImg);
            }
            goods.addView(view, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        card.addView(goods);
        // The lambda reads hotSales.activityUrl at tap time, not at build time, and passes null
        // and 2 to LinkUtils.openLink unchanged.
        card.setOnClickListener(v -> LinkUtils.openLink(getContext(), hotSales.activityUrl, null, 2));
        return card;
    }
}
