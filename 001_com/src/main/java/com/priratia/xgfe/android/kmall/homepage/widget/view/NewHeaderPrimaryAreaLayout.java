/*
 * A header FrameLayout that inflates its own layout, binds the banner, king-kong area, fake search
 * area and inner layout with ButterKnife, and sizes the inner layout's top margin to the screen
 * width. As a Picasso Target, a loaded bitmap becomes its background; when gradientColors and
 * drawableCallback are both set, a matching gradient or solid drawable is then passed to the
 * callback. A failed load clears the background and gives the inner layout a white top-rounded
 * drawable. It also shows the fake search area and sends null to the callback.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import rx.functions.Action1;

public class NewHeaderPrimaryAreaLayout extends FrameLayout implements Target {
    @BindView(R.id.primary_banner)
    public ABPrimaryBannerView primaryBannerView;
    @BindView(R.id.kingkong_layout)
    public ABKingKongLayout kingKongLayout;
    @BindView(R.id.fake_search_area)
    public View fakeSearchArea;
    @BindView(R.id.innerLayout)
    public View innerLayout;

    /**
     * Built lazily by getBackGroundDrawable and reused afterwards.
     */
    public GradientDrawable backgroundDrawable;
    private int[] gradientColors;
    private Action1<Drawable> drawableCallback;
    /**
     * Starts at zero and is set to 21dp in pixels during initLayout; getBackGroundDrawable reads
     * it only the first time it builds the drawable.
     */
    public int cornerRadius = 0;

    public NewHeaderPrimaryAreaLayout(Context context) {
        super(context);
        initLayout(context);
    }

    public NewHeaderPrimaryAreaLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public NewHeaderPrimaryAreaLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }

    @SuppressLint("TypeForceCastDetector")
    private void initLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.new_header_primary_area_layout, this, true);
        ButterKnife.bind(this);

        //innerLayout的marginTop
        int marginTop = (int) (DensityUtils.getScreenWidth(context) / 375F * 10F + 0.5f);
        cornerRadius = DensityUtils.dip2px(context, 21.0F);

        // LayoutParams here resolves to FrameLayout.LayoutParams, so innerLayout's layout params
        // must be of that type or the cast throws ClassCastException.
        LayoutParams layoutParams = (LayoutParams) innerLayout.getLayoutParams();
        layoutParams.setMargins(0, marginTop, 0, 0);
        innerLayout.setLayoutParams(layoutParams);
    }

    @Override
    public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
        // The bitmap background is applied before the checks below, so it shows even when no
        // callback or colors are set.
        setBackground(new BitmapDrawable(getResources(), bitmap));

        if(gradientColors == null || gradientColors.length <= 0 || drawableCallback == null) return;

        // Two or more colors become a top-to-bottom gradient; exactly one, such as {0xFFFF0000},
        // becomes a plain ColorDrawable of that color.
        if(gradientColors.length > 1){
            drawableCallback.call(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, gradientColors));
        }else{
            drawableCallback.call(new ColorDrawable(gradientColors[0]));
        }
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
        resetBackground();

        // On failure the callback receives null, so a listener can clear whatever it showed for
        // the earlier colors.
        if(drawableCallback != null)
            drawableCallback.call(null);
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {

    }

    private void resetBackground() {
        // Clears this view's own bitmap background, then draws the white rounded fill on
        // innerLayout instead.
        setBackground(null);
        innerLayout.setBackground(getBackGroundDrawable());
        fakeSearchArea.setVisibility(VISIBLE);
    }

    private GradientDrawable getBackGroundDrawable() {
        // Once created, the drawable is reused, so a change to cornerRadius after the first call
        // has no effect on it.
        if (backgroundDrawable == null) {
            backgroundDrawable = new GradientDrawable();
            backgroundDrawable.setColor(Color.WHITE);
            // Only the top-left and top-right corners are rounded; the bottom pair is zero, so the
            // bottom edge stays square.
            backgroundDrawable.setCornerRadii(new float[]{
                    cornerRadius, cornerRadius, //左上
                    cornerRadius, cornerRadius, //右上
                    0, 0, //右下
                    0, 0 //左下
            });
        }

        return backgroundDrawable;
    }
}
