package xgfe.android.peacock.widget.uitls;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;

/**
 * The icon fonts: an asset path names a font shipped in assets; without a name the icon glyphs
 * are drawn in the system face.
 */
public final class FontUtil {

    private FontUtil() {
    }

    public static Typeface loadTypeface(String fontName, Context context) {
        if (TextUtils.isEmpty(fontName)) {
            return Typeface.DEFAULT;
        }
        return Typeface.createFromAsset(context.getAssets(), fontName);
    }
}
