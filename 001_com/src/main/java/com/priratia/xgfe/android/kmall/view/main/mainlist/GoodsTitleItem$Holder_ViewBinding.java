/*
 * Fills GoodsTitleItem.Holder's tvTitle from a row view and clears it on unbind, in the same
 * find-then-null pattern as the other bindings here.
 */
package com.priratia.xgfe.android.kmall.view.main.mainlist;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class GoodsTitleItem$Holder_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;

    private GoodsTitleItem.Holder target;

    public GoodsTitleItem$Holder_ViewBinding(GoodsTitleItem.Holder target, View source) {
        // A redirect reported by PatchProxy replaces the whole constructor, and tvTitle is then
        // left unset.
        if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "054a90b14ad2faeccb188e98fc8f9ab9", 4611686018427387904L, new Class[]{GoodsTitleItem.Holder.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "054a90b14ad2faeccb188e98fc8f9ab9", new Class[]{GoodsTitleItem.Holder.class, View.class}, Void.TYPE);
            return;
        }
        this.target = target;

        // findRequiredViewAsType throws when R.id.tvTitle is absent or is not a TextView, and the
        // message names tvTitle.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        GoodsTitleItem.Holder target = this.target;
        // Guards against unbinding twice: the first call nulls target, so any later call throws
        // here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
    }
}
