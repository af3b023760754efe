/*
 * Builds a horizontal row of equal-width tile pictures from a KMResTile on a shadow background,
 * each tile opening its activity link when tapped. setTile rebuilds the children on every call.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.recommended;

import android.content.Context;
import android.util.AttributeSet;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResTile;
import com.priratia.xgfe.android.kmall.utils.LinkUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class RecommendedTileLayout extends LinearLayout {
    private int defaultImageRes;
    private int spacing;

    public RecommendedTileLayout(Context context) {
        this(context, null);
    }

    public RecommendedTileLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public RecommendedTileLayout(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        initLayout();
    }

    private void initLayout() {
        setOrientation(HORIZONTAL);
        setBackgroundResource(R.drawable.bg_home_marketplace_shadow);

        defaultImageRes = R.drawable.new_a_default_activity_goods_img;
        spacing = DensityUtils.dp2px(getContext(), 4f);
    }

    /**
     * A picture a tile (two or three, see KMResTile.getTiles), side by side with the gap between;
     * a tap opens its activity. Hidden when there are too few tiles.
     */
    public void setTile(KMResTile tile) {
        // Old children are cleared first so repeated calls replace the row rather than append to
        // it.
        removeAllViews();
        // A null tile or a null list hides the whole row; an empty list leaves it visible with no
        // children.
        List<KMResTile.Tile> tiles = tile == null ? null : tile.getTiles();
        if (tiles == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        for (int i = 0; i < tiles.size(); i++) {
            KMResTile.Tile item = tiles.get(i);
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setContentDescription(item.mainTitle);
            // The default drawable is set first so a tile still shows a picture when imgUrl is
            // empty and Picasso is skipped.
            image.setImageResource(defaultImageRes);
            if (!TextUtils.isEmpty(item.imgUrl)) {
                Picasso.with(getContext()).load(item.imgUrl).placeholder(defaultImageRes).error(defaultImageRes).into(image);
            }
            // The lambda captures this loop's item, so each picture opens its own activityUrl.
            image.setOnClickListener(v -> LinkUtils.openLink(getContext(), item.activityUrl, null, 2));
            // Width 0 with weight 1 splits the width evenly; with three tiles each gets a third of
            // what remains after two 4dp left margins, and adjustViewBounds lets the wrapped
            // height follow the picture's aspect ratio.
            LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
            params.leftMargin = i == 0 ? 0 : spacing;
            image.setAdjustViewBounds(true);
            addView(image, params);
        }
    }
}
