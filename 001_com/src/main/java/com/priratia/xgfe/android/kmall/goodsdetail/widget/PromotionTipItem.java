/*
 * Defines an Epoxy row model that shows one tip string. bind lets the base model bind first and
 * then writes tip into the holder's TextView. equals and hashCode cover tip together with the base
 * model state, so a changed tip makes Epoxy treat the row as changed and bind it again.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.widget;

import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.epoxy.BaseEpoxyHolder;

@EpoxyModelClass(layout = R.layout.adapter_detail_dialog_promotiontip_item)
public abstract class PromotionTipItem  extends EpoxyModelWithHolder<PromotionTipItem.PromotionTipItemHolder>
{
  static class PromotionTipItemHolder extends BaseEpoxyHolder
  {
    public static ChangeQuickRedirect changeQuickRedirect;
    @BindView(R.id.tv_promotion_tip)
    public TextView tipText;

  }
  @EpoxyAttribute
  public String tip;

  @Override
  public void bind(PromotionTipItemHolder holder) {
    // A supported patch replaces the whole body, so neither super.bind nor setText runs.
    if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, false, "f3ba2ddc20f08a4dfa2bb6f0d62ca4d8", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, false, "f3ba2ddc20f08a4dfa2bb6f0d62ca4d8");
      return;
    }
    super.bind(holder);
    // A null tip goes straight to setText, which shows empty text.
    holder.tipText.setText(tip);
  }

  @Override
  public boolean equals(Object o) {
    if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "12a9c3ae5d0f60e1e7f4391cdc936ef8", 4611686018427387904L)) {
      return (boolean) PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "12a9c3ae5d0f60e1e7f4391cdc936ef8");
    }
    if (this == o) return true;
    // Uses exact class comparison rather than instanceof, so only models of the same concrete
    // class can compare equal.
    if (o == null || getClass() != o.getClass()) return false;
    if (!super.equals(o)) return false;

    PromotionTipItem that = (PromotionTipItem) o;

    // Null-safe comparison: two null tips count as equal, and a null never equals a non-null tip.
    return tip != null ? tip.equals(that.tip) : that.tip == null;
  }

  @Override
  public int hashCode() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dd4c91dd995b76667ab83bb81ef4e416", 4611686018427387904L)) {
      return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dd4c91dd995b76667ab83bb81ef4e416");
    }
    int result = super.hashCode();
    // A null tip adds 0, which keeps hashCode consistent with the null-safe equals above.
    result = result * 31 + (tip != null ? tip.hashCode() : 0);
    return result;
  }

  public static ChangeQuickRedirect changeQuickRedirect;
}
