/*
 * Static helpers that ask the input method service to show or hide the soft keyboard for one
 * EditText. Each does nothing when the service is unavailable.
 */
package com.meituan.epassport.libcore.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Opens and closes the soft keyboard for a form field.
 */
public final class ClickActionD {
    private ClickActionD() {
    }

    public static void showSoftInput(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Focus is requested first so the keyboard attaches to this field. SHOW_IMPLICIT marks
            // the request as implicit rather than forced.
            editText.requestFocus();
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideSoftInput(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Hiding is keyed by the field's window token, not by focus. Flags 0 adds no extra
            // conditions.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
