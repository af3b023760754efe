/*
 * Renders one goods row of the shopping cart list and turns taps on it into cart actions. The
 * model carries the row's state as @EpoxyAttribute fields: the cart item, the edit and selection
 * flags, package data and position. Its a(Holder) override injects the holder's collaborators
 * through component and then hands itself to the holder. Holder.bindItem computes a validity flag
 * once and feeds it to five update methods, which set the pick icon, the image and error text, the
 * labels and prices, the quantity button and the tags. The click handlers read the same bound
 * model to choose between edit-mode checking, normal-mode picking and opening the detail page.
 */
package com.priratia.xgfe.android.kmall.view.shoppingcart.items;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.n;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.logger.Logger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.di.ShoppingCartComponent;
import com.priratia.xgfe.android.kmall.common.utils.CartItemUtils;
import com.priratia.xgfe.android.kmall.common.imgloader.ImageLoader;
import com.priratia.xgfe.android.kmall.common.view.RmbView;
import com.priratia.xgfe.android.kmall.model.statistics.StatisticsReporter;
import com.priratia.xgfe.android.kmall.presenter.shoppingcart.ShoppingCartEditFeature;
import com.priratia.xgfe.android.kmall.presenter.shoppingcart.ShoppingCartFeature;
import com.priratia.xgfe.android.kmall.view.common.list.BaseListHolder;
import com.priratia.xgfe.android.kmall.view.main.viewholder.PriceStockBinder;
import com.priratia.xgfe.android.kmall.repo.http.DepositInfo;
import com.priratia.xgfe.android.kmall.repo.http.OpenDetailData;
import com.priratia.xgfe.android.kmall.repo.http.shoppingcart.IShoppingCart;
import com.priratia.xgfe.android.kmall.repo.http.shoppingcart.KMShoppingCartItem;
import com.priratia.xgfe.android.kmall.view.detail.TagView;
import com.priratia.xgfe.android.kmall.view.shoppingcart.OpenDetailHandler;
import com.priratia.xgfe.android.kmall.view.shoppingcart.button.CartButtonBase;
import com.priratia.xgfe.android.kmall.view.shoppingcart.button.NewCartCartButton;

/**
 * The attribute fields are public and Holder reads them through its bound item, so a holder always
 * sees the values of the model it was last attached to.
 */
public abstract class CartCsuGoodsItem extends n<CartCsuGoodsItem.Holder> {
    public static ChangeQuickRedirect patchRedirect;
    @EpoxyAttribute
    public KMShoppingCartItem cartItem;
    @EpoxyAttribute
    public boolean editing;
    @EpoxyAttribute
    public boolean selected;
    @EpoxyAttribute
    public boolean checked;
    /**
     * When true the row is part of a package: the pick icon and quantity button are hidden, the
     * base-count label shows outside edit mode, and edit-mode taps check by packageId instead of
     * by item identity.
     */
    @EpoxyAttribute
    public boolean isPackage;
    @EpoxyAttribute
    public Long packageId;
    @EpoxyAttribute
    public boolean packageOpen;
    @EpoxyAttribute
    public ShoppingCartComponent component;
    /**
     * Formatted into tvPkgBaseCount on every bind, even while that label is hidden.
     */
    @EpoxyAttribute
    public Integer pkgBaseCount;
    /**
     * Read at button-event time by the reporter in updateCartButton; not compared in equals or
     * hashCode.
     */
    @EpoxyAttribute
    public int position;

    public CartCsuGoodsItem() {
// patch start
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "1a916270a2b9becd821660e080f5b169", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "1a916270a2b9becd821660e080f5b169", new Class[0], Void.TYPE);
                }
