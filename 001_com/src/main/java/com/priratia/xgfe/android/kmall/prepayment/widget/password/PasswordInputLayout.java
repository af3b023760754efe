/*
 * Pairs an EditText with a PasswordCoverView. Every text change sets the cover's dot count to the
 * text length, and reaching six characters hands the text to the registered InputEndListener.
 * onFinishInflate looks up both children, attaches the watcher and syncs the dots once. The
 * watcher, refresh and clear all lead back to updateDots.
 */
package com.priratia.xgfe.android.kmall.prepayment.widget.password;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class PasswordInputLayout extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    public EditText inputEdit;
    public PasswordCoverView passwordCover;
    public InputEndListener inputEndListener;

    public PasswordInputLayout(@NonNull Context context) {
        super(context);
    }

    public PasswordInputLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PasswordInputLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The inflated layout must hold both ids; if either lookup returns null, the listener call
        // or the first updateDots throws.
        inputEdit = findViewById(R.id.invisible_edit);
        passwordCover = findViewById(R.id.password_cover);

        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refresh(PasswordInputLayout.this);
            }
        });
        // Syncs the cover with any text already present, replacing its default of six dots.
        updateDots();
    }

    public static void refresh(PasswordInputLayout passwordInputLayout) {
        passwordInputLayout.updateDots();
    }

    private void updateDots() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "8cc18b60ee4d2ca005c3858c20d5d25a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "8cc18b60ee4d2ca005c3858c20d5d25a");
            return;
        }
        String password = inputEdit.getText().toString();
        char[] chars = password.toCharArray();
        passwordCover.setDotSize(chars.length);
        // Fires on every change that leaves exactly six characters, such as replacing one digit,
        // so the listener can be called more than once. Seven or more characters skip it while the
        // cover still shows six dots.
        if (chars.length == 6 && inputEndListener != null) {
            inputEndListener.onInputEnd(password);
        }
    }

    public void setInputEndListener(InputEndListener listener) {
        this.inputEndListener = listener;
    }

    /** Empties the typed password (the dots follow). */
    public void clear() {
        inputEdit.setText("");
    }
}
