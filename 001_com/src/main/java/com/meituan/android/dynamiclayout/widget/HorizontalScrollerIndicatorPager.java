/*
 * FrameLayout that wraps a HorizontalScrollerPager and keeps a PageIndicator beside it, forwarding
 * the child counts and the event listener to the pager. The constructor builds both views, but
 * only the pager is added as a child here. The indicator is created and kept in a public field.
 * Each count returns 0, and the listener setter does nothing, while the public pager field is
 * null.
 */
package com.meituan.android.dynamiclayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HorizontalScrollerIndicatorPager extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created in initViews but not added to this layout by the code here.
     */
    public PageIndicator indicator;
    public HorizontalScrollerPager scrollerPager;

    public HorizontalScrollerIndicatorPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "76c62d02c6e350f1cf00466e7c23d480", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "76c62d02c6e350f1cf00466e7c23d480", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            initViews(context);
        }
    }

    private void initViews(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "ba83e1bb2e73878281439aefcbe5ef52", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "ba83e1bb2e73878281439aefcbe5ef52", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // Both views are created with the same context as this frame.
        this.scrollerPager = new HorizontalScrollerPager(context);
        this.indicator = new PageIndicator(context);
        // No layout params are passed, so FrameLayout's defaults apply and the pager fills this
        // frame.
        addView(this.scrollerPager);
    }

    /**
     * The count comes from the pager, not from this frame's own children, which would be 1 after
     * initViews.
     */
    public int getChildViewCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d1b47f193a3e2a8f963f49f3e264291a", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d1b47f193a3e2a8f963f49f3e264291a", new Class[0], Integer.TYPE)).intValue();
        }
        if (this.scrollerPager != null) {
            return this.scrollerPager.getChildViewCount();
        }
        return 0;
    }

    /**
     * Delegates to the pager and gives 0 when the pager is null.
     */
    public int getVisibleViewCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d9bcdaa02c4aebe709321230917225d4", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d9bcdaa02c4aebe709321230917225d4", new Class[0], Integer.TYPE)).intValue();
        }
        if (this.scrollerPager != null) {
            return this.scrollerPager.getVisibleViewCount();
        }
        return 0;
    }

    /**
     * A listener given while the pager is null is dropped, not stored for later.
     */
    public void setViewEventListener(ViewEventListener viewEventListener) {
        if (PatchProxy.isSupport(new Object[]{viewEventListener}, this, changeQuickRedirect, false, "0e5fdd5d75dcd3e16f0c310b636d08c8", 4611686018427387904L, new Class[]{ViewEventListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{viewEventListener}, this, changeQuickRedirect, false, "0e5fdd5d75dcd3e16f0c310b636d08c8", new Class[]{ViewEventListener.class}, Void.TYPE);
        } else if (this.scrollerPager != null) {
            this.scrollerPager.setViewEventListener(viewEventListener);
        }
    }
}
