/*
 * Finds the three row containers of a KingKongLayout by their ids and stores them in its fields,
 * then clears those fields again on unbind.
 */
package com.priratia.xgfe.android.kmall.view.main.mainlist.kingkong;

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

    /**
     * Uses the layout itself as the view to search; the PatchProxy check here runs only after the
     * delegated constructor has already bound the fields.
     */
    public KingKongLayout_ViewBinding(KingKongLayout target) {
        this(target, target);
        if (PatchProxy.isSupport(new Object[]{target}, this, patchRedirect, false, "471504171c33f5e08066fffed5c9ec07", 4611686018427387904L, new Class[]{KingKongLayout.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target}, this, patchRedirect, false, "471504171c33f5e08066fffed5c9ec07", new Class[]{KingKongLayout.class}, Void.TYPE);
        }
    }

    public KingKongLayout_ViewBinding(KingKongLayout target, View source) {
        if (PatchProxy.isSupport(new Object[]{target, source}, this, patchRedirect, false, "f0b51eb3d67ea5e7ede9eb9f67b0c1cc", 4611686018427387904L, new Class[]{KingKongLayout.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, patchRedirect, false, "f0b51eb3d67ea5e7ede9eb9f67b0c1cc", new Class[]{KingKongLayout.class, View.class}, Void.TYPE);
            return;
        }
        this.target = target;
        // findRequiredViewAsType fails when an id is missing or its view is not a LinearLayout,
        // and names the field in its message.
        target.bgLayout = Utils.findRequiredViewAsType(source, R.id.bgArea, "field 'bgLayout'", LinearLayout.class);
        target.firstLayout = Utils.findRequiredViewAsType(source, R.id.firstFloor, "field 'firstLayout'", LinearLayout.class);
        target.secondLayout = Utils.findRequiredViewAsType(source, R.id.secondFloor, "field 'secondLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        KingKongLayout target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Drops the reference to the layout before clearing its fields, so this binding no longer
        // holds it.
        this.target = null;
        target.bgLayout = null;
        target.firstLayout = null;
        target.secondLayout = null;
    }
}
