/*
 * Puts a category grid into a list by passing the whole data set, the click listener and the
 * background flag to one KingKongLayout in a single call, instead of building the cells itself.
 * The model holds these values as Epoxy attributes, and a(Holder) runs the superclass step before
 * forwarding them through Holder.bind. Unlike MainKingKongItem, it defines no equals or hashCode
 * here.
 */
package com.priratia.xgfe.android.kmall.view.main.mainlist.kingkong;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.n;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.repo.http.KMResKingKongList;
import com.priratia.xgfe.android.kmall.view.category.CategoryFragment;
import com.priratia.xgfe.android.kmall.view.common.list.BaseListHolder;

/**
 * Each method first asks PatchProxy whether a patch for it is registered in patchRedirect; if so,
 * the patch runs and the method returns without running its own body.
 */
public abstract class MainNewKingKongItem extends n<MainNewKingKongItem.Holder> {
    public static ChangeQuickRedirect patchRedirect;

    @EpoxyAttribute
    public KMResKingKongList.Data data;

    @EpoxyAttribute
    public CategoryFragment.CategoryClickListener categoryClickListener;

    @EpoxyAttribute
    public boolean whiteBackground;

    public MainNewKingKongItem() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "27b3066b22129752b7e7cbca58a686ec", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "27b3066b22129752b7e7cbca58a686ec", new Class[0], Void.TYPE);
        }
    }

    /**
     * The listener is passed along with the data on each bind rather than stored on the holder.
     */
    @Override
    public void a(Holder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, patchRedirect, false, "06f79470519b7c1f9e46bed15f3c916e", 4611686018427387904L, new Class[]{Holder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, patchRedirect, false, "06f79470519b7c1f9e46bed15f3c916e", new Class[]{Holder.class}, Void.TYPE);
            return;
        }
        super.a(holder);
        holder.bind(data, categoryClickListener, whiteBackground);
    }

    /**
     * Holds only the KingKongLayout; all layout, image loading and click handling go through that
     * view's setDataWithListener.
     */
    static class Holder extends BaseListHolder {
        public static ChangeQuickRedirect patchRedirect;

        @BindView(R.id.kingKongLayout)
        public KingKongLayout kingKongLayout;

        public Holder() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "4cd9a4373693e7b550c4fb24ed6b28d5", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "4cd9a4373693e7b550c4fb24ed6b28d5", new Class[0], Void.TYPE);
            }
        }

        /**
         * Forwards all three arguments unchanged; any handling of null data or of a null listener
         * is up to KingKongLayout.
         */
        public void bind(KMResKingKongList.Data data, CategoryFragment.CategoryClickListener listener, boolean whiteBackground) {
            if (PatchProxy.isSupport(new Object[]{data, listener, new Byte(whiteBackground ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "b4d5b4ab42fc268aa8118a64571c4d52", 4611686018427387904L, new Class[]{KMResKingKongList.Data.class, CategoryFragment.CategoryClickListener.class, Boolean.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{data, listener, new Byte(whiteBackground ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "b4d5b4ab42fc268aa8118a64571c4d52", new Class[]{KMResKingKongList.Data.class, CategoryFragment.CategoryClickListener.class, Boolean.TYPE}, Void.TYPE);
                return;
            }
            kingKongLayout.setDataWithListener(data, listener, whiteBackground);
        }
    }
}
