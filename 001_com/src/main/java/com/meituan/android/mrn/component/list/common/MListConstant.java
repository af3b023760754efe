/*
 * Groups two memberless annotation types with source retention, OrientationMode and
 * LayoutManagerType, so neither is kept in compiled classes.
 */
package com.meituan.android.mrn.component.list.common;

import com.meituan.robust.ChangeQuickRedirect;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MListConstant {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Retention(RetentionPolicy.SOURCE)
    public @interface OrientationMode {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface LayoutManagerType {
    }
}
