package com.rentenia.android.ui.kldialog.utils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The widget name of a style bean: its object in klui/stylesApp.json. Read at run time by
 * StylesAppParser and KLButton.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface KLWidgetName {
    String name();
}
