/*
 * Fills a home page header: initView inflates its layout into this view and binds the child views,
 * then each bind method passes one server response to the child widget that shows it. Every
 * constructor and method first asks PatchProxy whether a replacement body is registered on
 * patchRedirect; when one is, accessDispatch runs it and the code below is skipped. Colour data
 * goes out to the primary area along with a callback, and the primary area can pass a drawable
 * back through that callback to set the gradient strip behind the header. initView must run before
 * the bind methods, because several of them call child views without a null check.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.category.ui.fragment.CategoryFragment;
import com.priratia.xgfe.android.kmall.homepage.HomePageHeader;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResHotSalesActivity;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResPromptInfo;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResSecKill;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResSecKillHotSales;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResServiceInfo;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResTile;
import com.priratia.xgfe.android.kmall.homepage.servicecard.HomeServiceInfoLayout;
import com.priratia.xgfe.android.kmall.homepage.widget.recommended.RecommendSeKillHotSaleLayout;
import com.priratia.xgfe.android.kmall.homepage.widget.recommended.RecommendedTileLayout;
import com.priratia.xgfe.android.kmall.homepage.widget.view.pricezone.PriceZoneLayout;
import com.priratia.xgfe.android.kmall.repo.http.ABKMResAdvertBanner;
import com.priratia.xgfe.android.kmall.repo.http.KMBanner;
import com.priratia.xgfe.android.kmall.repo.http.KMResKingKongList;
import com.priratia.xgfe.android.kmall.repo.http.cutprice.CutPriceActivityInfo;
import com.priratia.xgfe.android.kmall.repo.http.cutprice.KMResCutPriceInfo;

import java.util.List;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * Subclass of HomePageHeader that overrides its bind hooks, so callers feed data through the base
 * type and this class decides which child view receives it.
 */
public class HomepageHeaderV2 extends HomePageHeader {

  /**
   * Static, so one value serves every instance; each PatchProxy call in the class reads it to
   * decide whether to dispatch.
   */
  public static ChangeQuickRedirect patchRedirect;
  @BindView(R.id.bg_primary_area)
  public NewHeaderPrimaryAreaLayout bgPrimaryArea;
  @BindView(R.id.layout_price_zone)
  public PriceZoneLayout layoutPriceZone;
  @BindView(R.id.ad_banner)
  public HomeAdBannerLayout adBannerLayout;
  @BindView(R.id.hot_tile_view)
  public HotSaleTileView hotSaleTileView;
  /**
   * Background strip whose drawable setGradientBackground swaps; initView gives it the default
   * gradient.
   */
  @BindView(R.id.ll_gradient)
  public LinearLayout llGradient;
  @BindView(R.id.view_prompt_info)
  public PromptInfoView promptInfoView;
  @BindView(R.id.layout_service_info)
  public HomeServiceInfoLayout homeServiceInfoLayout;
  @BindView(R.id.layout_sec_kill_hot_sale)
  public RecommendSeKillHotSaleLayout layoutSecKillHotSale;
  @BindView(R.id.layout_recommend_tile)
  public RecommendedTileLayout layoutTile;

  /**
   * Passed to the primary area in bindPrimaryColors so it can push a background drawable back into
   * this header.
   */
  private Action1<Drawable> backgroundCallback;

