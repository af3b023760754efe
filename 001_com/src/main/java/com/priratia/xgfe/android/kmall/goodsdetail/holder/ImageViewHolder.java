/*
 * Banner page holder for one goods image. The constructor lets the base class build the item view
 * and then binds ivGoods to it. bindImage loads a URL into that view and stores the page position
 * as a view tag. setImageClickListener puts a listener on the same view, and that listener can
 * read the position back from the R.id.tag_position tag to tell which page was tapped.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.holder;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.imageloader.strategy.ImageLoadStrategy;
import com.priratia.xgfe.android.widget.BannerViewHolder;

public class ImageViewHolder extends BannerViewHolder {
    /**
     * Hook read by PatchProxy.isSupport; while no patch is installed, each method runs its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @BindView(R.id.ivGoods)
    public ImageView ivGoods;

    public ImageViewHolder(ViewGroup parent, @LayoutRes int layoutId) {
        super(parent, layoutId);
        // Binding must come after super so itemView exists; without it ivGoods stays null and both
        // methods below would throw.
        ButterKnife.bind(this, itemView);
    }

    public void bindImage(String imageUrl, int position) {
        // If a patch is installed for this method, the patched code runs instead of the body
        // below.
        if(PatchProxy.isSupport(new Object[]{imageUrl, new Integer(position)}, this, changeQuickRedirect, false, "eb6a065b238bae55d96902e8a3865afa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{imageUrl, new Integer(position)}, this, changeQuickRedirect, false, "eb6a065b238bae55d96902e8a3865afa");
        } else {
            ImageLoadStrategy.load(ivGoods, imageUrl, ImageLoadStrategy.VIEWER_IMAGE);
            // The position tag is what a shared click listener reads to know which page was
            // tapped.
            ivGoods.setTag(R.id.tag_position, position);
        }
    }

    public void setImageClickListener(View.OnClickListener clickListener) {
        if(PatchProxy.isSupport(new Object[]{clickListener}, this, changeQuickRedirect, false, "c44c98f1b268c297d2278eb83383f139", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{clickListener}, this, changeQuickRedirect, false, "c44c98f1b268c297d2278eb83383f139");
        } else {
            ivGoods.setOnClickListener(clickListener);
        }
    }
}
