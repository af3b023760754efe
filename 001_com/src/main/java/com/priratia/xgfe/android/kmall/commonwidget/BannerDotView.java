/*
 * Draws a banner page indicator as a centred horizontal row of dots, driven through the
 * BannerPageListener methods. setBannerCount builds the row with a single primary dot tagged
 * "PRIMARY" followed by gray dots. moveIndicatorTo marks the current page by moving that primary
 * dot to a new child index, so the gray dots shift around it instead of changing their images. The
 * count must be set before moves have any effect, because the primary dot exists only after that.
 */
package com.priratia.xgfe.android.kmall.commonwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.widget.banner.indicator.BannerPageListener;

public class BannerDotView extends LinearLayout implements BannerPageListener {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Dot count from the last setBannerCount; it starts at 1, which draws no dots.
     */
    public int bannerCount;

    public BannerDotView(Context context) {
        super(context);
        // Each constructor sets the default count only when PatchProxy does not take the call.
        if (PatchProxy.isSupport(
                new Object[]{context}, this, patchRedirect, false, "ae4fde3d705fbea9fca43ff9395a1cef",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "ae4fde3d705fbea9fca43ff9395a1cef");
        } else {
            bannerCount = 1;
        }
    }

    public BannerDotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(
                new Object[]{context, attrs}, this, patchRedirect, false, "242573051fc044a48fdc296b1f93b3ee",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "242573051fc044a48fdc296b1f93b3ee");
        } else {
            bannerCount = 1;
        }
    }

    public BannerDotView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(
                new Object[]{context, attrs, defStyleAttr}, this, patchRedirect, false, "d213294205055d881042f2cd56d9b99b",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, defStyleAttr}, this, patchRedirect, false, "d213294205055d881042f2cd56d9b99b");
        } else {
            bannerCount = 1;
        }
    }

    @Override
    public void moveIndicatorTo(int index) {
        if (PatchProxy.isSupport(
                new Object[]{index}, this, patchRedirect, false, "4193c670621b0352a6d9e3b7273b604a",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{index}, this, patchRedirect, false, "4193c670621b0352a6d9e3b7273b604a");
        } else {
            // Only the primary dot carries this tag; with fewer than two banners it does not exist
            // and the call does nothing. The index counts children after removal, so it runs from
            // 0 to count - 1. Example: with four dots, moving to 2 gives gray, gray, primary,
            // gray.
            View view = findViewWithTag("PRIMARY");
            if (view != null) {
                removeView(view);
                addView(view, index);
            }
        }
    }

    @Override
    public void setBannerCount(int count) {
        if (PatchProxy.isSupport(
                new Object[]{count}, this, patchRedirect, false, "98fa28b0f5f0ca2168998a7176fe1f6a",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{count}, this, patchRedirect, false, "98fa28b0f5f0ca2168998a7176fe1f6a");
        } else {
            bannerCount = count;
            DisplayMetrics dm = getResources().getDisplayMetrics();
            setGravity(Gravity.CENTER);
            setOrientation(LinearLayout.HORIZONTAL);
            // Horizontal padding in pixels from screen density: gray dots get 5 dp on each side
            // and the primary dot 3 dp, which is 10 and 6 pixels at density 2. The int cast drops
            // any fraction.
            int density = (int) (dm.density * 5);
            int primaryDensity = (int) (dm.density * 3);
            // The row is always cleared first, so repeated calls replace the dots rather than add
            // to them, and the primary dot starts at index 0.
            removeAllViews();
            if (bannerCount > 1) {
                ImageView imageView = new ImageView(getContext());
                imageView.setTag("PRIMARY");
                imageView.setImageResource(R.drawable.bg_dot_primary);
                imageView.setPadding(primaryDensity, 0, primaryDensity, 0);
                addView(imageView);
                for (int i = 1; i < bannerCount; i++) {
                    imageView = new ImageView(getContext());
                    imageView.setImageResource(R.drawable.bg_dot_gray);
                    imageView.setPadding(density, 0, density, 0);
                    addView(imageView);
                }
            }
        }
    }

}
