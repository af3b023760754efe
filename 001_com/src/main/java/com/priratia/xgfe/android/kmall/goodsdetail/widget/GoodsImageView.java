/*
 * Declares the goodsImage, tvIsComing and ivGoodsVideo views as ButterKnife-bound fields, which
 * GoodsImageView_ViewBinding fills in and clears.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.widget;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.kmall.R;

public class GoodsImageView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    @BindView(R.id.goodsImage)
    public ImageView goodsImg;
    @BindView(R.id.tvIsComing)
    public TextView tvIsComing;
    @BindView(R.id.ivGoodsVideo)
    public ImageView ivGoodsVideo;

    /**
     * Passes a null Context to FrameLayout.
     */
    protected GoodsImageView() {
        super(null);
    }
}
