/*
 * Binds a SearchSuggestItem.Holder by looking up tvSuggestText in the given view and assigning it
 * to the holder's text field; unbind clears that field and the kept holder. The stored target is
 * what lets unbind reach the holder and reject a repeated call.
 */
package com.priratia.xgfe.android.kmall.search.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class SearchSuggestItem$Holder_ViewBinding implements Unbinder {
    /**
     * Static redirect PatchProxy consults before each method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private SearchSuggestItem.Holder target;

    public SearchSuggestItem$Holder_ViewBinding(SearchSuggestItem.Holder target, View source) {
        // A registered redirect receives the arguments instead, so target stays null and no view
        // is looked up.
        if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "52f10b766aefd2329de5479d41737b28", 4611686018427387904L, new Class[]{SearchSuggestItem.Holder.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "52f10b766aefd2329de5479d41737b28", new Class[]{SearchSuggestItem.Holder.class, View.class}, Void.TYPE);
            return;
        }
        this.target = target;

        // A missing or wrongly typed tvSuggestText raises an error naming field text rather than
        // leaving it null.
        target.text = Utils.findRequiredViewAsType(source, R.id.tvSuggestText, "field 'text'", TextView.class);
    }

    @Override
    public void unbind() {
        SearchSuggestItem.Holder target = this.target;
        // Only the first unbind succeeds; later calls throw because target was cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.text = null;
    }
}
