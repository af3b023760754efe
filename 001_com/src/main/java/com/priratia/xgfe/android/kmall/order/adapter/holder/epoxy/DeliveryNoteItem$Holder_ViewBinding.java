/*
 * Binds the four text views of a DeliveryNoteItem.Holder from a row view and routes clicks on that
 * whole row to the holder's clickItem. The constructor stores the target, fills its fields, then
 * installs the listener on source itself; unbind later clears only the stored target.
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

public class DeliveryNoteItem$Holder_ViewBinding implements Unbinder {

  public static ChangeQuickRedirect changeQuickRedirect;

  public DeliveryNoteItem.Holder target;
  public View sourceView;

  @UiThread
  public DeliveryNoteItem$Holder_ViewBinding(final DeliveryNoteItem.Holder target, View source) {
    Object[] objects = {target, source};
    ChangeQuickRedirect redirect = changeQuickRedirect;
    if (PatchProxy.isSupport(objects, this, redirect, false,
        "ae8b3226b8275add2df656f6e084962d", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objects, this, redirect, false,
          "ae8b3226b8275add2df656f6e084962d");
      return;
    }

    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.arrow_title, "field 'tvTitle'",
        TextView.class);
    target.tvChoiceContent = Utils.findRequiredViewAsType(source, R.id.choice_content,
        "field 'tvChoiceContent'", TextView.class);
    target.tvNoChoiceContent = Utils.findRequiredViewAsType(source, R.id.no_choice_content,
        "field 'tvNoChoiceContent'", TextView.class);
    target.tvNoChoiceTxt = Utils.findRequiredViewAsType(source, R.id.no_choice_txt,
        "field 'tvNoChoiceTxt'", TextView.class);
    // Kept so the row view that receives the listener stays reachable from this binding.
    sourceView = source;
    // The listener sits on source, the root passed in, so a tap anywhere on the row reaches
    // clickItem; ButterKnife's debouncing listener ignores further clicks until it re-enables
    // itself after handling the current one.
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
