/*
 * Describes one preview-coupon row for the multi-type list adapter: the item wraps a coupon model,
 * names its row layout and creates the nested holder that fills that layout. The holder fills its
 * view fields through ButterKnife when constructed. Then bind copies the price, count,
 * match-price, use-condition and validity texts from the coupon into those views and shows or
 * hides the coupon name. Every method first offers its call to the Robust patch dispatcher and
 * skips its own body when a patch handles it.
 */
package com.priratia.xgfe.android.kmall.prepayment.adapter;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.annimon.stream.Optional;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.RmbView;
import com.priratia.xgfe.android.kmall.component.multiadapter.MultiAdapter;
import com.priratia.xgfe.android.kmall.component.multiadapter.MultiAdapterItem;
import com.priratia.xgfe.android.kmall.repo.http.prepayment.RechargeInfo;

public class PrepayCouponItem extends MultiAdapterItem<RechargeInfo.Data.PreViewCoupon> {
  public static ChangeQuickRedirect changeQuickRedirect;

  public PrepayCouponItem(RechargeInfo.Data.PreViewCoupon model) {
    // super must run first, so the model is stored before the patch check and is kept even when a
    // patch takes over the rest.
    super(model);
    // Robust hot-patch hook: a loaded patch replaces this body
    if (PatchProxy.isSupport(new Object[]{model}, this, changeQuickRedirect, false,
        "1d97c1e7494d13785fc549a9eebf5e29", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{model}, this, changeQuickRedirect, false,
          "1d97c1e7494d13785fc549a9eebf5e29");
      return;
    }
  }

  @Override
  public MultiAdapter.ViewHolder<RechargeInfo.Data.PreViewCoupon> createViewHolder(View itemView) {
    if (PatchProxy.isSupport(new Object[]{itemView}, this, changeQuickRedirect, false,
        "bafedb992fba0a1f64f9e22014f7bfba", 4611686018427387904L)) {
      return (MultiAdapter.ViewHolder) PatchProxy.accessDispatch(new Object[]{itemView}, this,
          changeQuickRedirect, false, "bafedb992fba0a1f64f9e22014f7bfba");
    }
    return new PrepayCouponVH(itemView);
  }

  @Override
  public int getLayoutId() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
        "f6299992aff31b2ed4adb9ec9f70a457", 4611686018427387904L)) {
      return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
          "f6299992aff31b2ed4adb9ec9f70a457");
    }
    return R.layout.layout_prepayment_preview_coupon_item;
  }

  /**
   * Holds the six views of one row. Only ButterKnife.bind in the constructor fills these fields,
   * so they are null until that call has run.
   */
  public static class PrepayCouponVH extends MultiAdapter.ViewHolder<RechargeInfo.Data.PreViewCoupon> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @BindView(R.id.vCouponPrice)
    public RmbView rmbCouponPrice;
    @BindView(R.id.tvMatchPriceDesc)
    public TextView tvMatchPriceDesc;
    @BindView(R.id.tvCouponCount)
    public TextView tvCouponCountDesc;
    @BindView(R.id.tvEffectiveDesc)
    public TextView tvEffectiveDesc;
    @BindView(R.id.useConditionDesc)
    public TextView tvUseConditionDesc;
    @BindView(R.id.tvCouponName)
    public TextView tvCouponName;

    public PrepayCouponVH(@NonNull View itemView) {
      super(itemView);
      if (PatchProxy.isSupport(new Object[]{itemView}, this, changeQuickRedirect, false,
          "48f2737b36f21250fb8c54d8f9747797", 4611686018427387904L)) {
        PatchProxy.accessDispatch(new Object[]{itemView}, this, changeQuickRedirect, false,
            "48f2737b36f21250fb8c54d8f9747797");
        return;
      }
      // Fills the annotated fields from itemView through the matching _ViewBinding class. A
      // missing id or a wrong view type throws here.
      ButterKnife.bind(this, itemView);
    }

    @Override
    public void bind(RechargeInfo.Data.PreViewCoupon coupon) {
      if (PatchProxy.isSupport(new Object[]{coupon}, this, changeQuickRedirect, false,
          "8fe78bf067f6f4cafdaa07ea82a078b5", 4611686018427387904L)) {
        PatchProxy.accessDispatch(new Object[]{coupon}, this, changeQuickRedirect, false,
            "8fe78bf067f6f4cafdaa07ea82a078b5");
        return;
      }
      // Each call overwrites every text field, so a recycled holder shows nothing left over from
      // its previous coupon. It needs the fields already bound and a non-null coupon.
      rmbCouponPrice.setRmbValue(coupon.getCouponPrice());
      tvCouponCountDesc.setText(coupon.getCountDesc());
      tvMatchPriceDesc.setText(coupon.getMatchPriceDesc());
      tvUseConditionDesc.setText(coupon.getUseConditionDesc());
      tvEffectiveDesc.setText(coupon.getEffectiveDesc());

      // The name is set when ifPresentOrElse finds a value and collapsed otherwise. A recycled row
      // that showed a name earlier therefore does not keep it for a coupon without one.
      Optional.b(coupon.getCouponName())
          .ifPresentOrElse(
              (name) -> {
                setCouponName(name);
              },
              () -> {
                hideCouponName();
              });
    }

    public final void setCouponName(String name) {
      if (PatchProxy.isSupport(new Object[]{name}, this, changeQuickRedirect, false,
          "178224d39c2dbf4d9339ba9d2885a2aa", 4611686018427387904L)) {
        PatchProxy.accessDispatch(new Object[]{name}, this, changeQuickRedirect, false,
            "178224d39c2dbf4d9339ba9d2885a2aa");
        return;
      }
      tvCouponName.setText(name);
      // Visibility is restored here because hideCouponName may have set GONE on this holder for an
      // earlier coupon.
      tvCouponName.setVisibility(View.VISIBLE);
    }

    public final void hideCouponName() {
      if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
          "8035e5232896840a5611b4d840b23fa9", 4611686018427387904L)) {
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
            "8035e5232896840a5611b4d840b23fa9");
        return;
      }
      // GONE rather than INVISIBLE, so the absent name takes no space in the row.
      tvCouponName.setVisibility(View.GONE);
    }
  }
}