  /**
   * Both constructors hand their arguments to HomePageHeader first, and only the unpatched branch
   * creates backgroundCallback.
   */
  public HomepageHeaderV2(Context context, AttributeSet attrs) {
    super(context, attrs);
    if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "bd97e174b3d203a5a7d0374820f0d8cd", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "bd97e174b3d203a5a7d0374820f0d8cd", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
    } else {
      // Routes each drawable from the primary area to setGradientBackground, which also handles
      // null.
      backgroundCallback = drawable -> setGradientBackground(drawable);
    }
  }

  /**
   * Same setup as the two-argument constructor, with a default style attribute passed to the
   * superclass.
   */
  public HomepageHeaderV2(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    if (PatchProxy.isSupport(new Object[]{context, attrs, defStyleAttr}, this, patchRedirect, false, "32e076aab47d296a38c0d922244b50de", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, int.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{context, attrs, defStyleAttr}, this, patchRedirect, false, "32e076aab47d296a38c0d922244b50de", new Class[]{Context.class, AttributeSet.class, int.class}, Void.TYPE);
    } else {
      backgroundCallback = drawable -> setGradientBackground(drawable);
    }
  }

  /**
   * Final, so subclasses cannot change how the gradient strip is updated.
   */
  public final void setGradientBackground(Drawable drawable) {
    if (PatchProxy.isSupport(new Object[]{drawable}, this, patchRedirect, false, "1c7f20249dd3dc38b5f969615792defb", 4611686018427387904L, new Class[]{Drawable.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{drawable}, this, patchRedirect, false, "1c7f20249dd3dc38b5f969615792defb", new Class[]{Drawable.class}, Void.TYPE);
    } else {
      // Returns without effect when called before the strip is bound.
      if (llGradient == null) {
        return;
      }
      // A null drawable restores the default resource instead of clearing the strip: with the
      // callback receiving null, the strip shows bg_home_main_header_gradient again.
      if (drawable != null) {
        llGradient.setBackground(drawable);
      } else {
        llGradient.setBackgroundResource(R.drawable.bg_home_main_header_gradient);
      }
    }
  }

  /**
   * Builds the view tree for this header.
   */
  @Override
  public void initView(Context context) {
    if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "874f7e0152b104d9f4977296bd505498", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "874f7e0152b104d9f4977296bd505498", new Class[]{Context.class}, Void.TYPE);
    } else {
      // attachToRoot is true, so the layout's children are added under this header, which is the
      // view ButterKnife then searches.
      LayoutInflater.from(context).inflate(R.layout.new_header_layout_v2, this, true);
      // Must follow the inflate; binding earlier would find none of the ids.
      ButterKnife.bind(this);

      // Gives the strip a background before any colour data arrives.
      llGradient.setBackgroundResource(R.drawable.bg_home_main_header_gradient);
    }
  }

  /**
   * Menu entries and their click listener both go to the primary area.
   */
  @Override
  public void bindKingKongList(KMResKingKongList.Data data, CategoryFragment.CategoryClickListener listener) {
    if (PatchProxy.isSupport(new Object[]{data, listener}, this, patchRedirect, false, "0359b48b452e393adf8e61642d07cdb3", 4611686018427387904L, new Class[]{KMResKingKongList.Data.class, CategoryFragment.CategoryClickListener.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{data, listener}, this, patchRedirect, false, "0359b48b452e393adf8e61642d07cdb3", new Class[]{KMResKingKongList.Data.class, CategoryFragment.CategoryClickListener.class}, Void.TYPE);
    } else {
      bgPrimaryArea.setKingKongData(data, listener);
    }
  }

  @Override
  public void bindBanners(List<KMBanner> banners) {
    if (PatchProxy.isSupport(new Object[]{banners}, this, patchRedirect, false, "6214ca09167772c1e809999c98e3458f", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{banners}, this, patchRedirect, false, "6214ca09167772c1e809999c98e3458f", new Class[]{List.class}, Void.TYPE);
    } else {
      bgPrimaryArea.setBanners(banners);
    }
  }

  /**
   * The primary area receives the colours together with backgroundCallback, so the header
   * background changes only through setGradientBackground.
   */
  @Override
  public void bindPrimaryColors(String primaryColor, int[] heightViewColor) {
    if (PatchProxy.isSupport(new Object[]{primaryColor, heightViewColor}, this, patchRedirect, false, "6fb578e363b2039f32fb9655e1103186", 4611686018427387904L, new Class[]{String.class, int[].class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{primaryColor, heightViewColor}, this, patchRedirect, false, "6fb578e363b2039f32fb9655e1103186", new Class[]{String.class, int[].class}, Void.TYPE);
    } else {
      bgPrimaryArea.setPrimaryColors(primaryColor, heightViewColor, backgroundCallback);
    }
  }

  /**
   * Cut price data and its countdown action go to the price zone, which bindCutPriceActivity also
   * feeds; both skip the call while the price zone is null.
   */
  @Override
  public void bindCutPrice(KMResCutPriceInfo.Data cutPriceData, Action1<Long> countDown) {
    if (PatchProxy.isSupport(new Object[]{cutPriceData, countDown}, this, patchRedirect, false, "e9d7b4c6816b9447f1547269045dbb14", 4611686018427387904L, new Class[]{KMResCutPriceInfo.Data.class, Action1.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{cutPriceData, countDown}, this, patchRedirect, false, "e9d7b4c6816b9447f1547269045dbb14", new Class[]{KMResCutPriceInfo.Data.class, Action1.class}, Void.TYPE);
    } else {
      if (layoutPriceZone != null) {
        layoutPriceZone.setCutPriceData(cutPriceData, countDown);
      }
    }
  }

  @Override
  public void bindHotSaleTile(KMResHotSalesActivity.Data data) {
    if (PatchProxy.isSupport(new Object[]{data}, this, patchRedirect, false, "dbf55d161f9f39ae5138116ada481f05", 4611686018427387904L, new Class[]{KMResHotSalesActivity.Data.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{data}, this, patchRedirect, false, "dbf55d161f9f39ae5138116ada481f05", new Class[]{KMResHotSalesActivity.Data.class}, Void.TYPE);
    } else {
      if (hotSaleTileView != null) {
        hotSaleTileView.setData(data);
      }
    }
  }

  /**
   * Sends the activity info to the price zone's sec kill slot, not to layoutSecKillHotSale.
   */
  @Override
  public void bindCutPriceActivity(CutPriceActivityInfo info) {
    if (PatchProxy.isSupport(new Object[]{info}, this, patchRedirect, false, "1f71b6427e06c7de8a5fb4f27443752c", 4611686018427387904L, new Class[]{CutPriceActivityInfo.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{info}, this, patchRedirect, false, "1f71b6427e06c7de8a5fb4f27443752c", new Class[]{CutPriceActivityInfo.class}, Void.TYPE);
    } else if (layoutPriceZone != null) {
      layoutPriceZone.setSecKillData(info);
    }
  }

  /**
   * This and bindSecKill both feed layoutSecKillHotSale, one with hot sales and a finish action,
   * one with sec kill data alone.
   */
  @Override
  public void bindSecKillHotSales(KMResSecKillHotSales cutPriceData, Action0 onFinish) {
    if (PatchProxy.isSupport(new Object[]{cutPriceData, onFinish}, this, patchRedirect, false, "d7412a2d4a8d97f5ffab76d100b15b93", 4611686018427387904L, new Class[]{KMResSecKillHotSales.class, Action0.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{cutPriceData, onFinish}, this, patchRedirect, false, "d7412a2d4a8d97f5ffab76d100b15b93", new Class[]{KMResSecKillHotSales.class, Action0.class}, Void.TYPE);
    } else {
      layoutSecKillHotSale.setSecKillHotSales(cutPriceData, onFinish);
    }
  }

  /**
   * No null check here, so this needs initView to have bound layoutTile.
   */
  @Override
  public void bindTile(KMResTile tile) {
    if (PatchProxy.isSupport(new Object[]{tile}, this, patchRedirect, false, "2ba171cd61628e793b31a892bebaeef9", 4611686018427387904L, new Class[]{KMResTile.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{tile}, this, patchRedirect, false, "2ba171cd61628e793b31a892bebaeef9", new Class[]{KMResTile.class}, Void.TYPE);
    } else {
      layoutTile.setTile(tile);
    }
  }

  @Override
  public void bindSecKill(KMResSecKill secKillData) {
    if (PatchProxy.isSupport(new Object[]{secKillData}, this, patchRedirect, false, "9927bd466cf832d31c059c790ea5394e", 4611686018427387904L, new Class[]{KMResSecKill.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{secKillData}, this, patchRedirect, false, "9927bd466cf832d31c059c790ea5394e", new Class[]{KMResSecKill.class}, Void.TYPE);
    } else {
      layoutSecKillHotSale.setSecKill(secKillData);
    }
  }

  /**
   * Unguarded like bindTile, so the ad banner layout must be bound first.
   */
  @Override
  public void bindAdBanner(ABKMResAdvertBanner.Data banner) {
    if (PatchProxy.isSupport(new Object[]{banner}, this, patchRedirect, false, "97d1a8c9b9fd00d7deb71bcb2e85e1ab", 4611686018427387904L, new Class[]{ABKMResAdvertBanner.Data.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{banner}, this, patchRedirect, false, "97d1a8c9b9fd00d7deb71bcb2e85e1ab", new Class[]{ABKMResAdvertBanner.Data.class}, Void.TYPE);
    } else {
      adBannerLayout.setData(banner);
    }
  }

  /**
   * Skipped quietly while promptInfoView is unbound.
   */
  @Override
  public void bindPromptInfo(KMResPromptInfo.Data data) {
    if (PatchProxy.isSupport(new Object[]{data}, this, patchRedirect, false, "0557e168735e9e1ad0bca9283240a085", 4611686018427387904L, new Class[]{KMResPromptInfo.Data.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{data}, this, patchRedirect, false, "0557e168735e9e1ad0bca9283240a085", new Class[]{KMResPromptInfo.Data.class}, Void.TYPE);
    } else {
      if (promptInfoView != null) {
        promptInfoView.setData(data);
      }
    }
  }

  /**
   * Skipped quietly while the service info layout is unbound.
   */
  @Override
  public void bindServiceInfo(KMResServiceInfo serviceInfo) {
    if (PatchProxy.isSupport(new Object[]{serviceInfo}, this, patchRedirect, false, "c54bf11da3df242143564aed4d41ee88", 4611686018427387904L, new Class[]{KMResServiceInfo.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{serviceInfo}, this, patchRedirect, false, "c54bf11da3df242143564aed4d41ee88", new Class[]{KMResServiceInfo.class}, Void.TYPE);
    } else {
      if (homeServiceInfoLayout != null) {
        homeServiceInfoLayout.setData(serviceInfo);
      }
    }
  }

  // Forwards the header's visibility to the service info layout; acts only while that layout is shown.
  @Override
  public void setServiceInfoVisible(boolean visible) {
    // The boolean is passed in the argument array as a Byte, 1 for true and 0 for false.
    if (PatchProxy.isSupport(new Object[]{Byte.valueOf(visible ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "00c7fd6bd1c34e95ca59f3a6ec900a25", 4611686018427387904L, new Class[]{boolean.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{Byte.valueOf(visible ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "00c7fd6bd1c34e95ca59f3a6ec900a25", new Class[]{boolean.class}, Void.TYPE);
    } else {
      if (visible) {
        showServiceInfo();
      } else {
        hideServiceInfo();
      }
    }
  }

  /**
   * Calls onVisible only when the layout is bound and currently VISIBLE; a GONE or INVISIBLE
   * layout gets no call.
   */
  public void showServiceInfo() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "4ef9ef781ca7d2bf2107bc129441111d", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "4ef9ef781ca7d2bf2107bc129441111d", new Class[0], Void.TYPE);
    } else {
      if (homeServiceInfoLayout != null && homeServiceInfoLayout.getVisibility() == View.VISIBLE) {
        homeServiceInfoLayout.onVisible();
      }
    }
  }

  /**
   * Uses the same VISIBLE check as showServiceInfo, so a layout that is already hidden does not
   * receive onInvisible.
   */
  public void hideServiceInfo() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "2b063514a6075a91ecb20e5e7ba4574f", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "2b063514a6075a91ecb20e5e7ba4574f", new Class[0], Void.TYPE);
    } else {
      if (homeServiceInfoLayout != null && homeServiceInfoLayout.getVisibility() == View.VISIBLE) {
        homeServiceInfoLayout.onInvisible();
      }
    }
  }
}
