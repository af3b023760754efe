/*
 * Looks up each of ReceiverModifyActivity's six view fields in a root view by id, checks its type
 * and assigns it; unbind sets the same fields back to null. The one-argument constructor uses the
 * activity window's decor view as that root. Each lookup throws if a view id is missing or has the
 * wrong type, so the layout must contain all six. The activity is held in a field between binding
 * and unbind.
 */
package com.priratia.xgfe.android.kmall.view.address.receiver;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class ReceiverModifyActivity_ViewBinding implements Unbinder {
  public static ChangeQuickRedirect changeQuickRedirect;
  private ReceiverModifyActivity activity;

  public ReceiverModifyActivity_ViewBinding(ReceiverModifyActivity target) {
    // The call to this(...) must come first, so the full binding has already run before the patch
    // check on the next line.
    this(target, target.getWindow().getDecorView());
    if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "756c32e5bc488b5dc6a3724db5b94330", 4611686018427387904L, new Class[]{ReceiverModifyActivity.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "756c32e5bc488b5dc6a3724db5b94330", new Class[]{ReceiverModifyActivity.class}, Void.TYPE);
    }
  }

  public ReceiverModifyActivity_ViewBinding(ReceiverModifyActivity target, View source) {
    // A patched constructor returns before activity is stored, and a later unbind then does
    // nothing.
    if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "9d72afb0c6d6e7d2936f8dbbb75288ab", 4611686018427387904L, new Class[]{ReceiverModifyActivity.class, View.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "9d72afb0c6d6e7d2936f8dbbb75288ab", new Class[]{ReceiverModifyActivity.class, View.class}, Void.TYPE);
      return;
    }
    this.activity = target;

    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", ImageButton.class);
    target.etReceiverName = Utils.findRequiredViewAsType(source, R.id.etReceiverName, "field 'etReceiverName'", EditText.class);
    target.btnDeleteName = Utils.findRequiredViewAsType(source, R.id.btnDeleteName, "field 'btnDeleteName'", ImageView.class);
    target.etReceiverPhone = Utils.findRequiredViewAsType(source, R.id.etReceiverPhone, "field 'etReceiverPhone'", EditText.class);
    target.btnDeletePhone = Utils.findRequiredViewAsType(source, R.id.btnDeletePhone, "field 'btnDeletePhone'", ImageView.class);
    // The layout id is save while the field is btnSave; the description string names the field,
    // not the id.
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.save, "field 'btnSave'", Button.class);
  }

  @Override
  public void unbind() {
    ReceiverModifyActivity target = this.activity;
    // Because activity is cleared below, a second unbind call returns here and does nothing.
    if (target == null) {
      return;
    }
    this.activity = null;

    target.btnBack = null;
    target.etReceiverName = null;
    target.btnDeleteName = null;
    target.etReceiverPhone = null;
    target.btnDeletePhone = null;
    target.btnSave = null;
  }

}
