/*
 * Binds the three annotated views of CompareGoodsImageLoopView by id and clears them on unbind.
 * The constructor looks up each required view under source and casts it to the field's type.
 * unbind nulls those fields and its own target reference.
 */
package com.priratia.xgfe.android.kmall.search.widget.view;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.video.CompareGoodsVideoPlayer;

public class CompareGoodsImageLoopView_ViewBinding implements Unbinder {
    public CompareGoodsImageLoopView target;

    @UiThread
    public CompareGoodsImageLoopView_ViewBinding(CompareGoodsImageLoopView target) {
        // Uses the target itself as the view root to search.
        this(target, target);
    }

    @UiThread
    public CompareGoodsImageLoopView_ViewBinding(CompareGoodsImageLoopView target, View source) {
        this.target = target;

        target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'",
                CompareGoodsVideoPlayer.class);
        target.goodsImgRV = Utils.findRequiredViewAsType(source, R.id.rv_goods_img, "field 'goodsImgRV'",
                RecyclerView.class);
        target.indicatorTV = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'indicatorTV'",
                TextView.class);
    }

    @Override
    public void unbind() {
        CompareGoodsImageLoopView target = this.target;
        // Unbinding twice throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.videoView = null;
        target.goodsImgRV = null;
        target.indicatorTV = null;
    }
}
