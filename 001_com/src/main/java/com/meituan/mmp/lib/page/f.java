// Stand-in for the MMP mini-program engine's page manager (outside code, not served; the engine is not
// rebuilt): it keeps the stack of the container's open pages and its tab bar. No page is rendered.
package com.meituan.mmp.lib.page;

import com.meituan.mmp.lib.page.view.TabBar;

import java.util.ArrayDeque;
import java.util.Deque;

public class f {

    /** Told of each page the manager opens, as the page finishes loading. */
    public interface PageListener {
        void onPageOpened(String pagePath);
    }

    private final Deque<String> pages = new ArrayDeque<>();
    private final TabBar tabBar = new TabBar();
    private final PageListener listener;

    public f(PageListener listener) {
        this.listener = listener;
    }

    /** Opens the page at pagePath on top of the others. */
    public void open(String pagePath) {
        pages.push(pagePath);
        listener.onPageOpened(pagePath);
    }

    /** The path of the page on top; null while none is open. */
    public String getPagePath() {
        return pages.peek();
    }

    /** The page on top, which this manager answers for (getPagePath); null while none is open. */
    public f e() {
        return pages.isEmpty() ? null : this;
    }

    public TabBar getTabBar() {
        return tabBar;
    }

    /** Whether a page switch is under way: here a switch ends as it starts. */
    public boolean j() {
        return false;
    }

    /** Switches to the tab page at pagePath, which then stands alone. */
    public void l(String pagePath) {
        pages.clear();
        open(pagePath);
    }

    /** The tab-tap event for the mini program's page: no mini program runs here to receive it. */
    public void c(String pagePath, String index, String text) {
    }
}
