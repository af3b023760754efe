/*
 * Checked IOException subtype that adds no state or behaviour beyond passing its detail message to
 * the superclass.
 */
package com.priratia.xgfe.android.kmall.component.upload.exception;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.IOException;

public class FileSizeTooLargeException extends IOException {
    public static ChangeQuickRedirect changeQuickRedirect;

    public FileSizeTooLargeException(String detailMessage) {
        super(detailMessage);
    }
}