// patch end
    }

    public static class Holder extends BaseListHolder {
        public static ChangeQuickRedirect patchRedirect;
        @BindView(R.id.ivPick)
        public ImageView ivPick;
        @BindView(R.id.ivImage)
        public ImageView ivImage;
        @BindView(R.id.cart_error_info)
        public TextView cartErrorInfo;
        @BindView(R.id.tvGoodsName)
        public TextView tvGoodsName;
        @BindView(R.id.tvSkuUnit)
        public TextView tvSkuUnit;
        @BindView(R.id.tvRareStockMsg)
        public TextView tvRareStockMsg;
        @BindView(R.id.tagViewCart)
        public TagView tagView;
        @BindView(R.id.rmbPrice)
        public RmbView rmbPrice;
        @BindView(R.id.rmbPriceOrigin)
        public RmbView rmbPriceOrigin;
        @BindView(R.id.cartButton)
        public NewCartCartButton vCartButton;
        @BindView(R.id.cart_tag_deposit)
        public TextView tvTagDeposit;
        @BindView(R.id.cart_tag_sign)
        public TextView tvTagSign;
        @BindView(R.id.tvPkgBaseCount)
        public TextView tvPkgBaseCount;

        /**
         * These four are never assigned in this class. a() passes the holder to component.inject
         * before attachItem, and the click handlers dereference them, so they must be set by then.
         */
        public ShoppingCartFeature pickPresenter;
        public ShoppingCartEditFeature editPresenter;
        public Logger logger;
        public OpenDetailHandler navigator;

        /**
         * Model this holder currently shows. It is replaced on each bindItem and read by the click
         * handlers, by refresh and by the button reporter, so all of them act on the latest bound
         * row.
         */
        private CartCsuGoodsItem item;
        /**
         * Holds the result of CartItemUtils.isValid from the last bind; the same value is passed
         * to every update method as valid.
         */
        private boolean invalid;

        public Holder() {
// patch start
                    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "1ee76bb2872fc392055c509941771822", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "1ee76bb2872fc392055c509941771822", new Class[0], Void.TYPE);
                    }
