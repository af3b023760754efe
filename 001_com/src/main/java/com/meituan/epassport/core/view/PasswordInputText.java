/*
 * Turns an InputClearText into a password field whose right compound drawable switches between
 * masked and plain text. Each constructor registers onToggleClick as the right-drawable listener
 * and applies the current checked state. A click calls toggle, which flips checked through
 * setChecked. setChecked swaps the eye drawable and calls setPasswordVisible, which changes the
 * input type and moves the cursor to the end. Every method first asks PatchProxy whether a
 * replacement is registered on redirectHolder; if so, it dispatches there and skips its own body.
 */
package com.meituan.epassport.core.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import com.meituan.epassport.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 密码输入框，继承InputClearText，增加密码隐藏、显示
 */
public class PasswordInputText extends InputClearText implements Checkable {
    public static ChangeQuickRedirect redirectHolder;

    /**
     * Backs isChecked; true means the password is shown. It starts false, so a new field is
     * masked. It is written by setChecked here and by the subclass override.
     */
    protected boolean checked;

    public PasswordInputText(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, redirectHolder, false, "7b5bd0793dafd936a007cb589967c7fd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, redirectHolder, false, "7b5bd0793dafd936a007cb589967c7fd");
        } else {
            initEditorActionListener();
        }
    }

    public PasswordInputText(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, redirectHolder, false, "a4a3196c2d29744e079c6c708cd29440", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, redirectHolder, false, "a4a3196c2d29744e079c6c708cd29440");
        } else {
            initEditorActionListener();
        }
    }

    public PasswordInputText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, redirectHolder, false, "414de8efa4a765412afb17487b4a04bd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, redirectHolder, false, "414de8efa4a765412afb17487b4a04bd");
        } else {
            initEditorActionListener();
        }
    }

    /**
     * Click handler for the right compound drawable; it ignores the View argument and just flips
     * the state.
     */
    private void onToggleClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, redirectHolder, false, "679c050863ec8c7cbc759c8e80a3ac9e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, redirectHolder, false, "679c050863ec8c7cbc759c8e80a3ac9e");
        } else {
            toggle();
        }
    }

    private void initEditorActionListener() {
        if (PatchProxy.isSupport(new Object[]{}, this, redirectHolder, false, "b007ac9182454784a6c78854ad7155ad", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, redirectHolder, false, "b007ac9182454784a6c78854ad7155ad");
        } else {
            setOnRightCompoundDrawableListen(v -> onToggleClick(v));
            // Applies the current state without calling setChecked, so the toggle drawable is not
            // set here; with checked still false this masks the text. The call is virtual, so a
            // subclass's setPasswordVisible runs even though that subclass's constructor body has
            // not started yet.
            setPasswordVisible(isChecked());
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        // On a patched call the explicit return skips the body, so neither the field nor the
        // drawable changes.
        if (PatchProxy.isSupport(new Object[]{new Byte(checked ? (byte) 1 : (byte) 0)}, this, redirectHolder, false, "801bd9520d5a2742078882d33425fbbd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(checked ? (byte) 1 : (byte) 0)}, this, redirectHolder, false, "801bd9520d5a2742078882d33425fbbd");
            return;
        }
        this.checked = checked;
        // Picks the show-password icon when checked is true and the hide-password icon otherwise;
        // toggling from false gives checked true and the show icon.
        int resId = this.checked ? R.drawable.epassport_account_ic_show_password : R.drawable.epassport_account_ic_hide_password;
        setToggleDrawable(getResources().getDrawable(resId));
        setPasswordVisible(checked);
    }

    @Override
    public void toggle() {
        if (PatchProxy.isSupport(new Object[]{}, this, redirectHolder, false, "2b64607ca001b59e4cd602335c2c930f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, redirectHolder, false, "2b64607ca001b59e4cd602335c2c930f");
        } else {
            setChecked(!isChecked());
        }
    }

    public void setPasswordVisible(boolean visible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, redirectHolder, false, "379e34723e7d5863415063787f1b3d42", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, redirectHolder, false, "379e34723e7d5863415063787f1b3d42");
            return;
        }
        // Both branches keep TYPE_CLASS_TEXT and change only the variation: VISIBLE_PASSWORD shows
        // the characters and PASSWORD masks them.
        if (visible) {
            setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        //  password的光标位置校正
        Editable editable = getText();
        // TextUtils.isEmpty is true for null as well as zero length, so a null or empty buffer
        // skips the selection. Otherwise the cursor lands after the last character, at 6 for a
        // six-character password.
        if (!TextUtils.isEmpty(editable)) {
            Selection.setSelection(editable, editable.length());
        }
    }
}
