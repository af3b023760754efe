/*
 * Base for home-page activity frames. Each constructor converts fixed dp gaps to pixels, inflates
 * the subclass's layout into this frame, and then calls the subclass's initChildViews to look up
 * its views. Because this happens inside the base constructor, a subclass's overrides run before
 * its own field initializers and constructor body, and a subclass field with an initializer would
 * be reset after initChildViews filled it. The two nested holders cache the views of one activity
 * or goods cell.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dianping.imagemanager.DPImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;

public abstract class NBaseTypeActivityLayout extends FrameLayout {
    public static ChangeQuickRedirect patchRedirect;

    public NBaseTypeActivityLayout(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "72a478f8e36eeb598717f07653515753",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "72a478f8e36eeb598717f07653515753");
            return;
        }
        initLayout(context);
    }

    public NBaseTypeActivityLayout(Context context,
        AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "3efa3a93ef6526a0081e8db6fb26ad29",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "3efa3a93ef6526a0081e8db6fb26ad29");
            return;
        }
        initLayout(context);
    }

    public NBaseTypeActivityLayout(Context context,
        AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, defStyleAttr}, this, patchRedirect, false, "c7f4e11437f46460d1742b54b234c7cc",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, defStyleAttr}, this, patchRedirect, false, "c7f4e11437f46460d1742b54b234c7cc");
            return;
        }
        initLayout(context);
    }

    /**
     * The gaps are set before inflating, so initChildViews and later styling code can already read
     * them.
     */
    private void initLayout(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "2a8b413f567e2961ed40326cd7a246ca",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "2a8b413f567e2961ed40326cd7a246ca");
            return;
        }
        leftGap = DensityUtils.dp2px(context, 2.0f);
        cornerRadius = DensityUtils.dp2px(context, 8.0f);
        topGap = DensityUtils.dp2px(context, 2.0f);
        bottomGap = DensityUtils.dp2pxSize(context, 8.0f);
        strokeWidth = DensityUtils.dp2pxFloat(context, 2);
        // attachToRoot true adds the layout's views straight into this frame, so initChildViews
        // can find them with findViewById on this view.
        LayoutInflater.from(context).inflate(getLayout(), this, true);
        initChildViews();
    }

    /**
     * Runs once per construction, right after the layout has been inflated into this frame.
     */
    public abstract void initChildViews();

    /**
     * Must return a layout resource id; it is read during the base constructor, so it cannot
     * depend on state set in the subclass constructor.
     */
    public abstract int getLayout();

    // 左右间距
    protected float leftGap;
    // 圆角大小
    protected float cornerRadius;
    // 间距样式内上下间距
    protected int topGap;
    protected int bottomGap;
    // 边框
    protected float strokeWidth;

    /**
     * Static nested holders keep no reference to the layout, only to the views they cache.
     */
    static class ActivityHolder {
        public ViewGroup container;
        public DPImageView image;
        public TextView titleView;
        public TextView priceView;

        public ActivityHolder() {}
    }

    static class SeckillGoodsHolder {
        public ViewGroup container;
        public DPImageView image;
        public TextView priceView;

        public SeckillGoodsHolder() {}
    }
}
