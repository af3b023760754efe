/*
 * Shows a flash-sale price panel on a goods detail screen. It inflates its layout once, binds four
 * child views, and stays hidden until setSecKillData receives a detail whose sale info is present.
 * That method fills the current and original prices, builds the sales-condition line from the
 * detail's tip list, and hands the countdown view an end value plus the caller's refresh action.
 * Each method first asks PatchProxy whether a replacement applies, and if so forwards its
 * arguments there and skips its own body.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.annimon.stream.Collectors;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.RmbView;
import com.priratia.xgfe.android.kmall.commonwidget.timecounter.DetailTimeCounterViewBase;
import com.priratia.xgfe.android.kmall.goodsdetail.data.KMGoodsDetail;
import com.priratia.xgfe.android.kmall.repo.http.KMSecKillInfo;
import com.priratia.xgfe.android.kmall.utils.CollectionUtils;

import rx.functions.Action0;

public class SecKillView extends FrameLayout {

    /**
     * Shared hook passed to every PatchProxy.isSupport call in this class to decide whether a call
     * is diverted.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The four bound fields stay null until ButterKnife.bind runs in initView. Unbinding sets them
     * back to null.
     */
    @BindView(R.id.tv_sale_condition)
    public TextView tvSalesCondition;
    @BindView(R.id.rmb_sales_price)
    public RmbView rmbSalesPrice;
    @BindView(R.id.rmb_original_price)
    public RmbView rmbOriginalPrice;
    @BindView(R.id.seckill_count_down)
    public DetailTimeCounterViewBase secKillCountdown;

    public SecKillView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "d3bb7f61b5682b0de5622117a11cbd21", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "d3bb7f61b5682b0de5622117a11cbd21", new Class[]{Context.class}, Void.TYPE);
        } else {
            // When a patch takes over, initView is skipped here, leaving the layout uninflated and
            // the bound fields null unless the patch handles them.
            initView();
        }
    }

    public SecKillView(Context context, AttributeSet attrs) {
        // Delegates with defStyleAttr 0, so the three-argument constructor has already inflated
        // and bound the views before this check runs; that is why there is no else branch.
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "ffa68dde6976c11562cd513d051ae21e", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "ffa68dde6976c11562cd513d051ae21e", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public SecKillView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "cbdc1bda283cd81115e8e2f9b324378c", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "cbdc1bda283cd81115e8e2f9b324378c", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            initView();
        }
    }

    /**
     * The four-argument FrameLayout constructor exists only from API 21, hence the annotation;
     * calling it on older devices would fail.
     */
    @TargetApi(21)
    public SecKillView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr), new Integer(defStyleRes)}, this, changeQuickRedirect, false, "8607dfb566c7d93bb055505eff0df0ec", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr), new Integer(defStyleRes)}, this, changeQuickRedirect, false, "8607dfb566c7d93bb055505eff0df0ec", new Class[]{Context.class, AttributeSet.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            initView();
        }
    }

    public void setSecKillData(KMGoodsDetail goodsDetail, Action0 refresh) {
        if (PatchProxy.isSupport(new Object[]{goodsDetail, refresh}, this, changeQuickRedirect, false, "c2c985c28ff1d5fd2fef3ac32cbe2819", 4611686018427387904L, new Class[]{KMGoodsDetail.class, Action0.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{goodsDetail, refresh}, this, changeQuickRedirect, false, "c2c985c28ff1d5fd2fef3ac32cbe2819", new Class[]{KMGoodsDetail.class, Action0.class}, Void.TYPE);
            return;
        }
        // A null detail leaves visibility unchanged: the panel is hidden on first use, or keeps
        // whatever the previous call set.
        if (goodsDetail == null) {
            return;
        }
        KMSecKillInfo info = goodsDetail.getSecKillInfo();
        // Absence of sale info is what hides the whole panel, so a later detail without it removes
        // a panel shown earlier.
        if (info == null) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            rmbSalesPrice.setRmbValue(goodsDetail.getPrice());
            rmbOriginalPrice.setRmbValue(goodsDetail.getOriginPrice());
            updateSalesCondition(goodsDetail);

            // A null endCountDown becomes 0, so the countdown always receives a value; for
            // example, info.endCountDown == null gives start(0, refresh).
            long end = Optional
                    .ofNullable(info.endCountDown)
                    .orElse(0L);
            // refresh is passed through unchanged; what happens to it is decided inside
            // DetailTimeCounterViewBase.
            secKillCountdown.start(end, refresh);
        }
    }


    private void updateSalesCondition(KMGoodsDetail goodsDetail) {
        if (PatchProxy.isSupport(new Object[]{goodsDetail}, this, changeQuickRedirect, false, "f44140f04a77b64cc3df93b7859fbafe", 4611686018427387904L, new Class[]{KMGoodsDetail.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{goodsDetail}, this, changeQuickRedirect, false, "f44140f04a77b64cc3df93b7859fbafe", new Class[]{KMGoodsDetail.class}, Void.TYPE);
            return;
        }
        // The null check covers calls from other than setSecKillData, which has already rejected
        // null. The label is hidden when CollectionUtils.isNotEmpty rejects the tip list.
        if (goodsDetail == null || !CollectionUtils.isNotEmpty(goodsDetail.getSalesTipInfoList())) {
            tvSalesCondition.setVisibility(GONE);
        } else {
            // Each tip is turned into text with String.valueOf and joined with " | ". For example,
            // tips "Limit 2" and "New users" give "Limit 2 | New users", and a null element
            // becomes the word "null".
            String salesTip = (String) Stream
                    .of(goodsDetail.getSalesTipInfoList())
                    .map(String::valueOf)
                    .collect(Collectors.joining(" | "));

            // The joined text can still be empty, for example a list holding one empty string, so
            // the label is hidden in that case too.
            if (TextUtils.isEmpty(salesTip)) {
                tvSalesCondition.setVisibility(GONE);
            } else {
                tvSalesCondition.setVisibility(VISIBLE);
                tvSalesCondition.setText(salesTip);
            }
        }
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8f5b690b560bd6470c05e7ad6ae415ab", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8f5b690b560bd6470c05e7ad6ae415ab", new Class[0], Void.TYPE);
            return;
        }
        // Inflating with this as the root attaches the layout's children directly to this
        // FrameLayout. This must happen before binding, because binding looks the views up by id.
        LayoutInflater.from(getContext()).inflate(R.layout.view_seckill, this);
        // Fills the @BindView fields through SecKillView_ViewBinding; a missing id in view_seckill
        // throws here.
        ButterKnife.bind(this);
        // Starts hidden so nothing shows until setSecKillData finds sale info.
        setVisibility(GONE);
    }
}
