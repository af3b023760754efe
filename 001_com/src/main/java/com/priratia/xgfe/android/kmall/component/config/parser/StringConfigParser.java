package com.priratia.xgfe.android.kmall.component.config.parser;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Marker base for String parsers; the registry's fallback for these returns empty text.
 */
public abstract class StringConfigParser extends ConfigParser<String> {
    public static ChangeQuickRedirect changeQuickRedirect;
}
