/*
 * Builds a horizontal strip holding an image and a MidEllipsisView whose text is styled bold and
 * white. All the work happens in the three-argument constructor, which the other two reach with
 * null attributes and a zero style. It inflates the layout into this view, sets the orientation
 * and drawable background, then looks up the two children. Last, it gives every segment of the
 * ellipsis view the same typeface, size and colour.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.MidEllipsisView;

public class OftenBuyGuideView extends LinearLayout {
    /**
     * Used the same way in each constructor: when PatchProxy.isSupport reports a replacement,
     * accessDispatch runs it in place of the code that follows.
     */
    public static ChangeQuickRedirect patchRedirect;
    private ImageView imageView;
    private MidEllipsisView ellipsisView;

    public OftenBuyGuideView(Context context) {
        // Passes null attributes down the chain; the patch check here runs only after the full
        // setup has been done.
        this(context, null);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "46eab1fdcb1052f7bc5ba0cf4635f9cb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "46eab1fdcb1052f7bc5ba0cf4635f9cb");
        }
    }

    public OftenBuyGuideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        Object[] objArr = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ce475cb625da1520c2239d375fa2ee24", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ce475cb625da1520c2239d375fa2ee24");
        }
    }

    public OftenBuyGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Object[] objArr = {context, attrs, new Integer(defStyleAttr)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "9db23706a5005d98abe5a00cfcac80f2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "9db23706a5005d98abe5a00cfcac80f2");
            return;
        }
        // attachToRoot is true, so the layout's views become children of this view and the
        // findViewById calls below can reach them.
        LayoutInflater.from(context).inflate(R.layout.layout_often_buy_guide, this, true);
        setOrientation(LinearLayout.HORIZONTAL);
        setBackgroundResource(R.drawable.bg_rectangle_color_e6222222_corner_8);
        imageView = findViewById(R.id.iv_image);
        ellipsisView = findViewById(R.id.view_mid_ellipsis);

        // The left, middle and right parts each take their own typeface, so each one is set to
        // bold separately.
        ellipsisView.setLeftTypeface(Typeface.DEFAULT_BOLD);
        ellipsisView.setMidTypeface(Typeface.DEFAULT_BOLD);
        ellipsisView.setRightTypeface(Typeface.DEFAULT_BOLD);
        // The size passed is what DensityUtils.toPixels returns for 14 with this context, not the
        // raw number 14.
        ellipsisView.setTextSize(DensityUtils.toPixels(context, 14.0F));
        ellipsisView.setTextColor(getResources().getColor(R.color.white));
    }
}
