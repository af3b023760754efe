/*
 * Binds the kingKongLayout field of a MainNewKingKongItem.Holder to the KingKongLayout with the
 * matching id in the item view, and nulls it again on unbind. Once unbind has run, target is null,
 * so a second unbind throws.
 */
package com.priratia.xgfe.android.kmall.view.main.mainlist.kingkong;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class MainNewKingKongItem$Holder_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect patchRedirect;
    private MainNewKingKongItem.Holder target;

    /**
     * With a registered patch, PatchProxy handles the call and no field is bound here.
     */
    public MainNewKingKongItem$Holder_ViewBinding(MainNewKingKongItem.Holder target, View source) {
        if (PatchProxy.isSupport(new Object[]{target, source}, this, patchRedirect, false, "a6562f3394cba1feaa4344134878dfe2", 4611686018427387904L, new Class[]{MainNewKingKongItem.Holder.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, patchRedirect, false, "a6562f3394cba1feaa4344134878dfe2", new Class[]{MainNewKingKongItem.Holder.class, View.class}, Void.TYPE);
            return;
        }
        this.target = target;

        target.kingKongLayout = Utils.a(source, R.id.kingKongLayout, "field 'kingKongLayout'", KingKongLayout.class);
    }

    /**
     * Clearing target first makes any later call fail the null check above.
     */
    public void unbind() {
        MainNewKingKongItem.Holder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.kingKongLayout = null;
    }
}
