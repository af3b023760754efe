/*
 * Binds the two row layouts of a MainKingKongItem.Holder from an item view and clears them again.
 * The constructor stores the holder as target and fills firstFloor and secondFloor from the views
 * with the matching ids. unbind drops those references and the target, so it can run only once per
 * binding.
 */
package com.priratia.xgfe.android.kmall.view.main.mainlist.kingkong;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class MainKingKongItem$Holder_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect patchRedirect;
    private MainKingKongItem.Holder target;

    /**
     * When a patch is registered in patchRedirect, PatchProxy runs it instead and this constructor
     * returns without storing target or binding any field.
     */
    public MainKingKongItem$Holder_ViewBinding(MainKingKongItem.Holder target, View source) {
        if (PatchProxy.isSupport(new Object[]{target, source}, this, patchRedirect, false, "4eb7d555bb6a354acbb01234f63ad767", 4611686018427387904L, new Class[]{MainKingKongItem.Holder.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, patchRedirect, false, "4eb7d555bb6a354acbb01234f63ad767", new Class[]{MainKingKongItem.Holder.class, View.class}, Void.TYPE);
            return;
        }
        this.target = target;

        target.firstFloor = Utils.a(source, R.id.firstFloor, "field 'firstFloor'", LinearLayout.class);
        target.secondFloor = Utils.a(source, R.id.secondFloor, "field 'secondFloor'", LinearLayout.class);
    }

    /**
     * A second call finds target already null and throws, so each binding instance can be unbound
     * just once.
     */
    public void unbind() {
        MainKingKongItem.Holder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.firstFloor = null;
        target.secondFloor = null;
    }
}
