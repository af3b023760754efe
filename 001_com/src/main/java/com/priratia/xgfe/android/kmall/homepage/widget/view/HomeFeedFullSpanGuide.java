/*
 * Shows a full-screen guide layer over the current activity with a see-through area and an
 * acknowledge button. `show(top)` detaches the layer from any earlier parent, adds it to the
 * activity's content and places the see-through area at the given top offset. Tapping either the
 * area or the button hides the layer and notifies the optional `DismissListener`. Any failure
 * while showing is caught and logged, so the guide simply does not appear.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.homepage.HomeLayoutUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

/**
 * 双Feed通栏Banner引导层
 */
public class HomeFeedFullSpanGuide extends RelativeLayout {
    /**
     * Checked by the PatchProxy guard at the top of most methods; when supported, the call is
     * dispatched and the body skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    //挖空区视图
    private HomeFeedTransparentView transparentView;
    //知道了按钮
    private ImageView knownButton;
    /**
     * Optional and may be null. It is called after the layer is hidden.
     */
    private DismissListener dismissListener;

    /**
     * Each constructor passes the guard and then runs the same `initView` setup.
     */
    public HomeFeedFullSpanGuide(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "ccbfde47bea74a440d33cea10075e3f9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "ccbfde47bea74a440d33cea10075e3f9");
            return;
        }
        initView(context);
    }

    public HomeFeedFullSpanGuide(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "3679ee607be49fe7a254215d8cde529d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "3679ee607be49fe7a254215d8cde529d");
            return;
        }
        initView(context);
    }

    public HomeFeedFullSpanGuide(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, defStyleAttr}, this, changeQuickRedirect, false, "a775d815382d1bca241cc7a8a967394a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, defStyleAttr}, this, changeQuickRedirect, false, "a775d815382d1bca241cc7a8a967394a");
            return;
        }
        initView(context);
    }

    /**
     * Inflates the guide into itself and looks up the see-through area and the button.
     */
    private void initView(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "461adae687d9bc4dc49fca2620556181", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "461adae687d9bc4dc49fca2620556181");
            return;
        }
        LayoutInflater.from(context).inflate(R.layout.layout_feed_full_span_guide, this);
        transparentView = findViewById(R.id.transparent_view);
        knownButton = findViewById(R.id.iv_known);
        // The whole guide is drawn through a hardware-backed off-screen layer.
        setLayerType(View.LAYER_TYPE_HARDWARE,null);
    }

    /**
     * `top` becomes the see-through area's top margin in pixels within the full-screen layer. The
     * context must be an `Activity`; otherwise the cast throws, and the error is caught and
     * logged.
     */
    public void show(int top) {
        if (PatchProxy.isSupport(new Object[]{top}, this, changeQuickRedirect, false, "f73e151695a1be2133a24a4c799d1bfb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{top}, this, changeQuickRedirect, false, "f73e151695a1be2133a24a4c799d1bfb");
            return;
        }
        try {
            // A view may have only one parent, so an earlier attachment is removed before
            // `addContentView` adds the layer again. This lets `show` be called repeatedly.
            if (getParent() != null) {
                ((ViewGroup) getParent()).removeView(this);
            }
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ((Activity) getContext()).addContentView(this, params);
            setVisibility(View.VISIBLE);
            // A clickable full-screen layer consumes touches outside the see-through area, so
            // views underneath do not receive them.
            setClickable(true);

            // The cast assumes the see-through view's parent is a `RelativeLayout`.
            LayoutParams transparentParams = (LayoutParams) transparentView.getLayoutParams();
            transparentParams.width = LayoutParams.MATCH_PARENT;
            transparentParams.height = HomeLayoutUtils.getFullSpanGuideHeight(getContext());
            transparentParams.topMargin = top;
            transparentView.setLayoutParams(transparentParams);
            transparentView.setOnClickListener(this::onTransparentClick);
            knownButton.setOnClickListener(this::onKnownClick);

        } catch (Exception e) {
            LogUtils2.logError("HomeFeedFullSpanGuide show() error, {0}", e);
        }
    }

    /**
     * A tap on the see-through area closes the guide just like the button does.
     */
    public final void onTransparentClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "71b1217864da29d8fb6047233f8f293d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "71b1217864da29d8fb6047233f8f293d");
            return;
        }
        dismiss();
    }

    public final void onKnownClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "7c24fb9b74fe1a336b881ccf9fc64b24", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "7c24fb9b74fe1a336b881ccf9fc64b24");
            return;
        }
        dismiss();
    }

    /**
     * Only hides the layer; it stays attached until the next `show` detaches and re-adds it. The
     * listener runs after hiding.
     */
    private void dismiss() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "77741cf61a89f06f11ff5b2331e9f572", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "77741cf61a89f06f11ff5b2331e9f572");
            return;
        }
        setVisibility(View.GONE);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    /**
     * Returns the current listener, which may be null.
     */
    public DismissListener getDissmisListener() {
        return dismissListener;
    }

    public void setDissmisListener(DismissListener dissmisListener) {
        this.dismissListener = dissmisListener;
    }

    /**
     * Callback run once each time `dismiss` hides the guide.
     */
    public interface DismissListener {
        void onDismiss();
    }
}
