/*
 * Builds a horizontal progress bar whose colors, corner radius and height come from configuration.
 * The constructor forces the horizontal progress style, reads pClass and fetches a
 * PckProgressBarBean from ConfigManager. It stores the bean's height in barHeight and installs a
 * two-layer progress drawable. onMeasure then reports barHeight as the measured height, so the
 * bar's height depends on applyProgressStyle having run first.
 */
package com.meituan.peacock.widget.progress;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ScaleDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ProgressBar;

import com.meituan.peacock.ConfigManager;
import com.meituan.peacock.lib.R;
import com.meituan.peacock.utils.PckUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PckProgressBar extends ProgressBar {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Read by onMeasure as the measured height. It stays 0 when attrs is null, since styling is
     * then skipped.
     */
    private int barHeight;

    public PckProgressBar(Context context, AttributeSet attrs) {
        // Passing progressBarStyleHorizontal as the default style attribute gives determinate
        // horizontal behaviour, which the level-based layer drawable below relies on.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        if (!PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "4bba2b7063de7dfc54b2ad43ae1c83a3", 4611686018427387904L)) {
            applyProgressStyle(context, attrs);
        } else {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "4bba2b7063de7dfc54b2ad43ae1c83a3");
        }
    }

    private void applyProgressStyle(Context context, AttributeSet attrs) {
        if (!PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "93e4b67b105467a39a3b20ce77701fa2", 4611686018427387904L)) {
            if (attrs != null) {
                TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Pck);
                try {
                    String pClass = a.getString(R.styleable.Pck_pClass);
                    ConfigManager configManager = ConfigManager.getInstance(context);
                    PckProgressBarBean progressBarBean = configManager.getBean(PckProgressBarBean.class, pClass);
                    // The height is not passed through dpToPx, so it is used as raw pixels. The
                    // cast drops fractions, so 6.8 becomes 6.
                    barHeight = (int) progressBarBean.height;

                    // This first layer fills the whole track with progressColor. barDrawable, in
                    // barColor, is the part that grows; both layers share the same corner radius.
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setCornerRadius(progressBarBean.borderRadius);
                    gradientDrawable.setColor(PckUtils.parseColor(progressBarBean.progressColor));

                    GradientDrawable barDrawable = new GradientDrawable();
                    barDrawable.setCornerRadius(progressBarBean.borderRadius);
                    barDrawable.setColor(PckUtils.parseColor(progressBarBean.barColor));

                    // Horizontal scale 1f anchored left makes barDrawable's width follow its
                    // level. ProgressBar maps progress/max onto levels 0–10000, so progress 30 of
                    // 100 gives level 3000 and 30% of the width. A vertical scale of -1f leaves
                    // the height unscaled.
                    ScaleDrawable scaleDrawable = new ScaleDrawable(barDrawable, Gravity.LEFT, 1f, -1f);
                    LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{gradientDrawable, scaleDrawable});
                    // ProgressBar finds its layers by these IDs; without android.R.id.progress,
                    // the fill would not respond to setProgress.
                    layerDrawable.setId(0, android.R.id.background);
                    layerDrawable.setId(1, android.R.id.progress);
                    setProgressDrawable(layerDrawable);
                } finally {
                    a.recycle();
                }
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "93e4b67b105467a39a3b20ce77701fa2");
        }
    }


    @Override
    public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "555dd1edfedcba253f7676683a0c9b21", 4611686018427387904L)) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // Replaces the height measured by super with barHeight, so a layout_height from XML
            // does not change the bar's height.
            setMeasuredDimension(widthMeasureSpec, barHeight);
        } else {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "555dd1edfedcba253f7676683a0c9b21");
        }
    }
}
