/*
 * Binds a FolderItem.Holder. It stores the order_folder_text view in tvFolder and makes the whole
 * row clickable, sending each click to the holder's clickItem. unbind undoes both: it removes the
 * row's click listener and drops the references, and it throws if called a second time.
 */
package com.priratia.xgfe.android.kmall.view.order.items;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class FolderItem$Holder_ViewBinding implements Unbinder {
  public static ChangeQuickRedirect quickRedirect;
  private FolderItem.Holder target;
  /**
   * The row root, kept so unbind can remove the listener set on it.
   */
  private View view;

  public FolderItem$Holder_ViewBinding(final FolderItem.Holder target, View source) {

    if (PatchProxy.isSupport(
        new Object[] {target, source},
        this,
        quickRedirect,
        false,
        "29974a14ed01338b149ae8087f776566",
        4611686018427387904L,
        new Class[] {FolderItem.Holder.class, View.class},
        void.class)) {
      PatchProxy.accessDispatch(
          new Object[] {target, source},
          this,
          quickRedirect,
          false,
          "29974a14ed01338b149ae8087f776566",
          new Class[] {FolderItem.Holder.class, View.class},
          void.class);
      return;
    }
    this.target = target;

    target.tvFolder = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.order_folder_text, "field 'tvFolder'", TextView.class);
    // The listener goes on source itself, not on tvFolder, so a tap anywhere in the row counts.
    view = source;
    // ButterKnife's DebouncingOnClickListener suppresses rapid repeat clicks before doClick is
    // reached.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      // The anonymous listener carries its own redirect field, separate from the binding's
      // quickRedirect.
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void doClick(View v) {

        if (PatchProxy.isSupport(
            new Object[]{v},
            this,
            changeQuickRedirect,
            false,
            "88d8b06fd0a6a3d4b1dd545bdd3f0dc4",
            4611686018427387904L,
            new Class[]{View.class},
            void.class)) {
          PatchProxy.accessDispatch(
              new Object[]{v},
              this,
              changeQuickRedirect,
              false,
              "88d8b06fd0a6a3d4b1dd545bdd3f0dc4",
              new Class[]{View.class},
              void.class);
          return;
        }
        // target is captured as final, so clicks reach the holder that was bound here.
        target.clickItem(v);
      }
    });
  }

  @Override
  public void unbind() {
    FolderItem.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFolder = null;

    // The listener is removed before the view reference is dropped; after that, the row no longer
    // holds the holder through the listener.
    view.setOnClickListener(null);
    view = null;
  }
}
