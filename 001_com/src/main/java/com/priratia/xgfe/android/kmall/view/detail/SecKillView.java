/*
 * Displays a seckill panel on a goods detail page. It inflates its layout into itself and stays
 * hidden until bindDetail either keeps it hidden or shows one of two layouts chosen by the sale
 * state. The panel shows prices and remaining stock and starts tcTimeCounter with a callback for
 * when the countdown ends. Static helpers decide whether the sale applies and whether its
 * countdown is running. The view fields are assigned when initView binds the view, so bindDetail
 * relies on construction having finished.
 */
package com.priratia.xgfe.android.kmall.view.detail;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.annimon.stream.Optional;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.view.RmbView;
import com.priratia.xgfe.android.kmall.common.view.timecounter.TimeCounterViewBase;
import com.priratia.xgfe.android.kmall.repo.http.IGoodsDetailBase;
import com.priratia.xgfe.android.kmall.repo.http.KMGoodsDetail;
import com.priratia.xgfe.android.kmall.repo.http.KMSecKillInfo;

import java.math.BigDecimal;

import rx.functions.Action0;

public class SecKillView extends FrameLayout {
    public static ChangeQuickRedirect patchRedirect;
    @BindView
    public RmbView rmbSecKillOriginPrice;
    @BindView
    public RmbView rmbSecKillPrice;
    @BindView
    public RmbView rmbSecKillSalePrice;
    @BindView
    public TextView tvSecKillRemainStock;
    @BindView
    public TextView tvTimeCounterInfo;
    @BindView
    public TimeCounterViewBase tcTimeCounter;
    @BindView
    public View layoutSecKill;
    @BindView
    public View layoutSecKillUnStart;
    @BindView
    public View layoutSecKillStarted;
    @BindView
    public View layoutSecKillRight;

