/*
 * Feeds a RecyclerView of pickable coupons built from a list of coupon groups. The rows are the
 * first group's coupons, then a header row and the second group's coupons when that group has any,
 * and last one footer row. setFacadesWithListener caches both group sizes, and getItemCount,
 * getItemViewType and bindCoupon all derive positions from those counts, so a setter must run
 * before the list is shown. Each coupon row binds itself, reports an exposure, and on click either
 * tells the listener about a pick change or opens another screen.
 */
package com.priratia.xgfe.android.kmall.order.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.RmbView;
import com.priratia.xgfe.android.kmall.component.env.KmEnvConfig;
import com.priratia.xgfe.android.kmall.component.report.ReportManager;
import com.priratia.xgfe.android.kmall.component.router.XGRouterHelps;
import com.priratia.xgfe.android.kmall.order.OrderCouponHelper;
import com.priratia.xgfe.android.kmall.order.ui.activity.CouponPickActivity;
import com.priratia.xgfe.android.kmall.repo.http.KMCoupon;
import com.priratia.xgfe.android.kmall.repo.http.KMCouponFacade;
import com.priratia.xgfe.android.widget.BaseViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CouponPickAdapter extends RecyclerView.Adapter {

    /**
     * Coupon groups; only the first two entries are ever read.
     */
    private List<KMCouponFacade> couponFacades;

    /**
     * Number of coupons in the first group, which is also the position of the header row when one
     * exists.
     */
    private int couponCount;

    private CouponPickActivity.CouponChangeListener listener;
    /**
     * Coupons in the second group, or 0 when there is no second group or it is empty; 0 removes
     * the header row entirely.
     */
    private int secondGroupCount;

    /**
     * View types returned by getItemViewType and switched on in createHolder and bindViewHolder.
     */
    private static final int GROUP = 1;
    private static final int COUPON = 2;
    private static final int FOOTER = 3;

    /**
     * Maps an adapter position to a coupon. With couponCount 3, positions 0 to 2 read the first
     * group. Position 3 is the header, so position 4 reads index 4 - 3 - 1 = 0 of the second group
     * and is flagged as first.
     */
    private void bindCoupon(BaseViewHolder holder, int position) {
        boolean isFirst;
        KMCoupon coupon;
        if (position < couponCount) {
            isFirst = position == 0;
            coupon = couponFacades.get(0).getCouponFacades().get(position);
        } else {
            isFirst = position == couponCount + 1;//group占了一个位置
            coupon = couponFacades.get(1).getCouponFacades().get(position - couponCount - 1);
        }
        //ForShow 由于要处理第一个item的topMargin, 所以位置关系是必须的
        ((CouponViewHolder) holder).bind(coupon, isFirst, listener);
    }

    @Override
    public int getItemCount() {
        // Without a second group there is no header row, so 3 coupons give 4 rows with the footer
        // last. With groups of 3 and 2 coupons the count is 3 + 2 + 2 = 7.
        if(secondGroupCount == 0){
            return couponCount + 1;// couponCount + footer
        }
        return couponCount + secondGroupCount + 2;//(couponCount + group) + (secondGroupCount + footer)
    }

    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        if(viewType == GROUP){
            return new CouponGroupViewHolder(parent);
        }else if(viewType == FOOTER){
            return new FooterViewHolder(parent);
        }
        return new CouponViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseViewHolder baseHolder = (BaseViewHolder) holder;
        bindViewHolder(baseHolder, position);

    }

    public void bindViewHolder(BaseViewHolder holder, int position) {
        BaseViewHolder viewHolder = holder;
        // Footer rows need no data, so the default case leaves them as inflated.
        switch (getItemViewType(position)) {
            case GROUP:
                ((CouponGroupViewHolder)holder).resetTitle();
                break;
            case COUPON:
                bindCoupon(viewHolder, position);
                break;
            default:
                break;
        }
    }

    /**
     * Keeps the current listener and redraws every row; setFacadesWithListener on its own does not
     * notify the RecyclerView.
     */
    public void setCouponFacades(List<KMCouponFacade> couponFacades) {
        setFacadesWithListener(couponFacades, this.listener);
        notifyDataSetChanged();
    }

    public void setFacadesWithListener(List<KMCouponFacade> couponFacades, CouponPickActivity.CouponChangeListener listener) {
        this.couponFacades = couponFacades;//pending:判断size
        // Requires at least one group. The counts cached here drive every position calculation, so
        // they must be refreshed whenever the list changes.
        couponCount = couponFacades.get(0).getCouponFacades().size();
        secondGroupCount = couponFacades.size() > 1 ?
                couponFacades.get(1).getCouponFacades().size() : 0;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer check runs first, so the last row is always the footer.
        if(position == getItemCount() - 1){
            return FOOTER;
        }
        if(secondGroupCount == 0){
            return COUPON;
        }
        // The header sits right after the first group; if the first group is empty, the header is
        // row 0.
        if(position == couponCount){
            return GROUP;
        }
        return COUPON;//因为中间有个group
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * One coupon row. bind fills it from a coupon, and clickItem handles taps through the listener
     * passed to bind.
     */
    static final class CouponViewHolder extends BaseViewHolder {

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

        private CouponPickActivity.CouponChangeListener listener;
        private KMCoupon coupon;
        /**
         * True unless the coupon's selected code is 3, which bind's else branch treats as not
         * usable; it decides what a click and the reports do.
         */
        private boolean selected;

        public CouponViewHolder(ViewGroup parent) {
            super(parent, R.layout.adapter_coupon_pick_coupon_item);
            ButterKnife.bind(this, itemView);
        }

        public void bind(KMCoupon coupon, boolean isFirst, CouponPickActivity.CouponChangeListener listener) {
            this.listener = listener;
            this.coupon = coupon;
            Context context = itemView.getContext();
            // The first coupon of each group gets a 10dp top margin and the others get 15dp.
            // Adding 0.5 rounds to the nearest pixel, so 15dp at density 1.5 is 22.5 + 0.5 = 23px.
            // It is set on every bind because rows are recycled between positions.
            int spacing =isFirst ? (int) (DensityUtils.dpToPx(context, 10) + 0.5f) : (int) (DensityUtils.dpToPx(context, 15) + 0.5f);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            layoutParams.topMargin = spacing;
            itemView.setLayoutParams(layoutParams);

            tvTitle.setText(coupon.getCouponName());
            tvDes.setText(OrderCouponHelper.getCouponDescription(coupon));
            rmbView.setRmbValue(coupon.getSubtractPrice());
            if (TextUtils.isEmpty(coupon.getCouponScope())) {
                tvCouponScope.setVisibility(View.GONE);
            } else {
                tvCouponScope.setText(coupon.getCouponScope());
                tvCouponScope.setVisibility(View.VISIBLE);
            }
            selected = coupon.getSelected() != 3;
            if (selected) {
                toAddLayout.setVisibility(View.GONE);

                tvTitle.setTextColor(tvTitle.getResources().getColor(R.color.color_333333));
                tvDes.setTextColor(tvDes.getResources().getColor(R.color.color_999999));
                tvCouponScope.setTextColor(itemView.getResources().getColor(R.color.color_999999));
                tvReason.setTextColor(itemView.getResources().getColor(R.color.color_999999));

                rmbView.setRmbColor(itemView.getResources().getColor(R.color.color_rmb));
                OrderCouponHelper.bindCouponTime(coupon, tvTime, tvLabel, tvTime, true);
                // Only code 1 shows the pick mark; every other usable code hides it.
                if (coupon.getSelected() == 1) {
                    ivPick.setVisibility(View.VISIBLE);
                } else {
                    ivPick.setVisibility(View.GONE);
                }
            } else {//不能使用
                int color = tvTitle.getContext().getResources().getColor(R.color.textGrayDisable);
                toAddLayout.setVisibility(View.VISIBLE);
                ivPick.setVisibility(View.INVISIBLE);

                tvTitle.setTextColor(color);
                tvDes.setTextColor(color);
                tvCouponScope.setTextColor(color);
                tvReason.setTextColor(color);
                rmbView.setRmbColor(color);
                OrderCouponHelper.bindCouponTime(coupon, tvTime, tvLabel, tvTime, false);
                tvReason.setText(String.format(itemView.getResources().getString(R.string.cant_use_reason_format), coupon.canNotUseReason));
            }
            // Reason visibility depends only on canNotUseReason, whichever branch ran above.
            if (TextUtils.isEmpty(coupon.canNotUseReason)) {
                tvReason.setVisibility(View.GONE);
            } else {
                tvReason.setVisibility(View.VISIBLE);
            }
            // Runs on every bind, so a row scrolled back into view reports again.
            reportExposure();
        }

        @OnClick
        public void clickItem() {
            // The state sent is read from the pick mark as currently shown: 1 when it is visible,
            // 2 when it is hidden.
            if (selected) {
                listener.onCouponChange(coupon.getId(),
                        ivPick.getVisibility() == View.VISIBLE ? 1 : 2);
            } else {
                // Unusable coupons navigate only when their status is 1 or 3. Type 2 goes to home,
                // and any other type opens a web view at the mall host followed by the coupon id.
                if (coupon.getStatus() == 1|| coupon.getStatus() == 3) {
                    if (coupon.getCouponType() == 2) {
                        XGRouterHelps.getInstance().routeToHomeByMyCouponAdapter(0, itemView.getContext());
                    } else {
                        String url = KmEnvConfig.env().wxMallHost() + "" + coupon.getId();
                        XGRouterHelps.getInstance().routeToKNBWebView(url, itemView.getContext());
                    }
                }
            }
            reportClick();
        }

        /**
         * Nests the coupon id in a parameter map and sends a click event whose name depends on
         * selected; it runs after every click.
         */
        public void reportClick() {
            Map<String, Object> valLab = new HashMap();
            valLab.put("", coupon.getId());

            Map<String, Object> params = new HashMap();
            params.put("", valLab);
            ReportManager.reportClick(this, selected ? "" : "", "", params);
        }

        public void reportExposure() {
            Map<String, Object> valLab = new HashMap();
            valLab.put("", coupon.getId());
            Map<String, Object> params = new HashMap();
            params.put("", valLab);
            ReportManager.reportView(this, selected ? "" : "", "", params);
        }
    }

    static class FooterViewHolder extends BaseViewHolder{

        public FooterViewHolder(ViewGroup parent){
            super(parent, R.layout.adapter_coupon_footer);
        }

    }

    static class CouponGroupViewHolder extends BaseViewHolder{

        @BindView(R.id.tvCouponGroup)
        public TextView tvCouponGroup;

        public CouponGroupViewHolder(ViewGroup parent){
            super(parent, R.layout.adapter_coupon_pick_group);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Called for each header bind and overwrites whatever text the layout holds.
         */
        public void resetTitle(){
            tvCouponGroup.setText("");
        }

    }
}
