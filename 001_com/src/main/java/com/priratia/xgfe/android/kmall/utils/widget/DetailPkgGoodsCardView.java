/*
 * Package card on a goods detail page, built on PkgGoodsCard. bindPackages stores the package list
 * and goods id, then shows the first package with a total count and wires the cart button for it
 * through updateErrorInfo. The cart button's reporter sends add, reduce and count events for that
 * package, and a reached limit also triggers a tracking call with the button's goods id.
 * jumpToDetail opens the package detail page for goodsId and then reports a click; clearGoodsItems
 * and init build view and click reports from the first stored package.
 */
package com.priratia.xgfe.android.kmall.utils.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.logger.Logger;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.button.CartButtonBase;
import com.priratia.xgfe.android.kmall.component.projectw.ProjectWTracker;
import com.priratia.xgfe.android.kmall.component.report.ReportUtils;
import com.priratia.xgfe.android.kmall.component.router.Router;
import com.priratia.xgfe.android.kmall.repo.http.KMResDiscountPackage;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DetailPkgGoodsCardView extends PkgGoodsCard {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Id handed to the router when the card is opened; 0 until bindPackages sets it.
     */
    public long goodsId;
    /**
     * Starts empty so init can test it before any bind; bindPackages replaces the reference with
     * the caller's own list.
     */
    public List<KMResDiscountPackage> packages = new ArrayList<>();

    public DetailPkgGoodsCardView(@NonNull Context context) {
        super(context);
    }

    public DetailPkgGoodsCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DetailPkgGoodsCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DetailPkgGoodsCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @SuppressLint("IndexOutOfBoundsDetector")
    public void bindPackages(@NonNull List<KMResDiscountPackage> packages, long goodsId) {
        if (PatchProxy.isSupport(new Object[]{packages, new Long(goodsId)}, this, changeQuickRedirect, false,
                "322cce727df69b42cd35498f2923a3b4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{packages, new Long(goodsId)}, this, changeQuickRedirect, false,
                    "322cce727df69b42cd35498f2923a3b4");
            return;
        }
        this.packages = packages;
        this.goodsId = goodsId;
        // Only the first package is displayed and the rest only count toward the total. Example:
        // three packages show 共3款 and bind packages.get(0). With an empty list or a null first
        // entry, the fields are still replaced but the view is left unchanged.
        if (ListUtils.isNotEmpty(packages) && (packages.get(0) != null)) {
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
            tvPkgTotalNumber.setVisibility(VISIBLE);
            tvPkgTotalNumber.setText(String.format("共%s款", packages.size()));
            bindPackage(packages.get(0), null);
            updateErrorInfo(packages.get(0));
        }
    }


    @Override
    public void jumpToDetail() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "eaf3d62eb139ec1d08a996115760e441", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "eaf3d62eb139ec1d08a996115760e441");
            return;
        }
        // A routing failure is logged instead of thrown, so the click report in init still runs
        // afterwards.
        try {
            Router.getInstance().openPackageDetail(goodsId, getContext());
        } catch (Exception e) {
            LogUtils.getLogger().log(Logger.Level.E, "跳转套装详情页出错:{0}", e);
        }
        init();
    }

    @Override
    @SuppressLint("IndexOutOfBoundsDetector")
    public void clearGoodsItems() {

        // Reads packages.get(0) directly, so it needs bindPackages to have stored a non-empty list
        // with a non-null first entry.
        Map<String, Object> detail = new HashMap<>();
        detail.put("suit_id", packages.get(0).id);
        // Any non-empty salesTypeErrorInfo gives 1; null or empty gives 0.
        detail.put("is_outofstock", !TextUtils.isEmpty(packages.get(0).salesTypeErrorInfo) ? 1 : 0);
        detail.put("warehouseId",
                packages.get(0).getReportWarehouseId());

        Map<String, Object> custom = new HashMap<>();
        custom.put("custom", detail);

        // The fields are nested under a single "custom" key, the same shape init uses for its
        // click report.
        ReportUtils.reportView(this, "b_bgh8142q", "page_csu_detail", custom);
    }

    @Override
    public String getPageCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8689c1920e089cb3159fd9e7b70518f7", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8689c1920e089cb3159fd9e7b70518f7");
        }
        // The same constant for every instance, whatever data is bound.
        return "0004";
    }

    @SuppressLint("IndexOutOfBoundsDetector")
    public void init(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "aaf0972c2cd04c713a0f8f628b59df48", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "aaf0972c2cd04c713a0f8f628b59df48");
            return;
        }
        // Skipped when nothing is bound; any exception while building or sending the report is
        // logged, so jumpToDetail finishes normally.
        if (ListUtils.isNotEmpty(packages)){
            try {
                Map<String, Object> detail = new HashMap<>();
                detail.put("csu_id", packages.get(0).defaultCsuCode);
                detail.put("suit_id", packages.get(0).id);
                Map<String, Object> custom = new HashMap<>();
                custom.put("custom", detail);
                ReportUtils.reportClick(this, "b_64twoy2u", "page_csu_detail", custom);
            }catch (Exception e){
                LogUtils.getLogger().log(Logger.Level.E, "DetailPkgGoodsCardView title click report exception", e);
            }
        }
    }

    public void updateErrorInfo(@NonNull final KMResDiscountPackage discountPackage) {
        // Each call replaces the button's package, add-cart callback and reporter, so later events
        // refer to the package passed in last.
        activeCartButton.setDiscountPackage(discountPackage);
        // Empty callback: adding to the cart needs no extra work from this card beyond what the
        // reporter below sends.
        activeCartButton.setOnAddCartCallBack(view -> { });
        activeCartButton.setReporter(new CartButtonBase.CartActionListener() {
            @Override
            public void onLimitReached() {
                // Reports an add-cart with the package id and its warehouse id, then records a
                // view of the button's current goods id through updateGoodsId.
                ReportUtils.reportAddCart(this, discountPackage.id, "page_csu_detail", "", "", null, null,
                        discountPackage.getReportWarehouseId());
                updateGoodsId(DetailPkgGoodsCardView.this, DetailPkgGoodsCardView.this.activeCartButton.getGoodsId());
            }

            @Override
            public void onRefresh() {
                ReportUtils.reportReduceCart(this, discountPackage.id, "page_csu_detail", "", "", null, null);
            }

            @Override
            public void onCountSet(int num) {
                ReportUtils.reportCountChange(this, discountPackage.id, "page_csu_detail", num, "", "", null, null,
                        discountPackage.getReportWarehouseId());
            }
        });
    }

    /**
     * Forwards the id to the tracker under page_csu_detail with an empty third argument.
     */
    private void reportCsuView(Long sku) {
        ProjectWTracker.getInstance().trackAdd(sku, "page_csu_detail", "");
    }


    /**
     * Static route to the private reportCsuView of the given card; tar must not be null.
     */
    public static void updateGoodsId(DetailPkgGoodsCardView tar, Long id) {
        tar.reportCsuView(id);
    }
}
