package com.meituan.android.paybase.widgets.tabView;

/**
 * A tab of a {@link TabRecycleView}: shown selected or not.
 */
public interface TabItem {
    void setTabSelected(boolean isSelected);
}
