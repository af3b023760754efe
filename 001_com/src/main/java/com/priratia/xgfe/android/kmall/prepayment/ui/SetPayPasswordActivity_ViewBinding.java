/*
 * Wires SetPayPasswordActivity's two view fields, its back-button click and four string resources
 * from a root view, and undoes the view wiring in unbind.
 */
package com.priratia.xgfe.android.kmall.prepayment.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.prepayment.widget.password.PasswordInputDivisionLayout;

public class SetPayPasswordActivity_ViewBinding implements Unbinder {
  private SetPayPasswordActivity target;

  private View viewBack;

  public SetPayPasswordActivity_ViewBinding(SetPayPasswordActivity target) {
    // The decor view is the window root, so setContentView must already have run, as it does in
    // onCreate.
    this(target, target.getWindow().getDecorView());
  }

  public SetPayPasswordActivity_ViewBinding(final SetPayPasswordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.tvPleaseSetPassword = Utils.findRequiredViewAsType(source, R.id.tv_please_set_password, "field 'tvPleaseSetPassword'", TextView.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.password_layout, "field 'etPassword'", PasswordInputDivisionLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClickBack'");
    // The back view is kept only so unbind can detach its listener.
    viewBack = view;
    // The debouncing listener ignores a click that follows another too quickly, so a double tap
    // calls onClickBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
    Context context = source.getContext();
    Resources res = context.getResources();
    // Strings come from the source view's context resources, so they are resolved when the binding
    // is made.
    target.formatPleaseAccountStr = res.getString(R.string.format_please_account);
    target.noContinuesNumberStr = res.getString(R.string.no_continues_number);
    target.passwordNotSameStr = res.getString(R.string.password_not_same);
    target.onlyNumbersStr = res.getString(R.string.only_numbers);
  }

  @Override
  public void unbind() {
    SetPayPasswordActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view fields and the listener are cleared; the string fields keep their values.
    target.tvPleaseSetPassword = null;
    target.etPassword = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
