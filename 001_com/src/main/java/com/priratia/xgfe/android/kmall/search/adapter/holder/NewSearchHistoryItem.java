/*
 * Epoxy model for one search-history row, holding the shown word and the row's click listener as
 * attributes. bind copies both into the Holder's TextView and item view; equals and hashCode
 * compare the same two attributes on top of the base model, so two models differ whenever either
 * attribute differs. The class is abstract, so rows are built from a subclass that supplies the
 * attribute plumbing. Each method first asks PatchProxy whether a redirect should handle the call.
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

public abstract class NewSearchHistoryItem extends EpoxyModelWithHolder<NewSearchHistoryItem.Holder> {
    public NewSearchHistoryItem() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fa4fbb4ca5a14d673ca593e1456ce9fe", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fa4fbb4ca5a14d673ca593e1456ce9fe", new Class[0], Void.TYPE);
        }
    }

    @EpoxyAttribute
    public String word;
    @EpoxyAttribute
    public View.OnClickListener clickListener;
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void bind(Holder holder) {
        // A redirected bind replaces everything below, including super.bind.
        if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, false, "7274ce550f056bab2e1e87b4dd802f86", 4611686018427387904L, new Class[]{Holder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, false, "7274ce550f056bab2e1e87b4dd802f86", new Class[]{Holder.class}, Void.TYPE);
            return;
        }
        super.bind(holder);
        // Both attributes are written on every bind because the holder's views are reused across
        // rows and would otherwise keep the previous row's values.
        holder.word.setText(word);
        holder.itemView.setOnClickListener(clickListener);
    }

    @Override
    public boolean equals(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "f11ac687b4838d58df2a633768ecd0e3", 4611686018427387904L, new Class[]{Object.class}, Boolean.TYPE)) {
            // A redirected equals returns the redirect's answer and skips all comparisons.
            return (Boolean) PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "f11ac687b4838d58df2a633768ecd0e3", new Class[]{Object.class}, Boolean.TYPE);
        } else if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Base model state must match before the attributes are compared.
        if (!super.equals(o)) return false;
        NewSearchHistoryItem that = (NewSearchHistoryItem) o;
        // Null-safe: two null words match, one null and one non-null do not.
        if (word != null ? !word.equals(that.word) : that.word != null) return false;
        // Unless the listener class overrides equals, this is identity, so a newly created
        // listener makes the model unequal even for the same word.
        return clickListener != null ? clickListener.equals(that.clickListener) : that.clickListener == null;
    }

    @Override
    public int hashCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b9b197c51fad16c8fc8a9b07d55f0387", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b9b197c51fad16c8fc8a9b07d55f0387", new Class[0], Integer.TYPE);
        }
        // Mixes the same fields equals uses, so equal models hash equally; with base hash h and
        // both attributes null the result is 31 * (31 * h) = 961 * h.
        int result = super.hashCode();
        result = 31 * result + (word != null ? word.hashCode() : 0);
        result = 31 * result + (clickListener != null ? clickListener.hashCode() : 0);
        return result;
    }

    public static class Holder extends BaseEpoxyHolder {
        @BindView(R.id.tvHistoryText)
        public TextView word;
    }
}
