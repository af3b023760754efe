/*
 * Builds a horizontal strip from the guide mask layout and exposes one hook, setClickEvent, so the
 * caller can react when the tv_know view inside it is tapped. All three constructors run initView.
 * initView must finish before setClickEvent, because the listener is attached to the view that
 * initView looks up.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view.homeguide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.FontScaleTextView;

public class GuideMaskView extends LinearLayout {

    public static ChangeQuickRedirect quickRedirect;

    /**
     * Looked up once in initView. It stays null when a PatchProxy redirect replaces initView.
     */
    private FontScaleTextView knowView;

    public GuideMaskView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, "a85ba51c212c4173d1943996835c69d7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, "a85ba51c212c4173d1943996835c69d7");
        } else {
            initView(context);
        }
    }

    public GuideMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, quickRedirect, false, "c2a563e7c3d110a8acee89f01b12dfd3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, quickRedirect, false, "c2a563e7c3d110a8acee89f01b12dfd3");
        } else {
            initView(context);
        }
    }

    public GuideMaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, quickRedirect, false, "58668c04cf655c79a9b2648d58a4490f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, quickRedirect, false, "58668c04cf655c79a9b2648d58a4490f");
        } else {
            initView(context);
        }
    }

    private void initView(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, "71fac44d237efaff2263e80256125062", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, "71fac44d237efaff2263e80256125062");
        } else {
            // Children of the inflated layout are placed side by side.
            setOrientation(HORIZONTAL);
            // attachToRoot set to true puts the layout's views directly inside this view, so
            // findViewById below can reach tv_know.
            LayoutInflater.from(context).inflate(R.layout.layout_guide_mask, this, true);
            knowView = (FontScaleTextView) findViewById(R.id.tv_know);
        }
    }

    /**
     * Only tv_know receives the listener, so taps elsewhere on the mask are not handled here. A
     * null listener is ignored and leaves any earlier listener in place.
     */
    public void setClickEvent(View.OnClickListener clickListener) {
        if (PatchProxy.isSupport(new Object[]{clickListener}, this, quickRedirect, false, "ddebe8ac7a05fb49c8c57eb22d3b3a2f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{clickListener}, this, quickRedirect, false, "ddebe8ac7a05fb49c8c57eb22d3b3a2f");
        } else if (clickListener != null) {
            knowView.setOnClickListener(clickListener);
        }
    }

}
