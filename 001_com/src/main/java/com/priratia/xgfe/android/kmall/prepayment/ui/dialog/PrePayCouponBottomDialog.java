/*
 * Shows a full-width, cancelable bottom sheet listing preview coupons, with a reminder line below
 * the list. showCoupons stores the list before showing, because getDialogHeight picks the sheet's
 * height from that list's count level; it then fills the adapter and the reminder text. The close
 * icon and the acknowledge button both dismiss the sheet, and the button sends a click report
 * first.
 */
package com.priratia.xgfe.android.kmall.prepayment.ui.dialog;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.report.ReportUtils;
import com.priratia.xgfe.android.kmall.prepayment.adapter.PrePayCouponAdapter;
import com.priratia.xgfe.android.kmall.repo.http.prepayment.RechargeInfo;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.utils.widget.BaseDialog;

import java.util.List;

public class PrePayCouponBottomDialog extends BaseDialog {

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.recycler_view)
    RecyclerView vRecyclerView;
    @BindView(R.id.tv_coupon_remind)
    TextView tvCouponRemind;
    @BindView(R.id.tv_i_know)
    TextView tvIKnow;

    private PrePayCouponAdapter adapter;
    /**
     * Set by showCoupons and read by getDialogHeight; null until the first showCoupons call.
     */
    private List<RechargeInfo.Data.PreViewCoupon> coupons;

    public PrePayCouponBottomDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_prepay_couponlist_dialog;
    }


    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getDialogWidth() {
        // 固定宽度
        return super.getScreenWidth();
    }

    @Override
    public int getDialogHeight() {
        int height;
        // Level 0 gives zero height, level 1 gives 320dp and level 2 gives 430dp; any other level
        // falls back to BaseDialog's height. How a count maps to a level is decided in ListUtils.
        switch (ListUtils.getCountLevel(coupons)) {
            case 0:
                height = 0;
                break;
            case 1:
                height = DensityUtils.dpToPx(getContext(), 320.0F);
                break;
            case 2:
                height = DensityUtils.dpToPx(getContext(), 430.0F);
                break;
            default:
                height = super.getDialogHeight();
                break;
        }
        return height;
    }


    @Override
    public void initViews() {
        // Vertical and not reversed, so coupons appear top to bottom in list order.
        vRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new PrePayCouponAdapter();
        vRecyclerView.setAdapter(adapter);
        // Unlike the agreement dialog, the back key closes this sheet.
        setCancelable(true);
        ivClose.setOnClickListener(v -> {
            dismiss();
        });
        tvIKnow.setOnClickListener(v -> {
            ReportUtils.reportClick(this, "", "", null);
            dismiss();
        });
    }

    public final void showCoupons(List<RechargeInfo.Data.PreViewCoupon> coupons, String couponRemind) {
        // Assigned before show() so that getDialogHeight sees this list if the size is taken while
        // showing.
        this.coupons = coupons;
        super.show();
        adapter.setCoupons(coupons);
        tvCouponRemind.setText(couponRemind);
    }
}
