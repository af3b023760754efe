/*
 * Shows a compact seller line. All three constructors inflate layout_simple_seller_info into this
 * RelativeLayout and bind the name and status views. bind restyles the name, fills it through
 * DiscountFlagBinder, shows the status description only when it is present, and installs a click
 * handler. A click opens the seller detail page by sellerId, then reports the click with the page,
 * index, bid and category that were passed to bind.
 */
package com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.report.ReportUtils;
import com.priratia.xgfe.android.kmall.component.router.XGRouterHelps;
import com.priratia.xgfe.android.kmall.homepage.adapter.holder.DiscountFlagBinder;
import com.priratia.xgfe.android.kmall.repo.http.KMSellerInfo;

public class SimpleSellerInfoView extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    @BindView(R.id.tv_seller_name)
    public GoodsNameView sellerNameTV;
    @BindView(R.id.tv_seller_status)
    public TextView sellerStatusTV;

    public SimpleSellerInfoView(Context context) {
        super(context);
        initView();
    }

    public SimpleSellerInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SimpleSellerInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Every constructor calls this right after super, so the child views exist before any
        // bind.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_simple_seller_info, this, true);
        ButterKnife.bind(this);
    }

    /**
     * Unlike SellerInfoView.bind, this reads only sellerStatusDesc from the status fields; the
     * logo, description, action and sale date are not used.
     */
    public void bind(@NonNull KMSellerInfo info, String pageName, long index, String bid, String category) {
        if (PatchProxy.isSupport(new Object[]{info, pageName, new Long(index), bid, category}, this, changeQuickRedirect, false, "21ef71ae7fa3536fde90e19631a77d49", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{info, pageName, new Long(index), bid, category}, this, changeQuickRedirect, false, "21ef71ae7fa3536fde90e19631a77d49");
            return;
        }
        // The title style is reapplied on every bind, before DiscountFlagBinder fills the name.
        applyNameStyle();
        DiscountFlagBinder.bind(sellerNameTV, info);
        // The status is shown only when it is non-empty and is hidden otherwise, so a reused view
        // does not keep an earlier seller's status.
        if (!TextUtils.isEmpty(info.sellerStatusDesc)) {
            sellerStatusTV.setText(info.sellerStatusDesc);
            sellerStatusTV.setVisibility(VISIBLE);
        } else {
            sellerStatusTV.setVisibility(GONE);
        }

        // Replaces any earlier click listener; the lambda uses this bind's arguments.
        setOnClickListener(v -> onSellerClick(info, pageName, index, bid, category, v));
    }

    /**
     * Routes first and reports second. There is no URL branch here, so self-operated sellers also
     * go to the seller detail page.
     */
    public final void onSellerClick(KMSellerInfo info, String pageName, long index, String bid, String category, View v) {
        if (PatchProxy.isSupport(new Object[]{info, pageName, new Long(index), bid, category, v}, this, changeQuickRedirect, false, "3b2046f8e972e6b6b46fde307af913f5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{info, pageName, new Long(index), bid, category, v}, this, changeQuickRedirect, false, "3b2046f8e972e6b6b46fde307af913f5");
            return;
        }
        XGRouterHelps.getInstance().routeToSellerDetail(getContext(), info.sellerId);
        reportSellerClick(info, pageName, index, bid, category);
    }

    /**
     * Restyles the name view's inner titleView: one line with the middle ellipsized, normal
     * weight, 12dip text, the color_99000000 colour, no extra font padding, and a right-side arrow
     * placed 1dp from the text.
     */
    public void applyNameStyle() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "821a6cc4f9c2d7496acc49d71ef4c150", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "821a6cc4f9c2d7496acc49d71ef4c150");
            return;
        }
        sellerNameTV.titleView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        sellerNameTV.titleView.setMaxLines(1);
        sellerNameTV.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        // COMPLEX_UNIT_DIP makes 12 a density-independent size, so unlike an sp size it does not
        // grow or shrink with the user's font scale.
        sellerNameTV.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        sellerNameTV.titleView.setTextColor(getResources().getColor(R.color.color_99000000));
        sellerNameTV.titleView.setIncludeFontPadding(false);
        // The four arguments are left, top, right and bottom: only the right arrow is set, and the
        // zeros clear the other three positions.
        sellerNameTV.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.compare_price_right_arrow, 0);
        sellerNameTV.titleView.setCompoundDrawablePadding(DensityUtils.dp2px(getContext(), 1));
    }

    /**
     * Sends the standard seller click event with the full page, index, bid and category.
     */
    private void reportSellerClick(KMSellerInfo info, String pageName, long index, String bid, String category) {
        if (PatchProxy.isSupport(new Object[]{info, pageName, new Long(index), bid, category}, this, changeQuickRedirect, false, "ead09ee6f31840d694a58c7b4a4e036d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{info, pageName, new Long(index), bid, category}, this, changeQuickRedirect, false, "ead09ee6f31840d694a58c7b4a4e036d");
            return;
        }
        ReportUtils.reportSellerClick(this, pageName, info, index, bid, category);
    }
}
