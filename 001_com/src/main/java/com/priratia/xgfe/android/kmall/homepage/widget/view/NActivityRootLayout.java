/*
 * Wraps an activity section in a frame whose size comes from the screen, not from its parent. The
 * three-argument constructor pads it by 15/375 of the screen width on the sides and 5/375 on top,
 * and onMeasure measures it at full screen width with height = width × 90 / 345. The one- and
 * two-argument constructors chain down to the three-argument one, which does the sizing.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;

public class NActivityRootLayout extends FrameLayout{
    public static ChangeQuickRedirect patchRedirect;

    public NActivityRootLayout(Context context) {
        this(context, null);
        // No return follows this dispatch, and nothing remains in the body for it to skip: the
        // chained constructor has already sized the view.
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "6c3181c2593798d29de60eb58b4a99a0",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "6c3181c2593798d29de60eb58b4a99a0");
        }
    }

    public NActivityRootLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "634edf88633c7a180e861d6e04b7126f",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "634edf88633c7a180e861d6e04b7126f");
        }
    }

    public NActivityRootLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, defStyleAttr}, this, patchRedirect, false, "33d00db014c24ee50758ca65a66292ce",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, defStyleAttr}, this, patchRedirect, false, "33d00db014c24ee50758ca65a66292ce");
            return;
        }
        applyDimensions(context);
    }

    private void applyDimensions(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "0b0efbc02efef9f5a5673d43034507e2",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "0b0efbc02efef9f5a5673d43034507e2");
            return;
        }
        // At 1080 px wide: horizontalPadding = (int)(43.2 + 0.5) = 43, verticalPadding =
        // (int)(14.4 + 0.5) = 14, screenHeight = (int)(281.7 + 0.5) = 282.
        horizontalPadding = (int) (15.0f * DensityUtils.getScreenWidth(context) / 375f + 0.5f);
        verticalPadding = (int) (5.0f * DensityUtils.getScreenWidth(context) / 375f + 0.5f);
        screenWidth = DensityUtils.getScreenWidth(context);
        screenHeight = (int) (screenWidth * 90.0f / 345f + 0.5f);

        // Bottom padding is 0, so at 1080 px the children get 994 × 268 px inside the forced size.
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, 0);
    }

    /**
     * Both incoming specs are ignored and the frame is always measured at exactly screenWidth by
     * screenHeight, so a width or height set in XML does not change its size.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, patchRedirect, false, "8f56a32ccac925cc9a76e8c4a3163aaa",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, patchRedirect, false, "8f56a32ccac925cc9a76e8c4a3163aaa");
            return;
        }
        // 强制按照比例来进行measure
        super.onMeasure(MeasureSpec.makeMeasureSpec(screenWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(screenHeight, MeasureSpec.EXACTLY));
    }

    // 屏幕宽度
    public int  screenWidth;
    // 按宽高比例计算出的高度
    public int screenHeight;
    // 最外层横向padding
    public int horizontalPadding;
    // 最外层竖向padding
    public int verticalPadding;
}
