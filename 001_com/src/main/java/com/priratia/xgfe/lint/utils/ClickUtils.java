package com.priratia.xgfe.lint.utils;

/**
 * The same click binding as {@link ClickLintUtils}, under the name some pages import.
 */
public final class ClickUtils extends ClickLintUtils {

    private ClickUtils() {
    }
}