    /**
     * The single-argument constructor calls initView itself because it does not delegate to
     * another SecKillView constructor.
     */
    public SecKillView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "2bf0d1112315f86b869f137d3ac68c3b", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "2bf0d1112315f86b869f137d3ac68c3b", new Class[]{Context.class}, Void.TYPE);
        } else {
            initView();
        }
    }

    public SecKillView(Context context, AttributeSet attrs) {
        // Delegating to the three-argument constructor runs initView there, so initView runs only
        // once; the patch check below happens only after that.
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "b9ab33dbc7bb940e31c0b3ecb8b8095a", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "b9ab33dbc7bb940e31c0b3ecb8b8095a", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public SecKillView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "82347efd8e3e3e6fc17345c7416d9b45", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "82347efd8e3e3e6fc17345c7416d9b45", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            initView();
        }
    }

    /**
     * Needs API 21 because the four-argument FrameLayout constructor exists only from that level.
     */
    @TargetApi(21)
    public SecKillView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr), new Integer(defStyleRes)}, this, patchRedirect, false, "9597829bec048db15b7d965390221f01", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr), new Integer(defStyleRes)}, this, patchRedirect, false, "9597829bec048db15b7d965390221f01", new Class[]{Context.class, AttributeSet.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            initView();
        }
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "502d1edcc3224388bf6db49fad80478d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "502d1edcc3224388bf6db49fad80478d", new Class[0], Void.TYPE);
            return;
        }
        // Inflating with this as the parent attaches the layout's views directly to the
        // SecKillView, which is why ButterKnife.bind(this) can then find them under it.
        LayoutInflater.from(getContext()).inflate(R.layout.view_seckill, this);
        ButterKnife.bind(this);
        // 8 is View.GONE, so the panel takes no space until bindDetail decides to show it.
        setVisibility(8);
    }

    public static boolean isSecKillEnabled(IGoodsDetailBase detailBase) {
        // Passes detailBase through three mappings in an Optional chain and returns false when the
        // chain ends with no value; otherwise it returns the Boolean the last mapping produced.
        return PatchProxy.isSupport(new Object[]{detailBase}, null, patchRedirect, true, "51552822aae3319a081edb20e2e43985", 4611686018427387904L, new Class[]{IGoodsDetailBase.class}, Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{detailBase}, null, patchRedirect, true, "51552822aae3319a081edb20e2e43985", new Class[]{IGoodsDetailBase.class}, Boolean.TYPE)).booleanValue() : ((Boolean) Optional.b(detailBase).a(bz.b).a(ca.b).a(cb.b).orElse(false)).booleanValue();
    }

    public static final Boolean isDisplayable(KMSecKillInfo secKillInfo) {
        // Returns true for any input unless a patch answers instead.
        return PatchProxy.isSupport(new Object[]{secKillInfo}, null, patchRedirect, true, "1fff1f64261786d8d46b9dd1455fc993", 4611686018427387904L, new Class[]{KMSecKillInfo.class}, Boolean.class) ? (Boolean) PatchProxy.accessDispatch(new Object[]{secKillInfo}, null, patchRedirect, true, "1fff1f64261786d8d46b9dd1455fc993", new Class[]{KMSecKillInfo.class}, Boolean.class) : true;
    }

    public static final boolean isCountingDown(KMSecKillInfo secKillInfo) {
        if (PatchProxy.isSupport(new Object[]{secKillInfo}, null, patchRedirect, true, "cb81aaabc55dcd6359b1e569f2fc6250", 4611686018427387904L, new Class[]{KMSecKillInfo.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{secKillInfo}, null, patchRedirect, true, "cb81aaabc55dcd6359b1e569f2fc6250", new Class[]{KMSecKillInfo.class}, Boolean.TYPE)).booleanValue();
        }
        // Counting down means state 0 with a positive startCountDown, or state 1 with a positive
        // endCountDown. For example, state 0 with startCountDown 0 gives false, and state 1 with
        // endCountDown 30 gives true. A null countdown gives false because its null test comes
        // before the comparison, and any other state gives false.
        return (secKillInfo.state == 0 && secKillInfo.startCountDown != null && secKillInfo.startCountDown.longValue() > 0) || (secKillInfo.state == 1 && secKillInfo.endCountDown != null && secKillInfo.endCountDown.longValue() > 0);
    }

    public void bindDetail(KMGoodsDetail goodsDetail, Action0 onCountEnd) {
        if (PatchProxy.isSupport(new Object[]{goodsDetail, onCountEnd}, this, patchRedirect, false, "56be52eb459130f2180f24a0d93e5d1a", 4611686018427387904L, new Class[]{KMGoodsDetail.class, Action0.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{goodsDetail, onCountEnd}, this, patchRedirect, false, "56be52eb459130f2180f24a0d93e5d1a", new Class[]{KMGoodsDetail.class, Action0.class}, Void.TYPE);
        } else if (!isSecKillEnabled(goodsDetail) || goodsDetail == null) {
            // When the sale does not apply, the panel is hidden but start is still called on the
            // counter, with a null duration and the same onCountEnd.
            setVisibility(8);
            this.tcTimeCounter.start(null, onCountEnd);
        } else {
            setVisibility(0);
            Resources resources = getContext().getResources();
            KMSecKillInfo killInfo = goodsDetail.getSecKillInfo();
            // The sale price and the SKU unit are set before branching, so both state paths show
            // them.
            this.rmbSecKillSalePrice.setPriceWithUnit(goodsDetail.getPrice(), goodsDetail.getSkuUnit());
            // State 1 gets the started layout and counts down to the end. Every other state, not
            // just 0, gets the not-started layout and counts down to the start.
            if (killInfo.state == 1) {
                this.layoutSecKillStarted.setVisibility(0);
                this.layoutSecKillUnStart.setVisibility(8);
                this.layoutSecKill.setBackground(resources.getDrawable(R.drawable.bg_detail_start_seckill));
                this.rmbSecKillOriginPrice.setRmbValue(goodsDetail.getOriginPrice());
                // A negative remainStock hides the stock line. Zero or more is shown through
                // goods_stock_remaining, with the count and the SKU unit as its two arguments, for
                // example 5 and the unit.
                if (killInfo.remainStock < 0) {
                    this.tvSecKillRemainStock.setVisibility(8);
                } else {
                    this.tvSecKillRemainStock.setVisibility(0);
                    this.tvSecKillRemainStock.setText(resources.getString(R.string.goods_stock_remaining, Integer.valueOf(killInfo.remainStock), goodsDetail.getSkuUnit()));
                }
                this.tvTimeCounterInfo.setText(R.string.secKillEndCounterDown);
                // A null endCountDown becomes 0 before it is handed to the counter.
                this.tcTimeCounter.start((Long) Optional.b(killInfo.endCountDown).orElse(0L), onCountEnd);
            } else {
                this.layoutSecKillStarted.setVisibility(8);
                this.layoutSecKillUnStart.setVisibility(0);
                this.layoutSecKill.setBackground(resources.getDrawable(R.drawable.bg_detail_unstart_seckill));
                // rmbSecKillPrice is zeroed and hidden on this path, and the started path never
                // touches it.
                this.rmbSecKillPrice.setRmbValue(BigDecimal.ZERO);
                this.rmbSecKillPrice.setVisibility(8);
                this.tvTimeCounterInfo.setText(R.string.secKillStartCounterDown);
                // As on the started path, a null startCountDown becomes 0 before it is handed to
                // the counter.
                this.tcTimeCounter.start((Long) Optional.b(killInfo.startCountDown).orElse(0L), onCountEnd);
            }
        }
    }
}