// patch end
        }

        /**
         * Static accessor used by the reporter callbacks through Holder.this, so they look up the
         * item when an event fires.
         */
        public static CartCsuGoodsItem getItem(Holder holder) {
            return holder.item;
        }

        public static void attachItem(Holder holder, CartCsuGoodsItem item) {
            holder.bindItem(item);
        }

        private void bindItem(CartCsuGoodsItem item) {
// patch start
                    if (PatchProxy.isSupport(new Object[]{item}, this, patchRedirect, false, "ce22395bf64a20ae21de63cfa0e1b416", 4611686018427387904L, new Class[]{CartCsuGoodsItem.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{item}, this, patchRedirect, false, "ce22395bf64a20ae21de63cfa0e1b416", new Class[]{CartCsuGoodsItem.class}, Void.TYPE);
// patch end
                    } else {
                        this.item = item;
                        // With a null cartItem only the item reference changes, and every view
                        // keeps whatever the previous bind left in it.
                        if (this.item.cartItem != null) {
                            invalid = CartItemUtils.isValid((IShoppingCart) this.item.cartItem);
                            // Order matters: updateTags runs after updateText, so when valid is
                            // false its hiding of rmbPriceOrigin comes after bindPrice has filled
                            // that view.
                            updatePickIcon(invalid);
                            updateImage(invalid);
                            updateText(invalid);
                            updateCartButton(invalid);
                            updateTags(invalid);
                            // Row views are reported only outside edit mode, and each such bind
                            // reports again, including one made through refresh.
                            if (!this.item.editing) {
                                StatisticsReporter.reportCartItemView(this, this.item.cartItem.csuId, this.item.cartItem.activityId);
                            }
                        }
                    }
        }

        private void updatePickIcon(boolean valid) {
// patch start
                    if (PatchProxy.isSupport(new Object[]{new Byte(valid ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "4f072c3d27e4755f3d1f406567e98ea0", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{new Byte(valid ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "4f072c3d27e4755f3d1f406567e98ea0", new Class[]{Boolean.TYPE}, Void.TYPE);
// patch end
                    } else {
                        // Cases are checked in order. Packages always hide the icon, with
                        // INVISIBLE keeping its space. Edit mode shows the checked state
                        // regardless of validity, and normal mode shows the selected state only
                        // for valid goods. For example, isPackage false, editing false, valid true
                        // and selected true give a visible icon_pick.
                        if (item.isPackage) {
                            ivPick.setVisibility(View.INVISIBLE);
                        } else if (item.editing) {
                            ivPick.setVisibility(View.VISIBLE);
                            ivPick.setImageResource(item.checked ? R.drawable.icon_pick : R.drawable.icon_unpick);
                        } else if (valid) {
                            ivPick.setVisibility(View.VISIBLE);
                            ivPick.setImageResource(item.selected ? R.drawable.icon_pick : R.drawable.icon_unpick);
                        } else {
                            //非编辑模式，且商品已失效
                            ivPick.setVisibility(View.INVISIBLE);
                        }
                    }
        }

        private void updateImage(boolean valid) {
// patch start
                    if (PatchProxy.isSupport(new Object[]{new Byte(valid ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "d3fe154fa4b3ff7ecf049d6c51eff813", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{new Byte(valid ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "d3fe154fa4b3ff7ecf049d6c51eff813", new Class[]{Boolean.TYPE}, Void.TYPE);
// patch end
                    } else {
                        ImageLoader.load(ivImage, item.cartItem.picUrls, ImageLoader.DEFAULT_OPTIONS);
                        String errorInfo = CartItemUtils.getErrorInfo(item.cartItem);
                        // The error line needs both an invalid item and a non-empty message. An
                        // invalid item with an empty errorInfo is drawn at full opacity with no
                        // message, the same as a valid one.
                        if (valid || TextUtils.isEmpty(errorInfo)) {
                            cartErrorInfo.setVisibility(View.GONE);
                            ivImage.setAlpha(1f);
                        } else {
                            // Both branches set alpha and visibility explicitly because a holder
                            // may be bound again to another item and must not keep the dimmed
                            // look.
                            ivImage.setAlpha(0.3f);
                            cartErrorInfo.setText(getContext().getString(R.string.cart_error_info, errorInfo));
                            cartErrorInfo.setVisibility(View.VISIBLE);
                        }
                    }
        }

        private void updateText(boolean valid) {
// patch start
                    if (PatchProxy.isSupport(new Object[]{new Byte(valid ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "98825fe0c3949e6ae14021ff4742367e", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{new Byte(valid ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "98825fe0c3949e6ae14021ff4742367e", new Class[]{Boolean.TYPE}, Void.TYPE);
// patch end
                    } else {
                        Resources resources = getContext().getResources();
                        tvGoodsName.setText(item.cartItem.spuTitle);
                        tvSkuUnit.setText(item.cartItem.skuUnitDesc);
                        // The count label shows only for package rows outside edit mode, yet its
                        // text is set on every bind.
                        tvPkgBaseCount.setVisibility(item.isPackage && !item.editing ? View.VISIBLE : View.GONE);
                        tvPkgBaseCount.setText(resources.getString(R.string.shopping_cart_pkg_item_base_count, item.pkgBaseCount));
                        tvGoodsName.setTextColor(resources.getColor(valid ? R.color.textBlack : R.color.textGray));
                        // Validity and edit mode are passed along so the stock message can follow
                        // the same states as the rest of the row.
                        CartItemUtils.bindRareStockMsg(item.cartItem, tvRareStockMsg, valid, item.editing);
                        CartItemUtils.bindPrice(rmbPrice, rmbPriceOrigin, item.cartItem);
                    }
        }

        private void updateCartButton(boolean valid) {
// patch start
                    if (PatchProxy.isSupport(new Object[]{new Byte(valid ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "aa5e13e96fb127a41a500c044ceafe40", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{new Byte(valid ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "aa5e13e96fb127a41a500c044ceafe40", new Class[]{Boolean.TYPE}, Void.TYPE);
// patch end
                    } else {
                        // Package rows keep the button's space with INVISIBLE. Other rows collapse
                        // it with GONE when the item is invalid or being edited, and the button is
                        // still filled from the cart item while hidden.
                        if (item.isPackage) {
                            vCartButton.setVisibility(View.INVISIBLE);
                        } else {
                            vCartButton.setVisibility(valid && !item.editing ? View.VISIBLE : View.GONE);
                            vCartButton.updateFromCartItem(item.cartItem);
                            // A new change callback wrapping this holder is created on each bind,
                            // while the add callback is the shared CartItemAddCallback.INSTANCE.
                            vCartButton.setOnChangeItemCallBack(new CartItemChangeCallback(this));
                            vCartButton.setOnAddCartCallBack(CartItemAddCallback.INSTANCE);
                            vCartButton.setReporter(new CartButtonBase.Reporter() {
                                public static ChangeQuickRedirect patchRedirect;

                                @Override
                                public void onEnd() {
// patch start
                                    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "309f270a30a32c053867c569a573878b", 4611686018427387904L, new Class[0], Void.TYPE)) {
                                        PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "309f270a30a32c053867c569a573878b", new Class[0], Void.TYPE);
// patch end
                                    } else {
                                        // The item is fetched through getItem when the event fires
                                        // rather than captured at bind time, so a rebound holder
                                        // reports the csuId and position of its current row. The
                                        // page name is fixed to "page_shop" and the last string
                                        // argument is empty.
                                        StatisticsReporter.reportCartButtonEnd(this, "page_shop", getItem(Holder.this).cartItem.csuId, Integer.valueOf(getItem(Holder.this).position), "");
                                    }
                                }

                                @Override
                                public void onStart() {
// patch start
                                    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "db5127b2931bb6b5342943aad3b244f2", 4611686018427387904L, new Class[0], Void.TYPE)) {
                                        PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "db5127b2931bb6b5342943aad3b244f2", new Class[0], Void.TYPE);
// patch end
                                    } else {
                                        StatisticsReporter.reportCartButtonStart(this, "page_shop", getItem(Holder.this).cartItem.csuId, Integer.valueOf(getItem(Holder.this).position), "");
                                    }
                                }

                                @Override
                                public void onCountChanged(int count) {
// patch start
                                    if (PatchProxy.isSupport(new Object[]{new Integer(count)}, this, patchRedirect, false, "7e643e26346d74d6e479e2424f7735ec", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                                        PatchProxy.accessDispatch(new Object[]{new Integer(count)}, this, patchRedirect, false, "7e643e26346d74d6e479e2424f7735ec", new Class[]{Integer.TYPE}, Void.TYPE);
// patch end
                                    } else {
                                        StatisticsReporter.reportCartButtonCount(this, "page_shop", getItem(Holder.this).cartItem.csuId, Integer.valueOf(getItem(Holder.this).position), "", count);
                                    }
                                }
                            });
                        }
                    }
        }

        private void updateTags(boolean valid) {
// patch start
                    if (PatchProxy.isSupport(new Object[]{new Byte(valid ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "61a1a63994a840df66a11220d8ffb47c", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{new Byte(valid ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "61a1a63994a840df66a11220d8ffb47c", new Class[]{Boolean.TYPE}, Void.TYPE);
// patch end
                    } else {
                        if (valid) {
                            tagView.setVisibility(View.VISIBLE);
                            tagView.bindItem(item.cartItem);
                        } else {
                            tagView.setVisibility(View.GONE);
                            rmbPriceOrigin.setVisibility(View.GONE);
                        }
                        DepositInfo depositInfo = item.cartItem.depositInfo;
                        if (depositInfo != null && !TextUtils.isEmpty(depositInfo.depositDesc)) {
                            tvTagDeposit.setVisibility(View.VISIBLE);
                            // The deposit label shows the description followed by the yen sign and
                            // the price, e.g. "Deposit" and 50 give "Deposit￥50". Without deposit
                            // info or with an empty description it is hidden with INVISIBLE,
                            // keeping its space.
                            tvTagDeposit.setText(String.format("%s￥%s", depositInfo.depositDesc, depositInfo.price));
                        } else {
                            tvTagDeposit.setVisibility(View.INVISIBLE);
                        }

                        // tvTagSign is passed to PriceStockBinder on every bind, whatever the
                        // validity.
                        PriceStockBinder.bindTag((View) tvTagSign, 0);
                    }
        }

        /**
         * Fired by a tap on the row root. In edit mode the tap toggles the checked flag: packages
         * are checked as a whole by packageId, single goods by their identity. Outside edit mode
         * the detail page opens only when onShelf is true; otherwise the tap does nothing beyond
         * the log line.
         */
        @OnClick
        public void clickItemView() {
// patch start
                    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "fa98e9c3fc17c616a7e06c4b91aa232a", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "fa98e9c3fc17c616a7e06c4b91aa232a", new Class[0], Void.TYPE);
// patch end
                    } else {
                        logger.log(Logger.Level.ACT, "{0}模式下点击[{1}]", item.editing ? "编辑" : "非编辑", item.cartItem.csuId);
                        if (item.editing) {
                            // 编辑模式，切换选择状态
                            if (item.isPackage) {
                                editPresenter.checkPackage(item.packageId, !item.checked);
                            } else {
                                editPresenter.check(item.cartItem.getIdentity(), !item.checked);
                            }
                        } else {
                            if (item.cartItem.onShelf()) {
                                // 非编辑模式，去商品详情
                                navigator.openDetail(new OpenDetailData(item.cartItem.csuId, item.cartItem.activityId));
                            }
                        }
                    }
        }

        /**
         * In edit mode this matches the row tap for single goods. Outside edit mode it toggles the
         * purchase selection through pickPresenter instead of opening details. It never uses
         * packageId.
         */
        @OnClick(R.id.ivPick)
        public void clickPick() {
// patch start
                    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "e7c6a6225339e0bcb4ff09982d8a0300", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "e7c6a6225339e0bcb4ff09982d8a0300", new Class[0], Void.TYPE);
// patch end
                    } else if (item.editing) {
                        editPresenter.check(item.cartItem.getIdentity(), !item.checked);
                    } else {
                        pickPresenter.pick(item.cartItem.getIdentity(), !item.selected);
                    }
        }

        /**
         * Re-runs bindItem with the current item, re-reading every attribute. It needs an earlier
         * attach, because with item null bindItem dereferences it.
         */
        public final void refresh() {
// patch start
                    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "8241c57bbccc970a8e951e12ca4b0fc2", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "8241c57bbccc970a8e951e12ca4b0fc2", new Class[0], Void.TYPE);
// patch end
                    } else {
                        bindItem(item);
                    }
        }
    }

    /**
     * super.a runs first, then component.inject fills the holder's collaborators, and only then
     * does attachItem bind the row. This order puts the presenters, logger and navigator in place
     * before the bound row can take clicks.
     */
    @Override
    public void a(Holder holder) {
// patch start
            if (PatchProxy.isSupport(new Object[]{holder}, this, patchRedirect, false, "c0adbc5a5c53fcda1572e2e28a6842d4", 4611686018427387904L, new Class[]{Holder.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{holder}, this, patchRedirect, false, "c0adbc5a5c53fcda1572e2e28a6842d4", new Class[]{Holder.class}, Void.TYPE);
// patch end
            } else {
                super.a(holder);
                component.inject(holder);
                Holder.attachItem(holder, this);
            }
    }

    /**
     * Two models are equal when they share the runtime class, pass super.equals, and match on
     * editing, selected, checked, isPackage, component and cartItem, where null equals null.
     * packageId, packageOpen, pkgBaseCount and position are not compared.
     */
    @Override
    public boolean equals(Object o) {
// patch start
            if (PatchProxy.isSupport(new Object[]{o}, this, patchRedirect, false, "f7a8297cba88e7c39de32766e9a1ea88", 4611686018427387904L, new Class[]{Object.class}, Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{o}, this, patchRedirect, false, "f7a8297cba88e7c39de32766e9a1ea88", new Class[]{Object.class}, Boolean.TYPE)).booleanValue();
// patch end
            } else if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            if (!super.equals(o)) return false;

            CartCsuGoodsItem item = (CartCsuGoodsItem) o;

            if (editing != item.editing) return false;
            if (selected != item.selected) return false;
            if (checked != item.checked) return false;
            if (isPackage != item.isPackage) return false;
            if (component != null ? !component.equals(item.component) : item.component != null)
                return false;
            return cartItem != null ? cartItem.equals(item.cartItem) : item.cartItem == null;
    }

    /**
     * Uses the same fields as equals, so equal models hash equally. Each step multiplies by 31 and
     * adds the next field, wrapping on int overflow. For example, a super hash of 0, null
     * component and cartItem, and only editing true give 0, 0, 1, 31, 961 and finally 29791.
     */
    @Override
    public int hashCode() {
// patch start
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "4cd1260573fe42846aa19b85d1e084a0", 4611686018427387904L, new Class[0], Integer.TYPE)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "4cd1260573fe42846aa19b85d1e084a0", new Class[0], Integer.TYPE)).intValue();
            }
// patch end
            int result = super.hashCode();
            result = 31 * result + (component != null ? component.hashCode() : 0);
            result = 31 * result + (cartItem != null ? cartItem.hashCode() : 0);
            result = 31 * result + (editing ? 1 : 0);
            result = 31 * result + (selected ? 1 : 0);
            result = 31 * result + (checked ? 1 : 0);
            result = 31 * result + (isPackage ? 1 : 0);
            return result;
    }
}
