/*
 * Describes one package-group footer row in the shopping cart list and binds it onto a Holder that
 * shows a sales price, an origin price, a cart button, a rare-stock message and a spacer. The
 * EpoxyAttribute fields carry the row's data. The override of a calls the superclass's a and then
 * Holder.bindItem, which forwards to bindFooter. bindFooter stores the item on the holder, sets
 * each view's visibility from activityInfo, visible, hideCartButton and rareStockMsg, and installs
 * callbacks and a statistics reporter on the cart button. equals and hashCode use the same fields.
 */
package com.priratia.xgfe.android.kmall.view.shoppingcart.items;

import android.text.TextUtils;
import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.n;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.common.view.RmbView;
import com.priratia.xgfe.android.kmall.model.statistics.StatisticsReporter;
import com.priratia.xgfe.android.kmall.repo.http.shoppingcart.KMActivityInfo;
import com.priratia.xgfe.android.kmall.repo.http.shoppingcart.KMPackageInfo;
import com.priratia.xgfe.android.kmall.view.common.list.BaseListHolder;
import com.priratia.xgfe.android.kmall.view.shoppingcart.button.CartButtonBase;
import com.priratia.xgfe.android.kmall.view.shoppingcart.button.NewCartCartButton;

public abstract class CartPkgGroupFooterItem extends n<CartPkgGroupFooterItem.Holder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The cart button's activity, the two prices (through pkgInfo) and the activityId in every
     * report all come from this field.
     */
    @EpoxyAttribute
    public KMActivityInfo activityInfo;
    /**
     * Shows the cart button and the rare-stock message only while hideCartButton is false. The
     * price views do not depend on this flag.
     */
    @EpoxyAttribute
    public boolean visible;
    /**
     * Takes precedence over visible. When true, the cart button and the rare-stock message are
     * gone, while the prices still show.
     */
    @EpoxyAttribute
    public boolean hideCartButton;
    @EpoxyAttribute
    public boolean enableAddCart;

    // 稀缺库存提示文案，为空时隐藏间隔
    @EpoxyAttribute
    public String rareStockMsg;

    /**
     * position is sent with every cart-button event, and it is part of equals and hashCode.
     */
    @EpoxyAttribute
    public int position;

    /**
     * Apart from the PatchProxy dispatch, the constructor does nothing, so every attribute keeps
     * its Java default (null, false or 0) until it is set.
     */
    public CartPkgGroupFooterItem() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "467cbd89a82d9ef4e93393b0def639b3", 4611686018427387904L, new Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "467cbd89a82d9ef4e93393b0def639b3", new Class[]{}, Void.TYPE);
            return;
        }
    }


    /**
     * Calls the superclass's a first, so this item's values are applied to the holder after
     * whatever that call does.
     */
    @Override
    public void a(Holder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, false, "d00610e1337a995c667d01a60d998a9c", 4611686018427387904L, new Class[]{Holder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, false, "d00610e1337a995c667d01a60d998a9c", new Class[]{Holder.class}, Void.TYPE);
            return;
        }
        super.a(holder);
        CartPkgGroupFooterItem.Holder.bindItem(holder, this);
    }

    /**
     * Holds the views filled by the ViewBinding class and the item from the last bind. The
     * change-item callback and the reporter created during a bind keep references to this holder.
     */
    public static class Holder extends BaseListHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        @BindView
        public RmbView originRmbView;
        @BindView
        public RmbView salesRmbView;
        @BindView
        public NewCartCartButton vCartButton;
        @BindView
        public TextView tvRareStockMsg;
        @BindView
        public Space vSpace;
        /**
         * Assigned at the start of every bindFooter, even when the footer is then hidden. The
         * reporter reads position through this field when an event fires.
         */
        public CartPkgGroupFooterItem item;

        public Holder() {
            if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "6fa20a34a4a5405ab0e0d61b33acfdb8", 4611686018427387904L, new Class[]{}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "6fa20a34a4a5405ab0e0d61b33acfdb8", new Class[]{}, Void.TYPE);
                return;
            }
        }

        /**
         * Static entry point used by a. It only forwards to the private bindFooter.
         */
        public static void bindItem(Holder holder, CartPkgGroupFooterItem item) {
            holder.bindFooter(item);
        }

        private void bindFooter(CartPkgGroupFooterItem item) {
            if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "452f87b9b50919e0477e2d37b6df5ec7", 4611686018427387904L, new Class[]{CartPkgGroupFooterItem.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "452f87b9b50919e0477e2d37b6df5ec7", new Class[]{CartPkgGroupFooterItem.class}, Void.TYPE);
                return;
            }
            // The item is stored before the null check, so the holder always refers to the newest
            // item, even when none of its views are bound.
            this.item = item;

            // Without activityInfo and its pkgInfo nothing is bound: the views are hidden, and the
            // callbacks and reporter keep whatever the previous bind set.
            if (this.item.activityInfo == null || this.item.activityInfo.pkgInfo == null) {
                vCartButton.setVisibility(View.GONE);
                salesRmbView.setVisibility(View.GONE);
                originRmbView.setVisibility(View.GONE);
                tvRareStockMsg.setVisibility(View.GONE);
                vSpace.setVisibility(View.GONE);
                return;
            }

            // The activity is handed to the button before its visibility is decided, so the button
            // holds this activity even while it is gone.
            vCartButton.updateActivity(this.item.activityInfo);
            KMPackageInfo pkgInfo = this.item.activityInfo.pkgInfo;
            // Example: hideCartButton false with visible true gives VISIBLE, hideCartButton false
            // with visible false gives GONE, and hideCartButton true gives GONE whatever visible
            // is.
            if (this.item.hideCartButton) {
                vCartButton.setVisibility(View.GONE);
            } else {
                vCartButton.setVisibility(this.item.visible ? View.VISIBLE : View.GONE);
            }

            if (pkgInfo != null) {
                salesRmbView.setVisibility(View.VISIBLE);
                originRmbView.setVisibility(View.VISIBLE);
                // Every footer that gets past the early return shows both prices. Only the cart
                // button, the message and the spacer depend on the flags.
                salesRmbView.setRmbValue(pkgInfo.salesPrice);
                originRmbView.setRmbValue(pkgInfo.originPrice);
                // The add-cart callback is set when enableAddCart is true and cleared otherwise.
                // The change-item callback and the reporter are replaced on every bind.
                if (this.item.enableAddCart) {
                    vCartButton.setOnAddCartCallBack(CartPkgGroupFooterAddCartCallback.INSTANCE);
                } else {
                    vCartButton.setOnAddCartCallBack(null);
                }
                // A new change-item callback is built on every bind. It holds this holder and the
                // item passed to this call.
                vCartButton.setOnChangeItemCallBack(new CartPkgGroupFooterChangeItemCallback(this, item));
                // The anonymous reporter sends three kinds of click event. All three use the same
                // page, activityId, position and empty string. They differ in the event id and in
                // the last value: 1 on start, the new count on a change, and -1 on end.
                vCartButton.setReporter(new CartButtonBase.Reporter() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onStart() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8a60b43668219147e72afe98ba3f183b", 4611686018427387904L, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8a60b43668219147e72afe98ba3f183b", new Class[0], Void.TYPE);
                        } else {
                            // activityId comes from the item passed to this bind, while position
                            // is read from the holder's current item at the moment the event
                            // fires.
                            StatisticsReporter.reportClick(this, "b_4va0oslb", "page_shop", item.activityInfo.activityId, Integer.valueOf(Holder.this.item.position), "", 1);
                        }
                    }

                    @Override
                    public void onCountChanged(final int count) {
                        if (PatchProxy.isSupport(new Object[]{new Integer(count)}, this, changeQuickRedirect, false, "faa1522b0ea2674f6561f793176141b8", 4611686018427387904L, new Class[]{int.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{new Integer(count)}, this, changeQuickRedirect, false, "faa1522b0ea2674f6561f793176141b8", new Class[]{int.class}, Void.TYPE);
                        } else {
                            // The value reported is the count that the cart button passes in.
                            StatisticsReporter.reportClick(this, "b_2ct2s6ja", "page_shop", item.activityInfo.activityId, Integer.valueOf(Holder.this.item.position), "", count);
                        }
                    }

                    @Override
                    public void onEnd() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "88468d13c2380491785590736ed2320e", 4611686018427387904L, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "88468d13c2380491785590736ed2320e", new Class[0], Void.TYPE);
                        } else {
                            StatisticsReporter.reportClick(this, "b_8e1lwjd8", "page_shop", item.activityInfo.activityId, Integer.valueOf(Holder.this.item.position), "", -1);
                        }
                    }
                });


                // The text is set even when the flags leave the message view gone.
                tvRareStockMsg.setText(this.item.rareStockMsg);
                // Example: visible true with hideCartButton false gives VISIBLE. Every other
                // combination gives GONE. The message view's visibility follows the flags only,
                // not whether the text is empty.
                tvRareStockMsg.setVisibility(this.item.visible && !this.item.hideCartButton ? View.VISIBLE : View.GONE);
                // The spacer follows only the text. A null or zero-length message hides it, and
                // any other text shows it, even when the message view itself is gone.
                if(TextUtils.isEmpty(this.item.rareStockMsg)){
                    vSpace.setVisibility(View.GONE);
                }else {
                    vSpace.setVisibility(View.VISIBLE);
                }
            }

        }

        /**
         * Public final wrapper that first does its own PatchProxy check and then calls bindFooter,
         * the same work that bindItem does.
         */
        public final void bindFooterItem(CartPkgGroupFooterItem item) {
            if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "7475639fefb64b4d7b6c1446ad589925", 4611686018427387904L, new Class[]{CartPkgGroupFooterItem.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "7475639fefb64b4d7b6c1446ad589925", new Class[]{CartPkgGroupFooterItem.class}, Void.TYPE);
                return;
            }

            bindFooter(item);

        }

    }

    @Override
    public boolean equals(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "a13869abd682d59815ff395f844b8b26", 4611686018427387904L, new Class[]{Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "a13869abd682d59815ff395f844b8b26", new Class[]{Object.class}, Boolean.TYPE)).booleanValue();
        }
        if (this == o) return true;
        // The exact class must match, so an instance of a subclass never equals an instance of
        // another class, and super.equals must also agree.
        if (o == null || getClass() != o.getClass() || !super.equals(o))
            return false;

        CartPkgGroupFooterItem that = (CartPkgGroupFooterItem) o;

        // Besides super, only visible, hideCartButton, enableAddCart, activityInfo,
        // rareStockMsg and position decide equality. Keep this list in step with hashCode.
        if (position != that.position) return false;
        if (visible != that.visible) return false;
        if (hideCartButton != that.hideCartButton) return false;
        if (enableAddCart != that.enableAddCart) return false;
        // Two null activityInfo values count as equal. A null value and a non-null value do not.
        if (activityInfo != null ? !activityInfo.equals(that.activityInfo) : that.activityInfo != null)
            return false;
        return rareStockMsg != null ? rareStockMsg.equals(that.rareStockMsg) : that.rareStockMsg == null;

    }

    @Override
    public int hashCode() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "42f3820f8d3d57a9dd480db0af08ae8d", 4611686018427387904L, new Class[]{}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "42f3820f8d3d57a9dd480db0af08ae8d", new Class[]{}, Integer.TYPE)).intValue();
        }
        // Example: if super gives 0, activityInfo is null, only visible is true, rareStockMsg
        // is null and position is 0, the steps give 0, 1, 31, 961, 29791 and then 923521.
        int result = super.hashCode();
        // Each step multiplies the running value by 31 and adds the next field, so field order
        // changes the result. int overflow wraps around, which a hash code allows.
        result = 31 * result + (activityInfo != null ? activityInfo.hashCode() : 0);
        result = 31 * result + (visible ? 1 : 0);
        result = 31 * result + (hideCartButton ? 1 : 0);
        result = 31 * result + (enableAddCart ? 1 : 0);
        result = 31 * result + (rareStockMsg != null ? rareStockMsg.hashCode() : 0);
        result = 31 * result + position;
        return result;
    }
}
