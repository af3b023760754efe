/*
 * Binds the single text view of a FolderItem.Holder and forwards clicks on the whole row to its
 * clickItem. The constructor first defers to a PatchProxy redirect when one applies; unbind
 * afterwards clears only the stored target.
 */
package com.priratia.xgfe.android.kmall.order.adapter.holder.epoxy;

import butterknife.internal.Utils;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class FolderItem$Holder_ViewBinding implements Unbinder {

  public static ChangeQuickRedirect changeQuickRedirect;

  public FolderItem.Holder target;
  public View sourceView;

  @UiThread
  public FolderItem$Holder_ViewBinding(final FolderItem.Holder target, View source) {
    Object[] objects = {target, source};
    ChangeQuickRedirect redirect = changeQuickRedirect;
    if (PatchProxy.isSupport(objects, this, redirect, false,
        "d842c832921efb609da30bce59836b6b", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objects, this, redirect, false,
          "d842c832921efb609da30bce59836b6b");
      return;
    }

    this.target = target;

    // Throws an exception naming tvFolder if order_folder_text is missing under source or is not a
    // TextView.
    target.tvFolder = Utils.findRequiredViewAsType(source, R.id.order_folder_text,
        "field 'tvFolder'", TextView.class);
    sourceView = source;
    // Installed on source itself, so the tap target is the whole row, not just the text view; the
    // debouncing listener ignores further clicks until the current one is handled.
    source.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickItem(view);
      }
    });
  }

    @Override
    public void unbind() {
        if (this.target == null) {
            return;
        }
        this.target = null;
    }
}
