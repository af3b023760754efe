/*
 * Describes one selectable time entry in an Epoxy-driven list. The three @EpoxyAttribute fields
 * hold the data, a(Holder) copies them onto the views that ButterKnife bound into Holder, and
 * equals/hashCode decide when two entries count as the same. Only time and selected take part in
 * equality, together with whatever super.equals compares.
 */
package com.priratia.xgfe.android.kmall.common.view;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyAttribute;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.view.common.list.BaseEpoxyHolder;

public abstract class TimeListItem extends com.airbnb.epoxy.n<TimeListItem.Holder> {

    public static class Holder extends BaseEpoxyHolder {
        @BindView(R.id.time_text)
        public TextView timeTv;
        @BindView(R.id.time_icon)
        public View timeIcon;

    }

    public static ChangeQuickRedirect changeRedirect;
    @EpoxyAttribute
    public String time;
    @EpoxyAttribute
    public boolean selected;
    @EpoxyAttribute
    public View.OnClickListener clickListener;

    public TimeListItem() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "9541585b47ad260d41dcf6cdf66f7212", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "9541585b47ad260d41dcf6cdf66f7212", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void a(Holder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, changeRedirect, false, "f7445dd9c968c4a6a340e29934aabfe2", 4611686018427387904L, new Class[]{Holder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, changeRedirect, false, "f7445dd9c968c4a6a340e29934aabfe2", new Class[]{Holder.class}, Void.TYPE);
            return;
        }
        super.a(holder);

        // Each call sets the text, visibility, selected state and listener, so a recycled holder
        // keeps nothing from the item it showed before.
        holder.timeTv.setText(time);
        // GONE rather than INVISIBLE, so the icon takes no space when the entry is not selected.
        holder.timeIcon.setVisibility(selected ? View.VISIBLE : View.GONE);
        holder.timeTv.setSelected(selected);
        holder.timeTv.setOnClickListener(clickListener);
    }

    @Override
    public boolean equals(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, changeRedirect, false, "0dbd96ec58ae12bd45edb7740d0179aa", 4611686018427387904L, new Class[]{Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{o}, this, changeRedirect, false, "0dbd96ec58ae12bd45edb7740d0179aa", new Class[]{Object.class}, Boolean.TYPE)).booleanValue();
        }
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        TimeListItem that = (TimeListItem) o;

        // clickListener is not compared, so two entries that differ only in their listener are
        // equal.
        if (selected != that.selected) return false;
        return time != null ? time.equals(that.time) : that.time == null;

    }

    @Override
    public int hashCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "0f3d7c54c525a8abe0e7a33f717f4ec6", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "0f3d7c54c525a8abe0e7a33f717f4ec6", new Class[0], Integer.TYPE)).intValue();
        }
        // Mixes in the same two fields that equals uses, so equal items get equal hashes; e.g.
        // with super hash h, time null and selected true the result is 31 * (31 * h + 0) + 1 =
        // 961h + 1.
        int result = super.hashCode();
        result = 31 * result + (time != null ? time.hashCode() : 0);
        result = 31 * result + (selected ? 1 : 0);
        return result;
    }
}
