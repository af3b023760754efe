/*
 * Describes the fold toggle row of an Epoxy list: bind shows the expand_all string with a down
 * arrow when collapsed is true and the collapse string with an up arrow otherwise, and copies the
 * click listener into the holder. Taps reach that listener through Holder.clickItem, which
 * FolderItem$Holder_ViewBinding wires to the row. Equality and hashing depend only on the base
 * model and the collapsed flag.
 */
package com.priratia.xgfe.android.kmall.order.adapter.holder.epoxy;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.epoxy.BaseEpoxyHolder;

@EpoxyModelClass(layout = R.layout.item_order_folder)
public abstract class FolderItem extends EpoxyModelWithHolder<FolderItem.Holder> {

  /**
   * Not compared in equals below, so swapping only the listener leaves two models equal; bind
   * still copies it into the holder each time.
   */
  @EpoxyAttribute
  public View.OnClickListener clickListener;

  /**
   * equals and hashCode below compare this flag, so flipping it makes the model differ and the row
   * is bound again with the other label and arrow.
   */
  @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
  public boolean collapsed;

  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void bind(Holder holder) {
    Object[] objects = {holder};
    ChangeQuickRedirect redirect = changeQuickRedirect;
    if (PatchProxy.isSupport(objects, this, redirect, false,
        "76cb81e1240b808acae3593ea531723d", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objects, this, redirect, false,
          "76cb81e1240b808acae3593ea531723d");
      return;
    }

    super.bind(holder);
    // Copied on every bind so a reused holder forwards clicks to the listener of the model it
    // shows now.
    holder.clickListener = clickListener;
    if (collapsed) {
      holder.tvFolder.setText(R.string.expand_all);
      // The relative setter takes start, top, end, bottom; 0 means no drawable, so only the end
      // side gets an arrow, sized to its intrinsic bounds.
      holder.tvFolder.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.icon_category_foldbutton_arrow_down, 0);
    } else {
      holder.tvFolder.setText(R.string.collapse);
      holder.tvFolder.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.icon_category_foldbutton_arrow_up, 0);
    }
  }

  @Override
  public boolean equals(Object other) {
    Object[] objects = {other};
    ChangeQuickRedirect redirect = changeQuickRedirect;
    if (PatchProxy.isSupport(objects, this, redirect, false,
        "6ab916c082eebf1065a0ffc18ee674ef", 4611686018427387904L)) {
      return (Boolean) PatchProxy.accessDispatch(objects, this, redirect, false,
          "6ab916c082eebf1065a0ffc18ee674ef");
    }

    if (this == other) {
      return true;
    }
    if (!(other instanceof FolderItem)) {
      return false;
    }
    if (!super.equals(other)) {
      return false;
    }

    FolderItem that = (FolderItem) other;

    return collapsed == that.collapsed;
  }

  @Override
  public int hashCode() {
    Object[] objects = {};
    ChangeQuickRedirect redirect = changeQuickRedirect;
    if (PatchProxy.isSupport(objects, this, redirect, false,
        "3049f4f5f2c61962d08fde57dbdc069e", 4611686018427387904L)) {
      return (Integer) PatchProxy.accessDispatch(objects, this, redirect, false,
          "3049f4f5f2c61962d08fde57dbdc069e");
    }

    int result = super.hashCode();
    // true adds 1 and false adds 0 after multiplying by 31; with a super hash of 10, a collapsed
    // model hashes to 311 and an expanded one to 310.
    result = 31 * result + (collapsed ? 1 : 0);
    return result;
  }

  static class Holder extends BaseEpoxyHolder {

    public static ChangeQuickRedirect changeQuickRedirect;

    public View.OnClickListener clickListener;
    @BindView(R.id.order_folder_text)
    public TextView tvFolder;

    public Holder() {}

    /**
     * Called through the binding's row listener; after the patch check it forwards to the listener
     * the last bind stored.
     */
    @OnClick
    public void clickItem(View view) {
      Object[] objects = {view};
      ChangeQuickRedirect redirect = changeQuickRedirect;
      if (PatchProxy.isSupport(objects, this, redirect, false,
          "bf0131d4707f7772ace48614100a8271", 4611686018427387904L)) {
        PatchProxy.accessDispatch(objects, this, redirect, false,
            "bf0131d4707f7772ace48614100a8271");
        return;
      }

      clickListener.onClick(view);
    }
  }
}
