/*
 * Builds the homepage header by inflating new_header_layout_v3 into itself and binding ten section
 * views, then routes data to them. Each show override from HomePageHeader passes its response
 * object to one section view unchanged; only the category listener is adapted. The primary area
 * takes guide, KingKong, banner and background-image calls. The price zone takes cut-price and
 * sec-kill info, and the sec-kill hot-sale layout takes both its combined data and plain sec-kill
 * data. drawableCallback, set in the constructors to setGradientBackground, goes to the primary
 * area so a drawable it passes back recolors llGradient. Views exist only after initChildViews
 * inflates and binds the layout.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.category.ui.fragment.CategoryFragment;
import com.priratia.xgfe.android.kmall.homepage.HomePageHeader;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResGuideList;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResHotSalesActivity;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResNewCustomer;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResPromptInfo;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResSecKill;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResSecKillHotSales;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResServiceInfo;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResTile;
import com.priratia.xgfe.android.kmall.homepage.servicecard.HomeServiceInfoLayout;
import com.priratia.xgfe.android.kmall.homepage.widget.recommended.RecommendSeKillHotSaleLayout;
import com.priratia.xgfe.android.kmall.homepage.widget.recommended.RecommendedTileLayout;
import com.priratia.xgfe.android.kmall.homepage.widget.view.newcustomer.NewCustomerLayout;
import com.priratia.xgfe.android.kmall.homepage.widget.view.pricezone.PriceZoneLayout;
import com.priratia.xgfe.android.kmall.repo.http.ABKMResAdvertBanner;
import com.priratia.xgfe.android.kmall.repo.http.KMBanner;
import com.priratia.xgfe.android.kmall.repo.http.KMResKingKongList;
import com.priratia.xgfe.android.kmall.repo.http.cutprice.CutPriceActivityInfo;
import com.priratia.xgfe.android.kmall.repo.http.cutprice.KMResCutPriceInfo;

import java.util.List;

import rx.functions.Action0;
import rx.functions.Action1;

public class HomepageHeaderV3 extends HomePageHeader {
    /**
     * Static, so one redirect serves every instance. Each method first asks PatchProxy.isSupport
     * whether this redirect covers it. If so, the arguments go to PatchProxy.accessDispatch and
     * the method returns without running its own body; otherwise the code below runs as written.
     * In the constructors, the parent constructor has already run before this check.
     */
    public static ChangeQuickRedirect patchRedirect;

    @BindView(R.id.primary_area)
    public PrimaryAreaLayout layoutPrimaryArea;

    /**
     * Shared by showCutPriceZone and showSecKillInfo, so both calls update this one layout.
     */
    @BindView(R.id.layout_price_zone)
    public PriceZoneLayout layoutPriceZone;

    @BindView(R.id.ad_banner)
    public HomeAdBannerLayout adBannerLayout;

    @BindView(R.id.hot_tile_view)
    public HotSaleTileView hotSaleTileView;

    /**
     * The only target of the gradient background, written both by initChildViews and by
     * setGradientBackground.
     */
    @BindView(R.id.ll_gradient)
    public LinearLayout llGradient;

    @BindView(R.id.view_prompt_info)
    public PromptInfoView promptInfoView;

    /**
     * Gets data via the null-guarded showServiceInfo, and its auto scroll is driven only through
     * setServiceInfoExpanded.
     */
    @BindView(R.id.layout_service_info)
    public HomeServiceInfoLayout homeServiceInfoLayout;

    /**
     * Fed by showSecKillHotSales through setData and by showSecKill through bindSecKill.
     */
    @BindView(R.id.layout_sec_kill_hot_sale)
    public RecommendSeKillHotSaleLayout layoutSecKillHotSale;

    @BindView(R.id.layout_recommend_tile)
    public RecommendedTileLayout layoutTile;

    @BindView(R.id.layout_new_customer)
    public NewCustomerLayout layoutNewCustomer;

    /*渐变背景的Drawable回调*/
    private Action1<Drawable> drawableCallback;

    /**
     * 设置渐变背景
     */
    public final void setGradientBackground(Drawable drawable) {
        // This method is also reached through drawableCallback, so direct calls and callback calls
        // pass this same patch check.
        if (PatchProxy.isSupport(new Object[]{drawable}, this, patchRedirect, false, "194370fc99b6f6b83b5d12d0624f8b26", 4611686018427387904L, new Class[]{Drawable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{drawable}, this, patchRedirect, false, "194370fc99b6f6b83b5d12d0624f8b26", new Class[]{Drawable.class}, Void.TYPE);
            return;
        }
        // llGradient is null before binding and after unbind, so a call at those times is dropped
        // silently instead of throwing.
        if (llGradient != null) {
            // A null drawable falls back to the default gradient resource that initChildViews
            // applies, so passing null resets the header to its initial look.
            if (drawable != null) {
                llGradient.setBackground(drawable);
            } else {
                llGradient.setBackgroundResource(R.drawable.bg_home_main_header_gradient);
            }
        }
    }

    public HomepageHeaderV3(Context context) {
        // Passes a null AttributeSet to the parent's two-argument constructor.
        super(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "ce1c5037ac41162bb18f0422881b5f18", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "ce1c5037ac41162bb18f0422881b5f18", new Class[]{Context.class}, Void.TYPE);
        } else {
            // Bound to this instance, so any drawable the primary area passes to the callback
            // reaches setGradientBackground with its null checks. On the patched path this
            // assignment is skipped and the field stays null.
            drawableCallback = this::setGradientBackground;
        }
    }

    public HomepageHeaderV3(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "75f43bc2b4995f88739fd5e0b211d618", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "75f43bc2b4995f88739fd5e0b211d618", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            drawableCallback = this::setGradientBackground;
        }
    }

    public HomepageHeaderV3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Boxes defStyleAttr as an Integer only for the patch check; the parent has already
        // received the raw int.
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "d169e496d0b18a6051e32e3566d33301", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "d169e496d0b18a6051e32e3566d33301", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            drawableCallback = this::setGradientBackground;
        }
    }

    @Override
    public void initChildViews(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "08f3199b1ffade0604c1538773f97298", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "08f3199b1ffade0604c1538773f97298", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // attachToRoot is true, so the layout's views become children of this header, which is the
        // hierarchy ButterKnife searches next.
        LayoutInflater.from(context).inflate(R.layout.new_header_layout_v3, this, true);
        // Must follow the inflate. It fills all ten @BindView fields through
        // HomepageHeaderV3_ViewBinding and throws if any id is missing or has the wrong view type.
        ButterKnife.bind(this);
        // Sets the default gradient directly, without the null check setGradientBackground uses,
        // since binding has just assigned llGradient.
        llGradient.setBackgroundResource(R.drawable.bg_home_main_header_gradient);
    }


    @Override
    public void showGuideList(KMResGuideList.Data guideListData) {
        if (PatchProxy.isSupport(new Object[]{guideListData}, this, patchRedirect, false, "c67560603a4f1608e75afdc0ddeffe07", 4611686018427387904L, new Class[]{KMResGuideList.Data.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{guideListData}, this, patchRedirect, false, "c67560603a4f1608e75afdc0ddeffe07", new Class[]{KMResGuideList.Data.class}, Void.TYPE);
            return;
        }
        // Unlike the guarded methods further down, this dereferences layoutPrimaryArea directly,
        // so it must run only while the views are bound. The same holds for the other unguarded
        // show methods.
        layoutPrimaryArea.setGuideData(guideListData);
    }

    @Override
    public void showKingKongList(KMResKingKongList.Data data, CategoryFragment.CategoryClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{data, listener}, this, patchRedirect, false, "c439b0656aecbcc16a1beab8cf604122", 4611686018427387904L, new Class[]{KMResKingKongList.Data.class, CategoryFragment.CategoryClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data, listener}, this, patchRedirect, false, "c439b0656aecbcc16a1beab8cf604122", new Class[]{KMResKingKongList.Data.class, CategoryFragment.CategoryClickListener.class}, Void.TYPE);
            return;
        }
        // The bound method reference is built immediately, so a null listener throws
        // NullPointerException here. The primary area receives only a function that forwards to
        // clickCategory, not the listener object.
        layoutPrimaryArea.setKingKongData(data, listener::clickCategory);
    }

    @Override
    public void showBanners(List<KMBanner> banners) {
        if (PatchProxy.isSupport(new Object[]{banners}, this, patchRedirect, false, "83697004a81cd05dc7d70d0339cb1a40", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{banners}, this, patchRedirect, false, "83697004a81cd05dc7d70d0339cb1a40", new Class[]{List.class}, Void.TYPE);
            return;
        }
        // The list is forwarded as received; nothing here copies it or checks it for null or
        // emptiness.
        layoutPrimaryArea.setBanners(banners);
    }

    @Override
    public void showAdBanner(ABKMResAdvertBanner.Data data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, patchRedirect, false, "6c15c6bf0ac5b463085a69372f0c7c89", 4611686018427387904L, new Class[]{ABKMResAdvertBanner.Data.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, patchRedirect, false, "6c15c6bf0ac5b463085a69372f0c7c89", new Class[]{ABKMResAdvertBanner.Data.class}, Void.TYPE);
            return;
        }
        adBannerLayout.bindData(data);
    }

    @Override
    public void showPrimaryArea(String titles, int[] types) {
        if (PatchProxy.isSupport(new Object[]{titles, types}, this, patchRedirect, false, "531e6866ac034cd8346f17c3bcfb11ad", 4611686018427387904L, new Class[]{String.class, int[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{titles, types}, this, patchRedirect, false, "531e6866ac034cd8346f17c3bcfb11ad", new Class[]{String.class, int[].class}, Void.TYPE);
            return;
        }
        // Passes drawableCallback along with titles and types, so a drawable delivered later by
        // the primary area lands in llGradient through setGradientBackground. A null delivery
        // restores the default gradient.
        layoutPrimaryArea.loadBackgroundImage(titles, types, drawableCallback);
    }

    @Override
    public void showPromptInfo(KMResPromptInfo.Data data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, patchRedirect, false, "df01ac1f28934c451e1644a0ccfe8566", 4611686018427387904L, new Class[]{KMResPromptInfo.Data.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, patchRedirect, false, "df01ac1f28934c451e1644a0ccfe8566", new Class[]{KMResPromptInfo.Data.class}, Void.TYPE);
            return;
        }
        // Guarded, so prompt data arriving while the view is unbound is dropped.
        if (promptInfoView != null) {
            promptInfoView.bindData(data);
        }
    }

    @Override
    public void showServiceInfo(KMResServiceInfo serviceInfo) {
        if (PatchProxy.isSupport(new Object[]{serviceInfo}, this, patchRedirect, false, "6b44928e68f93702747f94d5131bc77b", 4611686018427387904L, new Class[]{KMResServiceInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{serviceInfo}, this, patchRedirect, false, "6b44928e68f93702747f94d5131bc77b", new Class[]{KMResServiceInfo.class}, Void.TYPE);
            return;
        }
        if (homeServiceInfoLayout != null) {
            homeServiceInfoLayout.setServiceInfo(serviceInfo);
        }
    }

    @Override
    public void showCutPriceZone(KMResCutPriceInfo.Data cutPriceData, Action1<Long> callback) {
        if (PatchProxy.isSupport(new Object[]{cutPriceData, callback}, this, patchRedirect, false, "1c68ca10aae5cf78b1e1aacf7a45e6a4", 4611686018427387904L, new Class[]{KMResCutPriceInfo.Data.class, Action1.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cutPriceData, callback}, this, patchRedirect, false, "1c68ca10aae5cf78b1e1aacf7a45e6a4", new Class[]{KMResCutPriceInfo.Data.class, Action1.class}, Void.TYPE);
            return;
        }
        // The Long-taking callback is forwarded untouched; when it fires, and with what value, is
        // up to PriceZoneLayout.
        if (layoutPriceZone != null) {
            layoutPriceZone.setCutPriceData(cutPriceData, callback);
        }
    }

    @Override
    public void showSecKillInfo(CutPriceActivityInfo activityInfo) {
        if (PatchProxy.isSupport(new Object[]{activityInfo}, this, patchRedirect, false, "deaabc6dd317a3cebaa7aedbe3e645ae", 4611686018427387904L, new Class[]{CutPriceActivityInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activityInfo}, this, patchRedirect, false, "deaabc6dd317a3cebaa7aedbe3e645ae", new Class[]{CutPriceActivityInfo.class}, Void.TYPE);
            return;
        }
        if (layoutPriceZone != null) {
            layoutPriceZone.setSecKillData(activityInfo);
        }
    }

    @Override
    public void showSecKillHotSales(KMResSecKillHotSales secKillHotSales, Action0 onLoadProductsDone) {
        if (PatchProxy.isSupport(new Object[]{secKillHotSales, onLoadProductsDone}, this, patchRedirect, false, "3613614762e032cb237f96b8ac106a00", 4611686018427387904L, new Class[]{KMResSecKillHotSales.class, Action0.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{secKillHotSales, onLoadProductsDone}, this, patchRedirect, false, "3613614762e032cb237f96b8ac106a00", new Class[]{KMResSecKillHotSales.class, Action0.class}, Void.TYPE);
            return;
        }
        // onLoadProductsDone is forwarded untouched, so RecommendSeKillHotSaleLayout decides when
        // it runs.
        layoutSecKillHotSale.setData(secKillHotSales, onLoadProductsDone);
    }

    @Override
    public void showTile(KMResTile tile) {
        if (PatchProxy.isSupport(new Object[]{tile}, this, patchRedirect, false, "37245bf6d90a18d123a0101dbe202fda", 4611686018427387904L, new Class[]{KMResTile.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tile}, this, patchRedirect, false, "37245bf6d90a18d123a0101dbe202fda", new Class[]{KMResTile.class}, Void.TYPE);
            return;
        }
        // layoutTile is dereferenced without a null check, like layoutPrimaryArea, so it needs the
        // views bound.
        layoutTile.setTile(tile);
    }

    @Override
    public void showSecKill(KMResSecKill secKill) {
        if (PatchProxy.isSupport(new Object[]{secKill}, this, patchRedirect, false, "ba9ef068ebe0cb69aee3f1d7a57cbdbd", 4611686018427387904L, new Class[]{KMResSecKill.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{secKill}, this, patchRedirect, false, "ba9ef068ebe0cb69aee3f1d7a57cbdbd", new Class[]{KMResSecKill.class}, Void.TYPE);
            return;
        }
        layoutSecKillHotSale.bindSecKill(secKill);
    }

    @Override
    public void showHotSales(KMResHotSalesActivity.Data data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, patchRedirect, false, "a1325a2a77cb2922fac88c6606227647", 4611686018427387904L, new Class[]{KMResHotSalesActivity.Data.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, patchRedirect, false, "a1325a2a77cb2922fac88c6606227647", new Class[]{KMResHotSalesActivity.Data.class}, Void.TYPE);
            return;
        }
        // Guarded like showPromptInfo: hot-sale data is dropped when hotSaleTileView is not bound.
        if (hotSaleTileView != null) {
            hotSaleTileView.setHotSales(data);
        }
    }

    @Override
    public void showNewCustomer(KMResNewCustomer newCustomer) {
        if (PatchProxy.isSupport(new Object[]{newCustomer}, this, patchRedirect, false, "44de5a619e9ffee438987f0b8e368427", 4611686018427387904L, new Class[]{KMResNewCustomer.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{newCustomer}, this, patchRedirect, false, "44de5a619e9ffee438987f0b8e368427", new Class[]{KMResNewCustomer.class}, Void.TYPE);
            return;
        }
        layoutNewCustomer.setNewCustomer(newCustomer);
    }


    @Override
    public void setServiceInfoExpanded(boolean expanded) {
        // The boolean is boxed as a Byte holding 1 or 0 for the patch check, while the declared
        // parameter type stays Boolean.TYPE.
        if (PatchProxy.isSupport(new Object[]{new Byte(expanded ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "e370654dbad4271d9223c2c0f5eb09d8", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(expanded ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "e370654dbad4271d9223c2c0f5eb09d8", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // true starts and false stops the service-info auto scroll; each path does nothing when
        // the layout is unbound or not VISIBLE.
        if (expanded) {
            expandServiceInfo();
        } else {
            collapseServiceInfo();
        }
    }

    public void expandServiceInfo() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "4f379f390c2b443ada16c5948559486e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "4f379f390c2b443ada16c5948559486e", new Class[0], Void.TYPE);
            return;
        }
        // GONE and INVISIBLE both fail this check, so auto scroll starts only while the service
        // section is shown.
        if (homeServiceInfoLayout != null && homeServiceInfoLayout.getVisibility() == VISIBLE) {
            homeServiceInfoLayout.startAutoScroll();
        }
    }

    public void collapseServiceInfo() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "e4e7df8de82a187a35609d78b8796140", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "e4e7df8de82a187a35609d78b8796140", new Class[0], Void.TYPE);
            return;
        }
        // Uses the same visibility rule as starting, so the stop call is skipped whenever the
        // section is not VISIBLE at the moment of collapse.
        if (homeServiceInfoLayout != null && homeServiceInfoLayout.getVisibility() == VISIBLE) {
            homeServiceInfoLayout.stopAutoScroll();
        }
    }
}
