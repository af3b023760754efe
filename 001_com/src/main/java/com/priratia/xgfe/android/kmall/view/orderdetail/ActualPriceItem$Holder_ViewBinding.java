/*
 * Connects an ActualPriceItem.Holder to its views. The constructor assigns the holder's five view
 * fields by calling Utils.a with the source view, a resource id, a field label and the expected
 * class. unbind sets those fields back to null.
 */
package com.priratia.xgfe.android.kmall.view.orderdetail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class ActualPriceItem$Holder_ViewBinding implements Unbinder {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by the constructor and cleared by unbind. Null means the bindings are already cleared.
     */
    private ActualPriceItem.Holder holder;

    public ActualPriceItem$Holder_ViewBinding(ActualPriceItem.Holder holder, View source) {
        if (PatchProxy.isSupport(new Object[]{holder, source}, this, changeQuickRedirect, false, "223db26f7218e19a812b66660c2f33c0", 4611686018427387904L, new Class[]{ActualPriceItem.Holder.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, source}, this, changeQuickRedirect, false, "223db26f7218e19a812b66660c2f33c0", new Class[]{ActualPriceItem.Holder.class, View.class}, Void.TYPE);
            return;
        }
        this.holder = holder;
        holder.llArrearsPayFee = Utils.a(source, R.id.ll_arrears_pay_fee, "field 'llArrearsPayFee'", LinearLayout.class);
        holder.tvArrearsPayFee = Utils.a(source, R.id.tv_arrears_pay_fee, "field 'tvArrearsPayFee'", TextView.class);
        holder.tvPayFeeTitle = Utils.a(source, R.id.tv_pay_fee_title, "field 'tvPayFeeTitle'", TextView.class);
        holder.llActualPayFee = Utils.a(source, R.id.ll_actual_pay_fee, "field 'llActualPayFee'", LinearLayout.class);
        // The field tvActualPayFee is paired with the id tv_actual_fee; the two names differ, so
        // keep this id in step with the layout.
        holder.tvActualPayFee = Utils.a(source, R.id.tv_actual_fee, "field 'tvActualPayFee'", TextView.class);
    }

    @Override
    public void unbind() {
        ActualPriceItem.Holder holder = this.holder;
        if (holder == null) {
            // A second unbind ends here, because the first one already set holder to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;
        holder.llArrearsPayFee = null;
        holder.tvArrearsPayFee = null;
        holder.tvPayFeeTitle = null;
        holder.llActualPayFee = null;
        holder.tvActualPayFee = null;
    }
}
