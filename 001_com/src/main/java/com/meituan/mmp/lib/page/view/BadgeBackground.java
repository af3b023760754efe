package com.meituan.mmp.lib.page.view;

import android.graphics.drawable.GradientDrawable;

/**
 * The rounded, filled and bordered background of a tab item's badge; TabItemView sets its corner,
 * colour, padding and border.
 */
public class BadgeBackground extends GradientDrawable {
}
