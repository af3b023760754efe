/*
 * Fills the text field of SearchSuggestItem.Holder from a row view and clears it again on unbind.
 * The constructor keeps the holder so unbind knows which one to release.
 */
package com.priratia.xgfe.android.kmall.view.home.search;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class SearchSuggestItem$Holder_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private SearchSuggestItem.Holder holder;

    public SearchSuggestItem$Holder_ViewBinding(SearchSuggestItem.Holder target, View view) {
        if (PatchProxy.isSupport(new Object[]{target, view}, this, changeQuickRedirect, false,
                "fe62ded740bf548130f984fc62d6ff6e", 4611686018427387904L,
                new Class[]{SearchSuggestItem.Holder.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target, view}, this, changeQuickRedirect, false,
                    "fe62ded740bf548130f984fc62d6ff6e", new Class[]{SearchSuggestItem.Holder.class, View.class},
                    Void.TYPE);
        } else {
            // Kept so that unbind can null the view field of this same holder later.
            this.holder = target;
            target.text = butterknife.internal.b.a(view, R.id.tvSuggestText, "field 'text'", TextView.class);
        }
    }

    // Releases the bound view references
    @Override
    public void unbind() {
        // Reading the holder and nulling it before clearing means a repeat call finds null and
        // does nothing.
        SearchSuggestItem.Holder target = this.holder;
        if (target != null) {
            this.holder = null;
            target.text = null;
        }
    }
}
