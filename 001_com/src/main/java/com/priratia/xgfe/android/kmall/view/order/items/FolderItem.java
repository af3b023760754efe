/*
 * Epoxy model for the expand-or-collapse toggle row of the confirm-order list. The parent sets
 * folded and clickListener as model attributes. bind copies the listener into the Holder, then
 * shows the expand_all text with a down arrow when folded, or the collapse text with an up arrow
 * otherwise. Taps reach Holder.clickItem through FolderItem$Holder_ViewBinding and are forwarded
 * to that listener, so the parent decides what folding does. equals and hashCode add folded, but
 * not clickListener, to the superclass comparison.
 */
package com.priratia.xgfe.android.kmall.view.order.items;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.view.common.list.BaseListHolder;

/**
 * 展开或收起
 */
public abstract class FolderItem extends EpoxyModelWithHolder<FolderItem.Holder> {
  /**
   * Passed to PatchProxy by every method of the model; PatchProxy decides from it whether the
   * normal body runs.
   */
  public static ChangeQuickRedirect quickRedirect;

  @EpoxyAttribute
  public View.OnClickListener clickListener;
  @EpoxyAttribute
  public boolean folded;

  public FolderItem() {

    if (PatchProxy.isSupport(
        new Object[0],
        this,
        quickRedirect,
        false,
        "a1be1800332a03f15f67ac1b9ac69fd3",
        4611686018427387904L,
        new Class[]{},
        void.class)) {
      PatchProxy.accessDispatch(
          new Object[0],
          this,
          quickRedirect,
          false,
          "a1be1800332a03f15f67ac1b9ac69fd3",
          new Class[]{},
          void.class);
      return;
    }
  }

  @Override
  public void bind(Holder holder) {

    if (PatchProxy.isSupport(
        new Object[]{holder},
        this,
        quickRedirect,
        false,
        "9514a38d90303b512f303fa49ad7d5d7",
        4611686018427387904L,
        new Class[]{Holder.class},
        void.class)) {
      PatchProxy.accessDispatch(
          new Object[]{holder},
          this,
          quickRedirect,
          false,
          "9514a38d90303b512f303fa49ad7d5d7",
          new Class[]{Holder.class},
          void.class);
      return;
    }
    super.bind(holder);
    holder.clickListener = clickListener;
    if (folded) {
      holder.tvFolder.setText(R.string.expand_all);
      // The drawable goes in the end slot, the third argument, so the arrow follows the text; the
      // relative variant puts it on the left in right-to-left layouts.
      holder.tvFolder.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.icon_category_foldbutton_arrow_down, 0);
    } else {
      holder.tvFolder.setText(R.string.collapse);
      holder.tvFolder.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.icon_category_foldbutton_arrow_up, 0);
    }
  }

  @Override
  public boolean equals(Object o) {

    if (PatchProxy.isSupport(
        new Object[]{o},
        this,
        quickRedirect,
        false,
        "7c329bd12140d5f2e1fe27a9933005b9",
        4611686018427387904L,
        new Class[]{Object.class},
        boolean.class)){
      return (boolean) PatchProxy.accessDispatch(
          new Object[]{o},
          this,
          quickRedirect,
          false,
          "7c329bd12140d5f2e1fe27a9933005b9",
          new Class[]{Object.class},
          boolean.class);
    }
    if (this == o) return true;
    // super.equals covers what EpoxyModel itself compares; only folded is added here.
    if (!(o instanceof FolderItem) || !super.equals(o)) return false;

    FolderItem that = (FolderItem) o;

    return folded == that.folded;
  }

  @Override
  public int hashCode() {
    if (PatchProxy.isSupport(
        new Object[0],
        this,
        quickRedirect,
        false,
        "04fc956554e7d0bf2eebea19f7e64225",
        4611686018427387904L,
        new Class[]{},
        int.class)){
      return (int) PatchProxy.accessDispatch(
          new Object[0],
          this,
          quickRedirect,
          false,
          "04fc956554e7d0bf2eebea19f7e64225",
          new Class[]{},
          int.class);
    }
    int result = super.hashCode();
    //noinspection PointlessBooleanExpression
    result = 31 * result + (folded ? 1 : 0);
    return result;
  }

  /**
   * Views are bound by FolderItem$Holder_ViewBinding; clickListener is copied from the model in
   * bind.
   */
  static class Holder extends BaseListHolder {
    public static ChangeQuickRedirect quickRedirect;

    @BindView
    public TextView tvFolder;

    /**
     * Written by FolderItem.bind and read by clickItem.
     */
    public View.OnClickListener clickListener;

    public Holder() {

      if (PatchProxy.isSupport(
          new Object[0],
          this,
          quickRedirect,
          false,
          "4ed8deefbed5fb29c1c571b81fa1f706",
          4611686018427387904L,
          new Class[]{},
          void.class)) {
        PatchProxy.accessDispatch(
            new Object[0],
            this,
            quickRedirect,
            false,
            "4ed8deefbed5fb29c1c571b81fa1f706",
            new Class[]{},
            void.class);
        return;
      }
    }

    @OnClick
    public void clickItem(View view) {

      if (PatchProxy.isSupport(
          new Object[]{view},
          this,
          quickRedirect,
          false,
          "5dbd237ac6c5e76a6b96b4606488d431",
          4611686018427387904L,
          new Class[]{View.class},
          void.class)) {
        PatchProxy.accessDispatch(
            new Object[]{view},
            this,
            quickRedirect,
            false,
            "5dbd237ac6c5e76a6b96b4606488d431",
            new Class[]{View.class},
            void.class);
        return;
      }
      clickListener.onClick(view);
    }
  }
}
