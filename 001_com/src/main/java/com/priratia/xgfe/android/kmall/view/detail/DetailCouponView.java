/*
 * Shows a goods-detail coupon strip, which hides itself when the goods detail is null or has an
 * empty coupon list. Otherwise it becomes visible, renders coupon strings built by formatCoupon as
 * rows inside vCouponLayout, and on click reports a statistics event and hands the full coupon
 * list to a GoodsDetailCouponDialog. initView must run first, because it inflates the layout,
 * binds vCouponLayout and creates the dialog that later calls use. Every method first asks
 * PatchProxy, through the static quickRedirect, whether a redirect exists for it, and if so
 * dispatches there instead of running its own body.
 */
package com.priratia.xgfe.android.kmall.view.detail;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.model.statistics.StatisticsReporter;
import com.priratia.xgfe.android.kmall.repo.http.KMCoupon;
import com.priratia.xgfe.android.kmall.repo.http.KMGoodsDetail;
import com.priratia.xgfe.android.kmall.utils.ListUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DetailCouponView extends LinearLayout {
    /**
     * Shared by all instances and checked at the top of every method here; when
     * PatchProxy.isSupport accepts it for a method, accessDispatch runs in place of the local
     * body.
     */
    public static ChangeQuickRedirect quickRedirect;

    /**
     * Filled by ButterKnife.bind in initView; it is the container that renderCoupons clears and
     * refills, so it is null until initView has run.
     */
    @BindView(R.id.vCouponLayout)
    public LinearLayout vCouponLayout;

    /**
     * Created once per view in initView and reused by each click listener that bindGoodsDetail
     * installs, so repeated binds share one dialog.
     */
    public GoodsDetailCouponDialog couponDialog;

    /**
     * Each constructor passes its arguments to the matching LinearLayout constructor and then runs
     * initView, unless a redirect takes over, in which case initView is not run here.
     */
    public DetailCouponView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, "807329c858af9e93bb8939975300a8db", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, "807329c858af9e93bb8939975300a8db", new Class[]{Context.class}, Void.TYPE);
        } else {
            initView();
        }
    }

    public DetailCouponView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, quickRedirect, false, "b0601e33ebf7f38668a445dbdf2bbd02", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, quickRedirect, false, "b0601e33ebf7f38668a445dbdf2bbd02", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            initView();
        }
    }

    public DetailCouponView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, quickRedirect, false, "e2ffb5a0353baeec62b62fbe91eca1ad", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, quickRedirect, false, "e2ffb5a0353baeec62b62fbe91eca1ad", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            initView();
        }
    }

    /**
     * Only the four-argument LinearLayout constructor exists from API 21 on, hence the target
     * annotation.
     */
    @TargetApi(21)
    public DetailCouponView(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr), new Integer(defStyleRes)}, this, quickRedirect, false, "cc75b2dd90099567d2fd1822d13810c5", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr), new Integer(defStyleRes)}, this, quickRedirect, false, "cc75b2dd90099567d2fd1822d13810c5", new Class[]{Context.class, AttributeSet.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            initView();
        }
    }

    /**
     * Builds the view once per instance: it inflates the coupon layout into this view, binds the
     * annotated fields, then creates the dialog.
     */
    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "0dad9f9fe1df8d19fafce8c98c7a2933", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "0dad9f9fe1df8d19fafce8c98c7a2933", new Class[0], Void.TYPE);
        } else {
            LayoutInflater.from(getContext()).inflate(R.layout.view_detail_coupons, this);
            // Must follow the inflate above; binding earlier would fail to find vCouponLayout,
            // since that view only exists once the layout is attached to this.
            ButterKnife.bind(this);
            couponDialog = new GoodsDetailCouponDialog(getContext());
        }
    }

    /**
     * Replaces the current rows with rows for the given strings, each built by addCouponItem with
     * one shared inflater.
     */
    private void renderCoupons(List<String> coupons) {
        if (PatchProxy.isSupport(new Object[]{coupons}, this, quickRedirect, false, "b4d34e5beb75aff0e69b1c998ca58bd1", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{coupons}, this, quickRedirect, false, "b4d34e5beb75aff0e69b1c998ca58bd1", new Class[]{List.class}, Void.TYPE);
        } else {
            // Clearing first keeps a second bindGoodsDetail from stacking new rows under old ones.
            vCouponLayout.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(getContext());

            com.annimon.stream.i.a(coupons)
                    .a(couponText -> addCouponItem(inflater, couponText));
        }
    }

    /**
     * Looks up tvDetailCoupon inside a row; the result is typed Object so it can feed asTextView
     * in the chain in addCouponItem.
     */
    public static final Object findCouponView(View parent) {
        return PatchProxy.isSupport(new Object[]{parent}, null, quickRedirect, true, "ad37058c1984c970f71f91dd5f887359", 4611686018427387904L, new Class[]{View.class}, Object.class) ? (Object) PatchProxy.accessDispatch(new Object[]{parent}, null, quickRedirect, true, "ad37058c1984c970f71f91dd5f887359", new Class[]{View.class}, Object.class) : parent.findViewById(R.id.tvDetailCoupon);
    }

    /**
     * Plain cast; a view that is not a TextView raises ClassCastException.
     */
    public static final TextView asTextView(Object view1) {
        return PatchProxy.isSupport(new Object[]{view1}, null, quickRedirect, true, "03d4e9efef63897ddbc83d6cce1e2e60", 4611686018427387904L, new Class[]{Object.class}, TextView.class) ? (TextView) PatchProxy.accessDispatch(new Object[]{view1}, null, quickRedirect, true, "03d4e9efef63897ddbc83d6cce1e2e60", new Class[]{Object.class}, TextView.class) : (TextView) view1;
    }

    public static final void setCouponText(String text, TextView textView) {
        if (PatchProxy.isSupport(new Object[]{text, textView}, null, quickRedirect, true, "2f14a2ddca1cf1a4f8e7e2ba011cef57", 4611686018427387904L, new Class[]{String.class, TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text, textView}, null, quickRedirect, true, "2f14a2ddca1cf1a4f8e7e2ba011cef57", new Class[]{String.class, TextView.class}, Void.TYPE);
        } else {
            textView.setText(text);
        }
    }

    /**
     * Fills the cus_coupon_man_jian string resource with the coupon's match price and subtract
     * price, both passed as int values.
     */
    public final String formatCoupon(KMCoupon coupon) {
        if (PatchProxy.isSupport(new Object[]{coupon}, this, quickRedirect, false, "6e2424809db0c1d582e4dbae07a173ae", 4611686018427387904L, new Class[]{KMCoupon.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{coupon}, this, quickRedirect, false, "6e2424809db0c1d582e4dbae07a173ae", new Class[]{KMCoupon.class}, String.class);
        }
        return getContext()
                .getResources()
                .getString(R.string.cus_coupon_man_jian, coupon.getMatchPrice().intValue(), coupon
                        .getSubtractPrice().intValue());
    }

    /**
     * Inflates one row, writes couponText into its tvDetailCoupon view and appends the row to
     * vCouponLayout.
     */
    public final void addCouponItem(LayoutInflater inflater, String couponText) {
        if (PatchProxy.isSupport(new Object[]{inflater, couponText}, this, quickRedirect, false, "988bb9f7b99ae269d9ccf945e570b717", 4611686018427387904L, new Class[]{LayoutInflater.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{inflater, couponText}, this, quickRedirect, false, "988bb9f7b99ae269d9ccf945e570b717", new Class[]{LayoutInflater.class, String.class}, Void.TYPE);
        } else {
            // With a null root the row is not attached yet, and the layout_ attributes on the item
            // layout's root are not applied; addView below gives it default LinearLayout params.
            View rowView = inflater.inflate(R.layout.view_detail_coupon_item, null);
            // The three method references run in order, and each takes the previous one's result:
            // a View, then an Object, then a TextView.
            com.annimon.stream.g.b(rowView)
                    .a(DetailCouponView::findCouponView)
                    .a(DetailCouponView::asTextView)
                    .a(textView -> setCouponText(couponText, textView));

            vCouponLayout.addView(rowView);
        }
    }

    /**
     * Entry point for new data; safe to call again, since it resets the listener and rebuilds the
     * rows each time.
     */
    public void bindGoodsDetail(KMGoodsDetail goodsDetail) {
        if (PatchProxy.isSupport(new Object[]{goodsDetail}, this, quickRedirect, false, "367102ff6252693716b372b7ec3e49fa", 4611686018427387904L, new Class[]{KMGoodsDetail.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{goodsDetail}, this, quickRedirect, false, "367102ff6252693716b372b7ec3e49fa", new Class[]{KMGoodsDetail.class}, Void.TYPE);
        } else {
            // Dropping the old listener first means a detail with no coupons never keeps a
            // listener tied to an earlier goodsDetail.
            this.setOnClickListener(null);
            // Null detail and empty coupon list take the same branch and hide the view.
            if (goodsDetail != null && ListUtils.isNotEmpty(goodsDetail.getCouponList())) {
                this.setVisibility(View.VISIBLE);
                this.setOnClickListener(new DebouncingOnClickListener() {
                    public static ChangeQuickRedirect quickRedirect;

                    @Override
                    public void doClick(View v) {
                        if (PatchProxy.isSupport(new Object[]{v}, this, quickRedirect, false, "200bce6bce46c5fa6ca9c739e99421c7", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{v}, this, quickRedirect, false, "200bce6bce46c5fa6ca9c739e99421c7", new Class[]{View.class}, Void.TYPE);
                        } else {
                            // The csu id is nested under a "custom" key before it goes to
                            // StatisticsReporter, giving params of the form {custom: {csu_id:
                            // id}}.
                            Map<String, Object> csuParams = new HashMap<>();
                            csuParams.put("csu_id", goodsDetail.getCsuId());

                            Map<String, Object> params = new HashMap<>();
                            params.put("custom", csuParams);

                            StatisticsReporter.report(this, "b_qsozm6yu", "page_csu_detail", params);

                            // Passes the full coupon list from goodsDetail, not the formatted
                            // strings shown in the strip.
                            couponDialog.setCoupons(goodsDetail.getCouponList());
                        }
                    }
                });
                // Each KMCoupon goes through formatCoupon, and the resulting strings become the
                // rows.
                renderCoupons(com.annimon.stream.i.a(goodsDetail.getCouponList())
                        .a(this::formatCoupon)
                        .a(4L)
                        .a(com.annimon.stream.b.a()));
            } else {
                this.setVisibility(View.GONE);
            }
        }
    }
}
