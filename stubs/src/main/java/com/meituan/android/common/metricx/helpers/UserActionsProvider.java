// Stand-in for the performance monitoring SDK's user-action trail (outside code, not served): the
// pages the user opened, newest last, as AppBus sees them resumed.
package com.meituan.android.common.metricx.helpers;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;

public final class UserActionsProvider {
    private static final UserActionsProvider INSTANCE = new UserActionsProvider();
    private static final int MAX_ACTIONS = 20;

    private final Deque<String> actions = new ArrayDeque<>();

    public static UserActionsProvider getInstance() {
        return INSTANCE;
    }

    /** Adds the page AppBus shows as resumed, unless it is the last one already recorded. */
    private synchronized void capture() {
        String page = AppBus.getInstance().getCurrentPageName();
        if (page == null || page.isEmpty() || page.equals(actions.peekLast())) {
            return;
        }
        if (actions.size() >= MAX_ACTIONS) {
            actions.pollFirst();
        }
        actions.addLast(page);
    }

    /** The trail joined by "->"; with newestFirst the latest page leads. */
    public synchronized String getActions(boolean newestFirst) {
        capture();
        StringBuilder builder = new StringBuilder();
        Iterator<String> it = newestFirst ? actions.descendingIterator() : actions.iterator();
        while (it.hasNext()) {
            if (builder.length() > 0) {
                builder.append("->");
            }
            builder.append(it.next());
        }
        return builder.toString();
    }
}
