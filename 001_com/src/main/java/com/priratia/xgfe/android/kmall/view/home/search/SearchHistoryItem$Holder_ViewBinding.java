/*
 * Binds a history row holder's single TextView field, word, to the view with id tvHistoryText, and
 * clears it again on unbind; a second unbind throws because target is already null.
 */
package com.priratia.xgfe.android.kmall.view.home.search;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class SearchHistoryItem$Holder_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held only between a completed construction and unbind.
     */
    private SearchHistoryItem.Holder target;

    /**
     * view is the row's root. When a PatchProxy redirect is present, it replaces this body and
     * leaves both word and target unset.
     */
    public SearchHistoryItem$Holder_ViewBinding(SearchHistoryItem.Holder holder, View view) {
        if (PatchProxy.isSupport(new Object[]{holder, view}, this, changeQuickRedirect, false, "47f6c56c36452a24ffc5d61776c7eb17", 4611686018427387904L, new Class[]{SearchHistoryItem.Holder.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, view}, this, changeQuickRedirect, false, "47f6c56c36452a24ffc5d61776c7eb17", new Class[]{SearchHistoryItem.Holder.class, View.class}, Void.TYPE);
            return;
        }
        this.target = holder;
        holder.word = butterknife.internal.b.a(view, R.id.tvHistoryText, "field 'word'", TextView.class);
    }

    @Override
    public void unbind() {
        SearchHistoryItem.Holder holder = this.target;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        holder.word = null;
    }
}
