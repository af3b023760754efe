/*
 * A MultiSpecSubCartButton that changes only the error display. The parent's showError hides the
 * sub/add group and the default add view, then shows tvErrorInfo with the message. This override
 * then hides tvErrorInfo again, so an error leaves all three hidden. The four constructors only
 * forward to the matching parent constructors.
 */
package com.priratia.xgfe.android.kmall.view.shoppingcart.button;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ListCartButton extends MultiSpecSubCartButton {
  /**
   * Separate from the parent's field of the same name; it governs redirects only for the members
   * declared in this class.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  public ListCartButton(Context context) {
    super(context);
    // The redirect check follows super(...) because Java requires the parent constructor call
    // first, so any redirected code sees a fully built parent. There is no else body, so nothing
    // else runs here.
    if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "1c26f8f9cc7d6ec445452470e115ff32", 4611686018427387904L, new Class[]{Context.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "1c26f8f9cc7d6ec445452470e115ff32", new Class[]{Context.class}, void.class);
    }
  }

  public ListCartButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "86e155b831fc47359abb2d3b851047bf", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "86e155b831fc47359abb2d3b851047bf", new Class[]{Context.class, AttributeSet.class}, void.class);
    }
  }

  public ListCartButton(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // defStyleAttr is boxed as an Integer for the argument array, while the class array still
    // lists int.class.
    if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "17e8536eee59b97ff3cc47a44fea6351", 4611686018427387904L, new Class[]{
        Context.class, AttributeSet.class, int.class
    }, void.class)) {
      PatchProxy
          .accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "17e8536eee59b97ff3cc47a44fea6351", new Class[]{Context.class, AttributeSet.class, int.class}, void.class);
    }
  }

  public ListCartButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr), new Integer(defStyleRes)}, this, changeQuickRedirect, false, "f9f1a7ffb3f5c80aa86d0b9d6df8f147", 4611686018427387904L, new Class[]{
        Context.class, AttributeSet.class, int.class, int.class
    }, void.class)) {
      PatchProxy
          .accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr), new Integer(defStyleRes)}, this, changeQuickRedirect, false, "f9f1a7ffb3f5c80aa86d0b9d6df8f147", new Class[]{Context.class, AttributeSet.class, int.class, int.class}, void.class);
    }
  }

  @Override
  public void showError(String message) {
    if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "9c32780fc5f238d302152ad6156fd5b1", 4611686018427387904L, new Class[]{String.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "9c32780fc5f238d302152ad6156fd5b1", new Class[]{String.class}, void.class);
    } else {
      // The parent runs first so its visibility changes and message text are applied, and only
      // then is the message hidden. Reversing the order would let the parent show it again.
      super.showError(message);
      tvErrorInfo.setVisibility(View.GONE);
    }
  }
}
