// Stand-in for the MSC mini-program engine's tab item (outside code, not served; the engine is not
// rebuilt; in 001_com because it holds the program's TabBadgeInfo): one tab of a page's tab bar, with
// the badge sizes and background its badge view draws with.
package com.meituan.msc.modules.page.view.tab;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.msc.common.utils.ColorUtils;
import com.meituan.msc.common.utils.DensityUtils2;
import com.meituan.msc.common.utils.DimenUtils;
import com.meituan.msc.modules.api.msi.tabbar.BadgeStyle;
import com.meituan.msc.modules.page.view.RoundedDrawable;

public class TabItem extends LinearLayout {
    private final TabBadgeInfo info;

    public TabItem(Context context, TabBadgeInfo info) {
        super(context);
        this.info = info;
        setOrientation(VERTICAL);
    }

    public TabBadgeInfo getInfo() {
        return info;
    }

    /** Lets a badge overlap this tab's edges. */
    public void prepareBadge() {
        setClipChildren(false);
        setClipToPadding(false);
    }

    /** A badge is its font's height plus 2 dp above and below, and its border. */
    public static int getBadgeHeight(BadgeStyle style) {
        return DimenUtils.dpToPx(style.fontSize + 4f + 2 * style.borderSize);
    }

    /** The corner radius: the style's, else half the height (a pill). */
    public static float getBadgeRadius(int height, BadgeStyle style, Paint paint, int borderRadius) {
        return style.borderRadius > 0 ? borderRadius : height / 2f;
    }

    public static RoundedDrawable createBadgeBackground(int width, float radius, int strokeWidth, BadgeStyle style,
                                                        boolean adaptScale, float density) {
        float drawnRadius = adaptScale ? DensityUtils2.scale(Math.round(radius), density) : radius;
        int fill = ColorUtils.parseColorOrDefault(style.backgroundColor, ColorUtils.parseColor("#ff4d4f"));
        int stroke = ColorUtils.parseColorOrDefault(style.borderColor, fill);
        return new RoundedDrawable(fill, drawnRadius, strokeWidth, stroke);
    }

    /** "bold" or a weight of 600 and above draws bold. */
    public static void applyFontWeight(TextView label, String fontWeight) {
        boolean bold = "bold".equals(fontWeight);
        if (!bold && fontWeight != null) {
            try {
                bold = Integer.parseInt(fontWeight.trim()) >= 600;
            } catch (NumberFormatException e) {
                bold = false;
            }
        }
        label.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }
}
