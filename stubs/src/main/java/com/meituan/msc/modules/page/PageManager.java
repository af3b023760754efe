// Stand-in for the MSC mini-program engine (outside code, not served; the engine is not rebuilt): a container's
// page stack. Re-launching a page leaves it alone on the stack.
package com.meituan.msc.modules.page;

import com.meituan.msc.modules.api.msi.navigation.NavigationCallback;

import java.util.ArrayDeque;
import java.util.Deque;

public class PageManager {

    /** Hears which page is open. */
    public interface OnPageOpened {
        void onPageOpened(String pagePath);
    }

    /** One open page. */
    public static class OpenPage {
        private final String pagePath;

        OpenPage(String pagePath) {
            this.pagePath = pagePath;
        }

        public String getPagePath() {
            return pagePath;
        }
    }

    private final Deque<OpenPage> pages = new ArrayDeque<>();
    private final OnPageOpened listener;

    public PageManager(OnPageOpened listener) {
        this.listener = listener;
    }

    /** The page on top, null when none is open. */
    public OpenPage C() {
        return pages.peek();
    }

    /** Re-launches the app at {@code pagePath}: every open page closes and that page opens. */
    public void t0(String pagePath, long routeTime, NavigationCallback callback) {
        pages.clear();
        pages.push(new OpenPage(pagePath));
        listener.onPageOpened(pagePath);
    }

    /** How many pages are open. */
    public int c1() {
        return pages.size();
    }
}
