/*
 * Describes one price row for an Epoxy list: the attribute fields set on the model are pushed into
 * a Holder's views when Epoxy calls bind. The row shows a title and an amount, colours negative
 * amounts differently and shows or hides two padding views. When a notice listener is set, an icon
 * is shown. If csuNotice is true, an exposure is also reported. A click on the icon goes through
 * onNoticeClick to one of two listener callbacks, chosen by csuNotice.
 */
package com.priratia.xgfe.android.kmall.order.adapter.holder.epoxy;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.RmbView;
import com.priratia.xgfe.android.kmall.component.epoxy.BaseEpoxyHolder;
import com.priratia.xgfe.android.kmall.component.report.ReportHelper;
import com.priratia.xgfe.android.kmall.order.OrderNoticeListener;
import com.priratia.xgfe.lint.utils.ViewClickHelper;

import java.math.BigDecimal;

import rx.functions.Action1;

public abstract class PriceItem extends EpoxyModelWithHolder<PriceItem.Holder> {

  public static ChangeQuickRedirect changeQuickRedirect;

  @EpoxyAttribute
  public String title;

  @EpoxyAttribute
  public BigDecimal price;

  @EpoxyAttribute
  public boolean showTopPadding;

  @EpoxyAttribute
  public boolean showBottomPadding;

  /**
   * Selects the notice kind. True reports exposure and click events and calls onCsuNoticeClicked;
   * false calls onDepositNoticeClicked and reports nothing.
   */
  @EpoxyAttribute
  public boolean csuNotice;

  /**
   * When null, bind hides the icon and installs no click handler; when non-null, bind shows the
   * icon.
   */
  @EpoxyAttribute
  public OrderNoticeListener noticeListener;

  public PriceItem() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "34b84479e125ab9f79bd5e2755287256", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "34b84479e125ab9f79bd5e2755287256", new Class[0], Void.TYPE);
    }
  }

  // binds the model's values to the holder's views
  @Override
  public void bind(final Holder holder) {
    // When a patch is registered for bind, the patch does the whole binding and none of the view
    // updates below run.
    if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, false, "df64e69a8e3714ec936b4bbbc4e730dd", 4611686018427387904L, new Class[]{Holder.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, false, "df64e69a8e3714ec936b4bbbc4e730dd", new Class[]{Holder.class}, Void.TYPE);
      return;
    }
    super.bind(holder);
    // GONE rather than INVISIBLE, so a hidden padding view takes up no space in the layout.
    holder.topPadding.setVisibility(showTopPadding ? View.VISIBLE : View.GONE);
    holder.bottomPadding.setVisibility(showBottomPadding ? View.VISIBLE : View.GONE);
    holder.title.setText(title);
    holder.price.setRmbValue(price);
    // Example: a price of -5.00 compares below zero and gets color_rmb, while 0 or 12.50 gets
    // textBlack. Because compareTo is called on price, bind requires a non-null price.
    holder.price.setRmbColor(
        holder.itemView.getResources().getColor(price.compareTo(BigDecimal.ZERO) < 0 ? R.color.color_rmb :
        R.color.textBlack));
    if (noticeListener == null) {
      holder.icon.setVisibility(View.GONE);
    } else {
      holder.icon.setVisibility(View.VISIBLE);
      // Runs on every bind while a listener is set, so rebinding the same row reports the exposure
      // again.
      reportNoticeExposure(holder);
      // The anonymous action captures the holder passed to bind, so onNoticeClick receives the row
      // that was bound.
      ViewClickHelper.bindClick(holder.icon, RxLogger.wrap(new Action1<Void>() {
        @Override
        public void call(Void aVoid) {
          onNoticeClick(holder, aVoid);
        }
      }));
    }
  }

  /**
   * Requires a non-null noticeListener. bind only installs the click handler in that case.
   */
  public final void onNoticeClick(Holder holder, Void aVoid) {
    if (PatchProxy.isSupport(new Object[]{holder, aVoid}, this, changeQuickRedirect, false, "ffdfd9526ceaff02dc88ab9011b0fc7e", 4611686018427387904L, new Class[]{Holder.class, Void.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{holder, aVoid}, this, changeQuickRedirect, false, "ffdfd9526ceaff02dc88ab9011b0fc7e", new Class[]{Holder.class, Void.class}, Void.TYPE);
      return;
    }
    // Only the csu branch reports a click; the deposit branch just notifies the listener.
    if (csuNotice) {
      reportNoticeClick(holder);
      noticeListener.onCsuNoticeClicked();
    } else {
      noticeListener.onDepositNoticeClicked();
    }
  }

  /**
   * Receives the holder as the report target. It does nothing unless csuNotice is set, so deposit
   * notices never produce an exposure event.
   */
  private void reportNoticeExposure(Object target) {
    if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "7c3f4adb0a46acd02cb85d5dbab75d49", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "7c3f4adb0a46acd02cb85d5dbab75d49", new Class[]{Object.class}, Void.TYPE);
      return;
    }
    if (csuNotice) {
      ReportHelper.exposure(target, "b_pk9eb43i", "page_order_confirm", null);
    }
  }

  // only report csu notice click event
  private void reportNoticeClick(Object target) {
    if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "61810672ee3c42a149bbbf5a1abfe621", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "61810672ee3c42a149bbbf5a1abfe621", new Class[]{Object.class}, Void.TYPE);
      return;
    }
    ReportHelper.click(target, "b_5ptr02sj", "page_order_confirm", null);
  }

  /**
   * Models are equal when super.equals agrees and both title and price match, with null matching
   * only null. The padding flags, csuNotice and noticeListener are not compared. BigDecimal.equals
   * also compares scale, so 1.0 and 1.00 count as different prices.
   */
  @Override
  public boolean equals(Object o) {
    if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "a8c6d8c05b5e7a2afd0c32495be46ed8", 4611686018427387904L, new Class[]{Object.class}, Boolean.TYPE)) {
      return (Boolean) PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "a8c6d8c05b5e7a2afd0c32495be46ed8", new Class[]{Object.class}, Boolean.TYPE);
    }
    if (this == o) return true;
    if (!(o instanceof PriceItem)) return false;
    if (!super.equals(o)) return false;

    PriceItem that = (PriceItem) o;

    if (title != null ? !title.equals(that.title) : that.title != null) return false;
    return price != null ? price.equals(that.price) : that.price == null;

  }

  /**
   * Combines the fields that equals uses, with the usual factor of 31 and 0 for null, so equal
   * models hash the same; 1.0 and 1.00 usually hash differently.
   */
  @Override
  public int hashCode() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cbb3b6749abf0768a9e153029d1f2c88", 4611686018427387904L, new Class[0], Integer.TYPE)) {
      return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cbb3b6749abf0768a9e153029d1f2c88", new Class[0], Integer.TYPE);
    }
    int result = super.hashCode();
    result = 31 * result + (title != null ? title.hashCode() : 0);
    result = 31 * result + (price != null ? price.hashCode() : 0);
    return result;
  }

  /**
   * Field names and ids must stay in step with PriceItem$Holder_ViewBinding, which writes these
   * public fields directly.
   */
  static class Holder extends BaseEpoxyHolder {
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
  }
}
