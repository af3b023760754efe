/*
 * Describes one row of the search-history list: the text to show and the listener for taps on that
 * row. The overridden a(Holder) copies both onto the row's Holder, whose word field is filled by
 * SearchHistoryItem$Holder_ViewBinding. equals and hashCode combine the superclass state with both
 * attributes, so two models match only when their text and listener are also equal.
 */
package com.priratia.xgfe.android.kmall.view.home.search;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.priratia.xgfe.android.kmall.R;

import com.airbnb.epoxy.EpoxyAttribute;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.view.common.list.BaseListHolder;

public abstract class SearchHistoryItem extends com.airbnb.epoxy.n<SearchHistoryItem.Holder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * May be null; it is passed as it is to setOnClickListener, and null leaves the row with no
     * click listener.
     */
    @EpoxyAttribute
    public View.OnClickListener clickListener;
    /**
     * Shown in holder.word; a null value is compared null-safely in equals and adds 0 to hashCode.
     */
    @EpoxyAttribute
    public String text;

    public SearchHistoryItem() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "df16d6c908101025e5b2cc1ab9b93f1e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "df16d6c908101025e5b2cc1ab9b93f1e", new Class[0], Void.TYPE);
        }
    }

    /**
     * Runs the superclass step first, then overwrites the row's text and its whole-row click
     * listener, so a reused holder does not keep values from an earlier row.
     */
    @Override
    public void a(Holder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, false, "7492ccf9f517d057e27b4141b6d2a952", 4611686018427387904L, new Class[]{Holder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, false, "7492ccf9f517d057e27b4141b6d2a952", new Class[]{Holder.class}, Void.TYPE);
            return;
        }
        super.a(holder);
        holder.word.setText(this.text);
        holder.itemView.setOnClickListener(this.clickListener);
    }

    @Override
    public boolean equals(Object o) {
        boolean z = false;
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "bceb14bd89b73897499af5e054f5378a", 4611686018427387904L, new Class[]{Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "bceb14bd89b73897499af5e054f5378a", new Class[]{Object.class}, Boolean.TYPE)).booleanValue();
        } else if (this == o) {
            return true;
        } else {
            // Uses getClass() rather than instanceof, so an object of any other class, including a
            // subclass, is never equal.
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            if (!super.equals(o)) {
                return false;
            }
            SearchHistoryItem that = (SearchHistoryItem) o;
            if (this.text != null) {
                if (!this.text.equals(that.text)) {
                    return false;
                }
            } else if (that.text != null) {
                return false;
            }
            // The listener comparison decides the result: both null counts as equal, only one null
            // as unequal, and otherwise the listener's own equals decides.
            if (this.clickListener != null) {
                z = this.clickListener.equals(that.clickListener);
            } else if (that.clickListener == null) {
                z = true;
            }
            return z;
        }
    }

    @Override
    public int hashCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dda7965450948a3e8c9bbfc3ff3c7f9c", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dda7965450948a3e8c9bbfc3ff3c7f9c", new Class[0], Integer.TYPE)).intValue();
        }
        // Combines the parts as (h*31 + t)*31 + l, with 0 for a null field. For example, a super
        // hash of 1 with text and listener both null gives (1*31+0)*31+0 = 961.
        return (((super.hashCode() * 31) + (this.text != null ? this.text.hashCode() : 0)) * 31) + (this.clickListener != null ? this.clickListener.hashCode() : 0);
    }

    /**
     * Row holder; word is assigned by the generated binding from R.id.tvHistoryText and is null
     * again after unbind.
     */
    static class Holder extends BaseListHolder {
        @BindView(R.id.tvHistoryText)
        public TextView word;

        public Holder() {
        }
    }
}
