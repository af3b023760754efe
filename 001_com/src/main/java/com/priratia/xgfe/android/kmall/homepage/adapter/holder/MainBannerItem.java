/*
 * Shows the home page's top banner carousel as an Epoxy model. bind builds a fresh
 * BannerPagerAdapter over the banners list and gives it to the holder's UltraViewPager as both
 * adapter and page-change listener. The pager loops and shows a dot indicator only when there is
 * more than one banner. unbind saves the pager's current page in currentPosition, and the next
 * bind restores it through a posted restorePosition call, so scrolling away and back keeps the
 * page. Every method first offers the call to PatchProxy and skips its body when a patch handles
 * it.
 */
package com.priratia.xgfe.android.kmall.homepage.adapter.holder;

import android.graphics.Color;
import android.view.View;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.epoxy.BaseEpoxyHolder;
import com.priratia.xgfe.android.kmall.homepage.adapter.BannerPagerAdapter;
import com.priratia.xgfe.android.kmall.repo.http.KMBanner;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.widget.view.XGProportionalLayout;
import com.tmall.ultraviewpager.UltraViewPager;

import java.util.List;

public abstract class MainBannerItem extends EpoxyModelWithHolder<MainBannerItem.Holder> {

  public static ChangeQuickRedirect patchRedirect;
  @EpoxyAttribute
  public List<KMBanner> banners;
  @EpoxyAttribute
  public boolean transparentBackground;
  /**
   * Page index written by unbind and read by restorePosition. It starts at 0, so the first bind
   * shows the first page.
   */
  private int currentPosition;

  public MainBannerItem() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "01ca23b0a4571fada34f57b801709c41", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "01ca23b0a4571fada34f57b801709c41", new Class[0], Void.TYPE);
    } else {
      this.currentPosition = 0;
    }
  }

  private void configurePager(UltraViewPager pager) {
    if (PatchProxy.isSupport(new Object[]{pager}, this, patchRedirect, false, "ba76073b92ea5eb3e96ee928749033e2", 4611686018427387904L, new Class[]{UltraViewPager.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{pager}, this, patchRedirect, false, "ba76073b92ea5eb3e96ee928749033e2", new Class[]{UltraViewPager.class}, Void.TYPE);
    } else if (ListUtils.size(this.banners) > 1) {
      // 81 is Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, so the dots sit centred along the bottom
      // edge, raised by a bottom margin of 20.
      pager.initIndicator().setGravity(81).setFocusResId(R.drawable.bg_main_banner_focused).setNormalResId(R.drawable.bg_main_banner_normal).setIndicatorPadding(1).setMargin(0, 0, 0, 20).build();
    } else {
      pager.disableIndicator();
    }
  }

  @Override
  public void bind(Holder holder) {
    if (PatchProxy.isSupport(new Object[]{holder}, this, patchRedirect, false, "2e4c825048bd040ab4b14f0987a06aff", 4611686018427387904L, new Class[]{Holder.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{holder}, this, patchRedirect, false, "2e4c825048bd040ab4b14f0987a06aff", new Class[]{Holder.class}, Void.TYPE);
      return;
    }
    super.bind(holder);
    // The background is applied on every bind because a recycled holder may last have shown a
    // model with the other transparentBackground value.
    holder.applyBackground(this.transparentBackground);
    // A new adapter is built on each bind, so it always reflects the current banners list.
    BannerPagerAdapter adapter = new BannerPagerAdapter(this.banners, holder.ultraViewPager);
    // Looping is set before the adapter is attached. For example, 3 banners loop and 1 banner does
    // not.
    holder.ultraViewPager.setInfiniteLoop(ListUtils.size(this.banners) > 1);
    configurePager(holder.ultraViewPager);
    // The same adapter object receives page changes, so it serves as both the listener and the
    // page source.
    holder.ultraViewPager.setOnPageChangeListener(adapter);
    holder.ultraViewPager.setAdapter(adapter);
    // Posting defers the jump until the queued message runs after bind has returned, by which time
    // the adapter is attached.
    holder.ultraViewPager.post(() -> restorePosition(holder));
  }

  @Override
  public void unbind(Holder holder) {
    if (PatchProxy.isSupport(new Object[]{holder}, this, patchRedirect, false, "e572f47082390c7c7f30e19bef8a8809", 4611686018427387904L, new Class[]{Holder.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{holder}, this, patchRedirect, false, "e572f47082390c7c7f30e19bef8a8809", new Class[]{Holder.class}, Void.TYPE);
      return;
    }
    super.unbind(holder);
    // Saved before the holder is handed to another model, so a later bind of this model returns to
    // the same page.
    this.currentPosition = holder.ultraViewPager.getCurrentItem();
  }

  // Moves the pager back to the page saved on unbind
  public final void restorePosition(Holder holder) {
    if (PatchProxy.isSupport(new Object[]{holder}, this, patchRedirect, false, "51fdf287814b5312a73dd6aecbe18bed", 4611686018427387904L, new Class[]{Holder.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{holder}, this, patchRedirect, false, "51fdf287814b5312a73dd6aecbe18bed", new Class[]{Holder.class}, Void.TYPE);
    } else {
      holder.ultraViewPager.setCurrentItem(this.currentPosition);
    }
  }

  /**
   * Holder for the banner row. Its two view fields are assigned by
   * MainBannerItem$Holder_ViewBinding.
   */
  static class Holder extends BaseEpoxyHolder {

    public static ChangeQuickRedirect patchRedirect;
    @BindView(R.id.top_banner_layout)
    public XGProportionalLayout mainBannerBgLayout;
    @BindView(R.id.ultra_viewpager)
    public UltraViewPager ultraViewPager;

    public Holder() {
      if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "e72f11f70e4bc1c27ca9fd981185d4db", 4611686018427387904L, new Class[0], Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "e72f11f70e4bc1c27ca9fd981185d4db", new Class[0], Void.TYPE);
      }
    }

    @Override
    public void bindView(View $container) {
      if (PatchProxy.isSupport(new Object[]{$container}, this, patchRedirect, false, "7f8c7bd8047fde0e4813a87322dc48b7", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[]{$container}, this, patchRedirect, false, "7f8c7bd8047fde0e4813a87322dc48b7", new Class[]{View.class}, Void.TYPE);
        return;
      }
      // Runs before the pager setup below, which dereferences ultraViewPager and so needs it
      // already filled.
      super.bindView($container);
      // This setup does not depend on banner data, so it is done once per holder view rather than
      // on every bind. Auto scroll advances every 5000 ms.
      this.ultraViewPager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
      this.ultraViewPager.setAutoScroll(5000);
    }

    /**
     * A transparent background clears the layout's background drawable entirely; otherwise the
     * layout is painted opaque white.
     */
    public void applyBackground(boolean transparentBackground) {
      if (PatchProxy.isSupport(new Object[]{Byte.valueOf(transparentBackground ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "a075a32a31751785f1cc304e68454d0f", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[]{Byte.valueOf(transparentBackground ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "a075a32a31751785f1cc304e68454d0f", new Class[]{Boolean.TYPE}, Void.TYPE);
      } else if (transparentBackground) {
        this.mainBannerBgLayout.setBackground(null);
      } else {
        this.mainBannerBgLayout.setBackgroundColor(Color.WHITE);
      }
    }
  }
}
