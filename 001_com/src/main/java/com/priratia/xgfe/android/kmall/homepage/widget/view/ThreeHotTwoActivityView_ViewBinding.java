/*
 * Links a ThreeHotTwoActivityView to its two child views. The constructor looks up each child by
 * id under a source view, casts it and stores it in the target's public field; unbind later drops
 * those references. The one-argument constructor uses the target itself as the lookup root.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class ThreeHotTwoActivityView_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect patchRedirect;
    private ThreeHotTwoActivityView target;

    public ThreeHotTwoActivityView_ViewBinding(ThreeHotTwoActivityView target) {
        this(target, target);
        if (PatchProxy.isSupport(new Object[]{target}, this, patchRedirect, false, "7b3c53fe2688570856200ff3c8eac1bf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{target}, this, patchRedirect, false, "7b3c53fe2688570856200ff3c8eac1bf");
        }
    }

    public ThreeHotTwoActivityView_ViewBinding(ThreeHotTwoActivityView target, View source) {
        if (PatchProxy.isSupport(new Object[]{target, source}, this, patchRedirect, false, "89316678064d422f2b420d22be078fbb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, patchRedirect, false, "89316678064d422f2b420d22be078fbb");
            return;
        }
        // Both lookups use ButterKnife's required-view helper. It throws an IllegalStateException
        // naming the quoted field if the id is missing or the view found has the wrong type.
        this.target = target;
        target.threeHotView = Utils.findRequiredViewAsType(source, R.id.three_hot, "field 'threeHotView'", ThreeHotView.class);
        target.smallActivityView = Utils.findRequiredViewAsType(source, R.id.two_small, "field 'smallActivityView'", TwoSmallActivityView.class);
    }

    @Override
    public void unbind() {
        ThreeHotTwoActivityView target = this.target;
        // A second unbind returns here without touching anything. So does an unbind after a
        // redirected constructor that never set target.
        if (target == null) {
            return;
        }
        this.target = null;
        target.threeHotView = null;
        target.smallActivityView = null;
    }

}
