/*
 * Describes one list row that shows a single title string through a Holder, whose tvTitle is
 * filled by the matching Holder binding. When Epoxy calls bind with a Holder, the title is copied
 * into that TextView. equals and hashCode both fold in title on top of the base model's own
 * checks, so two items compare equal only when the base state and the titles both match. Each
 * method first asks PatchProxy whether a redirect exists and, if one does, hands the call to
 * accessDispatch and skips its own body.
 */
package com.priratia.xgfe.android.kmall.view.main.mainlist;

import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.epoxy.BaseEpoxyHolder;

public abstract class GoodsTitleItem extends EpoxyModelWithHolder<GoodsTitleItem.Holder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @EpoxyAttribute
    public String title;

    public GoodsTitleItem() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "acf05b6db3ad1fb103548ff942b48759", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "acf05b6db3ad1fb103548ff942b48759", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void bind(Holder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, false, "a4a205e0b5d450a4ee73c4ca8b8d9be8", 4611686018427387904L, new Class[]{Holder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, false, "a4a205e0b5d450a4ee73c4ca8b8d9be8", new Class[]{Holder.class}, Void.TYPE);
            return;
        }
        // super.bind runs first, so the base model finishes its own binding before the text is
        // set. A null title reaches setText as null, which TextView shows as empty text.
        super.bind(holder);
        holder.tvTitle.setText(title);
    }

    @Override
    public boolean equals(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "f02050575a9b21fad4f838a3c6d3fed4", 4611686018427387904L, new Class[]{Object.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "f02050575a9b21fad4f838a3c6d3fed4", new Class[]{Object.class}, Boolean.TYPE);
        }
        if (this == o) {
            return true;
        }
        // Comparing getClass rather than using instanceof means an object of another class, a
        // subclass included, never equals this one, even with the same title.
        if (o == null || getClass() != o.getClass() || !super.equals(o)) {
            return false;
        }

        GoodsTitleItem that = (GoodsTitleItem) o;

        return title != null ? title.equals(that.title) : that.title == null;
    }

    @Override
    public int hashCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "228de30a8df167cdaa21d3dbf3d51eee", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "228de30a8df167cdaa21d3dbf3d51eee", new Class[0], Integer.TYPE);
        }
        int result = super.hashCode();
        // Example: if super.hashCode() is 7 and title is null, the result is 31 * 7 + 0 = 217. A
        // non-null title adds its String hash in place of the 0.
        result = 31 * result + (title != null ? title.hashCode() : 0);
        return result;
    }

    /**
     * Has a public no-argument constructor and leaves tvTitle null until a binding fills it from
     * R.id.tvTitle.
     */
    static class Holder extends BaseEpoxyHolder {

        @BindView(R.id.tvTitle)
        public TextView tvTitle;

        public Holder() {}
    }
}
