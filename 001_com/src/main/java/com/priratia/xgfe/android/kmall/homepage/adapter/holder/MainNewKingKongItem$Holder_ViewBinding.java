/*
 * Attaches MainNewKingKongItem.Holder to its item view. The constructor finds the KingKongLayout
 * by id, puts it in the holder's field and keeps the holder. unbind later clears both, so each
 * binding takes exactly one unbind.
 */
package com.priratia.xgfe.android.kmall.homepage.adapter.holder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.homepage.widget.view.KingKongLayout;

public class MainNewKingKongItem$Holder_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Set once by the constructor and nulled by unbind, so a second unbind finds null and throws.
     */
    private MainNewKingKongItem.Holder target;

    public MainNewKingKongItem$Holder_ViewBinding(MainNewKingKongItem.Holder holder, View view) {
        if (PatchProxy.isSupport(new Object[]{holder, view}, this, quickRedirect, false, "602d3ae5ccbac6d84a87ca2036a5c7e2", 4611686018427387904L, new Class[]{MainNewKingKongItem.Holder.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, view}, this, quickRedirect, false, "602d3ae5ccbac6d84a87ca2036a5c7e2", new Class[]{MainNewKingKongItem.Holder.class, View.class}, Void.TYPE);
            // When a patch takes the call, this return leaves target and the holder's field to the
            // patch.
            return;
        }
        this.target = holder;
        // Throws if the view has no child with this id, using the quoted field name in the
        // message.
        holder.kingKongLayout = Utils.findRequiredViewAsType(view, R.id.kingKongLayout, "field 'kingKongLayout'", KingKongLayout.class);
    }

    @Override
    public void unbind() {
        MainNewKingKongItem.Holder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target is cleared before the field so that a repeated call fails at the null check
        // instead of touching the holder again.
        this.target = null;
        target.kingKongLayout = null;
    }
}
