/*
 * Connects KingKongLayout to its inflated children: the constructor looks up bgArea, firstFloor
 * and secondFloor under the source view and writes them into the target's fields, and unbind
 * clears them again. findRequiredViewAsType throws if an id is absent or has the wrong type,
 * naming the field in the message.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class KingKongLayout_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect patchRedirect;

    private KingKongLayout target;

    public KingKongLayout_ViewBinding(KingKongLayout target) {
        // The layout is searched as its own source, and this delegation runs before the patch
        // check, so the views are bound even when a patch takes this constructor.
        this(target, target);

        if (PatchProxy.isSupport(new Object[] { target }, this, patchRedirect, false, "75faf88d3582da0ed5ac5aedab9941d1",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] { target }, this, patchRedirect, false,
                    "75faf88d3582da0ed5ac5aedab9941d1");
            return;
        }
    }

    public KingKongLayout_ViewBinding(KingKongLayout target, View source) {
        if (PatchProxy.isSupport(new Object[] { target, source }, this, patchRedirect, false,
                "7d156702bb1fa57f05cbb5ba4459f038", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] { target, source }, this, patchRedirect, false,
                    "7d156702bb1fa57f05cbb5ba4459f038");
            return;
        }

        this.target = target;

        target.bgLayout = Utils.findRequiredViewAsType(source, R.id.bgArea, "field 'bgLayout'", LinearLayout.class);
        target.firstLayout = Utils.findRequiredViewAsType(source, R.id.firstFloor, "field 'firstLayout'",
                LinearLayout.class);
        target.secondLayout = Utils.findRequiredViewAsType(source, R.id.secondFloor, "field 'secondLayout'",
                LinearLayout.class);
    }

    @Override
    public void unbind() {
        KingKongLayout target = this.target;
        // A second unbind throws, because the first one has already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.bgLayout = null;
        target.firstLayout = null;
        target.secondLayout = null;
    }
}
