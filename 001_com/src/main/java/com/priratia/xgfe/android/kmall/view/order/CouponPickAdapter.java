/*
 * Feeds a RecyclerView of coupons split into at most two groups, taken from the first two entries
 * of a KMCouponFacade list. setCouponsAndListener caches both group sizes, and getItemCount and
 * getItemViewType derive the rows from them: first-group coupons, then a header row and the
 * second-group coupons when that group is non-empty, then one footer. createHolder picks a holder
 * per view type, and bindHolder maps a position back to a group and an index before passing the
 * KMCoupon to CouponViewHolder.bind. That holder styles the row as usable or not and keeps that
 * flag. clickItem later uses the flag to notify the selection listener or open a page, reporting
 * exposure and clicks to StatisticsReporter. Most methods start with a PatchProxy check that
 * dispatches through patchRedirect instead of running the body.
 */
package com.priratia.xgfe.android.kmall.view.order;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DisplayUtil;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.AppConfig;
import com.priratia.xgfe.android.kmall.common.view.RmbView;
import com.priratia.xgfe.android.kmall.model.statistics.StatisticsReporter;
import com.priratia.xgfe.android.kmall.repo.http.KMCoupon;
import com.priratia.xgfe.android.kmall.repo.http.KMCouponFacade;
import com.priratia.xgfe.android.router.api.Router;
import com.priratia.xgfe.android.widget.BaseViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CouponPickAdapter extends RecyclerView.Adapter {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * View types from getItemViewType: 1 is the header row placed between the two groups, 2 a
     * coupon row, and 3 the single footer that is always the last row.
     */
    private static final int COUPON_EFFECTIVE_COUPON_TYPE = 1;
    private static final int COUPON_LIST_ITEM_TYPE = 2;
    private static final int COUPON_FOOTER_TYPE = 3;
    /**
     * Only the entries at index 0 and 1 are read; any further groups are ignored. This stays null
     * until a setter runs.
     */
    private List<KMCouponFacade> coupons;
    private CouponPickActivity.OnCouponSelectListener listener;
    /**
     * Sizes of the first and second group's coupon lists, cached by setCouponsAndListener.
     * getItemCount and the position math read these, so later changes to the lists are not seen
     * until a setter is called again.
     */
    private int groupCount;
    private int secondGroupCount;

    public CouponPickAdapter() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false,
                "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false,
                    "", new Class[0], Void.TYPE);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (PatchProxy.isSupport(new Object[]{position}, this, patchRedirect,
                false, "", 4611686018427387904L, new Class[]{int.class},
                Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{position}, this,
                    patchRedirect, false, "",
                    new Class[]{int.class}, Integer.TYPE)).intValue();
        }
        // The footer test comes first, so with no second group the position equal to groupCount is
        // the footer. Example: groupCount 3 and secondGroupCount 2 give 7 rows: 0–2 coupons, 3
        // header, 4–5 coupons, 6 footer. With secondGroupCount 0 the 4 rows are 0–2 coupons and 3
        // footer.
        if (position == getItemCount() - 1) {
            return COUPON_FOOTER_TYPE;
        } else if (secondGroupCount != 0 && position == groupCount) {
            return COUPON_EFFECTIVE_COUPON_TYPE;
        } else {
            return COUPON_LIST_ITEM_TYPE;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        return createHolder(parent, viewType);
    }

    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        if (PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)},
                this, patchRedirect, false, "",
                4611686018427387904L, new Class[]{ViewGroup.class,
                        int.class}, BaseViewHolder.class)) {
            return (BaseViewHolder) PatchProxy.accessDispatch(
                    new Object[]{parent,
                            new Integer(viewType)}, this,
                    patchRedirect, false, "", new Class[]{ViewGroup.class,
                            Integer.TYPE},
                    BaseViewHolder.class);
        }

        // Any type other than 1 or 3 yields a coupon row holder.
        if (viewType == COUPON_EFFECTIVE_COUPON_TYPE) {
            return new CouponGroupViewHolder(parent);
        } else if (viewType == COUPON_FOOTER_TYPE) {
            return new CouponFooterViewHolder(parent);
        } else {
            return new CouponViewHolder(parent);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseViewHolder) holder, position);
    }

    public void bindHolder(BaseViewHolder holder, int position) {
        if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)},
                this, patchRedirect, false, "",
                4611686018427387904L, new Class[]{BaseViewHolder.class,
                        int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder,
                    new Integer(position)}, this,
                    patchRedirect, false, "", new Class[]{BaseViewHolder.class,
                            Integer.TYPE},
                    Void.TYPE);
            return;
        }

        // The type is recomputed from the position, so it matches the holder createHolder built
        // for that row. Footer rows match no case and are left as inflated.
        switch (getItemViewType(position)) {
            case COUPON_EFFECTIVE_COUPON_TYPE:
                CouponGroupViewHolder vhGroup = (CouponGroupViewHolder) holder;
                vhGroup.bindTitle();
                break;
            case COUPON_LIST_ITEM_TYPE:
                bindCoupon(holder, position);
                break;
        }
    }

    private void bindCoupon(BaseViewHolder holder, int position) {
        if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)},
                this, patchRedirect, false, "",
                4611686018427387904L, new Class[]{BaseViewHolder.class,
                        int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder,
                    new Integer(position)}, this,
                    patchRedirect, false, "", new Class[]{BaseViewHolder.class,
                            Integer.TYPE},
                    Void.TYPE);
            return;
        }

        CouponViewHolder vh = (CouponViewHolder) holder;
        KMCoupon coupon = null;
        boolean isFirst = false;
        // Positions below groupCount index the first group directly; later ones skip the header
        // row, hence the extra -1. Example with groupCount 3: position 4 maps to index 0 of the
        // second group and is first, position 5 to index 1. isFirst selects the smaller top margin
        // in bind.
        if (position < groupCount) {
            isFirst = position == 0;
            coupon = coupons.get(0).getCouponFacades().get(position);
        } else {
            isFirst = position == (groupCount + 1);
            coupon = coupons.get(1).getCouponFacades().get(position - groupCount - 1);
        }

        // The adapter's current listener is passed on every bind, so a holder uses whichever
        // listener was set at its last binding.
        vh.bind(coupon, isFirst, listener);
    }

    @Override
    public int getItemCount() {
        // There are two extra rows when a second group exists (its header and the footer),
        // otherwise one for the footer. Before any setter runs both counts are 0, so a single
        // footer row is shown and no coupon is read.
        if (secondGroupCount != 0) {
            // 不为空，则需要显示一个分组tile
            return groupCount + secondGroupCount + 2;
        } else {
            return groupCount + 1;
        }
    }

    public void setCouponsAndListener(List<KMCouponFacade> coupons, CouponPickActivity.OnCouponSelectListener
            listener) {
        if (PatchProxy.isSupport(new Object[]{coupons, listener}, this, patchRedirect, false, "",
                4611686018427387904L, new Class[]{List.class, CouponPickActivity.OnCouponSelectListener.class},
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{coupons, listener}, this, patchRedirect, false, "",
                    new Class[]{List.class, CouponPickActivity.OnCouponSelectListener.class}, Void.TYPE);
            return;
        }

        this.coupons = coupons;
        // coupons must be non-null and non-empty, because get(0) is read unconditionally and an
        // empty list throws IndexOutOfBoundsException. This method does not notify the adapter;
        // callers have to call notifyDataSetChanged, as setCoupons does.
        groupCount = coupons.get(0).getCouponFacades().size();
        // A list with one group gives secondGroupCount 0, which removes the header row from
        // getItemCount and getItemViewType.
        secondGroupCount = coupons.size() > 1 ? coupons.get(1).getCouponFacades().size() : 0;
        this.listener = listener;
    }

    public void setCoupons(List<KMCouponFacade> coupons) {
        if (PatchProxy.isSupport(new Object[]{coupons}, this, patchRedirect, false, "",
                4611686018427387904L, new Class<?>[]{List.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{coupons}, this, patchRedirect, false, "",
                    new Class<?>[]{List.class}, void.class);

        } else {
            // Keeps the listener set earlier (null if none was ever set) and refreshes the whole
            // list, since the rows may change with the new counts.
            CouponPickActivity.OnCouponSelectListener listener = this.listener;
            this.setCouponsAndListener(coupons, listener);
            notifyDataSetChanged();
        }
    }

    /**
     * Footer row with a fixed layout; bindHolder never binds it, and it has no patch check.
     */
    static class CouponFooterViewHolder extends BaseViewHolder {
        public CouponFooterViewHolder(ViewGroup parent) {
            super(parent, R.layout.adapter_coupon_footer);
        }
    }

    static class CouponGroupViewHolder extends BaseViewHolder {
        public static ChangeQuickRedirect patchRedirect;
        @BindView(R.id.tvCouponGroup)
        public TextView tvCouponGroup;

        public CouponGroupViewHolder(ViewGroup parent) {
            super(parent, R.layout.adapter_coupon_pick_group);
            if (PatchProxy.isSupport(new Object[]{parent}, this, patchRedirect, false, "",
                    4611686018427387904L, new Class[]{ViewGroup.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{parent}, this, patchRedirect, false, "",
                        new Class[]{ViewGroup.class}, Void.TYPE);
            } else {
                // ButterKnife.bind finds the generated
                // CouponPickAdapter$CouponGroupViewHolder_ViewBinding for this class and fills
                // tvCouponGroup from itemView. On the patched path this is skipped and the field
                // stays null.
                ButterKnife.bind(this, itemView);
            }
        }

        public void bindTitle() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect,
                    false, "", 4611686018427387904L, new Class[0],
                    Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this,
                        patchRedirect, false, "",
                        new Class[0], Void.TYPE);
                return;
            }

            tvCouponGroup.setText("");
        }
    }

    /**
     * Coupon row holder. bind stores the coupon, the listener and a usable flag that clickItem and
     * the report methods read later, so those must only run after bind.
     */
    static class CouponViewHolder extends BaseViewHolder {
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
        public LinearLayout toAddLayout;
        private KMCoupon coupon;
        private CouponPickActivity.OnCouponSelectListener listener;
        /**
         * True when getSelected() is anything but 3. It picks the styling in bind, the branch in
         * clickItem and the argument passed to the reporter.
         */
        private boolean selected;

        public CouponViewHolder(ViewGroup parent) {
            super(parent, R.layout.adapter_coupon_pick_coupon_item);
            if (PatchProxy.isSupport(new Object[]{parent}, this, patchRedirect, false, "",
                    4611686018427387904L, new Class[]{ViewGroup.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{parent}, this, patchRedirect, false, "",
                        new Class[]{ViewGroup.class}, Void.TYPE);
            } else {
                // ButterKnife.bind resolves the generated
                // CouponPickAdapter$CouponViewHolder_ViewBinding, which also installs the row
                // click listener that calls clickItem.
                ButterKnife.bind(this, itemView);
            }
        }

        public void bind(KMCoupon coupon,
                         boolean isFirst, CouponPickActivity
                                 .OnCouponSelectListener listener) {
            if (PatchProxy.isSupport(new Object[]{coupon,
                    new Byte(isFirst ? (byte) 1 : (byte) 0), listener}, this, patchRedirect, false, "",
                    4611686018427387904L, new Class[]{KMCoupon.class,
                            boolean.class,
                            CouponPickActivity.OnCouponSelectListener.class},
                    Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{coupon,
                        new Byte(isFirst ? (byte) 1 : (byte) 0), listener}, this, patchRedirect,
                        false, "", new Class[]{KMCoupon.class,
                                boolean.class,
                                CouponPickActivity.OnCouponSelectListener.class},
                        Void.TYPE);
                return;
            }

            this.listener = listener;
            this.coupon = coupon;

            Context context = itemView.getContext();
            // The first row of each group gets 10dp above it and every other row 15dp. Adding 0.5
            // before the int cast rounds a non-negative fractional pixel value to the nearest
            // whole pixel, so 27.5 becomes 28 and 27.4 becomes 27.
            int topMarginDp = isFirst ? 10 : 15;
            int topMargin = (int) (DisplayUtil.dp2px(context, topMarginDp) + 0.5);
            // The cast assumes the item view carries RecyclerView.LayoutParams. setLayoutParams is
            // called after changing them so that the new margin is laid out.
            RecyclerView.LayoutParams lps = (RecyclerView.LayoutParams) this.itemView.getLayoutParams();
            lps.topMargin = topMargin;
            itemView.setLayoutParams(lps);

            tvTitle.setText(coupon.getCouponName());
            tvDes.setText(CouponListStreamer.getDescription(coupon));
            rmbView.setRmbValue(coupon.getSubtractPrice());

            // TextUtils.isEmpty treats null and empty alike, so a coupon without a scope hides the
            // view entirely.
            if (TextUtils.isEmpty(coupon.getCouponScope())) {
                tvCouponScope.setVisibility(View.GONE);
            } else {
                tvCouponScope.setText(coupon.getCouponScope());
                tvCouponScope.setVisibility(View.VISIBLE);
            }

            // Both branches below set the colours and the visibility of toAddLayout and ivPick, so
            // a recycled holder does not keep the look of the coupon it showed before.
            selected = coupon.getSelected() != 3;
            if (selected) {
                toAddLayout.setVisibility(View.GONE);
                tvTitle.setTextColor(tvTitle.getResources().getColor(R.color.color_333333));
                tvDes.setTextColor(tvDes.getResources().getColor(R.color.color_999999));
                tvCouponScope.setTextColor(itemView.getResources().getColor(R.color.color_999999));
                tvReason.setTextColor(itemView.getResources().getColor(R.color.color_999999));
                rmbView.setRmbColor(itemView.getResources().getColor(R.color.color_fa553c));
                CouponListStreamer.bindTime(coupon, tvTime, tvLabel, tvTime, true);
                // Only getSelected() equal to 1 shows the pick mark; clickItem reads this
                // visibility to choose its action.
                if (coupon.getSelected() == 1) {
                    ivPick.setVisibility(View.VISIBLE);
                } else {
                    ivPick.setVisibility(View.GONE);
                }
            } else {
                int disabledColor = tvTitle.getContext().getResources().getColor(R.color.textGrayDisable);
                toAddLayout.setVisibility(View.VISIBLE);
                // INVISIBLE keeps the pick mark's space, whereas GONE in the branch above removes
                // it.
                ivPick.setVisibility(View.INVISIBLE);
                tvTitle.setTextColor(disabledColor);
                tvDes.setTextColor(disabledColor);
                tvCouponScope.setTextColor(disabledColor);
                tvReason.setTextColor(disabledColor);
                rmbView.setRmbColor(disabledColor);
                CouponListStreamer.bindTime(coupon, tvTime, tvLabel, tvTime, false);
                // The reason text is written only in this branch, filled into the
                // cant_use_reason_format string.
                tvReason.setText(String.format(itemView.getResources().getString(R.string.cant_use_reason_format),
                        coupon.canNotUseReason));
            }

            // The reason row's visibility depends only on whether canNotUseReason is null or
            // empty, not on the usable flag.
            if (TextUtils.isEmpty(coupon.canNotUseReason)) {
                tvReason.setVisibility(View.GONE);
            } else {
                tvReason.setVisibility(View.VISIBLE);
            }

            // Runs on every bind, so a row rebound after scrolling or after a data refresh is
            // reported again.
            reportExposure();
        }

        @OnClick
        public void clickItem() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "",
                    4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "",
                        new Class[0], Void.TYPE);
            } else {
                if (selected) {
                    // Action 1 when the pick mark is visible (getSelected() was 1 at bind),
                    // otherwise 2. Both go to the listener together with the coupon id, so the
                    // listener must be non-null here.
                    int action = ivPick.getVisibility() == View.VISIBLE ? 1 : 2;
                    this.listener.onCouponSelected(coupon.getId(), action);
                } else {
                    // A coupon that is not usable opens something only for status 1 or 3. Type 2
                    // goes to Router.openPage with 0, and any other type goes to a URL built from
                    // the mall host and the coupon id. Other statuses open nothing but still
                    // report the click.
                    if (coupon.getStatus() == 1 || coupon.getStatus() == 3) {
                        if (coupon.getCouponType() == 2) {
                            Router.openPage(0, itemView.getContext());
                        } else {
                            String baseUrl = AppConfig.getInstance().wxMallHost();
                            String couponToH5Url = baseUrl + "" + coupon.getId();
                            Router.openUrl(couponToH5Url, itemView.getContext());
                        }
                    }
                }
                reportClick();
            }
        }

        /**
         * Sends the coupon id nested two maps deep, with the second argument chosen by the usable
         * flag; coupon and selected come from the last bind.
         */
        public void reportClick() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "",
                    4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "",
                        new Class[0], Void.TYPE);
            } else {
                Map<String, Object> valLab = new HashMap<>();
                valLab.put("", coupon.getId());
                Map<String, Object> val = new HashMap<>();
                val.put("", valLab);
                StatisticsReporter.reportClick(this, selected ? "" : ""
                        , "", val);
            }
        }

        /**
         * Same payload shape as reportClick, but sent through reportView; it is called at the end
         * of bind.
         */
        public void reportExposure() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "",
                    4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "",
                        new Class[0], Void.TYPE);
            } else {
                Map<String, Object> valLab = new HashMap<>();
                valLab.put("", coupon.getId());
                Map<String, Object> val = new HashMap<>();
                val.put("", valLab);
                StatisticsReporter.reportView(this, selected ? "" : ""
                        , "", val);
            }
        }
    }

}
