/*
 * ScrollView that reports each scroll position change to one optional listener. It passes only the
 * new x and y, after ScrollView has handled the change.
 */
package com.priratia.xgfe.android.kmall.commonwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class XGScrollView extends ScrollView {
    /**
     * Receives the new horizontal and vertical scroll offsets in pixels.
     */
    public interface OnScrollListener {
        void onScroll(int x, int y);
    }

    /**
     * Robust redirect slot. Each constructor and onScrollChanged checks PatchProxy.isSupport and,
     * when it reports support, dispatches through PatchProxy.accessDispatch and skips the rest.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Only one listener is kept. A later setOnScrollListener call replaces it, and passing null
     * stops the reports.
     */
    private OnScrollListener scrollListener;

    public XGScrollView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "4f6bcdd24169e11da150c15a2af8a769", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "4f6bcdd24169e11da150c15a2af8a769");
            return;
        }
    }

    public XGScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "fb01c373e70336bab839cd966dd81410", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "fb01c373e70336bab839cd966dd81410");
            return;
        }
    }

    public XGScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "aa5e1992b50868619a7adc54678e6355", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "aa5e1992b50868619a7adc54678e6355");
            return;
        }
    }

    public void setOnScrollListener(OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public void onScrollChanged(int x, int y, int oldX, int oldY) {
        if (PatchProxy.isSupport(new Object[]{new Integer(x), new Integer(y), new Integer(oldX), new Integer(oldY)}, this, changeQuickRedirect, false, "8d61ab9b796eef3039483acf4a7b9294", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(x), new Integer(y), new Integer(oldX), new Integer(oldY)}, this, changeQuickRedirect, false, "8d61ab9b796eef3039483acf4a7b9294");
            return;
        }
        // super runs first, so the listener sees the view in its scrolled state. oldX and oldY are
        // not passed on, so a listener that needs the change in position must keep the last values
        // itself.
        super.onScrollChanged(x, y, oldX, oldY);
        if (scrollListener != null) {
            scrollListener.onScroll(x, y);
        }
    }

}
