/*
 * Contract for loading and caching Typeface objects by font name. FontApi stores and reads fonts
 * through getCachedTypeface and cacheTypeface, and MsiFontProvider implements it.
 */
package com.meituan.msi.api.font;

import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public interface FontProvider {
    @NonNull
    Typeface loadStyledTypeface(@NonNull String fontName, int style);
    @NonNull
    Typeface loadTypeface(@NonNull String fontName);
    @Nullable
    Typeface getCachedTypeface(@NonNull String fontName);
    void cacheTypeface(@NonNull String fontName, @NonNull Typeface typeface);
}
