package com.priratia.xgfe.android.kmall.category;

/**
 * Whether the category tab's pager may be swiped between first-level categories. No setting
 * names it, so it keeps the pager's own default: swiping on.
 */
public final class ActionBarIcons {

    private ActionBarIcons() {
    }

    public static boolean isSlideEnabled() {
        return true;
    }
}
