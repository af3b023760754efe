/*
 * Describes a package-group header row in the shopping cart list, made of a pick icon, a title and
 * package tags built from the EpoxyAttribute fields. The override of a calls the superclass's a,
 * injects the holder's two features through cartComponent, and then calls bindItem, which updates
 * the views and reports a view event. A tap on the pick icon reaches clickPick. clickPick toggles
 * either the group selection in the edit feature or the package check in the cart feature,
 * depending on pickEnabled. equals and hashCode cover the same eight fields.
 */
package com.priratia.xgfe.android.kmall.view.shoppingcart.items;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.n;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.di.ShoppingCartComponent;
import com.priratia.xgfe.android.kmall.model.statistics.StatisticsReporter;
import com.priratia.xgfe.android.kmall.presenter.shoppingcart.ShoppingCartEditFeature;
import com.priratia.xgfe.android.kmall.presenter.shoppingcart.ShoppingCartFeature;
import com.priratia.xgfe.android.kmall.repo.http.shoppingcart.KMActivityInfo;
import com.priratia.xgfe.android.kmall.utils.widget.CartGoodsTagLayout;
import com.priratia.xgfe.android.kmall.view.common.list.BaseListHolder;

public abstract class CartPkgGroupHeaderItem extends n<CartPkgGroupHeaderItem.Holder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    @EpoxyAttribute
    public KMActivityInfo activityInfo;
    /**
     * Checked state used when pickEnabled is false, both for the icon and for the value clickPick
     * sends.
     */
    @EpoxyAttribute
    public boolean picked;
    /**
     * When true, the icon and clickPick use groupPicked and the edit feature instead of picked and
     * the cart feature. It also keeps the icon visible when showTags is false.
     */
    @EpoxyAttribute
    public boolean pickEnabled;
    @EpoxyAttribute
    public boolean groupPicked;
    @EpoxyAttribute
    public boolean showTags;
    /**
     * Package id that clickPick passes to whichever feature it calls.
     */
    @EpoxyAttribute
    public long pkgId;
    /**
     * Used in a to inject the holder, so it must be non-null before binding. It also takes part in
     * equals and hashCode.
     */
    @EpoxyAttribute
    public ShoppingCartComponent cartComponent;
    /**
     * In this class, only equals and hashCode read this field.
     */
    @EpoxyAttribute
    public int index;

    public CartPkgGroupHeaderItem() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "8a7948e0bcebdc4018c00e616f3389e7", 4611686018427387904L, new Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "8a7948e0bcebdc4018c00e616f3389e7", new Class[]{}, Void.TYPE);
            return;
        }
    }


    @Override
    public void a(Holder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, false, "d96920117013b263ee68ac42ac7a2350", 4611686018427387904L, new Class[]{Holder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, false, "d96920117013b263ee68ac42ac7a2350", new Class[]{Holder.class}, Void.TYPE);
            return;
        }
        super.a(holder);
        // Injection happens on every bind, before bindItem, so the features that clickPick needs
        // are in place once the row is bound.
        cartComponent.inject(holder);
        holder.bindItem(this);
    }

    public static class Holder extends BaseListHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        @BindView
        public ImageView ivPick;
        @BindView
        public TextView tvTitle;
        @BindView
        public CartGoodsTagLayout vTagLayout;
        /**
         * Set by bindItem. clickPick and reportPromotion both read it, so each needs an earlier
         * bind with a non-null item.
         */
        private CartPkgGroupHeaderItem item;
        @Inject
        public ShoppingCartFeature shoppingCartFeature;
        @Inject
        public ShoppingCartEditFeature editFeature;


        public Holder() {
            if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "de138779098d9c6c4c91088cde92086d", 4611686018427387904L, new Class[]{}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "de138779098d9c6c4c91088cde92086d", new Class[]{}, Void.TYPE);
                return;
            }
        }

        /**
         * Sends one view event with the activity id as promotion_id on every bind that has an
         * activityInfo. Without one, nothing is sent.
         */
        private void reportPromotion() {
            if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "893ceaa37d3e68e7fb6ebe875361ce6c", 4611686018427387904L, new Class[]{}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "893ceaa37d3e68e7fb6ebe875361ce6c", new Class[]{}, Void.TYPE);
                return;
            }
            if (item.activityInfo == null) {
                return;
            }

            StatisticsReporter.reportView(this, "b_d20virvq", "page_shop", StatisticsReporter.buildParams("promotion_id", item.activityInfo.activityId));
        }

        public final void bindItem(CartPkgGroupHeaderItem item) {
            if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "f11fa59a482eee005fb83e47c6e19581", 4611686018427387904L, new Class[]{CartPkgGroupHeaderItem.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "f11fa59a482eee005fb83e47c6e19581", new Class[]{CartPkgGroupHeaderItem.class}, Void.TYPE);
                return;
            }

            // A null item leaves the views and the stored item exactly as the last bind set them.
            if (item == null) {
                return;
            }
            this.item = item;

            // When activityInfo is null, the title and the tag layout are left untouched and keep
            // the text and visibility from any earlier bind.
            if (this.item.activityInfo != null) {
                tvTitle.setText(item.activityInfo.title);
                if (this.item.showTags) {
                    vTagLayout.setVisibility(View.VISIBLE);
                    vTagLayout.showPackageTags(item.activityInfo.pkgInfo);
                } else {
                    // INVISIBLE rather than GONE keeps the tag layout's space in the row.
                    vTagLayout.setVisibility(View.INVISIBLE);
                }
            }

            // Example: showTags false with pickEnabled false hides the icon but keeps its space.
            // pickEnabled true shows groupPicked. showTags true with pickEnabled false shows
            // picked.
            if (!this.item.showTags && !this.item.pickEnabled) {
                ivPick.setVisibility(View.INVISIBLE);
            } else {
                ivPick.setVisibility(View.VISIBLE);
                if (this.item.pickEnabled) {
                    ivPick.setImageResource(item.groupPicked ? R.drawable.icon_pick : R.drawable.icon_unpick);
                } else {
                    ivPick.setImageResource(item.picked ? R.drawable.icon_pick : R.drawable.icon_unpick);
                }
            }

            this.reportPromotion();
        }

        @OnClick
        public void clickPick() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "008f0e4852293dbb9270f1de20fc2eee", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "008f0e4852293dbb9270f1de20fc2eee", new Class[0], Void.TYPE);
                return;
            }
            // Sends the opposite of the state recorded at the last bind. The icon itself is not
            // changed here.
            if (item.pickEnabled) {
                editFeature.setPackageSelected(item.pkgId, !item.groupPicked);
            } else {
                shoppingCartFeature.setPackageChecked(item.pkgId, !item.picked);
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "12d4840c9cf37d58f4059aed177442b0", 4611686018427387904L, new Class[]{Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "12d4840c9cf37d58f4059aed177442b0", new Class[]{Object.class}, Boolean.TYPE)).booleanValue();
        }
        if (this == o) {
            return true;
        }
        // The exact class must match, and super.equals must agree, before any field is compared.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }

        CartPkgGroupHeaderItem that = (CartPkgGroupHeaderItem) o;

        if (pkgId != that.pkgId) {
            return false;
        }
        if (pickEnabled != that.pickEnabled) {
            return false;
        }
        if (picked != that.picked) {
            return false;
        }
        if (groupPicked != that.groupPicked) {
            return false;
        }
        if (showTags != that.showTags) {
            return false;
        }
        if (index != that.index) {
            return false;
        }
        if (activityInfo != null ? !activityInfo.equals(that.activityInfo) : that.activityInfo != null) {
            return false;
        }
        return cartComponent != null ? cartComponent.equals(that.cartComponent) : that.cartComponent == null;

    }

    @Override
    public int hashCode() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "ab62b95828191afd5ec9bd40f1c9fdb0", 4611686018427387904L, new Class[]{}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "ab62b95828191afd5ec9bd40f1c9fdb0", new Class[]{}, Integer.TYPE)).intValue();
        }
        int result = super.hashCode();
        // Folds the 64-bit pkgId into an int by XORing its high and low halves. Example: pkgId 1
        // gives 1, and pkgId 4294967296 (2^32) also gives 1.
        result = 31 * result + (int) (pkgId ^ (pkgId >>> 32));
        result = 31 * result + (pickEnabled ? 1 : 0);
        result = 31 * result + (picked ? 1 : 0);
        result = 31 * result + (groupPicked ? 1 : 0);
        result = 31 * result + (showTags ? 1 : 0);
        result = 31 * result + (activityInfo != null ? activityInfo.hashCode() : 0);
        result = 31 * result + (cartComponent != null ? cartComponent.hashCode() : 0);
        // Every field compared in equals appears here as well, though in a different order, which
        // affects only the resulting value.
        result = 31 * result + index;
        return result;
    }
}
