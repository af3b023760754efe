/*
 * A LinearLayout that, once its XML children are inflated, stacks them vertically, picks out a
 * Button among its direct children, starts it disabled and passes it to g.b. The four constructors
 * only forward to LinearLayout and offer the call to PatchProxy. All setup goes from
 * onFinishInflate to initLayout and then findActionButton, so an instance built in code without
 * inflation never gets this setup.
 */
package com.priratia.xgfe.android.kmall.view.login;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LoginFieldLayout extends LinearLayout {
  public static ChangeQuickRedirect patchRedirect;
  /**
   * Holds the last direct child that is a Button, or null when there is none; initLayout is the
   * only reader.
   */
  private Button actionButton;

  public LoginFieldLayout(Context context) {
    super(context);
    if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "3f49fa8b2ebd8ae38a41b61ebf4be1ad", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "3f49fa8b2ebd8ae38a41b61ebf4be1ad", new Class[]{Context.class}, Void.TYPE);
    }
  }

  public LoginFieldLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "da0eaa60da4ab6b04174f95b9a6241e5", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "da0eaa60da4ab6b04174f95b9a6241e5", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
    }
  }

  public LoginFieldLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    if (PatchProxy.isSupport(new Object[]{context, attrs, defStyleAttr}, this, patchRedirect, false, "f2d4db3da674ee925838ec8972dceab2", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{context, attrs, defStyleAttr}, this, patchRedirect, false, "f2d4db3da674ee925838ec8972dceab2", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
    }
  }

  /**
   * The four-argument LinearLayout constructor exists only from API 21, which is why this overload
   * targets Lollipop.
   */
  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public LoginFieldLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    if (PatchProxy.isSupport(new Object[]{context, attrs, defStyleAttr, defStyleRes}, this, patchRedirect, false, "6edc44b5f250984e480b05dbdcc4004d", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{context, attrs, defStyleAttr, defStyleRes}, this, patchRedirect, false, "6edc44b5f250984e480b05dbdcc4004d", new Class[]{Context.class, AttributeSet.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
    }
  }

  @Override
  public void onFinishInflate() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "ae61786bf178069ebaf9de206c482c0a", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "ae61786bf178069ebaf9de206c482c0a", new Class[0], Void.TYPE);
    } else {
      super.onFinishInflate();
      initLayout();
    }
  }

  private void initLayout() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "6126bf4c50be42b434a7b447610584aa", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "6126bf4c50be42b434a7b447610584aa", new Class[0], Void.TYPE);
    } else {
      // Runs after the constructor has applied the XML attributes, so vertical stacking overrides
      // any orientation given there.
      setOrientation(LinearLayout.VERTICAL);
      findActionButton(this);
      // With no Button among the direct children, the field stays null and the rest is skipped.
      if (actionButton != null) {
        // The button starts disabled, so code outside this class has to enable it once its form is
        // valid.
        actionButton.setEnabled(false);
        com.meituan.epassport.core.view.g.b(actionButton);
      }
    }
  }

  private void findActionButton(ViewGroup parent) {
    if (PatchProxy.isSupport(new Object[]{parent}, this, patchRedirect, false, "90acb22f5b42605cfe028dd5e5e76c92", 4611686018427387904L, new Class[]{ViewGroup.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{parent}, this, patchRedirect, false, "90acb22f5b42605cfe028dd5e5e76c92", new Class[]{ViewGroup.class}, Void.TYPE);
    } else {
      // Only direct children are scanned, not nested groups, and a later match overwrites an
      // earlier one. Example: children [EditText, Button A, Button B] leave actionButton as B,
      // while a Button inside a nested LinearLayout is never found. Subclasses of Button also
      // match the instanceof test.
      for (int index = 0; index < parent.getChildCount(); index++) {
        View view = parent.getChildAt(index);
        if (view instanceof Button) {
          actionButton = (Button) view;
        }
      }
    }
  }
}
