/*
 * Shows one allowance entry of a red-package card and opens the goods detail page when it is
 * tapped. The entry has a goods image, a tag, a title, a price description, a sale price and a
 * struck-through original price. Construction inflates the item layout into this view and binds
 * its children. bindData then stores the red package in the inherited redPackage field and runs
 * one bind step per child, each choosing text and visibility from one allowance field. A tap
 * records and reports the click, then hands a navigation action to the inherited viewModel's
 * pairAction stream instead of navigating at once.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dianping.imagemanager.DPImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.router.Router;
import com.priratia.xgfe.android.kmall.component.report.ReportHelper;
import com.priratia.xgfe.android.kmall.homepage.HomeTracker;
import com.priratia.xgfe.android.kmall.homepage.PriceFormatter;
import com.priratia.xgfe.android.kmall.repo.http.KMRedPackage;
import com.priratia.xgfe.android.kmall.repo.http.KMRedPackageAllowance;
import com.priratia.xgfe.android.kmall.repo.http.KMReqRedPackageCouponList;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

import java.util.List;

import rx.functions.Action0;

public class RedPackageAllowanceView extends RedPackageConstraintLayout {
    /**
     * When PatchProxy.isSupport accepts a method's arguments, that method passes the call to
     * PatchProxy.accessDispatch and returns without running its own body. This applies to every
     * method below except the constructors, init and bindData.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @BindView(R.id.iv_goods_img)
    public DPImageView goodsImgIV;
    /**
     * Kept from the constructor and used for price formatting, dp conversion in bindPrice and
     * routing in openGoodsDetail. bindImage calls getContext() instead.
     */
    public Context context;
    @BindView(R.id.tv_allowance_tag)
    public TextView tagTV;
    @BindView(R.id.tv_to_use)
    public TextView toUseTV;
    @BindView(R.id.tv_goods_title)
    public TextView goodsTitleTV;
    @BindView(R.id.tv_price_desc)
    public TextView priceDescTV;
    @BindView(R.id.tv_price)
    public TextView priceTV;
    @BindView(R.id.tv_origin_price)
    public TextView originPriceTV;

    public RedPackageAllowanceView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public RedPackageAllowanceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RedPackageAllowanceView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Called by every constructor after the superclass constructor. Inflating with attachToRoot
     * true must come before ButterKnife.bind, because the binding looks up each child under this
     * view and throws if one is absent.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_red_package_allowance, this, true);
        this.context = context;
        ButterKnife.bind(this);
    }

    @Override
    public void bindData(KMRedPackage redPackage, @Nullable List<KMReqRedPackageCouponList> recommendCouponList) {
        KMRedPackageAllowance allowance;
        // With a null red package or a null allowance nothing changes, so the view keeps what it
        // showed before. The assignment inside the condition reads allowance only after redPackage
        // is known to be non-null.
        if (redPackage != null && (allowance = redPackage.allowance) != null) {
            // Stored before the bind steps so that onItemClick can later report the click against
            // this package.
            this.redPackage = redPackage;
            prepareBind();
            setBackgroundResource(R.drawable.bg_white_corner_8);
            bindImage(allowance);
            bindTag(allowance);
            bindTitle(allowance);
            bindPriceDesc(allowance);
            bindPrice(allowance);
            bindOriginPrice(allowance);
            // The recommended coupon list reaches only this step, where it is logged.
            bindItemClick(allowance, recommendCouponList);
        }
    }

    private void bindImage(@NonNull KMRedPackageAllowance allowance) {
        Object[] objArr = {allowance};
        ChangeQuickRedirect changeQuickRedirect = RedPackageAllowanceView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c3065481a9b51f25e38b199ce2241cb6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c3065481a9b51f25e38b199ce2241cb6");
            return;
        }
        // A null URL is replaced with an empty string before it reaches setImage.
        String imgUrl = allowance.picUrl != null ? allowance.picUrl : "";
        // The image is made visible on every bind, whatever the URL holds.
        goodsImgIV.setVisibility(VISIBLE);
        goodsImgIV.setImage(imgUrl)
                .setCornerRadius(DensityUtils.dp2px(getContext(), 8f), true, false, false, true);
    }

    private void bindTag(@NonNull KMRedPackageAllowance allowance) {
        Object[] objArr = {allowance};
        ChangeQuickRedirect changeQuickRedirect = RedPackageAllowanceView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c04c67b1eddbe248f2cb11c8a4a796b0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c04c67b1eddbe248f2cb11c8a4a796b0");
            return;
        }
        // TextUtils.isEmpty is true for both null and a zero-length string, so either one hides
        // the tag. INVISIBLE keeps the tag's space in the layout, unlike GONE in bindPriceDesc.
        if (!TextUtils.isEmpty(allowance.tag)) {
            tagTV.setVisibility(VISIBLE);
            tagTV.setText(allowance.tag);
        } else {
            tagTV.setVisibility(INVISIBLE);
        }
    }

    private void bindTitle(@NonNull KMRedPackageAllowance allowance) {
        Object[] objArr = {allowance};
        ChangeQuickRedirect changeQuickRedirect = RedPackageAllowanceView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "4f4128c855540f125253e2b114315c03", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "4f4128c855540f125253e2b114315c03");
            return;
        }
        if (!TextUtils.isEmpty(allowance.spuTitle)) {
            goodsTitleTV.setVisibility(VISIBLE);
            goodsTitleTV.setText(allowance.spuTitle);
        } else {
            // As with the tag, an empty title keeps its slot, so neighbouring views do not move.
            goodsTitleTV.setVisibility(INVISIBLE);
        }
    }

    private void bindPriceDesc(@NonNull KMRedPackageAllowance allowance) {
        Object[] objArr = {allowance};
        ChangeQuickRedirect changeQuickRedirect = RedPackageAllowanceView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "39ff87a89eea79c07312c53e919510d4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "39ff87a89eea79c07312c53e919510d4");
            return;
        }
        if (!TextUtils.isEmpty(allowance.priceDesc)) {
            priceDescTV.setVisibility(VISIBLE);
            priceDescTV.setText(allowance.priceDesc);
        } else {
            // GONE, unlike the tag, title and price, takes the description out of layout
            // measurement altogether.
            priceDescTV.setVisibility(GONE);
        }
    }

    private void bindPrice(@NonNull KMRedPackageAllowance allowance) {
        Object[] objArr = {allowance};
        ChangeQuickRedirect changeQuickRedirect = RedPackageAllowanceView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "73665dfd27ca437ebd882b6a2c2be7da", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "73665dfd27ca437ebd882b6a2c2be7da");
            return;
        }
        if (!TextUtils.isEmpty(allowance.salesPrice)) {
            priceTV.setVisibility(VISIBLE);
            // The sale price and unit go through PriceFormatter together with a size from
            // DensityUtils.dp2px(context, 18f).
            priceTV.setText(PriceFormatter.formatPrice(context, allowance.salesPrice, allowance.skuUnit, DensityUtils.dp2px(context, 18f)));
        } else {
            // An empty price hides the text but keeps its slot, matching the tag and title.
            priceTV.setVisibility(INVISIBLE);
        }
    }

    private void bindOriginPrice(@NonNull KMRedPackageAllowance allowance) {
        Object[] objArr = {allowance};
        ChangeQuickRedirect changeQuickRedirect = RedPackageAllowanceView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c579a9dd142d4758f87ae6e5586a04d4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c579a9dd142d4758f87ae6e5586a04d4");
            return;
        }
        if (!TextUtils.isEmpty(allowance.originPrice)) {
            originPriceTV.setVisibility(VISIBLE);
            // For example, an originPrice of "59.90" is shown as ￥59.90.
            String originPrice = "￥" + allowance.originPrice;
            originPriceTV.setText(originPrice);
            // OR-ing in STRIKE_THRU_TEXT_FLAG draws the old price struck through and keeps every
            // flag the paint already had.
            originPriceTV.getPaint().setFlags(originPriceTV.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            originPriceTV.setVisibility(GONE);
        }
    }

    private void bindItemClick(@NonNull final KMRedPackageAllowance allowance, @Nullable List<KMReqRedPackageCouponList>
            couponList) {
        Object[] objArr = {allowance, couponList};
        ChangeQuickRedirect changeQuickRedirect = RedPackageAllowanceView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ea1d9a866a61ba95c00889390743ecce", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ea1d9a866a61ba95c00889390743ecce");
            return;
        }
        // The coupon list is used only for this debug line. ListUtils.size receives it even when
        // it is null.
        LogUtils2.logDebug("RedPackageAllowanceView bindItemClick(), couponListSize: {0}", ListUtils.size(couponList));
        // Each bind replaces the previous listener, so a click acts on the allowance from the
        // latest bindData call that got past its null check.
        setOnClickListener(view -> onItemClick(allowance, view));
    }

    public final void onItemClick(KMRedPackageAllowance allowance, View view) {
        Object[] objArr = {allowance, view};
        ChangeQuickRedirect changeQuickRedirect = RedPackageAllowanceView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "25f290bc223fb1a4e426d40976b9c82f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "25f290bc223fb1a4e426d40976b9c82f");
            return;
        }
        // The tracker is notified on every click. The report below needs the package stored by
        // bindData and is skipped while it is still null.
        HomeTracker.getInstance().onRedPackageClick();
        if (redPackage != null) {
            ReportHelper.reportRedPackageClick(this, redPackage);
        }
        // Queue the navigation to the goods detail page under code 1
        Action0 openAction = () -> openGoodsDetail(allowance);
        // Nothing navigates here; openAction runs only if whatever consumes pairAction calls it.
        viewModel.pairAction.onNext(new Pair<>(1, openAction));
    }

    public final void openGoodsDetail(KMRedPackageAllowance allowance) {
        Object[] objArr = {allowance};
        ChangeQuickRedirect changeQuickRedirect = RedPackageAllowanceView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "6cf0722548d85aa02fe9587db519b041", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "6cf0722548d85aa02fe9587db519b041");
            return;
        }
        // Uses the context kept in init rather than getContext(), and passes the allowance's
        // csuCode with a leading 0 to Router.
        Router.getInstance().openGoodsDetail(0, allowance.csuCode, context);
    }
}
