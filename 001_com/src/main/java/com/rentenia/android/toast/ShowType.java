package com.rentenia.android.toast;

/**
 * How KLToast shows its message: SHOW_USE_TOAST takes the native Toast where notifications are on.
 */
public enum ShowType {
    SHOW_USE_TOAST
}
