/*
 * Describes one row of a time list for Epoxy. The text, a selected flag and a click listener are
 * model attributes, and bind copies them onto the holder's text view and icon. equals and hashCode
 * cover text, selected and the superclass state, but not the click listener. So two models that
 * differ only in their listener compare equal.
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

@EpoxyModelClass(layout = R.layout.item_time_selector)
public abstract class TimeListItem extends EpoxyModelWithHolder<TimeListItem.Holder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    @EpoxyAttribute
    public String text;
    @EpoxyAttribute
    public boolean selected;
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    public View.OnClickListener clickListener;

    @Override
    public void bind(Holder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, false, "44e1e55800f5f1cc5728b42b71d435e2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, false, "44e1e55800f5f1cc5728b42b71d435e2");
            return;
        }
        super.bind(holder);
        // The selected flag drives two things: the icon, which is GONE rather than INVISIBLE when
        // unselected, and the selected state of the text view. The listener is set on the text
        // view, not on the whole row.
        holder.timeTv.setText(text);
        holder.timeIcon.setVisibility(selected ? View.VISIBLE : View.GONE);
        holder.timeTv.setSelected(selected);
        holder.timeTv.setOnClickListener(clickListener);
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
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "899e171b52e4446ef4a2cbf4afcc45b9", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "899e171b52e4446ef4a2cbf4afcc45b9");
        }
        if (this == o) return true;
        // Requires the exact same runtime class, so instances of different subclasses never
        // compare equal, even when their fields match.
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        TimeListItem that = (TimeListItem) o;

        if (selected != that.selected) return false;
        return text != null ? text.equals(that.text) : that.text == null;
    }

    @Override
    public int hashCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "241c117fd373269e1510f8b2b4150f59", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "241c117fd373269e1510f8b2b4150f59");
        }
        // Example: with super.hashCode() = 7, text null and selected true, the result is
        // 31*(31*7+0)+1 = 6728. The click listener is left out, matching equals and its DoNotHash
        // option.
        int result = super.hashCode();
        result = 31 * result + (text != null ? text.hashCode() : 0);
        result = 31 * result + (selected ? 1 : 0);
        return result;
    }

}
