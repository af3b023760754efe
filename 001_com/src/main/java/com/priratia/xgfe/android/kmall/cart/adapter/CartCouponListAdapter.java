/*
 * Drives a RecyclerView of cart coupons from a list of CouponItem wrappers, where each item's
 * getType picks its row: 1 a group title, 3 a footer, any other value a coupon row, with only type
 * 2 bound to data. setCouponData swaps in the list and the selection listener and redraws
 * everything. changeCouponSelectedStatus later finds the coupon whose id matches the cart's
 * selected coupon id and flips its selected flag in place. A CouponHolder renders one coupon as
 * usable unless its selected value is 3. On tap it reports a pick to the listener, or for some
 * disabled coupons opens another screen. Most methods first offer the call to PatchProxy, which
 * can take it over.
 */
package com.priratia.xgfe.android.kmall.cart.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.priratia.xgfe.android.kmall.cart.data.bean.CouponItem;
import com.priratia.xgfe.android.kmall.cart.data.resp.CartListResponseData;
import com.priratia.xgfe.android.kmall.commonwidget.RmbView;
import com.priratia.xgfe.android.kmall.component.env.KmEnvConfig;
import com.priratia.xgfe.android.kmall.component.report.ReportManager;
import com.priratia.xgfe.android.kmall.component.router.XGRouterHelps;
import com.priratia.xgfe.android.kmall.order.OrderCouponHelper;
import com.priratia.xgfe.android.kmall.repo.http.KMCoupon;
import com.priratia.xgfe.android.kmall.utils.LogHelper;
import com.priratia.xgfe.android.widget.BaseViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 购物车优惠券分组选择页
 */
public class CartCouponListAdapter extends RecyclerView.Adapter {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Rows in display order, titles and footers included, so an adapter position is a direct index
     * here. It is replaced by reference in setCouponData, so a null list is possible and later
     * changes to the caller's list show up here.
     */
    private List<CouponItem<KMCoupon>> couponItems;
    /**
     * Null until setCouponData; handed to each coupon row at bind time.
     */
    private OnCouponSelectedListener couponSelectedListener;

    /**
     * Called from CouponHolder.clickCoupon only for usable coupons; the status comes from the tick
     * icon's visibility at tap time, not from the coupon data.
     */
    public interface OnCouponSelectedListener {

        /**
         * 选择优惠券
         *
         * @param couponId       优惠券id
         * @param selectedStatus 1 - 当前已选中, 2 - 当前未选中
         */
        void onCouponSelected(long couponId, int selectedStatus);
    }

