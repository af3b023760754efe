// Stand-in for the MMP mini-program engine's tab bar (outside code, not served; the engine is not rebuilt):
// its items come from the package's tabBar config, and no package is loaded here, so it has none.
package com.meituan.mmp.lib.page.view;

import java.util.ArrayList;
import java.util.List;

public class TabBar {
    private final List<TabItemView> items = new ArrayList<>();

    public int getTabItemCount() {
        return items.size();
    }

    /** The item at index; null when there is none. */
    public TabItemView b(int index) {
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }
}
