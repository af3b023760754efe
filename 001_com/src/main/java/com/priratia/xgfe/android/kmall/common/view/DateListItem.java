/*
 * Epoxy model for one date entry in a list. bind copies its three attributes onto the holder's
 * TextView: the text, the selected state and the click listener. equals and hashCode add date and
 * selected to the base model's comparison but leave clickListener out, so two models that differ
 * only in their listener compare equal.
 */
package com.priratia.xgfe.android.kmall.common.view;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.view.common.list.BaseListHolder;

public abstract class DateListItem extends EpoxyModelWithHolder<DateListItem.Holder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Text shown in dateTv; may be null, and equals and hashCode handle that.
     */
    @EpoxyAttribute
    public String date;

    @EpoxyAttribute
    public boolean selected;

    /**
     * Set on the TextView in bind; not part of equals or hashCode.
     */
    @EpoxyAttribute
    public View.OnClickListener clickListener;

    public DateListItem() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d0a6ad705e9700055c9a5bd1a585af51", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d0a6ad705e9700055c9a5bd1a585af51", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void bind(Holder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, false, "fe691ea81abab12cfa69627fc942d74b", 4611686018427387904L, new Class[]{Holder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, false, "fe691ea81abab12cfa69627fc942d74b", new Class[]{Holder.class}, Void.TYPE);
            return;
        }
        // super.bind runs first; then the text, the view's selected state and the listener are
        // applied to the same TextView.
        super.bind(holder);
        holder.dateTv.setText(this.date);
        holder.dateTv.setSelected(this.selected);
        holder.dateTv.setOnClickListener(this.clickListener);
    }

    @Override
    public boolean equals(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "f2c532d252c037aea44f27c603a4f2d9", 4611686018427387904L, new Class[]{Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "f2c532d252c037aea44f27c603a4f2d9", new Class[]{Object.class}, Boolean.TYPE)).booleanValue();
        }
        if (this == o) {
            return true;
        }
        // Requires the exact same class plus equality under the base model's equals, so instances
        // of different subclasses never compare equal.
        if (o == null || getClass() != o.getClass() || !super.equals(o)) {
            return false;
        }
        DateListItem that = (DateListItem) o;
        if (this.selected != that.selected) {
            return false;
        }
        // Null-safe date comparison: two null dates are equal, while null and non-null are not.
        if (this.date != null) {
            return this.date.equals(that.date);
        }
        return that.date == null;
    }

    @Override
    public int hashCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "116be3de6223514502cf84241eeccf6d", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "116be3de6223514502cf84241eeccf6d", new Class[0], Integer.TYPE)).intValue();
        }
        int result = super.hashCode();
        // Folds base hash, date and selected together with multiplier 31. For example, base 1, a
        // null date and selected true give 31 * (31 * 1 + 0) + 1 = 962.
        return (31 * ((31 * result) + (this.date != null ? this.date.hashCode() : 0))) + (this.selected ? 1 : 0);
    }

    /**
     * Holder whose dateTv is filled in by DateListItem$Holder_ViewBinding and read in bind.
     */
    public static class Holder extends BaseListHolder {
        @BindView
        public TextView dateTv;
    }
}
