/*
 * Epoxy model that hands three attributes to a KingKongLayout: a KMResKingKongList.Data, a
 * category click listener and a highlight flag. When Epoxy binds the model, bind runs the base
 * bind and then passes the attributes to Holder.bind. Holder.bind forwards them unchanged to the
 * layout's bindData. The layout itself is placed into the holder by the view binding class. Each
 * method first asks PatchProxy whether a patch takes the call and runs its own body only when none
 * does.
 */
package com.priratia.xgfe.android.kmall.homepage.adapter.holder;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.category.ui.fragment.CategoryFragment;
import com.priratia.xgfe.android.kmall.component.epoxy.BaseEpoxyHolder;
import com.priratia.xgfe.android.kmall.homepage.widget.view.KingKongLayout;
import com.priratia.xgfe.android.kmall.repo.http.KMResKingKongList;

public abstract class MainNewKingKongItem extends EpoxyModelWithHolder<MainNewKingKongItem.Holder> {
    // Robust hot-patch hook; when a patch is installed, calls are redirected through PatchProxy
    public static ChangeQuickRedirect quickRedirect;
    /**
     * bind reads all three attributes each time it runs, so a change to any of them reaches the
     * layout on the next bind.
     */
    @EpoxyAttribute
    public KMResKingKongList.Data kingKongData;
    @EpoxyAttribute
    public CategoryFragment.CategoryClickListener categoryListener;
    @EpoxyAttribute
    public boolean highlighted;

    public MainNewKingKongItem() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "3ea6945b0661977a4f696e09e237d18b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "3ea6945b0661977a4f696e09e237d18b", new Class[0], Void.TYPE);
        }
    }

    static class Holder extends BaseEpoxyHolder {
        public static ChangeQuickRedirect quickRedirect;
        @BindView(R.id.kingKongLayout)
        public KingKongLayout kingKongLayout;

        public Holder() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "7b4f6f66e0431b2ac5ff4513a71aae73", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "7b4f6f66e0431b2ac5ff4513a71aae73", new Class[0], Void.TYPE);
            }
        }

        /**
         * Only forwards its arguments; any checking or use of the flag is up to
         * KingKongLayout.bindData.
         */
        public void bind(KMResKingKongList.Data data, CategoryFragment.CategoryClickListener categoryClickListener, boolean highlighted) {
            // The boolean goes into the argument array as a Byte of 1 or 0, while the type array
            // still declares it as boolean.
            Object[] args = {data, categoryClickListener, new Byte(highlighted ? (byte) 1 : (byte) 0)};
            if (PatchProxy.isSupport(args, this, quickRedirect, false, "e3c348211985bb2ba396ae5a0de5b148", 4611686018427387904L, new Class[]{KMResKingKongList.Data.class, CategoryFragment.CategoryClickListener.class, Boolean.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(args, this, quickRedirect, false, "e3c348211985bb2ba396ae5a0de5b148", new Class[]{KMResKingKongList.Data.class, CategoryFragment.CategoryClickListener.class, Boolean.TYPE}, Void.TYPE);
            } else {
                // Reached only when no patch takes the call. kingKongLayout must already be filled
                // by the view binding, or this throws a NullPointerException.
                this.kingKongLayout.bindData(data, categoryClickListener, highlighted);
            }
        }
    }

    @Override // com.airbnb.epoxy.EpoxyModelWithHolder
    public void bind(Holder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, quickRedirect, false, "2580fcd427f8da9ff12cc5d6f97504b6", 4611686018427387904L, new Class[]{Holder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, quickRedirect, false, "2580fcd427f8da9ff12cc5d6f97504b6", new Class[]{Holder.class}, Void.TYPE);
        } else {
            // The base bind runs first, then the attributes are pushed to the holder. There are no
            // null checks here, so a null data or listener reaches the layout as is.
            super.bind(holder);
            holder.bind(this.kingKongData, this.categoryListener, this.highlighted);
        }
    }
}
