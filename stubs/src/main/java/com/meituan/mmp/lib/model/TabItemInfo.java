// Stand-in for the MMP mini-program SDK's tab bar item (not in the first commit): what the app's
// tabBar config gives one tab.
package com.meituan.mmp.lib.model;

public class TabItemInfo {
    public String pagePath;
    public String text;
    public String unselectedIcon;
    public String selectedIcon;
    public String unselectedColor;
    public String selectedColor;
    public boolean largeIcon;
}
