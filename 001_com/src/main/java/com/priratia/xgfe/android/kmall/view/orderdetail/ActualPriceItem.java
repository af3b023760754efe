/*
 * List item that shows an order's outstanding fee and its actual paid amount. Its @EpoxyAttribute
 * fields carry the amounts and status codes. a(Holder) shows or hides each row from those values
 * and fills the texts, building the outstanding line with buildArrearsText. The Holder's views are
 * assigned by ActualPriceItem$Holder_ViewBinding.
 */
package com.priratia.xgfe.android.kmall.view.orderdetail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyAttribute;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.view.common.list.ListHolder;

import java.math.BigDecimal;

public abstract class ActualPriceItem extends com.airbnb.epoxy.n<ActualPriceItem.Holder> {

    public static ChangeQuickRedirect changeQuickRedirect;
    @EpoxyAttribute
    public BigDecimal arrearsPayFee;

    @EpoxyAttribute
    public BigDecimal actualPayFee;

    @EpoxyAttribute
    public int arrearsStatus;

    @EpoxyAttribute
    public int arrearsType;
    @EpoxyAttribute
    public int feeDirection;

    public ActualPriceItem() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6606398f7e8a588ea17474d0da61cac7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6606398f7e8a588ea17474d0da61cac7", new Class[0], Void.TYPE);
        }
    }

    /**
     * Prefixes the amount with "¥ ". Only when arrearsType is 2 does it append a label for
     * arrearsStatus 1 to 4; other values add nothing. Example: 12.50 with type 2 and status 1
     * gives "¥ 12.50 (待还欠款)". arrearsPayFee must be non-null, and a(Holder) checks that before
     * calling.
     */
    private String buildArrearsText() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f3b6b1b8e2892c29f2fe7e7d472e06f2", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f3b6b1b8e2892c29f2fe7e7d472e06f2", new Class[0], String.class);
        }
        StringBuilder builder = new StringBuilder("¥ ").append(arrearsPayFee.toString());
        if (arrearsType == 2) {
            switch (arrearsStatus) {
                case 1:
                    builder.append(" (待还欠款)");
                    break;
                case 2:
                    builder.append(" (已还欠款)");
                    break;
                case 3:
                    builder.append(" (待退款)");
                    break;
                case 4:
                    builder.append(" (已退款)");
                    break;
            }
        }
        return builder.toString();
    }

    /**
     * Binds the values to the holder. The outstanding row is shown for any nonzero amount,
     * negative ones included. The paid row is shown only for amounts above zero.
     */
    @Override
    public void a(Holder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, false, "7eed34d683cb320bf8ce89e99ae46189", 4611686018427387904L, new Class[]{Holder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, false, "7eed34d683cb320bf8ce89e99ae46189", new Class[]{Holder.class}, Void.TYPE);
            return;
        }
        super.a(holder);
        //设置欠款金额
        if (arrearsPayFee == null || arrearsPayFee.compareTo(BigDecimal.ZERO) == 0) {
            //为null或为0隐藏
            holder.llArrearsPayFee.setVisibility(View.GONE);
        } else {
            //显示
            holder.llArrearsPayFee.setVisibility(View.VISIBLE);
            //需退或者需补
            if (feeDirection == 0) {
                // Only feeDirection 0 or 1 sets the title. Any other value leaves whatever text
                // the view already held.
                holder.tvPayFeeTitle.setText("需退金额");
            } else if (feeDirection == 1) {
                holder.tvPayFeeTitle.setText("需补金额");
            }
            holder.tvArrearsPayFee.setText(buildArrearsText());
        }
        //设置实付款
        if (actualPayFee == null || actualPayFee.compareTo(BigDecimal.ZERO) <= 0) {
            // Hidden for null, zero or negative amounts, since compareTo returns 0 or less for
            // each of them.
            holder.llActualPayFee.setVisibility(View.GONE);
        } else {
            holder.llActualPayFee.setVisibility(View.VISIBLE);
            // BigDecimal keeps its stored scale, so 8.00 is shown as "¥ 8.00".
            holder.tvActualPayFee.setText("¥ " + actualPayFee.toString());
        }
    }

    @Override
    public boolean equals(Object o) {
        // Any two ActualPriceItem objects compare equal, whatever their field values.
        return o instanceof ActualPriceItem;
    }

    @Override
    public int hashCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c58a499bf646fac10ec75c24e8f12b24", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c58a499bf646fac10ec75c24e8f12b24", new Class[0], Integer.TYPE)).intValue();
        }
        return super.hashCode();
    }

    /**
     * Holds the row views; ActualPriceItem$Holder_ViewBinding assigns its fields through the
     * public no-argument constructor's instance.
     */
    static class Holder extends ListHolder {
        @BindView(R.id.ll_arrears_pay_fee)
        public LinearLayout llArrearsPayFee;
        @BindView(R.id.tv_arrears_pay_fee)
        public TextView tvArrearsPayFee;
        @BindView(R.id.tv_pay_fee_title)
        public TextView tvPayFeeTitle;
        @BindView(R.id.ll_actual_pay_fee)
        public LinearLayout llActualPayFee;
        @BindView(R.id.tv_actual_fee)
        public TextView tvActualPayFee;

        public Holder() {}
    }
}
