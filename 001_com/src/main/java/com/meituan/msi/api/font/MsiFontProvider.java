/*
 * Caches Typeface objects in one ConcurrentHashMap keyed by the font name prefixed with msi_, plus
 * _style when MsiGlobalConfig's fontStyleIsolation flag is on. loadStyledTypeface fills the map
 * lazily from app assets or system families. cacheTypeface and getCachedTypeface store and read
 * the entries FontApi supplies. The flag is read on every key build, so entries cached under one
 * setting are not found after it changes.
 */
package com.meituan.msi.api.font;

import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.msi.util.MsiGlobalConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MsiFontProvider implements FontProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.c(7641909130195674263L);
    }

    /**
     * Tried in this order; the first asset that loads wins.
     */
    public static final String[] fontSuffixes = new String[]{".ttf", ".otf"};
    /**
     * Shared by every load and cache call; it is assigned only in the constructor's unpatched
     * branch.
     */
    public Map<String, Typeface> typefaceCache;

    public MsiFontProvider() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MsiFontProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14752595)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14752595);
        } else {
            this.typefaceCache = new ConcurrentHashMap<>();
        }
    }

    /**
     * Looks for fonts/name.ttf and then fonts/name.otf in the app assets, logging and skipping
     * each RuntimeException from a failed load. The style is applied only on the fallback
     * Typeface.create(fontName, style), used when no asset loads or the name is null; an asset
     * font is returned as is.
     */
    @NonNull
    private static Typeface createTypeface(@NonNull String fontName, int style) {
        Object[] objArr = {fontName, new Integer(style)};
        ChangeQuickRedirect changeQuickRedirect = MsiFontProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 7562723)) {
            return (Typeface) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 7562723);
        }
        if (fontName != null) {
            for (String suffix : fontSuffixes) {
                String fontPath = "fonts/" + fontName + suffix;
                try {
                    return Typeface.createFromAsset(com.meituan.msi.MsiEnv.getContext().getAssets(), fontPath);
                } catch (RuntimeException e) {
                    com.meituan.msi.log.MsiLogger.error("MSIFontProvider createTypeface RuntimeException" + e.getMessage());
                    continue;
                }
            }
        }
        return Typeface.create(fontName, style);
    }

    /**
     * 如果开启样式隔离，则基于字体和字重生成key。否则只基于字体名生成key
     *
     * @param fontName 字体名
     * @return 缓存key
     */
    private String buildCacheKey(@NonNull String fontName) {
        Object[] objArr = {fontName};
        ChangeQuickRedirect changeQuickRedirect = MsiFontProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2606817)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2606817);
        }
        // Under isolation this delegates with Typeface.NORMAL, so for name A the key is msi_A_0,
        // the same key loadTypeface(A) reads; without isolation the key is msi_A.
        return MsiGlobalConfig.getInstance().fontStyleIsolation ? buildStyledCacheKey(fontName, Typeface.NORMAL) : "msi_" + fontName;
    }

    /**
     * 如果开启样式隔离，则基于字体和字重生成key。否则只基于字体名生成key
     *
     * @param fontName 字体名
     * @param style    字重
     * @return 缓存key
     */
    private String buildStyledCacheKey(@NonNull String fontName, int style) {
        Object[] objArr = {fontName, new Integer(style)};
        ChangeQuickRedirect changeQuickRedirect = MsiFontProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3710892)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3710892);
        }
        // Example: name A with style Typeface.BOLD gives msi_A_1 under isolation and msi_A
        // otherwise, in which case all styles share one entry.
        return MsiGlobalConfig.getInstance().fontStyleIsolation ? "msi_" + fontName + "_" + style : "msi_" + fontName;
    }

    /**
     * Cache first: a miss builds the typeface with createTypeface and stores it under the same
     * styled key, so later calls with this name and style get the stored object.
     */
    @NonNull
    @Override
    public Typeface loadStyledTypeface(@NonNull String fontName, int style) {
        Object[] objArr = {fontName, new Integer(style)};
        ChangeQuickRedirect changeQuickRedirect = MsiFontProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6308360)) {
            return (Typeface) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6308360);
        }
        Typeface typeface = this.typefaceCache.get(buildStyledCacheKey(fontName, style));
        if (typeface == null) {
            typeface = createTypeface(fontName, style);
            this.typefaceCache.put(buildStyledCacheKey(fontName, style), typeface);
        }
        return typeface;
    }

    /**
     * This is a styled load with Typeface.NORMAL, whose key matches the one cacheTypeface writes
     * for the same name under either flag setting.
     */
    @NonNull
    @Override
    public Typeface loadTypeface(@NonNull String fontName) {
        Object[] objArr = {fontName};
        ChangeQuickRedirect changeQuickRedirect = MsiFontProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15349255)) {
            return (Typeface) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15349255);
        }
        return loadStyledTypeface(fontName, Typeface.NORMAL);
    }

    /**
     * Reads only; unlike loadTypeface it never builds, so null means nothing is stored under the
     * unstyled key.
     */
    @Nullable
    @Override
    public Typeface getCachedTypeface(@NonNull String fontName) {
        Object[] objArr = {fontName};
        ChangeQuickRedirect changeQuickRedirect = MsiFontProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6640910)) {
            return (Typeface) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6640910);
        }
        return this.typefaceCache.get(buildCacheKey(fontName));
    }

    @Override
    public void cacheTypeface(@NonNull String fontName, @NonNull Typeface typeface) {
        Object[] objArr = {fontName, typeface};
        ChangeQuickRedirect changeQuickRedirect = MsiFontProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 140493)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 140493);
        } else if (typeface != null && fontName != null) {
            this.typefaceCache.put(buildCacheKey(fontName), typeface);
        }
    }
}
