/*
 * Drives a RecyclerView of cart coupons from a list of CartItem<KMCoupon>, where each item's type
 * picks its row: 1 is a group header, 3 is a footer, and any other value is a coupon row. setData
 * stores the list and the selection listener together and redraws, and onCreateViewHolder and
 * onBindViewHolder hand off to createHolder and bindHolder, which cast by the same type. A coupon
 * row styles itself as usable or disabled from the coupon's selected value, reports an exposure on
 * each bind, and on a tap either tells the listener or opens another screen.
 * changeCouponSelectedStatus applies an outside check result by flipping the matching coupon's
 * selected state in place. Most methods first ask PatchProxy whether a patch covers them and, if
 * one does, return its result without running their own body.
 */
package com.priratia.xgfe.android.kmall.view.shoppingcart;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.annimon.stream.Stream;
import com.google.common.collect.Lists;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.AppConfig;
import com.priratia.xgfe.android.kmall.common.utils.LogUtils;
import com.priratia.xgfe.android.kmall.common.view.RmbView;
import com.priratia.xgfe.android.kmall.model.statistics.StatisticsReporter;
import com.priratia.xgfe.android.kmall.repo.http.KMCoupon;
import com.priratia.xgfe.android.kmall.repo.http.shoppingcart.CouponCheckResult;
import com.priratia.xgfe.android.kmall.view.order.CouponListStreamer;
import com.priratia.xgfe.android.kmall.view.shoppingcart.bean.CartItem;
import com.priratia.xgfe.android.router.api.Router;
import com.priratia.xgfe.android.widget.BaseViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述: 现金券列表数据适配器
 *
 */
public class CartCouponListAdapter extends RecyclerView.Adapter {
    /**
     * Shared by the PatchProxy checks of the outer class's methods. The static methods pass null
     * as the instance.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Rows in display order, where each item's getType selects its holder. setData replaces it by
     * reference, and it may be null, which getItemCount turns into zero rows.
     */
    private List<CartItem<KMCoupon>> couponItems;

    /**
     * Row for one coupon. bind must run before a tap does anything, because coupon and listener
     * are filled there and clickCoupon ignores taps while coupon is null.
     */
    public static class CouponHolder extends BaseViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        @BindView
        public TextView tvTitle;
        @BindView
        public TextView tvDes;
        @BindView
        public TextView tvTime;
        @BindView
        public ImageView ivPick;
        @BindView
        public TextView tvLabel;
        @BindView
        public TextView tvCouponScope;
        @BindView
        public TextView tvReason;
        @BindView
        public RmbView rmbView;
        @BindView
        public LinearLayout toAddLayout;
        /**
         * Filled by the generated binding rather than looked up on each bind. The styling helpers
         * switch between the three named colours for usable coupons and textGrayDisable for
         * disabled ones.
         */
        @BindColor
        public int color333333;
        @BindColor
        public int color999999;
        @BindColor
        public int colorfa553c;
        @BindColor
        public int textGrayDisable;

        /**
         * The coupon last bound. Every draw, report and tap path reads it, and isUsable treats
         * null as unusable.
         */
        private KMCoupon coupon;

        /**
         * Handed down by the adapter on each bind. Only taps on usable coupons call it.
         */
        private CouponSelectListener listener;

