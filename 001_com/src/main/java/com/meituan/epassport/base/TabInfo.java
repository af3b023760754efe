package com.meituan.epassport.base;

/**
 * One tab of a {@link BaseTabActivity}: its title, its icon and the fragment it opens.
 */
public class TabInfo {
    private final int titleResId;
    private final int iconResId;
    private final Class<?> fragmentClass;

    public TabInfo(int titleResId, int iconResId, Class<?> fragmentClass) {
        this.titleResId = titleResId;
        this.iconResId = iconResId;
        this.fragmentClass = fragmentClass;
    }

    public int getTitleResId() {
        return titleResId;
    }

    public int getIconResId() {
        return iconResId;
    }

    public Class<?> getFragmentClass() {
        return fragmentClass;
    }
}
