/*
 * Epoxy model for one selectable delivery-time row, made of a text label and an icon. bind copies
 * the text, the selected state, the click listener and the enabled flag onto the views that the
 * view binding class found. Both views share one listener, so a tap on either reaches the same
 * handler. equals and hashCode use timeText, selected and the superclass state.
 */
package com.priratia.xgfe.android.kmall.commonwidget;

import android.annotation.SuppressLint;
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

@EpoxyModelClass(layout = R.layout.item_delivery_time_selector)
public abstract class DeliveryTimeListItem extends EpoxyModelWithHolder<DeliveryTimeListItem.Holder>{
    public static ChangeQuickRedirect changeQuickRedirect;

    @EpoxyAttribute
    public String timeText;
    @EpoxyAttribute
    public boolean enabled;
    @EpoxyAttribute
    public boolean selected;
    /**
     * The listener is left out of hashing, so a new listener instance alone does not count as a
     * model change.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    public View.OnClickListener clickListener;

    @SuppressLint("ViewClickListenerDetector")
    @Override
    public void bind(Holder holder) {
        // If a patch is registered for bind, it replaces the whole body.
        if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, false, "d486a744e8dd04fb73060c163949dcd4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, false, "d486a744e8dd04fb73060c163949dcd4");
            return;
        }
        super.bind(holder);
        holder.timeTv.setText(timeText);
        // Both views get the same selected state, so their state-dependent drawables switch
        // together.
        holder.timeIcon.setSelected(selected);
        holder.timeTv.setSelected(selected);
        holder.timeTv.setOnClickListener(clickListener);
        holder.timeIcon.setOnClickListener(clickListener);

        // Both branches set every affected value, so a recycled row that was disabled is restored
        // when an enabled model binds to it. Disabled rows disable the text, which stops it
        // delivering clicks, and hide the icon with GONE, which also frees its space.
        if (enabled) {
            holder.timeTv.setEnabled(true);
            holder.timeIcon.setVisibility(View.VISIBLE);
        } else {
            holder.timeTv.setEnabled(false);
            holder.timeIcon.setVisibility(View.GONE);
        }
    }

    public static class Holder extends BaseEpoxyHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        @BindView(R.id.time_text)
        public TextView timeTv;
        @BindView(R.id.time_icon)
        public View timeIcon;
    }

    @Override
    public boolean equals(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "0881476da2738d774af777d4913d90fd", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "0881476da2738d774af777d4913d90fd");
        }
        if (this == o) {
            return true;
        }
        // The check uses an exact class match, so subclasses never compare equal; super.equals
        // covers the base model's state.
        if (o == null || getClass() != o.getClass() || !super.equals(o)) {
            return false;
        }

        DeliveryTimeListItem timeListItem = (DeliveryTimeListItem) o;

        if (selected != timeListItem.selected) {
            return false;
        }
        // This is a null-safe compare: two null texts are equal, while null against non-null is
        // not.
        return timeText != null ? timeText.equals(timeListItem.timeText) : timeListItem.timeText == null;

    }

    @Override
    public int hashCode() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "c1393815fe2a333aca11e068451e452e", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "c1393815fe2a333aca11e068451e452e");
        }
        int result = super.hashCode();
        // Example: with super hash h, text "9" (hash 57) and selected false, the result is
        // 31*(31*h+57)+0.
        result = 31 * result + (timeText != null ? timeText.hashCode() : 0);
        result = 31 * result + (selected ? 1 : 0);
        return result;
    }
}
