/*
 * Connects a NewSearchHistoryItem.Holder to an inflated row view by finding the tvHistoryText
 * TextView and storing it in the holder's word field, then drops that reference on unbind. The
 * binding keeps the holder it filled so unbind can clear it, and unbind may run only once.
 */
package com.priratia.xgfe.android.kmall.search.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class NewSearchHistoryItem$Holder_ViewBinding implements Unbinder {
    /**
     * Static redirect that PatchProxy checks at the start of each method to decide whether
     * replacement code runs instead of the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holder filled by the constructor; unbind sets it to null, which is how a repeated unbind is
     * detected.
     */
    private NewSearchHistoryItem.Holder target;

    public NewSearchHistoryItem$Holder_ViewBinding(NewSearchHistoryItem.Holder target, View source) {
        // When a redirect is registered, the arguments go to it and the lookup below is skipped,
        // leaving target unset.
        if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "70fd30d7831b272f1d738ff1699ef84d", 4611686018427387904L, new Class[]{NewSearchHistoryItem.Holder.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "70fd30d7831b272f1d738ff1699ef84d", new Class[]{NewSearchHistoryItem.Holder.class, View.class}, Void.TYPE);
            return;
        }
        this.target = target;

        // Fails instead of returning null when the view lacks tvHistoryText or it is not a
        // TextView; the quoted field name appears in that error.
        target.word = Utils.findRequiredViewAsType(source, R.id.tvHistoryText, "field 'word'", TextView.class);
    }

    @Override
    public void unbind() {
        NewSearchHistoryItem.Holder target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.word = null;
    }
}
