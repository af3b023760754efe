/*
 * A coupon list row view. Each constructor runs initView unless the PatchProxy redirect claims the
 * call. initView inflates the coupon item layout into this ConstraintLayout and caches its text
 * views in fields. When the redirect handles a constructor, initView is skipped, so none of those
 * fields is filled.
 */
package com.priratia.xgfe.android.kmall.utils.widget.component;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class PushCouponListItemView extends ConstraintLayout {

    /**
     * Redirect consulted by PatchProxy in each method below. When PatchProxy.isSupport accepts a
     * call, accessDispatch handles it and the normal body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Each view field stays null until initView has run.
     */
    private TextView priceView;

    private TextView useConditionView;

    private TextView couponMarkView;

    private TextView largeAmountMarkView;

    private TextView sellerCouponMarkView;

    private TextView nameView;

    private TextView toUseView;

    private TextView timeView;

    /**
     * The context passed to the constructor, stored by initView.
     */
    private Context context;


    public PushCouponListItemView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "246cbceddbcf478a198218398ad08e92", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "246cbceddbcf478a198218398ad08e92");
        } else {
            initView(context);
        }
    }

    public PushCouponListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "b7f5e44173f668267c74cc40725d7f41", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "b7f5e44173f668267c74cc40725d7f41");
        } else {
            initView(context);
        }

    }

    public PushCouponListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, defStyleAttr}, this, changeQuickRedirect, false, "ec7190f64a18303e3f626c782d861e6d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, defStyleAttr}, this, changeQuickRedirect, false, "ec7190f64a18303e3f626c782d861e6d");
        } else {
            initView(context);
        }
    }

    /**
     * Inflating with this view as root attaches the layout's children to this view. The
     * findViewById calls search those children, so they must come after inflate.
     */
    private void initView(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "4d30de17d375efae9cac1a112fbe63ba", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "4d30de17d375efae9cac1a112fbe63ba");
        } else {
            this.context = context;

            LayoutInflater.from(context).inflate(R.layout.item_home_coupon_list_dialog, this);
            priceView = findViewById(R.id.tvPrice);
            useConditionView = findViewById(R.id.tvUseCondition);
            couponMarkView = findViewById(R.id.tvCouponMark);
            sellerCouponMarkView = findViewById(R.id.tvSellerCouponMark);
            nameView = findViewById(R.id.tvName);
            toUseView = findViewById(R.id.tvToUse);
            timeView = findViewById(R.id.tvTime);
            largeAmountMarkView = findViewById(R.id.tv_large_amount_mark);
        }
    }
}
