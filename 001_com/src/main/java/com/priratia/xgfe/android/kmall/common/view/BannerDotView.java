/*
 * Shows a horizontal row of banner page-indicator dots: setBannerCount builds one primary dot
 * followed by count-1 gray dots. onPageSelected then moves the primary dot to the selected index,
 * so it does something only after setBannerCount has built a row. While count is 1 or less, the
 * row is empty and page changes have no effect. PatchProxy may take over any method call and skip
 * the local body.
 */
package com.priratia.xgfe.android.kmall.common.view;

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
import com.priratia.xgfe.android.widget.banner.Banner;

public class BannerDotView extends LinearLayout implements Banner.Indicator {
    /**
     * Last count passed to setBannerCount; the constructors set it to 1.
     */
    public int bannerCount;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Each constructor only sets bannerCount; no dots exist until setBannerCount runs.
     */
    public BannerDotView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "a43456fb4f7fbdd521bacd0e04202369", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "a43456fb4f7fbdd521bacd0e04202369", new Class[]{Context.class}, Void.TYPE);
        } else {
            this.bannerCount = 1;
        }
    }

    public BannerDotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "9a3c166eb4fa783994371a0212a16d5c", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "9a3c166eb4fa783994371a0212a16d5c", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            this.bannerCount = 1;
        }
    }

    public BannerDotView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "989879bb348af42fdd27094cf0ec4b74", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "989879bb348af42fdd27094cf0ec4b74", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            this.bannerCount = 1;
        }
    }

    public BannerDotView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr), new Integer(defStyleRes)}, this, changeQuickRedirect, false, "62f4ffb998b141353867c2e2eb3f75cf", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr), new Integer(defStyleRes)}, this, changeQuickRedirect, false, "62f4ffb998b141353867c2e2eb3f75cf", new Class[]{Context.class, AttributeSet.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            this.bannerCount = 1;
        }
    }

    @Override
    public void onPageSelected(final int page) {
        if (PatchProxy.isSupport(new Object[]{new Integer(page)}, this, changeQuickRedirect, false, "18ddbb9e5ba8b6f788a349a6b0680234", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(page)}, this, changeQuickRedirect, false, "18ddbb9e5ba8b6f788a349a6b0680234", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // findViewWithTag checks this layout and its children; the tag exists only when the last
        // count was above 1.
        View view = findViewWithTag("PRIMARY");
        if (view != null) {
            removeView(view);
            // Removing the dot first leaves count-1 gray dots, so pages 0 to count-1 are valid
            // insertion indexes. Example: count 4 and page 2 give gray, gray, primary, gray.
            // addView rejects an index larger than the child count.
            addView(view, page);
        }
    }

    @Override
    public void setBannerCount(int count) {
        if (PatchProxy.isSupport(new Object[]{new Integer(count)}, this, changeQuickRedirect, false, "b02b15b5534eb122d263bcf5ed269784", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(count)}, this, changeQuickRedirect, false, "b02b15b5534eb122d263bcf5ed269784", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        this.bannerCount = count;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        setGravity(Gravity.CENTER);
        setOrientation(HORIZONTAL);

        // Converts dp to pixels by density. At density 2.0 this gives 10 px per side for gray dots
        // and 6 px for the primary dot; the cast truncates.
        int grayPadding = (int) (5.0f * metrics.density);
        int primaryPadding = (int) (3.0f * metrics.density);

        // Clears the old dots so each call rebuilds the row from scratch.
        removeAllViews();
        if (count > 1) {
            ImageView primaryDot = new ImageView(getContext());
            primaryDot.setTag("PRIMARY");
            primaryDot.setImageResource(R.drawable.bg_dot_primary);
            primaryDot.setPadding(primaryPadding, 0, primaryPadding, 0);
            // Added first, so before any onPageSelected call it marks page 0.
            addView(primaryDot);

            // Starts at 1 because the primary dot already stands for one page, giving count dots
            // in total.
            for (int i = 1; i < count; ++i) {
                ImageView dot = new ImageView(getContext());
                dot.setImageResource(R.drawable.bg_dot_gray);
                dot.setPadding(grayPadding, 0, grayPadding, 0);
                addView(dot);
            }
        }
    }
}
