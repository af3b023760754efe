/*
 * Draws a dark rounded bitmap as rootLY's background, sized to the tag's scaled width and a 13dp
 * height, and then lets the base class add the tag's view on top of it. Each constructor lowers
 * the image height from the base class's 16dp default to 13dp. That height is used both by this
 * background and by any type-99 image the base class creates. If building the background throws,
 * the error is logged and the tag is still bound without a new background.
 */
package com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.component.utils.MathUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;
import com.priratia.xgfe.android.kmall.utils.LogUtils;
import com.priratia.xgfe.android.kmall.utils.UiUtils;

public class GoodsCardTagLayoutInImageForLeftTop extends GoodsCardTagLayoutWithBg {
    public static ChangeQuickRedirect changeQuickRedirect;

    public GoodsCardTagLayoutInImageForLeftTop(Context context) {
        super(context);
        // This runs after the base constructor, whose field initializer set imgHeight to 16dp, so
        // this value is the one later bindTag calls read.
        setImgHeight(DensityUtils.dp2px(context, 13.0F));
    }

    public GoodsCardTagLayoutInImageForLeftTop(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setImgHeight(DensityUtils.dp2px(context, 13.0F));
    }

    public GoodsCardTagLayoutInImageForLeftTop(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setImgHeight(DensityUtils.dp2px(context, 13.0F));
    }

    @Override
    public void bindTag(@NonNull KMGoodsCard.GoodsTag tag) {
        GradientDrawable radiusDrawable = (GradientDrawable) ContextCompat.getDrawable(getContext(), R.drawable.bg_80000000_corner_4);
        int imgHeight = getImgHeight();
        int fitWidth = DensityUtils.dp2px(getContext(), 79.0F);
        try {
            // The numerator is the tag width times the image height, for example 120*39=4680 for a
            // 120-wide tag at 39px. It is divided by tag.height, with 79dp passed as the third
            // argument. A result of 0 falls back to 79dp, so the bitmap does not get a zero width.
            int width = (int) MathUtils.divide(tag.width * getImgHeight(), tag.height, fitWidth);
            if (width == 0) {
                width = fitWidth;
            }
            // If the drawable resource cannot be loaded, rootLY keeps whatever background it
            // already had, and only the tag content is bound.
            if (radiusDrawable != null) {
                Bitmap bmp = UiUtils.createBitmapFromDrawable(width, imgHeight, radiusDrawable);
                final Bitmap roundedBitmap = UiUtils.createRoundedBitmap(UiUtils.adjustBitmap(getContext(), bmp), DensityUtils.dp2px(getContext(), 4.0F), getResources().getColor(R.color.half_black));
                Drawable drawable = new BitmapDrawable(getContext().getResources(), roundedBitmap);
                rootLY.setBackground(drawable);
            }
        } catch (Exception e) {
            LogUtils.error("GoodsCardTagLayout generateImageView error {0}", e);
        }
        // This runs even after a logged exception, so the tag's content is shown whether or not
        // the background was built.
        super.bindTag(tag);
    }
}
