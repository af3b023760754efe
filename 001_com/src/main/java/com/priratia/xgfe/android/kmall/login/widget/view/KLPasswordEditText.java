/*
 * Turns KLEditText into a password field with an icon that shows or hides the text. The
 * constructor adds a 20dp toggle icon to the right slot and starts in hidden mode. Each tap flips
 * passwordVisible, switches the input type between password and visible-password variations, and
 * swaps the icon. The cursor is then moved to the end of any existing text.
 */
package com.priratia.xgfe.android.kmall.login.widget.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class KLPasswordEditText extends KLEditText {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * True when the password is shown as plain text; togglePasswordVisibility flips it on each
     * toggle tap.
     */
    public boolean passwordVisible;

    static {
        b.c(-8831393607300418260L);
    }

    public KLPasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 7958292)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 7958292);
            return;
        }
        // Runs after the parent constructor has applied the XML inputType. The hidden-mode call in
        // initPasswordToggle replaces that inputType.
        passwordVisible = false;

        initPasswordToggle();
    }

    private void initPasswordToggle() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 7115513)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 7115513);
            return;
        }
        final ImageView passWordToggleView = new ImageView(getContext());
        passWordToggleView.setImageResource(R.drawable.account_ic_hide_password);
        passWordToggleView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // Reads the 20dp dimension in pixels and uses it for both the width and the height of the
        // icon.
        int childWH = getResources().getDimensionPixelSize(R.dimen.dp_20);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(childWH, childWH);
        params.gravity = Gravity.CENTER;
        passWordToggleView.setLayoutParams(params);
        // The ImageView is captured here so the click handler can swap its drawable.
        passWordToggleView.setOnClickListener(view -> onToggleClicked(passWordToggleView, view));
        addRightView(passWordToggleView);
        // Starts hidden, matching the initial passwordVisible value and the hide icon set above.
        setPasswordVisibility(false);
    }

    private void onToggleClicked(ImageView passWordToggleView, View view) {
        if (PatchProxy.isSupport(new Object[]{passWordToggleView, view}, this, changeQuickRedirect, 7312587)) {
            PatchProxy.accessDispatch(new Object[]{passWordToggleView, view}, this, changeQuickRedirect, 7312587);
            return;
        }
        // The state flips first, so updateToggleIcon reads the new value.
        togglePasswordVisibility();
        updateToggleIcon(passWordToggleView);
    }

    private void togglePasswordVisibility() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 10398206)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 10398206);
            return;
        }
        passwordVisible = !passwordVisible;
        setPasswordVisibility(passwordVisible);
    }

    private void updateToggleIcon(ImageView passWordToggleView) {
        if (PatchProxy.isSupport(new Object[]{passWordToggleView}, this, changeQuickRedirect, 419001)) {
            PatchProxy.accessDispatch(new Object[]{passWordToggleView}, this, changeQuickRedirect, 419001);
            return;
        }
        // Shows the "show" icon while the password is visible and the "hide" icon while it is
        // masked.
        int drawableId = passwordVisible ? R.drawable.account_ic_show_password : R.drawable.account_ic_hide_password;
        passWordToggleView.setImageResource(drawableId);
    }

    private void setPasswordVisibility(boolean visible) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 820819)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 820819);
            return;
        }
        // Both variations keep TYPE_CLASS_TEXT; only the password variation changes.
        if (visible) {
            getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        Editable editable = getEditText().getText();
        // Move cursor to last.
        if (!TextUtils.isEmpty(editable)) {
            Selection.setSelection(editable, editable.length());
        }
    }
}
