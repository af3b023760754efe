/*
 * Defines one list row that shows a package title, held as its only own attribute. The override of
 * a(Holder) calls the superclass version first and then writes title into the holder's tvPkgTitle,
 * which the generated PkgTitleItem$Holder_ViewBinding fills. equals and hashCode combine the
 * superclass result with title, so two items with equal titles still differ if their superclass
 * parts differ. The constructor and each of the outer class's methods first ask PatchProxy whether
 * to hand the call to accessDispatch.
 */
package com.priratia.xgfe.android.kmall.view.orderdetail;

import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyAttribute;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.view.common.list.ListHolder;

public abstract class PkgTitleItem extends com.airbnb.epoxy.n<PkgTitleItem.Holder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @EpoxyAttribute
    public String title;

    public PkgTitleItem() {
        // No return follows this dispatch, unlike in the other methods, so a redirected
        // constructor still completes normally.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b1e4f2db0afc40ba26af7e9946f8c1e6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b1e4f2db0afc40ba26af7e9946f8c1e6", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void a(Holder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, false, "053127dbad8f816fe04c3c240adb5ba6", 4611686018427387904L, new Class[]{Holder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, false, "053127dbad8f816fe04c3c240adb5ba6", new Class[]{Holder.class}, Void.TYPE);
            return;
        }
        super.a(holder);
        holder.tvPkgTitle.setText(title);
    }

    @Override
    public boolean equals(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "cb57cc17a4629af3cfd464e57f52034f", 4611686018427387904L, new Class[]{Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "cb57cc17a4629af3cfd464e57f52034f", new Class[]{Object.class}, Boolean.TYPE)).booleanValue();
        }
        if (this == o) {
            return true;
        }
        if (!(o instanceof PkgTitleItem)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        // A null title equals only another null title, and instanceof lets subclasses of
        // PkgTitleItem compare equal to this item.
        return title != null ? title.equals(((PkgTitleItem) o).title) : ((PkgTitleItem) o).title == null;
    }

    @Override
    public int hashCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f93facec633a2ef96aa01915a1598547", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f93facec633a2ef96aa01915a1598547", new Class[0], Integer.TYPE)).intValue();
        }
        int result = super.hashCode();
        // Example: with a superclass hash of 7 and a null title, the result is 31 * 7 + 0 = 217.
        return (31 * result) + (title != null ? this.title.hashCode() : 0);
    }

    /**
     * Holder passed to a(Holder); its tvPkgTitle comes from the layout view with id tv_pkg_title.
     */
    static class Holder extends ListHolder {

        @BindView(R.id.tv_pkg_title)
        public TextView tvPkgTitle;

        public Holder() {}
    }
}
