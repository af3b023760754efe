/*
 * Subclass of the support-library FileProvider that adds no behaviour of its own beyond its static
 * initializer.
 */
package com.meituan.msi.util;

import android.support.v4.content.FileProvider;

import com.meituan.robust.ChangeQuickRedirect;

public class FileProviderUtil extends FileProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.c(-6418638122244680009L);
    }

}
