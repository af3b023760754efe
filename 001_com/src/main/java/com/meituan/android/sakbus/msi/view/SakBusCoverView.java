/*
 * Hosts one content view inside a FrameLayout that takes exactly the content's measured size, and
 * reports that size on every measure pass as a JSON event sent through msiContext.u() with scope
 * "mtpay" and method "onMessage". onLayout records the last position so that requestLayout can
 * re-measure and re-lay out on the spot with the stored width spec. The page lifecycle callback
 * forwards resume and stop to BusCore for the same serviceId. It chooses foreground or appear, and
 * background or disappear, from the stopped flag and a background check.
 */
package com.meituan.android.sakbus.msi.view;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;

import com.meituan.android.sakbus.core.BusCore;
import com.meituan.android.sakbus.msi.EventPayload;
import com.meituan.android.sakbus.protocol.utils.ForegroundChecker;
import com.meituan.android.sakbus.protocol.utils.ScreenUtils;
import com.meituan.msi.bean.e;
import com.meituan.msi.lifecycle.b;
import com.meituan.msi.lifecycle.d;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class SakBusCoverView extends FrameLayout implements b {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.c(-3656680619605720049L);
    }

    /**
     * Content size from the last measure with a content view; it stays 0 until one is set, so an
     * empty view measures as 0x0.
     */
    public int measuredWidth;

    public int measuredHeight;

    public View contentView;

    /**
     * Updated only when the parent gives an EXACTLY spec with a positive size; it starts at 0,
     * which equals makeMeasureSpec(0, UNSPECIFIED), so an early requestLayout measures at screen
     * width.
     */
    public int widthSpec;

    // 测量完成后通过 onMessage 发出的事件
    public EventPayload busEvent;

    public e msiContext;

    /**
     * Left and top from the last onLayout, in parent coordinates; requestLayout lays out again
     * from this corner.
     */
    public int layoutX;

    public int layoutY;

    /**
     * True only when the last page stop found the app in the background; the next resume reads and
     * clears it.
     */
    public boolean stopped;

    public String serviceId;

    public d lifecycleCallback;

    /**
     * Reused on each measure pass; the "width" and "height" keys are overwritten rather than added
     * again.
     */
    public JSONObject measureInfo;

    /**
     * msiContext.r() supplies the Context for the FrameLayout and for every BusCore notification.
     */
    public SakBusCoverView(@NonNull e msiContext, String serviceId) {
        super(msiContext.r());
        Object[] args = {msiContext, serviceId};
        ChangeQuickRedirect changeQuickRedirect = SakBusCoverView.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3935125)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3935125);
            return;
        }
        this.layoutX = 0;
        this.layoutY = 0;
        this.lifecycleCallback = new d() {
            @Override
            public void onPageResume(int pageId, com.meituan.msi.bean.d pageInfo) {
                super.onPageResume(pageId, pageInfo);
                // Resuming after a stop that found the app in the background counts as returning
                // to the foreground; any other resume, such as coming back from another page, is
                // an appear.
                if (SakBusCoverView.this.stopped) {
                    SakBusCoverView.this.stopped = false;
                    BusCore.getInstance()
                            .notifyForeground(SakBusCoverView.this.msiContext.r(), SakBusCoverView.this.serviceId);
                } else {
                    BusCore.getInstance()
                            .notifyAppear(SakBusCoverView.this.msiContext.r(), SakBusCoverView.this.serviceId);
                }
            }

            @Override
            public void onPageStop(int pageId, com.meituan.msi.bean.d pageInfo) {
                super.onPageStop(pageId, pageInfo);
                // Checks the app state at stop time, so leaving the page while the app stays
                // visible is a disappear rather than a background.
                SakBusCoverView.this.stopped = ForegroundChecker.isAppInBackground(SakBusCoverView.this.msiContext.r());
                if (SakBusCoverView.this.stopped) {
                    BusCore.getInstance()
                            .notifyBackground(SakBusCoverView.this.msiContext.r(), SakBusCoverView.this.serviceId);
                } else {
                    BusCore.getInstance()
                            .notifyDisappear(SakBusCoverView.this.msiContext.r(), SakBusCoverView.this.serviceId);
                }
            }
        };
        this.msiContext = msiContext;
        // The event name carries the serviceId, e.g. "pay" gives "bus_event_measured_pay"; data
        // stays empty until the first measure.
        this.busEvent = new EventPayload("bus_event_measured_" + serviceId, "");
        this.measureInfo = new JSONObject();
        this.serviceId = serviceId;
    }


    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        Object[] args = {Byte.valueOf(changed ? (byte) 1 : (byte) 0), Integer.valueOf(l), Integer.valueOf(t), Integer.valueOf(r), Integer.valueOf(b)};
        ChangeQuickRedirect changeQuickRedirect = SakBusCoverView.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2973290)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2973290);
            return;
        }
        super.onLayout(changed, l, t, r, b);
        // Kept so requestLayout can call layout itself without waiting for the parent.
        this.layoutX = l;
        this.layoutY = t;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Object[] args = {Integer.valueOf(widthMeasureSpec), Integer.valueOf(heightMeasureSpec)};
        ChangeQuickRedirect changeQuickRedirect = SakBusCoverView.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5542689)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5542689);
            return;
        }
        // 执行一次 view.measure，确定View的宽高
        if (contentView != null) {
            // Width falls back to the screen width unless the parent fixes it: EXACTLY 720
            // measures the content 720 wide, while AT_MOST 720 still uses the screen width.
            int widthSize = ScreenUtils.getScreenWidth(getContext());
            if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY && MeasureSpec.getSize(
                    widthMeasureSpec) > 0) {
                widthSize = MeasureSpec.getSize(widthMeasureSpec);
                this.widthSpec = widthMeasureSpec;
            }

            // Height is UNSPECIFIED so the content picks its own height at the chosen width.
            contentView.measure(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            measuredWidth = contentView.getMeasuredWidth();
            measuredHeight = contentView.getMeasuredHeight();
        }

        // 设置自身的宽高
        setMeasuredDimension(measuredWidth, measuredHeight);
        try {
            measureInfo.put("width", measuredWidth);
            measureInfo.put("height", measuredHeight);
        } catch (Exception e) {
        }
        // E.g. a 720x300 content gives {"width":720,"height":300}; the event goes out on every
        // pass, even when the size is unchanged or there is no content.
        busEvent.data = measureInfo.toString();
        msiContext.u().c("mtpay", "onMessage", busEvent);
    }


    @Override
    public
    void requestLayout() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = SakBusCoverView.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13113204)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13113204);
            return;
        }
        // The null check keeps this off calls made before setContentView assigns contentView.
        super.requestLayout();
        if (contentView == null) {
            return;
        }
        // 按记录的宽度规格重新测量，并在上次布局的位置重新布局
        measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // Uses the content size from this measure, e.g. a corner at (0,100) with 720x300 gives
        // layout(0, 100, 720, 400).
        layout(layoutX, layoutY, layoutX + measuredWidth, layoutY + measuredHeight);
    }

    public void setContentView(View contentView) {
        Object[] args = {contentView};
        ChangeQuickRedirect changeQuickRedirect = SakBusCoverView.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14747486)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14747486);
            return;
        }
        // Assigned before addView, so the requestLayout that addView triggers already sees the
        // content and measures it at once; a second call adds another child, but only the latest
        // is measured.
        this.contentView = contentView;
        this.addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public d getPageLifecycleCallback() {
        // Always the single callback instance built in the constructor, so the stopped flag
        // carries from one stop to the next resume.
        return lifecycleCallback;
    }
}
