/*
 * Epoxy model for one search-suggestion row, carrying the suggestion text and a click listener as
 * attributes. bind writes the text into the Holder's TextView and puts the listener on the whole
 * row view; the class is abstract, so rows come from a subclass. Every method starts by letting
 * PatchProxy divert the call to a registered redirect.
 */
package com.priratia.xgfe.android.kmall.search.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.epoxy.BaseEpoxyHolder;

public abstract class SearchSuggestItem extends EpoxyModelWithHolder<SearchSuggestItem.Holder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SearchSuggestItem() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6ce2285f9cebdeab11c5cd67c64f380d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6ce2285f9cebdeab11c5cd67c64f380d", new Class[0], Void.TYPE);
        }
    }

    @EpoxyAttribute
    public CharSequence text;
    @EpoxyAttribute
    public View.OnClickListener clickListener;

    @Override
    public void bind(Holder holder) {
        // If redirected, the redirect does the whole bind and super.bind is not called.
        if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, false, "c35a646baecf299dd9a0dcf4e05edf69", 4611686018427387904L, new Class[]{Holder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, false, "c35a646baecf299dd9a0dcf4e05edf69", new Class[]{Holder.class}, Void.TYPE);
            return;
        }
        super.bind(holder);
        // Rewritten on every bind since recycled holders would otherwise show another row's text
        // or listener.
        holder.text.setText(text);
        holder.itemView.setOnClickListener(clickListener);
    }

    /**
     * Holder whose text field is assigned by the binding class from tvSuggestText.
     */
    public static class Holder extends BaseEpoxyHolder {
        @BindView(R.id.tvSuggestText)
        public TextView text;
    }

}
