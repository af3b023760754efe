/*
 * Connects NewDetailCartButton's six view fields to views found by id under a source view, and
 * unbind sets them back to null. Each lookup uses ButterKnife's findRequiredViewAsType, which
 * fails when the id is missing or the view has another type, naming the field in its message.
 * ButterKnife.bind(this) in the button's initViews reaches this class.
 */
package com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.button;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class NewDetailCartButton_ViewBinding implements Unbinder {

  public NewDetailCartButton target;

  @UiThread
  public NewDetailCartButton_ViewBinding(NewDetailCartButton target) {
    // The button is its own source view, so lookups search its own children; the guard below runs
    // only after the two-argument constructor has finished binding.
    this(target, target);
    if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "8ff927c7aeedd305a71cd5beeff62a5a", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "8ff927c7aeedd305a71cd5beeff62a5a");
      return;
    }
  }

  @UiThread
  public NewDetailCartButton_ViewBinding(NewDetailCartButton target, View source) {
    if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "56262eaf1d3ecad7a47bacedb7e584ca", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "56262eaf1d3ecad7a47bacedb7e584ca");
      return;
    }
    // Kept so that unbind can clear the same button's fields.
    this.target = target;

    target.vDefaultAdd = Utils.findRequiredViewAsType(source, R.id.addCart, "field 'vDefaultAdd'", FrameLayout.class);
    target.tvMinQuantityInfo = Utils.findRequiredViewAsType(source, R.id.tvMinQuantityInfo, "field 'tvMinQuantityInfo'", TextView.class);
    target.vgSubAddRoot = Utils.findRequiredViewAsType(source, R.id.subAddRoot, "field 'vgSubAddRoot'", ViewGroup.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.add, "field 'ivAdd'", ImageButton.class);
    target.ivSub = Utils.findRequiredViewAsType(source, R.id.sub, "field 'ivSub'", ImageButton.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.count, "field 'tvCount'", TextView.class);
  }

  public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void unbind() {
        // unbind works once: it drops target first, so a second call finds null and throws.
        NewDetailCartButton target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.vDefaultAdd = null;
        target.tvMinQuantityInfo = null;
        target.vgSubAddRoot = null;
        target.ivAdd = null;
        target.ivSub = null;
        target.tvCount = null;
    }
}
