/*
 * Draws one suggested product card on the goods detail page: image, title, unit text, price or a
 * login notice, and an add-to-cart button. bindSuggestGoods stores the product, the spu id and the
 * card's position, fills the views, wires the image tap and the cart button, and sends an exposure
 * report. Every report builds its custom fields from those three stored values through
 * getCommonReportMap, so a report sent before a bind would fail. A tap on the image opens the
 * product's own detail page and reports the click. When the cart button reaches its limit, the
 * listener reports a correlation click and tracks the goods id through ProjectWTracker.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.AddCartView;
import com.priratia.xgfe.android.kmall.commonwidget.RmbView;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.button.CartButtonBase;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.button.DetailSuggestCartButton;
import com.priratia.xgfe.android.kmall.component.imageloader.strategy.ImageLoadStrategy;
import com.priratia.xgfe.android.kmall.component.projectw.ProjectWTracker;
import com.priratia.xgfe.android.kmall.component.report.ReportManager;
import com.priratia.xgfe.android.kmall.component.router.XGRouterHelps;
import com.priratia.xgfe.android.kmall.goodsdetail.data.KMGoodsDetail;
import com.priratia.xgfe.android.kmall.utils.widget.UnLoginTextView;

import java.util.HashMap;
import java.util.Map;

public class DetailSuggestView extends FrameLayout {
    /**
     * Patch hook shared by the PatchProxy checks in this class; on a match the call goes to
     * accessDispatch and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @BindView(R.id.goodsTitle)
    public TextView tvGoodsTitle;
    @BindView(R.id.goodsImage)
    public ImageView goodsImage;
    @BindView(R.id.rmbView)
    public RmbView rmbView;
    @BindView(R.id.cartButton)
    public DetailSuggestCartButton detailSuggestCartButton;
    @BindView(R.id.skuDesc)
    public TextView skuDesc;
    @BindView(R.id.visibleForLogin)
    public UnLoginTextView tvVisibleForLogin;

    /**
     * Set by bindSuggestGoods; getCommonReportMap and initCartButton dereference it, so neither
     * may run before a bind.
     */
    public KMGoodsDetail.DetailSuggestGoods suggestGoods;
    /**
     * spuId and appositionIndex are used only in reports, where they are sent as spu_id and
     * csu_index.
     */
    public long spuId;
    public int appositionIndex;


    /**
     * Each of the three constructors runs initView with the given context unless a patch takes
     * over; unlike the license view there is no four-argument form.
     */
    public DetailSuggestView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "c3007d34a5416b3593cc8b8d2a13306c", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "c3007d34a5416b3593cc8b8d2a13306c", new Class[]{Context.class}, Void.TYPE);
        } else {
            initView(context);
        }
    }

    public DetailSuggestView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "e714f3eb486be199d8cf5d4d3b7e2169", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "e714f3eb486be199d8cf5d4d3b7e2169", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            initView(context);
        }
    }

    public DetailSuggestView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "ebdb615e51b476f16b23bac99ac0c651", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "ebdb615e51b476f16b23bac99ac0c651", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            initView(context);
        }
    }

    private void reportSuggestClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d813ed05695f2b6cf7ae91b61fe067a6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d813ed05695f2b6cf7ae91b61fe067a6", new Class[0], Void.TYPE);
            return;
        }
        Map<String, Object> reportMap = new HashMap<>();
        // Wraps the common fields under "custom", the shape that every report in this class uses.
        reportMap.put("custom", getCommonReportMap());
        ReportManager.reportModuleClick(this, "b_kuailv_56kibd2d_mc", "page_csu_detail", reportMap);

    }


    private void initView(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "624ca6b97f4a6dcb361ece928d8d42ad", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "624ca6b97f4a6dcb361ece928d8d42ad", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // attachToRoot is true, so the inflated views become children of this FrameLayout and
        // ButterKnife can find them below.
        LayoutInflater.from(context).inflate(R.layout.view_goods_detail_suggest, this, true);
        // The same padding value, taken from DensityUtils for 8 dp, is used on the left and right;
        // top and bottom stay 0.
        int dip2px = DensityUtils.dip2px(getContext(), 8.0f);
        setPadding(dip2px, 0, dip2px, 0);
        // Must come after the inflate, since it looks up the bound ids among this view's children.
        ButterKnife.bind(this);
    }

    /**
     * Static bridge that lets the anonymous cart listener reach the private
     * reportCorrelationClick; it only forwards the call.
     */
    public static void triggerCorrelationReport(DetailSuggestView detailSuggestView) {
        detailSuggestView.reportCorrelationClick();
    }


    private void loadCorrelation(Long goodsId) {
        if (PatchProxy.isSupport(new Object[]{goodsId}, this, changeQuickRedirect, false, "e4f6fe88bba1b236f2b51f587f65381b", 4611686018427387904L, new Class[]{Long.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{goodsId}, this, changeQuickRedirect, false, "e4f6fe88bba1b236f2b51f587f65381b", new Class[]{Long.class}, Void.TYPE);
        } else {
            // Passes the goods id together with the page name and the "correlation" tag to the
            // tracker; a null id is passed on unchanged.
            ProjectWTracker.getInstance().track(goodsId, "page_csu_detail", "correlation");
        }
    }

    private void reportCartExpose() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "72de5c48aebd8cfeb9c54057e075e2fd", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "72de5c48aebd8cfeb9c54057e075e2fd", new Class[0], Void.TYPE);
            return;
        }
        Map<String, Object> reportMap = new HashMap<>();
        reportMap.put("custom", getCommonReportMap());
        ReportManager.reportModuleView(this, "b_kuailv_ng8ybcmi_mv", "page_csu_detail", reportMap);
    }

    private void reportCorrelationClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9cf891783b049bfc2dcda8ed87b9e85a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9cf891783b049bfc2dcda8ed87b9e85a", new Class[0], Void.TYPE);
            return;
        }
        // getCommonReportMap returns a new map on each call, so adding tab_name here does not leak
        // into the other reports.
        HashMap<String, Object> commonReportMap = getCommonReportMap();
        commonReportMap.put("tab_name", "correlation");
        Map<String, Object> reportMap = new HashMap<>();
        reportMap.put("custom", commonReportMap);
        ReportManager.reportModuleClick(this, "b_h856xuac", "page_csu_detail", reportMap);
    }

    private void initCartButton() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "01bc1d7ddc299f99159a60c2629decb1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "01bc1d7ddc299f99159a60c2629decb1", new Class[0], Void.TYPE);
            return;
        }
        // Reads suggestGoods, so bindSuggestGoods must store it first; each bind configures the
        // button again for the new product.
        this.detailSuggestCartButton.setCartItem(this.suggestGoods.csuCode, Integer.valueOf(Integer.MAX_VALUE), this.suggestGoods.skuUnit, this.suggestGoods.minQuantity, false, null);
        // On add-to-cart the button calls publishVisibleRect on the shared VisibleRectPublisher
        // instance.
        this.detailSuggestCartButton.setOnAddCartCallBack(AddCartView.VisibleRectPublisher.INSTANCE::publishVisibleRect);
        this.detailSuggestCartButton.setReporter(new CartButtonBase.CartActionListener() {
            // The anonymous listener has its own patch hook, separate from the outer class's.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onLimitReached() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9016233c6de645a6388033f600c7deb4", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9016233c6de645a6388033f600c7deb4", new Class[0], Void.TYPE);
                    return;
                }
                // Only the limit-reached event does work: it sends the correlation click report,
                // then tracks the goods id that the button returns; onRefresh and onCountSet do
                // nothing.
                DetailSuggestView.triggerCorrelationReport(DetailSuggestView.this);
                DetailSuggestView.loadCorrelationFor(DetailSuggestView.this, DetailSuggestView.this.detailSuggestCartButton.getGoodsId());
            }

            @Override
            public void onRefresh() {
            }

            @Override
            public void onCountSet(int count) {
            }
        });
    }

    private HashMap<String, Object> getCommonReportMap() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c2e3242a9606deebb273d9ff120ca7aa", 4611686018427387904L, new Class[0], HashMap.class)) {
            return (HashMap) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c2e3242a9606deebb273d9ff120ca7aa", new Class[0], HashMap.class);
        }
        // Built fresh on every call from the stored fields: a bind with spuId 12 and index 0, for
        // example, gives spu_id 12, csu_index 0 and csu_id from the product's csuCode.
        HashMap<String, Object> reportMap = new HashMap<>();
        reportMap.put("spu_id", Long.valueOf(this.spuId));
        reportMap.put("csu_id", this.suggestGoods.csuCode);
        reportMap.put("csu_index", Integer.valueOf(this.appositionIndex));
        return reportMap;
    }

    public void bindSuggestGoods(KMGoodsDetail.DetailSuggestGoods detailSuggestGoods, long spuId, int appositionIndex) {
        if (PatchProxy.isSupport(new Object[]{detailSuggestGoods, new Long(spuId), new Integer(appositionIndex)}, this, changeQuickRedirect, false, "4e1cdf33389610853f9300b980b82f4f", 4611686018427387904L, new Class[]{KMGoodsDetail.DetailSuggestGoods.class, Long.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{detailSuggestGoods, new Long(spuId), new Integer(appositionIndex)}, this, changeQuickRedirect, false, "4e1cdf33389610853f9300b980b82f4f", new Class[]{KMGoodsDetail.DetailSuggestGoods.class, Long.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Stored first, since initCartButton and reportCartExpose below read these fields.
        this.suggestGoods = detailSuggestGoods;
        this.spuId = spuId;
        this.appositionIndex = appositionIndex;
        ImageLoadStrategy.load(this.goodsImage, detailSuggestGoods.picUrl, ImageLoadStrategy.GOODS_IMAGE_OPTION);
        this.tvGoodsTitle.setText(detailSuggestGoods.title);
        this.skuDesc.setText(detailSuggestGoods.skuUnitDesc);
        // A non-null visibleForLogin, even an empty one, replaces the price with that text;
        // otherwise the price is shown with its unit. Both branches set both visibilities, so a
        // view that is bound again never shows the price and the notice together.
        if (detailSuggestGoods.visibleForLogin != null) {
            this.rmbView.setVisibility(View.GONE);
            this.tvVisibleForLogin.setVisibility(View.VISIBLE);
            this.tvVisibleForLogin.setText(detailSuggestGoods.visibleForLogin);
        } else {
            this.rmbView.setVisibility(View.VISIBLE);
            this.tvVisibleForLogin.setVisibility(View.GONE);
            this.rmbView.setRmbValueWithUnit(detailSuggestGoods.salesPrice, detailSuggestGoods.skuUnit);
        }
        // The listener captures this bind's product, so a later bind replaces it with the new one.
        this.goodsImage.setOnClickListener(v -> onGoodsClick(detailSuggestGoods, v));
        initCartButton();
        // The exposure report is sent on every bind, after the button is set up.
        reportCartExpose();
    }

    /**
     * Static bridge that lets the anonymous cart listener reach the private loadCorrelation.
     */
    public static void loadCorrelationFor(DetailSuggestView detailSuggestView, Long goodsId) {
        detailSuggestView.loadCorrelation(goodsId);
    }

    public final void onGoodsClick(KMGoodsDetail.DetailSuggestGoods detailSuggestGoods, View view) {
        if (PatchProxy.isSupport(new Object[]{detailSuggestGoods, view}, this, changeQuickRedirect, false, "bd5aef9dc6228620c552c34e76e90173", 4611686018427387904L, new Class[]{KMGoodsDetail.DetailSuggestGoods.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{detailSuggestGoods, view}, this, changeQuickRedirect, false, "bd5aef9dc6228620c552c34e76e90173", new Class[]{KMGoodsDetail.DetailSuggestGoods.class, View.class}, Void.TYPE);
        } else {
            // Routes by the csuCode of the product captured at bind time, using this view's
            // Context, and then sends the click report.
            XGRouterHelps.getInstance().routeToGoodsDetailByPkg(detailSuggestGoods.csuCode, getContext());
            reportSuggestClick();
        }
    }
}
