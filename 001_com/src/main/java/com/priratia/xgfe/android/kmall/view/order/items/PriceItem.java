/*
 * Shows a single price line in the order-confirm list: a title, an amount, optional top and bottom
 * padding, and an optional notice icon. a copies the attributes onto the holder and colours the
 * amount by its sign. The icon shows only when noticeListener is set; in that case each bind may
 * log an exposure and attaches a click handler. onNoticeClick sends the click to the CSU or the
 * deposit callback, depending on isCsu. equals and hashCode read only title and price, plus the
 * superclass part.
 */
package com.priratia.xgfe.android.kmall.view.order.items;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.n;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.view.RmbView;
import com.priratia.xgfe.android.kmall.model.statistics.StatisticsReporter;
import com.priratia.xgfe.android.kmall.view.common.list.BaseListHolder;
import com.priratia.xgfe.android.kmall.view.order.AddressActionHandler;

import java.math.BigDecimal;

public abstract class PriceItem extends n<PriceItem.Holder> {

  public static ChangeQuickRedirect patchRedirect;
  @EpoxyAttribute
  public String title;

  /**
   * a calls compareTo on this value, so it must be non-null whenever the item is bound.
   */
  @EpoxyAttribute
  public BigDecimal price;

  @EpoxyAttribute
  public boolean showTopPadding;

  @EpoxyAttribute
  public boolean showBottomPadding;

  /**
   * Picks the CSU path over the deposit path on click, and gates the exposure report.
   */
  @EpoxyAttribute
  public boolean isCsu;

  /**
   * A null value hides the icon and attaches no click handler, so onNoticeClick is only reached
   * when a listener was present at bind time.
   */
  @EpoxyAttribute
  public AddressActionHandler noticeListener;


  static class Holder extends BaseListHolder {

    @BindView(R.id.price_top_padding)
    public View topPadding;
    @BindView(R.id.price_bottom_padding)
    public View bottomPadding;
    @BindView(R.id.price_title)
    public TextView title;
    @BindView(R.id.price_amount)
    public RmbView price;
    @BindView(R.id.price_desc_icon)
    public ImageView icon;

    public Holder() {
    }
  }

