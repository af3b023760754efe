/*
 * Composes a home-page block from two child views: a three-item hot-sale strip and a two-tile
 * small activity view. It does this by naming a layout resource and the ids its two public fields
 * are bound to. Each constructor runs the superclass constructor first. It then checks whether a
 * replacement is installed in the static patchRedirect17. If one is, the call's arguments are
 * handed to it; otherwise nothing more happens.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import butterknife.BindView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class ThreeHotTwoActivityView extends BaseNHotMActivityView {
    public static ChangeQuickRedirect patchRedirect17;

    public ThreeHotTwoActivityView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect17, false, "1e1fa819fd20f89c8501fa9d6b34eeb9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect17, false, "1e1fa819fd20f89c8501fa9d6b34eeb9");
        }
    }

    public ThreeHotTwoActivityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect17, false, "f21cdb344c3706d951c7ed39328fb0b8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect17, false, "f21cdb344c3706d951c7ed39328fb0b8");
        }
    }

    public ThreeHotTwoActivityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect17, false, "fbd21c8ff1d4d31ba0af254fdd71bffb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect17, false, "fbd21c8ff1d4d31ba0af254fdd71bffb");
        }
    }

    /**
     * ThreeHotTwoActivityView_ViewBinding fills this from the view with this id. It stays null
     * until that binding runs, and unbind clears it again.
     */
    @BindView(R.id.three_hot)
    public ThreeHotView threeHotView;

    @BindView(R.id.two_small)
    public TwoSmallActivityView smallActivityView;

    @Override
    public int getLayoutId() {
        return R.layout.three_hot_two_activity_view;
    }
}
