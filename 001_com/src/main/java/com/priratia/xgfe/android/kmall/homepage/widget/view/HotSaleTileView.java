package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.widget.view.XGProportionalLayout;

/**
 * Adds no behavior to XGProportionalLayout. HomepageHeaderV1 binds hot_tile_view to this type, so
 * the layout must declare that view as this class.
 */
public class HotSaleTileView extends XGProportionalLayout {
    public static ChangeQuickRedirect patchRedirect;

    public HotSaleTileView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "878921725f4408809c1421d95da8d7af", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "878921725f4408809c1421d95da8d7af");
        }
    }

    /**
     * LayoutInflater calls this constructor when the view is declared in XML.
     */
    public HotSaleTileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "0ea943f2046e652feb46b22e821094b4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "0ea943f2046e652feb46b22e821094b4");
        }
    }

    public HotSaleTileView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "6ab8d1c163630f28e964f454e2a5da18", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "6ab8d1c163630f28e964f454e2a5da18");
        }
    }

}