  public PriceItem() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "8476b1822fa16733e2c19dbcf8a07240",
        4611686018427387904L, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "8476b1822fa16733e2c19dbcf8a07240",
          new Class[0], void.class);
    }
  }

  @Override
  public void a(Holder holder) {
    if (PatchProxy.isSupport(new Object[]{holder}, this, patchRedirect, false, "50d547d36fab61e2841796ca67073a1c",
        4611686018427387904L, new Class[]{Holder.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{holder}, this, patchRedirect, false, "50d547d36fab61e2841796ca67073a1c",
          new Class[]{Holder.class}, void.class);
      return;
    }
    super.a(holder);
    // GONE rather than INVISIBLE, so hidden padding takes up no space in the row.
    holder.topPadding.setVisibility(showTopPadding ? View.VISIBLE : View.GONE);
    holder.bottomPadding.setVisibility(showBottomPadding ? View.VISIBLE : View.GONE);
    holder.title.setText(title);
    holder.price.setRmbValue(price);
    //  负数价格使用primary颜色
    holder.price.setRmbColor(
        price.compareTo(BigDecimal.ZERO) < 0 ? holder.getView().getResources()
            .getColor(R.color.primary)
            : holder.getView().getResources().getColor(R.color.textBlack));
    // The visibility is set in both branches, so a holder reused from an item that had an icon
    // does not keep showing it.
    if (noticeListener == null) {
      holder.icon.setVisibility(View.GONE);
    } else {
      holder.icon.setVisibility(View.VISIBLE);
      // This runs on every bind with a listener, so rebinding the same item can report more than
      // once; the report happens only when isCsu is true.
      trackCsuExposure(holder);
      // The lambda captures holder, so onNoticeClick gets the holder along with the clicked view.
      holder.icon.setOnClickListener(v -> onNoticeClick(holder, v));
    }
  }

  /**
   * 提示图标的曝光埋点，仅 CSU 提示上报
   */
  private void trackCsuExposure(Object object) {
    if (PatchProxy.isSupport(new Object[]{object}, this, patchRedirect, false, "1eda83e765974a3ba040c53e2980b7d7",
        4611686018427387904L, new Class[]{Object.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{object}, this, patchRedirect, false, "1eda83e765974a3ba040c53e2980b7d7",
          new Class[]{Object.class}, void.class);
      return;
    }
    if (isCsu) {
      // The holder is passed as the first argument, with this event id and page name and a null
      // final argument.
      StatisticsReporter.reportView(object, "b_pk9eb43i", "page_order_confirm",
          null);
    }
  }

  /**
   * 点击 CSU 提示图标的埋点
   */
  private void trackCsuClick(Object object) {
    if (PatchProxy.isSupport(new Object[]{object}, this, patchRedirect, false, "d204dcdfdc33b83a2061c9fea63e7745",
        4611686018427387904L, new Class[]{Object.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{object}, this, patchRedirect, false, "d204dcdfdc33b83a2061c9fea63e7745",
          new Class[]{Object.class}, void.class);
      return;
    }
    // Unlike trackCsuExposure, this does not check isCsu itself; onNoticeClick calls it only in
    // the CSU branch.
    StatisticsReporter.reportClick(object, "b_5ptr02sj", "page_order_confirm",
        null);
  }


  public final void onNoticeClick(Holder holder, View view) {
    if (PatchProxy.isSupport(new Object[]{holder, view}, this, patchRedirect, false, "e12734e6083790b5b34dcfdfe5b34b67",
        4611686018427387904L, new Class[]{Holder.class, View.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{holder, view}, this, patchRedirect, false, "e12734e6083790b5b34dcfdfe5b34b67",
          new Class[]{Holder.class, View.class}, void.class);
      return;
    }
    // isCsu is read when the click happens, not when the item was bound. The CSU path reports the
    // click before notifying the listener; the deposit path notifies without any report.
    if (isCsu) {
      trackCsuClick(holder);
      noticeListener.onCsuNoticeClicked();
    } else {
      noticeListener.onDepositNoticeClicked();
    }
  }


  @Override
  public boolean equals(Object o) {
    if (PatchProxy.isSupport(new Object[]{o}, this, patchRedirect, false, "db7322177685c40050ca1d704dd1b801",
        4611686018427387904L, new Class[]{Object.class}, boolean.class)) {
      return (boolean) PatchProxy.accessDispatch(new Object[]{o}, this, patchRedirect, false, "db7322177685c40050ca1d704dd1b801",
          new Class[]{Object.class}, boolean.class);
    }
    if (this == o) {
      return true;
    }

    if (!(o instanceof PriceItem)) {
      return false;
    }

    if (!super.equals(o)) {
      return false;
    }

    // Padding flags, isCsu and noticeListener are not compared, so two items that differ only in
    // those count as equal; hashCode uses the same fields to stay consistent.
    PriceItem priceItem = (PriceItem) o;

    if (title != null ? !title.equals(priceItem.title) : priceItem.title != null) {
      return false;
    }
    return price != null ? price.equals(priceItem.price) : priceItem.price == null;

  }

  @Override
  public int hashCode() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "43fb9624a49b68a68e689e65664387c7",
        4611686018427387904L, new Class[0], int.class)) {
      return (int) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "43fb9624a49b68a68e689e65664387c7",
          new Class[0], int.class);
    }
    // With superclass hash h, title hash t and a null price, the result is 31·(31·h + t) = 961·h +
    // 31·t, wrapping on overflow.
    int result = super.hashCode();
    result = 31 * result + (title != null ? title.hashCode() : 0);
    result = 31 * result + (price != null ? price.hashCode() : 0);
    return result;
  }
}
