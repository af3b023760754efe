/*
 * Draws one badge label over a tab bar, placed by a left margin next to a tab's icon. The owner
 * sets tabIndex through setTabIndex, then calls show with the style, the tab, its right neighbour
 * and the bar metrics. show takes the badge x from calcBadgeX and caps its width with calcMaxWidth
 * so it ends before the next tab's icon or the bar's end. It then cuts the text to fit and styles
 * a RoundedDrawable background. hide clears the stored tabs and collapses the view, and sizes are
 * density-scaled only when adaptScale was requested at construction.
 */
package com.meituan.msc.modules.page.view.tab;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;
import com.meituan.msc.common.utils.DensityUtils2;
import com.meituan.msc.common.utils.DimenUtils;
import com.meituan.msc.common.utils.ColorUtils;
import com.meituan.msc.modules.api.msi.tabbar.BadgeStyle;
import com.meituan.msc.modules.engine.EngineContext;
import com.meituan.msc.modules.page.view.RoundedDrawable;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TabBadgeView extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    public TextView label;
    /**
     * Factor from DensityUtils2.getScale, or 1 when scaling is off; it multiplies the icon size
     * and the badge offset.
     */
    public float density;
    public boolean adaptScale;
    public EngineContext engine;
    /**
     * Stays -1 until setTabIndex is called; while negative, calcBadgeX returns 0 and calcMaxWidth
     * returns the whole tab width.
     */
    public int tabIndex;
    public TabItem tabItem;
    public TabItem nextTabItem;

    static {
        Paladin.record(8433958851282488029L);
    }

    public TabBadgeView(Context context, EngineContext engine, boolean shouldAdaptScale) {
        super(context);
        // When PatchProxy reports support for this method id, the call goes to accessDispatch and
        // the body is skipped; every method here starts this way.
        if (PatchProxy.isSupport(new Object[]{context, engine, Byte.valueOf(shouldAdaptScale ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 8876631)) {
            PatchProxy.accessDispatch(new Object[]{context, engine, Byte.valueOf(shouldAdaptScale ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 8876631);
            return;
        }

        this.density = 1f;
        this.adaptScale = false;
        this.tabIndex = -1;
        this.engine = engine;
        // Both fields keep the defaults 1 and false unless scaling is requested.
        if (shouldAdaptScale) {
            this.adaptScale = shouldAdaptScale;
            this.density = DensityUtils2.getScale(engine);
        }
    }

    private int calcBadgeX(int tabWidth, int tabBarPaddingLeft) {
        if (PatchProxy.isSupport(new Object[]{tabWidth, tabBarPaddingLeft}, this, changeQuickRedirect, 13868567)) {
            return (int) PatchProxy.accessDispatch(new Object[]{tabWidth, tabBarPaddingLeft}, this, changeQuickRedirect, 13868567);
        }
        if (tabItem == null || tabIndex < 0) {
            return 0;
        }
        // Example with tabIndex 1, tabWidth 200, padding 10, a 56px icon and a 40px margin: startX
        // = 210, and the badge x = 210 + (200 - 56) / 2 + 40 = 322.
        int startX = tabIndex * tabWidth + tabBarPaddingLeft;
        int badgeHorizontalMargin = adaptScale ? DensityUtils2.scale(DimenUtils.dpToPx(20f),
                density) : DimenUtils.dpToPx(20f);
        int iconX = startX + (tabWidth - getIconSize(tabItem)) / 2 + badgeHorizontalMargin;
        return iconX;
    }

    private int calcMaxWidth(int tabWidth, int tabBarPaddingLeft, int badgeMargin, int badgeX) {
        if (PatchProxy.isSupport(new Object[]{tabWidth, tabBarPaddingLeft, badgeMargin, badgeX}, this, changeQuickRedirect, 15709831)) {
            return (int) PatchProxy.accessDispatch(new Object[]{tabWidth, tabBarPaddingLeft, badgeMargin, badgeX}, this, changeQuickRedirect, 15709831);
        }
        if (tabIndex < 0 || tabItem == null) {
            return tabWidth;
        }
        int gapToNext;
        // 当前是最后一个tabItem
        if (nextTabItem == null) {
            // Last tab: the limit is this tab's right edge plus twice the left padding minus 10dp.
            // With tabIndex 1, width 200, padding 10 and 20px: 400 + 20 - 20 = 400, so the gap
            // from x 322 is 78.
            int endPaddingRight = DimenUtils.dpToPx(10f);
            int boundary = (tabIndex + 1) * tabWidth + tabBarPaddingLeft * 2 - endPaddingRight;
            gapToNext = boundary - badgeX;
        } else {
            // This is the next icon's left edge, 482 in the running example (410 + 72); with a
            // margin of 8 the gap is 474 - 322 = 152.
            int nextIconCenterX = (tabIndex + 1) * tabWidth + tabBarPaddingLeft + (tabWidth - getIconSize(nextTabItem)) / 2;
            // If the badge already starts at or past the next icon, no gap is measured and the tab
            // width becomes the limit.
            if (nextIconCenterX <= badgeX) {
                gapToNext = tabWidth;
            } else {
                int boundary = nextIconCenterX - badgeMargin;
                gapToNext = boundary - badgeX;
            }
        }
        // A zero or negative gap also falls back to tabWidth, so the limit never drops to zero or
        // below unless tabWidth does.
        return gapToNext > 0 ? gapToNext : tabWidth;
    }

    private int getIconSize(@NonNull TabItem tabItem) {
        if (PatchProxy.isSupport(new Object[]{tabItem}, this, changeQuickRedirect, 10027201)) {
            return (int) PatchProxy.accessDispatch(new Object[]{tabItem}, this, changeQuickRedirect, 10027201);
        }
        TabBadgeInfo data = tabItem.getInfo();
        // A tab with no info uses the 28dp size, the same as one whose large flag is false.
        int tabIconSize = data != null && data.large ? DimenUtils.dpToPx(41f)
                : DimenUtils.dpToPx(28f);
        return adaptScale ? DensityUtils2.scale(tabIconSize, density) : tabIconSize;
    }

    private void applyCornerRadii(@NonNull RoundedDrawable drawable, BadgeStyle style) {
        if (PatchProxy.isSupport(new Object[]{drawable, style}, this, changeQuickRedirect, 15035283)) {
            PatchProxy.accessDispatch(new Object[]{drawable, style}, this, changeQuickRedirect, 15035283);
            return;
        }
        // With no per-corner radii, the background keeps the radius it was built with.
        if (style.borderCornerRadius == null) {
            return;
        }
        // Negative radii are clamped to 0.
        float topLeftCornerRadius = Math.max(0, DimenUtils.dpToPx(style.borderCornerRadius.topLeft));
        float bottomLeftCornerRadius = Math.max(0, DimenUtils.dpToPx(style.borderCornerRadius.bottomLeft));
        float topRightCornerRadius = Math.max(0, DimenUtils.dpToPx(style.borderCornerRadius.topRight));
        float bottomRightCornerRadius = Math.max(0, DimenUtils.dpToPx(style.borderCornerRadius.bottomRight));
        // Each corner gives an x,y pair, in clockwise order from top-left.
        drawable.setCornerRadii(new float[]{
                topLeftCornerRadius, topLeftCornerRadius,
                topRightCornerRadius, topRightCornerRadius,
                bottomRightCornerRadius, bottomRightCornerRadius,
                bottomLeftCornerRadius, bottomLeftCornerRadius
        });
    }

    public void hide() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2243130)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2243130);
            return;
        }

        // The label is only hidden, so a later show reuses it.
        if (this.label != null) {
            label.setVisibility(View.GONE);
        }
        // Clearing both tabs makes the position helpers fall back to their defaults until show
        // sets them again.
        if (tabItem != null) {
            tabItem = null;
        }
        if (nextTabItem != null) {
            nextTabItem = null;
        }
        setVisibility(View.GONE);
    }

    public void show(String displayNumberText, @NonNull BadgeStyle style, @NonNull TabItem tabItem, @Nullable TabItem nextTabItem, int tabWidth, int tabBarPaddingLeft, int tabItemMargin) {
        if (PatchProxy.isSupport(new Object[]{displayNumberText, style, tabItem, nextTabItem, tabWidth, tabBarPaddingLeft, tabItemMargin}, this, changeQuickRedirect, 16441402)) {
            PatchProxy.accessDispatch(new Object[]{displayNumberText, style, tabItem, nextTabItem, tabWidth, tabBarPaddingLeft, tabItemMargin}, this, changeQuickRedirect, 16441402);
            return;
        }

        // Both tabs are stored before calcBadgeX and calcMaxWidth run, because those methods read
        // the fields rather than take parameters.
        tabItem.prepareBadge();
        this.tabItem = tabItem;
        this.nextTabItem = nextTabItem;
        // The label is built and added once, then restyled on each show.
        if (this.label == null) {
            this.label = new TextView(getContext());
            this.label.setMaxLines(1);
            this.label.setSingleLine(true);
            this.label.setGravity(Gravity.CENTER);
            this.label.setIncludeFontPadding(false);
            addView(this.label);
        }

        // Null text is shown as an empty badge.
        String text = displayNumberText == null ? "" : displayNumberText;

        final int size = TabItem.getBadgeHeight(style);
        final int strokeWidth = DimenUtils.dpToPx(style.borderSize);
        final int borderRadius = DimenUtils.dpToPx(style.borderRadius);
        final int paddingHorizontal = DimenUtils.dpToPx(5f);

        // The paint uses the same font size in px that the label gets in dip, so its measurements
        // match the drawn text.
        Paint paint = new Paint();
        paint.setTextSize(DimenUtils.dpToPx(style.fontSize));
        // 初始的标签宽度
        float fallbackWidth = paint.measureText(text) + paddingHorizontal * 2;
        // 标签本身的x位置
        final int badgeX = calcBadgeX(tabWidth, tabBarPaddingLeft);
        // 标签的最大宽度限制
        final int maxWidth = calcMaxWidth(tabWidth, tabBarPaddingLeft, tabItemMargin, badgeX);
        // tab上标签的显示文字
        String showText = "";
        // tab上徽标的显示的宽度
        int targetWidth;
        // Text wider than the limit is cut character by character; otherwise the label wraps its
        // content.
        if (fallbackWidth > maxWidth) {
            float maxTextWidth = maxWidth - paddingHorizontal * 2;
            int showLength = 0;
            if (!TextUtils.isEmpty(text)) {
                float averageWidth = 0;
                // Per-character widths are summed until the sum passes the room left after
                // padding. With maxWidth 78 and padding 10 each side, that room is 58, so 20px
                // characters give 20, 40, then 60 > 58, and showLength is 2.
                for (int i = 0; i < text.length(); i++) {
                    averageWidth += paint.measureText(String.valueOf(text.charAt(i)));
                    if (averageWidth > maxTextWidth) {
                        break;
                    }
                    showLength++;
                }
                // A partial fit is measured again as one string to set the width.
                if (showLength < text.length() && showLength > 0) {
                    showText = text.substring(0, showLength);
                    targetWidth = (int) (paddingHorizontal * 2 + paint.measureText(showText));
                } else if (showLength == 0) {
                    // 一个字符都放不下时只保留内边距
                    targetWidth = paddingHorizontal * 2;
                } else {
                    // Every character fit by the per-character sum even though the whole string
                    // measured wider, so the full text and its measured width are kept.
                    showText = text;
                    targetWidth = (int) fallbackWidth;
                }
            } else {
                // Empty text that is still wider than the limit is just the padding, and it keeps
                // that width.
                showText = text;
                targetWidth = (int) fallbackWidth;
            }
        } else {
            showText = text;
            // 小于最大宽度，自动宽度
            targetWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        // The height is fixed by the style, and leftMargin places the badge at the computed x
        // inside this RelativeLayout.
        LayoutParams layoutParams = new RelativeLayout.LayoutParams(targetWidth, size);
        layoutParams.leftMargin = badgeX;
        this.label.setLayoutParams(layoutParams);
        // targetWidth may be the negative WRAP_CONTENT constant here, and it is passed on
        // unchanged.
        final RoundedDrawable background = TabItem.createBadgeBackground(targetWidth, TabItem.getBadgeRadius(size, style, paint, borderRadius),
                strokeWidth, style, adaptScale, density);
        // Runs after the background is built, so per-corner values are set on the finished
        // drawable.
        applyCornerRadii(background, style);
        this.label.setBackground(background);
        TabItem.applyFontWeight(this.label, style.fontWeight);
        this.label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, style.fontSize);
        // A color that fails to parse falls back to white.
        this.label.setTextColor(
                ColorUtils.parseColorOrDefault(style.color, ColorUtils.parseColor("#ffffff")));
        this.label.setText(showText);
        this.label.setVisibility(View.VISIBLE);
        setVisibility(View.VISIBLE);
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }
}