    /**
     * Starts with an empty list so row counts work before setCouponData; if PatchProxy takes the
     * call, the list stays null and getItemCount reports 0.
     */
    public CartCouponListAdapter() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "",
                    new Class[0], Void.TYPE);
            return;
        }
        couponItems = Lists.newArrayList();
    }

    /**
     * Casts the raw item's data to KMCoupon and compares its id with the cart's selected id, so
     * the data must be non-null; the stream below checks hasCouponData first.
     */
    public static final boolean isCouponSelected(CartListResponseData dataBean, CouponItem couponItem) {
        if (PatchProxy.isSupport(new Object[]{dataBean, couponItem}, null, patchRedirect, true, "",
                4611686018427387904L, new Class[]{CartListResponseData.class, CouponItem.class},
                Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{dataBean, couponItem}, null,
                    patchRedirect, true, "",
                    new Class[]{CartListResponseData.class, CouponItem.class}, Boolean.TYPE);
        }
        return ((KMCoupon) couponItem.getData()).getId() == dataBean.getSelectedCouponId();
    }

    /**
     * Lets the stream skip items without data before isCouponSelected casts and dereferences it.
     */
    public static final boolean hasCouponData(CouponItem couponItem) {
        if (PatchProxy.isSupport(new Object[]{couponItem}, null, patchRedirect, true, "",
                4611686018427387904L, new Class[]{CouponItem.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{couponItem}, null,
                    patchRedirect, true, "", new Class[]{CouponItem.class}, Boolean.TYPE);
        }
        return couponItem.getData() != null;
    }

    /**
     * Flips the flag on the shared KMCoupon object, then redraws only that row, found by an
     * indexOf lookup in couponItems.
     */
    public final void toggleCouponSelected(CouponItem couponItem) {
        if (PatchProxy.isSupport(new Object[]{couponItem}, this, patchRedirect, false, "",
                4611686018427387904L, new Class[]{CouponItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{couponItem}, this, patchRedirect, false, "",
                    new Class[]{CouponItem.class}, Void.TYPE);
            return;
        }
        ((KMCoupon) couponItem.getData()).changeSelectedStatus();
        notifyItemChanged(couponItems.indexOf(couponItem));
    }

    /**
     * 改变优惠券选中状态
     *
     * @param dataBean 购物车信息，包括选中的优惠券id
     */
    public void changeCouponSelectedStatus(CartListResponseData dataBean) {
        if (PatchProxy.isSupport(new Object[]{dataBean}, this, patchRedirect, false, "",
                4611686018427387904L, new Class[]{CartListResponseData.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dataBean}, this, patchRedirect, false, "",
                    new Class[]{CartListResponseData.class}, Void.TYPE);
            return;
        }
        // An id of -1 is handled like a missing response: it is logged and nothing changes.
        // Because the match is toggled, not set, two calls with the same id cancel each other out.
        if (dataBean == null || dataBean.getSelectedCouponId() == -1) {
            LogHelper.logFormat("CartCouponListAdapter changeCouponSelectedStatus couponCheckResult is null",
                    new Object[0]);
            return;
        }
        // toggle the first coupon whose id matches the selected coupon id
        Stream.ofNullable(couponItems)
                .filter(item -> item != null)
                .filter(CartCouponListAdapter::hasCouponData)
                .filter(item -> isCouponSelected(dataBean, item))
                .findFirst()
                .ifPresent(this::toggleCouponSelected);
    }

    /**
     * Delegates to createHolder, where the PatchProxy check lives.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        if (PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, patchRedirect,
                false, "",
                4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE},
                BaseViewHolder.class)) {
            return (BaseViewHolder) PatchProxy
                    .accessDispatch(new Object[]{parent, new Integer(viewType)}, this,
                            patchRedirect, false, "",
                            new Class[]{ViewGroup.class, Integer.TYPE}, BaseViewHolder.class);
        }
        // Type 1 gives a title, 3 a footer, every other value a coupon row; for example, items
        // typed 1, 2, 2, 3 create TitleHolder, CouponHolder, CouponHolder, CouponFooterHolder.
        if (viewType == 1) {
            return new TitleHolder(parent);
        } else if (viewType == 3) {
            return new CouponFooterHolder(parent);
        } else {
            return new CouponHolder(parent);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseViewHolder) holder, position);
    }

    public void bindHolder(BaseViewHolder holder, int position) {
        if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, patchRedirect,
                false, "",
                4611686018427387904L, new Class[]{BaseViewHolder.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, new Integer(position)}, this,
                    patchRedirect, false, "",
                    new Class[]{BaseViewHolder.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The type is read again from the item, so the casts below rely on createHolder having
        // built the matching holder for that type. Types other than 1 and 2 leave the switch
        // without binding anything.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 1:
                ((TitleHolder) holder).bindTitle();
                return;
            // The position indexes couponItems directly because every row is an entry of that
            // list.
            case 2:
                ((CouponHolder) holder).bind(couponItems.get(position), couponSelectedListener);
                return;

        }
    }

    @Override
    public int getItemCount() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "",
                4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy
                    .accessDispatch(new Object[0], this, patchRedirect, false, "",
                            new Class[0], Integer.TYPE)).intValue();
        }
        // A null list, for example from setCouponData(null, listener), shows as zero rows.
        if (couponItems != null) {
            return couponItems.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, patchRedirect, false, "",
                4611686018427387904L, new Class[]{Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this,
                    patchRedirect, false, "", new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
        }
        // There is no null check here, so every entry in the list must be non-null.
        return couponItems.get(position).getType();
    }

    public void setCouponData(List<CouponItem<KMCoupon>> couponItems,
                              OnCouponSelectedListener couponSelectedListener) {
        if (PatchProxy.isSupport(new Object[]{couponItems, couponSelectedListener}, this,
                patchRedirect, false, "", 4611686018427387904L,
                new Class[]{List.class, OnCouponSelectedListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{couponItems, couponSelectedListener}, this,
                    patchRedirect, false, "", new Class[]{List.class,
                            OnCouponSelectedListener.class}, Void.TYPE);
            return;
        }
        // The list is kept by reference, and the full redraw rebinds every row; that is also how
        // rows receive the new listener.
        this.couponItems = couponItems;
        this.couponSelectedListener = couponSelectedListener;
        notifyDataSetChanged();
    }

    /**
     * Inflates adapter_coupon_footer and holds no views or data; bindHolder binds nothing for type
     * 3.
     */
    public static class CouponFooterHolder extends BaseViewHolder {

        public CouponFooterHolder(ViewGroup parent) {
            super(parent, R.layout.adapter_coupon_footer);
        }


    }

    /**
     * Heading row; its single TextView is filled by the generated TitleHolder binding when
     * ButterKnife.bind runs.
     */
    public static class TitleHolder extends BaseViewHolder {
        public static ChangeQuickRedirect patchRedirect;

        @BindView(R.id.tvCouponGroup)
        public TextView tvCouponGroup;

        public TitleHolder(ViewGroup parent) {
            super(parent, R.layout.adapter_coupon_pick_group);
            if (PatchProxy.isSupport(new Object[]{parent}, this, patchRedirect, false, "",
                    4611686018427387904L, new Class[]{ViewGroup.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{parent}, this, patchRedirect, false, "",
                        new Class[]{ViewGroup.class}, Void.TYPE);
                return;
            }
            // super has already inflated the layout into itemView, so the lookup has views to
            // search; if PatchProxy takes the constructor, tvCouponGroup stays null.
            ButterKnife.bind(this, this.itemView);
        }

        public void bindTitle() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "",
                    4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "",
                        new Class[0], Void.TYPE);
                return;
            }
            // Always sets the same string resource, coupon_disabled, whatever the title item
            // holds.
            tvCouponGroup.setText(R.string.coupon_disabled);
        }
    }

    /**
     * Row for one coupon. bind stores the coupon and the listener, renders, then reports an
     * exposure; taps arrive in clickCoupon through the binding's listener on the item view.
     */
    public static class CouponHolder extends BaseViewHolder {
        public static ChangeQuickRedirect patchRedirect;

        @BindView(R.id.tvTitle)
        public TextView tvTitle;
        @BindView(R.id.tvDes)
        public TextView tvDes;
        @BindView(R.id.tvTime)
        public TextView tvTime;
        @BindView(R.id.ivPicked)
        public ImageView ivPick;
        @BindView(R.id.tvLabel)
        public TextView tvLabel;
        @BindView(R.id.tvCouponScope)
        public TextView tvCouponScope;
        @BindView(R.id.reason_cant)
        public TextView tvReason;
        @BindView(R.id.rmbView)
        public RmbView rmbView;
        @BindView(R.id.toAdd)
        public View toAddLayout;

        /**
         * The four color fields are filled with resolved ints once by the generated binding, not
         * on each bind.
         */
        @BindColor(R.color.color_333333)
        public int color333333;
        @BindColor(R.color.color_999999)
        public int color999999;
        @BindColor(R.color.color_rmb)
        public int colorfa553c;
        @BindColor(R.color.textGrayDisable)
        public int textGrayDisable;
        /**
         * Replaced on every bind with the adapter's listener.
         */
        private OnCouponSelectedListener listener;
        //当前优惠券
        private KMCoupon coupon;

        public CouponHolder(ViewGroup parent) {
            super(parent, R.layout.adapter_coupon_pick_coupon_item);
            if (PatchProxy.isSupport(new Object[]{parent}, this, patchRedirect, false, "",
                    4611686018427387904L, new Class[]{ViewGroup.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{parent}, this, patchRedirect, false, "",
                        new Class[]{ViewGroup.class}, Void.TYPE);
                return;
            }
            ButterKnife.bind(this, this.itemView);
        }

        public void bind(CouponItem<KMCoupon> item,
                         OnCouponSelectedListener listener) {
            if (PatchProxy.isSupport(new Object[]{item, listener}, this, patchRedirect, false, "",
                    4611686018427387904L,
                    new Class[]{CouponItem.class, OnCouponSelectedListener.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{item, listener}, this, patchRedirect, false,
                        "", new Class[]{CouponItem.class, OnCouponSelectedListener.class},
                        Void.TYPE);
                return;
            }
            // Both fields are overwritten because RecyclerView reuses holders for other positions;
            // the render steps read coupon, so they must run after it is set.
            this.listener = listener;
            coupon = item.getData();

            // Each render step checks isUsable on its own. The exposure report runs on every bind,
            // so the redraw after a toggle reports the row again.
            renderCoupon();
            renderScopeAndReason();
            reportExposure();
        }

        /**
         * 渲染优惠券
         */
        private void renderCoupon() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "",
                    4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "",
                        new Class[0], Void.TYPE);
                return;
            }
            // Name, description and amount are set for every coupon; only the colors, the time and
            // label style, and the tick differ between usable and disabled rows.
            tvTitle.setText(coupon.getCouponName());
            tvDes.setText(OrderCouponHelper.getCouponDescription(coupon));
            rmbView.setRmbValue(coupon.getSubtractPrice());

            // One field carries both pick state and disabled state: selected 1 shows the tick, 2
            // hides it, and 3 takes the disabled branch.
            if (isUsable()) {
                //style of usable
                tvTitle.setTextColor(color333333);
                tvDes.setTextColor(color999999);
                rmbView.setRmbColor(colorfa553c);
                OrderCouponHelper.renderTimeAndLabel(coupon, tvTime, tvLabel, tvTime, true);

                if (coupon.getSelected() == 1) {
                    ivPick.setVisibility(View.VISIBLE);
                } else {
                    // A usable, unpicked coupon hides the tick with GONE, while a disabled one
                    // uses INVISIBLE and keeps the tick's space. clickCoupon reads this visibility
                    // for usable rows.
                    ivPick.setVisibility(View.GONE);
                }
            } else {
                // style of disabled
                ivPick.setVisibility(View.INVISIBLE);
                tvTitle.setTextColor(textGrayDisable);
                tvDes.setTextColor(textGrayDisable);
                rmbView.setRmbColor(textGrayDisable);
                OrderCouponHelper.renderTimeAndLabel(coupon, tvTime, tvLabel, tvTime, false);
            }
        }

        /**
         * 渲染优惠券的适用范围和不可用原因
         */
        private void renderScopeAndReason() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "",
                    4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "",
                        new Class[0], Void.TYPE);
                return;
            }
            // TextUtils.isEmpty treats null and "" alike, so either hides the scope line.
            if (TextUtils.isEmpty(coupon.getCouponScope())) {
                tvCouponScope.setVisibility(View.GONE);
            } else {
                tvCouponScope.setText(coupon.getCouponScope());
                tvCouponScope.setVisibility(View.VISIBLE);
            }
            // toAdd is shown only for disabled coupons, matching the routing clickCoupon does for
            // them.
            if (isUsable()) {
                // hide to_add when coupon is usable
                toAddLayout.setVisibility(View.GONE);

                tvCouponScope.setTextColor(color999999);
                tvReason.setTextColor(color999999);
            } else {
                // show to_add when coupon is disabled
                toAddLayout.setVisibility(View.VISIBLE);

                tvCouponScope.setTextColor(textGrayDisable);
                tvReason.setTextColor(textGrayDisable);
                // The reason string is written only for disabled coupons; if canNotUseReason is
                // empty, the text is set but the line is hidden by the next check.
                tvReason.setText(
                        String.format(itemView.getResources().getString(R.string.cant_use_reason_format)
                                , coupon.canNotUseReason)
                );
            }
            // Visibility depends on canNotUseReason alone, so a usable coupon that has a reason
            // still shows the reason line.
            if (TextUtils.isEmpty(coupon.canNotUseReason)) {
                tvReason.setVisibility(View.GONE);
            } else {
                tvReason.setVisibility(View.VISIBLE);
            }
        }

        /**
         * A null coupon counts as unusable; otherwise only selected value 3 marks it disabled, so
         * 0, 1 and 2 all count as usable.
         */
        private boolean isUsable() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "",
                    4611686018427387904L, new Class[0], Boolean.TYPE)) {
                return ((Boolean) PatchProxy
                        .accessDispatch(new Object[0], this, patchRedirect, false, "", new Class[0],
                                Boolean.TYPE)).booleanValue();
            }
            return coupon != null && coupon.getSelected() != 3;
        }

        private void reportExposure() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "",
                    4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "",
                        new Class[0], Void.TYPE);
                return;
            }
            // The id is nested under a custom key; for a coupon with id 42, the extra map is
            // {custom={coupon_id=42}}.
            Map<String, Object> custom = new HashMap<>();
            custom.put("coupon_id", coupon.getId());
            Map<String, Object> extraMap = new HashMap<>();
            extraMap.put("custom", custom);
            ReportManager.reportView(this,
                    isUsable() ? "" : "",
                    "",
                    extraMap);
        }

        private void reportClick() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "",
                    4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "",
                        new Class[0], Void.TYPE);
                return;
            }
            // Built like the exposure map; it runs after the tap has been handled, for usable and
            // disabled coupons alike.
            Map<String, Object> custom = new HashMap<>();
            custom.put("coupon_id", coupon.getId());
            Map<String, Object> extraMap = new HashMap<>();
            extraMap.put("custom", custom);
            ReportManager.reportClick(this,
                    isUsable() ? "" : "",
                    "",
                    extraMap);
        }

        @OnClick
        public void clickCoupon() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "",
                    4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "",
                        new Class[0], Void.TYPE);
                return;
            }
            // A holder whose item had no data ignores taps and reports nothing.
            if (coupon != null) {
                // For usable coupons, a visible tick sends status 1 and a hidden one sends 2. This
                // method does not change the tick itself.
                if (isUsable()) {
                    // 1 - currently picked, 2 - currently not picked
                    listener.onCouponSelected(coupon.getId(),
                            ivPick.getVisibility() == View.VISIBLE ? 1 : 2);
                    LogHelper.log("CartCouponListAdapter click usable coupon");
                } else {
                    LogHelper.log("CartCouponListAdapter click disabled coupon");
                    // Disabled coupons lead somewhere only when valid or not yet started; any
                    // others just log and report the click.
                    if (coupon.isValid() || coupon.isUnstart()) {
                        // Order-type coupons go through routeToHomeByMyCouponAdapter with argument
                        // 0; every other type opens a web page for this coupon.
                        if (coupon.isOrderType()) {
                            LogHelper.log("CartCouponListAdapter click disabled coupon of order type");
                            // 如果为满减优惠券
                            XGRouterHelps.getInstance().routeToHomeByMyCouponAdapter(0,
                                    itemView.getContext());
                        } else {
                            LogHelper.log("CartCouponListAdapter click disabled coupon of other type");
                            // The URL is the environment's wxMallHost followed by m/couponCut and
                            // the id, so coupon 42 gives that host plus m/couponCut?couponId=42.
                            String url = KmEnvConfig.env().wxMallHost() + "m/couponCut?couponId="
                                    + coupon.getId();
                            XGRouterHelps.getInstance().routeToKNBWebView(url,
                                    itemView.getContext());
                        }
                    }
                }
                // Reported for every tap on a bound coupon, after any listener call or routing.
                reportClick();
            }
        }
    }
}