        public CouponHolder(final ViewGroup parent) {
            super(parent, R.layout.adapter_coupon_pick_coupon_item);
            if (PatchProxy.isSupport(new Object[]{parent}, this, changeQuickRedirect, false, "",
                    4611686018427387904L, new Class[]{ViewGroup.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{parent}, this, changeQuickRedirect, false, "",
                        new Class[]{ViewGroup.class}, void.class);
                return;
            }
            // Fills the @BindView and @BindColor fields through
            // CartCouponListAdapter$CouponHolder_ViewBinding. It is skipped along with everything
            // else when the constructor is patched.
            ButterKnife.bind(this, this.itemView);
        }

        public void bind(final CartItem<KMCoupon> cartItem, final CouponSelectListener listener) {
            if (PatchProxy.isSupport(new Object[]{cartItem, listener}, this, changeQuickRedirect, false, "",
                    4611686018427387904L, new Class[]{CartItem.class, CouponSelectListener.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{cartItem, listener}, this, changeQuickRedirect, false, "",
                        new Class[]{CartItem.class, CouponSelectListener.class}, void.class);
                return;
            }
            // Both fields are set before the helpers below run, because each helper reads coupon.
            // A null cartItem fails here.
            this.listener = listener;
            this.coupon = cartItem.getData();

            // Text and colours come first, then scope and reason, then the analytics call, and
            // each step recomputes isUsable from the same coupon.
            bindCouponInfo();
            bindScopeAndReason();

            // Runs on every bind, so a row that is scrolled away and rebound, or redrawn by
            // notifyDataSetChanged, is reported again.
            reportExposure();
        }

        private void reportExposure() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "",
                    4611686018427387904L, new Class[0], void.class)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "",
                        new Class[0], void.class);
                return;
            }
            // The coupon id sits under a custom key. For coupon 42 the params are
            // {custom={coupon_id=42}}.
            final Map<String, Object> customParams = new HashMap<>();
            customParams.put("coupon_id", coupon.getId());
            final Map<String, Object> exposureParams = new HashMap<>();
            exposureParams.put("custom", customParams);
            StatisticsReporter.reportView(this, isUsable() ? "" : "", "", exposureParams);
        }

        private void reportClick() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "",
                    4611686018427387904L, new Class[0], void.class)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "",
                        new Class[0], void.class);
                return;
            }
            // Uses the same nesting as the exposure report and is sent once per handled tap.
            final Map<String, Object> customParams = new HashMap<>();
            customParams.put("coupon_id", coupon.getId());
            final Map<String, Object> params = new HashMap<>();
            params.put("custom", customParams);
            StatisticsReporter.reportClick(this, isUsable() ? "" : "", "", params);
        }

        /**
         * Name, description and amount are filled the same way for every coupon. Only the colours,
         * the pick mark and the validity style depend on isUsable.
         */
        private void bindCouponInfo() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "",
                    4611686018427387904L, new Class[0], void.class)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "",
                        new Class[0], void.class);
                return;
            }
            tvTitle.setText(coupon.getCouponName());
            tvDes.setText(CouponListStreamer.buildDescription(coupon));
            rmbView.setRmbValue(coupon.getSubtractPrice());
            // A usable coupon shows the pick mark only when selected is 1. With selected 2, for
            // example, ivPick is GONE.
            if (isUsable()) {
                tvTitle.setTextColor(color333333);
                tvDes.setTextColor(color999999);
                rmbView.setRmbColor(colorfa553c);
                CouponListStreamer.bindValidity(coupon, tvTime, tvLabel, tvTime, true);
                if (coupon.getSelected() == 1) {
                    //selected
                    ivPick.setVisibility(View.VISIBLE);
                } else {
                    ivPick.setVisibility(View.GONE);
                }
            } else {
                // Disabled rows use INVISIBLE instead of GONE, so the mark's space is kept while
                // nothing shows, and all texts and the amount turn textGrayDisable.
                ivPick.setVisibility(View.INVISIBLE);
                tvTitle.setTextColor(textGrayDisable);
                tvDes.setTextColor(textGrayDisable);
                rmbView.setRmbColor(textGrayDisable);
                CouponListStreamer.bindValidity(coupon, tvTime, tvLabel, tvTime, false);
            }
        }

        private void bindScopeAndReason() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "",
                    4611686018427387904L, new Class[0], void.class)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "",
                        new Class[0], void.class);
                return;
            }
            // A null or empty scope hides the line instead of showing blank text.
            if (TextUtils.isEmpty(coupon.getCouponScope())) {
                tvCouponScope.setVisibility(View.GONE);
            } else {
                tvCouponScope.setText(coupon.getCouponScope());
                tvCouponScope.setVisibility(View.VISIBLE);
            }
            if (isUsable()) {
                toAddLayout.setVisibility(View.GONE);
                tvCouponScope.setTextColor(color999999);
                tvReason.setTextColor(color999999);
            } else {
                // Only disabled coupons show toAddLayout and get reason text, which is
                // canNotUseReason inserted into the cant_use_reason_format string.
                toAddLayout.setVisibility(View.VISIBLE);
                tvCouponScope.setTextColor(textGrayDisable);
                tvReason.setTextColor(textGrayDisable);
                tvReason.setText(String.format(itemView.getResources().getString(
                        R.string.cant_use_reason_format), coupon.canNotUseReason));
            }
            // Visibility of the reason depends only on whether canNotUseReason is empty, not on
            // whether the coupon is usable.
            if (TextUtils.isEmpty(coupon.canNotUseReason)) {
                tvReason.setVisibility(View.GONE);
            } else {
                tvReason.setVisibility(View.VISIBLE);
            }
        }

        private boolean isUsable() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "",
                    4611686018427387904L, new Class[0], boolean.class)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                        "", new Class[0], boolean.class);
            }
            // Selected 3 gives false, and so does a null coupon. Any other selected value, such as
            // 1 or 2, counts as usable.
            return coupon != null && coupon.getSelected() != 3;
        }

        /**
         * Reached through the row click that the generated binding installs.
         */
        @OnClick
        public void clickCoupon() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "",
                    4611686018427387904L, new Class[0], void.class)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "",
                        new Class[0], void.class);
                return;
            }
            // Taps before the first bind are ignored, and no click report is sent for them.
            if (coupon != null) {
                // The flag sent is 1 when ivPick is VISIBLE and 2 otherwise. Because of this, the
                // listener from setData must be set before usable rows are tapped.
                if (isUsable()) {
                    //可用 选择优惠券
                    listener.onCouponSelected(coupon.getId(), ivPick.getVisibility() == View.VISIBLE
                            ? 1 : 2);
                    LogUtils.debug("CartCouponListAdapter click usable coupon");
                } else {
                    //不可用 跳转凑单页面
                    LogUtils.debug("CartCouponListAdapter click disabled coupon");
                    //有效或未开始的券才跳转
                    if (coupon.isValid() || coupon.isUnstart()) {
                        // Order-type coupons open main tab 0. Any other type opens a web page
                        // under wxMallHost, so coupon id 42 gives that host followed by
                        // m/couponCut?couponId=42.
                        if (coupon.isOrderType()) {
                            LogUtils.debug("CartCouponListAdapter click disabled coupon of order type");
                            Router.openMainTab(0, itemView.getContext());
                        } else {
                            LogUtils.debug("CartCouponListAdapter click disabled coupon of other type");
                            Router.openUrl(AppConfig.getInstance()
                                            .wxMallHost() + "m/couponCut?couponId="
                                            + coupon.getId(),
                                    itemView.getContext());
                        }
                    }
                }
                // Sent for taps on usable and disabled coupons, including disabled ones that open
                // nothing.
                reportClick();
            }
        }
    }

    /**
     * Group header. It takes no item data and always shows the coupon_disabled string.
     */
    public static class TitleHolder extends BaseViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        @BindView
        public TextView tvCouponGroup;

        public TitleHolder(final ViewGroup parent) {
            super(parent, R.layout.adapter_coupon_pick_group);
            if (PatchProxy.isSupport(new Object[]{parent}, this, changeQuickRedirect, false, "",
                    4611686018427387904L, new Class[]{ViewGroup.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{parent}, this, changeQuickRedirect, false, "",
                        new Class[]{ViewGroup.class}, void.class);
                return;
            }
            ButterKnife.bind(this, this.itemView);
        }

        public void bindTitle() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "",
                    4611686018427387904L, new Class[0], void.class)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "",
                        new Class[0], void.class);
                return;
            }
            tvCouponGroup.setText(R.string.coupon_disabled);
        }
    }

    /**
     * Inflates a fixed footer layout. It has no fields to bind, and bindHolder does nothing for
     * it.
     */
    public static class FooterHolder extends BaseViewHolder {

        public FooterHolder(final ViewGroup parent) {
            super(parent, R.layout.adapter_coupon_footer);
        }
    }

    /**
     * On the patched path couponItems stays null until setData is called, and getItemCount covers
     * that case.
     */
    public CartCouponListAdapter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0],
                    void.class);
        } else {
            couponItems = Lists.a();
        }
    }

    /**
     * The list is kept by reference, so the caller's later changes to it reach the adapter.
     * notifyDataSetChanged rebinds every row, which reports each coupon's exposure again and hands
     * the new listener to each row.
     */
    public void setData(final List<CartItem<KMCoupon>> couponList, final CouponSelectListener listener) {
        if (PatchProxy.isSupport(new Object[]{couponList, listener}, this, changeQuickRedirect, false, "",
                4611686018427387904L, new Class[]{List.class, CouponSelectListener.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{couponList, listener}, this, changeQuickRedirect, false, "",
                    new Class[]{List.class, CouponSelectListener.class}, void.class);
            return;
        }
        this.couponItems = couponList;
        this.listener = listener;
        notifyDataSetChanged();
    }

    /**
     * Receives the id of a tapped usable coupon and the 1 or 2 flag that clickCoupon reads from
     * the pick mark.
     */
    public interface CouponSelectListener {
        void onCouponSelected(final long couponId, final int isSelected);
    }

    /**
     * Kept beside couponItems and passed to each coupon row in bindHolder. It is null until
     * setData is called.
     */
    private CouponSelectListener listener;

    @Override
    public int getItemViewType(final int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "",
                4611686018427387904L, new Class[]{int.class}, int.class)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this,
                    changeQuickRedirect, false, "", new Class[]{int.class}, int.class);
        }
        // A position outside the list throws. RecyclerView only asks for positions below
        // getItemCount.
        return couponItems.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // There is no patch check here because the check sits in createHolder.
        return createHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "",
                4611686018427387904L, new Class[0], int.class)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "", new Class[0], int.class);
        }
        // A null list, which setData(null, ...) or a patched constructor can leave, counts as
        // empty.
        if (couponItems != null) {
            return couponItems.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Every holder that createHolder builds is a BaseViewHolder subclass, so this cast holds.
        bindHolder((BaseViewHolder) holder, position);
    }

    public BaseViewHolder createHolder(final ViewGroup parent, final int viewType) {
        if (PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false,
                "", 4611686018427387904L, new Class[]{ViewGroup.class, int.class}, BaseViewHolder.class)) {
            return (BaseViewHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this,
                    changeQuickRedirect, false, "", new Class[]{ViewGroup.class, int.class}, BaseViewHolder.class);
        }
        // Type 1 gives a header, 3 gives a footer, and anything else, including 2, gives a coupon
        // row.
        if (viewType == 1) {
            return new TitleHolder(parent);
        } else if (viewType == 3) {
            return new FooterHolder(parent);
        } else {
            return new CouponHolder(parent);
        }
    }

    public void bindHolder(final BaseViewHolder holder, final int position) {
        if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false,
                "", 4611686018427387904L, new Class[]{BaseViewHolder.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false,
                    "", new Class[]{BaseViewHolder.class, int.class}, void.class);
            return;
        }
        // Reads the type again so the casts below match what createHolder built for the same
        // position. Type 2 rows get their item and the current listener, while other types are
        // left as created.
        int type = getItemViewType(position);
        switch (type) {
            case 1:
                ((TitleHolder) holder).bindTitle();
                break;
            case 2:
                ((CouponHolder) holder).bind(couponItems.get(position), listener);
                break;
            default:
                break;
        }
    }

    public void changeCouponSelectedStatus(final CouponCheckResult couponCheckResult) {
        if (PatchProxy.isSupport(new Object[]{couponCheckResult}, this, changeQuickRedirect, false, "",
                4611686018427387904L, new Class[]{CouponCheckResult.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{couponCheckResult}, this, changeQuickRedirect, false, "",
                    new Class[]{CouponCheckResult.class}, void.class);
            return;
        }
        // A missing result or a selected id of -1 is logged, and nothing changes.
        if (couponCheckResult == null || couponCheckResult.getSelectedCouponId() == -1L) {
            LogUtils.error("CartCouponListAdapter changeCouponSelectedStatus couponCheckResult is null");
            return;
        }
        // Items go through the null check, then hasCoupon, then isSelected, in that order, because
        // isSelected casts and dereferences the item's data. The result of the last call is handed
        // to toggleCoupon.
        Stream.b(couponItems).a(item -> item != null).a(CartCouponListAdapter::hasCoupon)
                .a(item -> isSelected(couponCheckResult, item)).f()
                .a(this::toggleCoupon);
    }

    /**
     * True when the item's coupon id equals the result's selected id, for example 42 and 42. It
     * expects non-null data, which hasCoupon checks first.
     */
    public static final boolean isSelected(final CouponCheckResult couponCheckResult, final CartItem cartItem) {
        if (PatchProxy.isSupport(new Object[]{couponCheckResult, cartItem}, null, changeQuickRedirect, true, "",
                4611686018427387904L, new Class[]{CouponCheckResult.class, CartItem.class}, boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{couponCheckResult, cartItem}, null,
                    changeQuickRedirect, true, "", new Class[]{CouponCheckResult.class, CartItem.class},
                    boolean.class);
        }
        if (((KMCoupon) cartItem.getData()).getId() != couponCheckResult.getSelectedCouponId()) {
            return false;
        }
        return true;
    }

    /**
     * Guards isSelected and toggleCoupon against items whose data is null.
     */
    public static final boolean hasCoupon(final CartItem cartItem) {
        if (PatchProxy.isSupport(new Object[]{cartItem}, null, changeQuickRedirect, true, "",
                4611686018427387904L, new Class[]{CartItem.class}, boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{cartItem}, null, changeQuickRedirect, true,
                    "", new Class[]{CartItem.class}, boolean.class);
        }
        if (cartItem.getData() == null) {
            return false;
        }
        return true;
    }

    /**
     * Flips the model's selected state through changeSelectedStatus, then passes the item's
     * position to c. indexOf relies on the item's equals and gives -1 if the item is no longer in
     * the list.
     */
    public final void toggleCoupon(final CartItem cartItem) {
        if (PatchProxy.isSupport(new Object[]{cartItem}, this, changeQuickRedirect, false, "",
                4611686018427387904L, new Class[]{CartItem.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{cartItem}, this, changeQuickRedirect, false, "",
                    new Class[]{CartItem.class}, void.class);
            return;
        }
        ((KMCoupon) cartItem.getData()).changeSelectedStatus();
        c(couponItems.indexOf(cartItem));
    }
}
