/*
 * Epoxy model for one row of a date list, laid out from the class annotation. Epoxy supplies
 * dateText, selected and clickListener, and bind copies them onto the holder's single TextView,
 * which the view binding class fills in. equals and hashCode compare only dateText and selected,
 * plus the superclass state. Epoxy's diffing therefore rebinds a row when its text or selection
 * changes, but not when only the listener differs.
 */
package com.priratia.xgfe.android.kmall.commonwidget;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.epoxy.BaseEpoxyHolder;

@EpoxyModelClass(layout = R.layout.item_date_selector)
public abstract class DateListItem extends EpoxyModelWithHolder<DateListItem.Holder> {

    public static ChangeQuickRedirect changeQuickRedirect;

    @EpoxyAttribute
    public String dateText;
    @EpoxyAttribute
    public boolean selected;
    /**
     * DoNotHash keeps the listener out of Epoxy's change detection, so a fresh lambda instance
     * alone does not mark the model as changed.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    public View.OnClickListener clickListener;

    @Override
    public void bind(Holder holder) {
        // If a patch is registered for bind, it replaces the whole body, including the super call.
        if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, false, "204027c6fb32fcb2dbe8ec3fad9c5d11", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, false, "204027c6fb32fcb2dbe8ec3fad9c5d11");
            return;
        }
        super.bind(holder);
        holder.dateTv.setText(dateText);
        // The selected state is set on every bind, so a recycled view never keeps a previous row's
        // selection, and selector drawables or colours in the layout can react to it.
        holder.dateTv.setSelected(selected);
        holder.dateTv.setOnClickListener(clickListener);
    }

    public static class Holder extends BaseEpoxyHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        @BindView(R.id.time_dialog_date)
        public TextView dateTv;
    }

    @Override
    public boolean equals(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "052b29b943d08707d52a683c9f42b08d", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "052b29b943d08707d52a683c9f42b08d");
        }
        if (this == o) {
            return true;
        }
        // The check uses an exact class match rather than instanceof, so a subclass never equals
        // this model; super.equals compares the base model's own state.
        if (o == null || getClass() != o.getClass() || !super.equals(o)) {
            return false;
        }

        DateListItem dateListItem = (DateListItem) o;

        if (selected != dateListItem.selected) {
            return false;
        }
        // This is a null-safe text compare: two null texts are equal, while null against non-null
        // is not.
        return dateText != null ? dateText.equals(dateListItem.dateText) : dateListItem.dateText == null;

    }

    @Override
    public int hashCode() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "ed443d2e4b9df35eb4c435474b51a916", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "ed443d2e4b9df35eb4c435474b51a916");
        }
        int result = super.hashCode();
        // Example: with super hash h, text "A" (hash 65) and selected true, the result is
        // 31*(31*h+65)+1.
        result = 31 * result + (dateText != null ? dateText.hashCode() : 0);
        result = 31 * result + (selected ? 1 : 0);
        return result;
    }
}
