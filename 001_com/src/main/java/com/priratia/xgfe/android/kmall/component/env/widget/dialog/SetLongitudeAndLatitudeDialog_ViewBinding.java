/*
 * Connects the dialog's layout to its fields and buttons: the constructor looks up both EditText
 * views and attaches click handlers that call commit and cancel, and unbind undoes all of it once.
 * The one-argument constructor searches the dialog window's decor view, so the content view must
 * already be set when it runs.
 */
package com.priratia.xgfe.android.kmall.component.env.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priratia.xgfe.android.kmall.R;

public class SetLongitudeAndLatitudeDialog_ViewBinding implements Unbinder {
  public SetLongitudeAndLatitudeDialog target;

  public View btnCommitView;

  public View btnCancelView;

  @UiThread
  public SetLongitudeAndLatitudeDialog_ViewBinding(SetLongitudeAndLatitudeDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetLongitudeAndLatitudeDialog_ViewBinding(final SetLongitudeAndLatitudeDialog target,
                                                   View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the field or method when the id is absent
    // from the source view, and the typed lookups also fail when the view has the wrong class.
    target.edtLongitude = Utils.findRequiredViewAsType(source, R.id.edtLongitude, "field 'edtLongitude'", EditText.class);
    target.edtLatitude = Utils.findRequiredViewAsType(source, R.id.edtLatitude, "field 'edtLatitude'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnCommit, "method 'commit'");
    btnCommitView = view;
    // The debouncing listener filters rapid repeat taps, so a quick double tap does not run commit
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCancel, "method 'cancel'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetLongitudeAndLatitudeDialog target = this.target;
    // Clearing target first makes a second unbind throw instead of silently clearing everything
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtLongitude = null;
    target.edtLatitude = null;

    // Removing the listeners drops the references to the dialog that the buttons' click handlers
    // hold.
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
  }
}
