/*
 * Fills a ReceiverModifyActivity's view fields by looking up each id in a root view, and clears
 * them again on unbind. The one-argument constructor uses the window's decor view as the root and
 * hands off to the two-argument constructor, which does the lookups. unbind may run only once per
 * binding. Both constructors first ask PatchProxy whether a patch should take the call.
 */
package com.priratia.xgfe.android.kmall.order.ui.activity;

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
   private ReceiverModifyActivity target;

   public ReceiverModifyActivity_ViewBinding(ReceiverModifyActivity target) {
      // The delegated constructor runs in full, lookups included, before this constructor's own
      // patch check, so a patch here cannot stop the binding.
      this(target, target.getWindow().getDecorView());
      if(PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "b4dbef6d3d844b72115fe9a30e5da797", 4611686018427387904L, new Class[]{ReceiverModifyActivity.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "b4dbef6d3d844b72115fe9a30e5da797", new Class[]{ReceiverModifyActivity.class}, Void.TYPE);
      }

   }

   public ReceiverModifyActivity_ViewBinding(ReceiverModifyActivity target, View view) {
      if(PatchProxy.isSupport(new Object[]{target, view}, this, changeQuickRedirect, false, "1cfa837008f96e126b9259e2d25830f8", 4611686018427387904L, new Class[]{ReceiverModifyActivity.class, View.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{target, view}, this, changeQuickRedirect, false, "1cfa837008f96e126b9259e2d25830f8", new Class[]{ReceiverModifyActivity.class, View.class}, Void.TYPE);
      } else {
         this.target = target;
         // findRequiredViewAsType throws when the id is absent or the view has another type; the
         // quoted field name goes into that error.
         target.btnBack = Utils.findRequiredViewAsType(view, R.id.btnBack, "field \'btnBack\'", ImageButton.class);
         target.etReceiverName = Utils.findRequiredViewAsType(view, R.id.etReceiverName, "field \'etReceiverName\'", EditText.class);
         target.btnDeleteName = Utils.findRequiredViewAsType(view, R.id.btnDeleteName, "field \'btnDeleteName\'", ImageView.class);
         target.etReceiverPhone = Utils.findRequiredViewAsType(view, R.id.etReceiverPhone, "field \'etReceiverPhone\'", EditText.class);
         target.btnDeletePhone = Utils.findRequiredViewAsType(view, R.id.btnDeletePhone, "field \'btnDeletePhone\'", ImageView.class);
         // The layout id is save, but the field is btnSave, so the id and field names differ here.
         target.btnSave = Utils.findRequiredViewAsType(view, R.id.save, "field \'btnSave\'", Button.class);
      }

   }

   public void unbind() {
      ReceiverModifyActivity activity = this.target;
      // A null target means unbind already ran, so a second call throws.
      if(this.target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         // Target is cleared before the view fields, so any later unbind call fails at the check
         // above.
         this.target = null;
         activity.btnBack = null;
         activity.etReceiverName = null;
         activity.btnDeleteName = null;
         activity.etReceiverPhone = null;
         activity.btnDeletePhone = null;
         activity.btnSave = null;
      }
   }
}
