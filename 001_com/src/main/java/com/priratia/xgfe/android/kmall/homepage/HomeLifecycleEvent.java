package com.priratia.xgfe.android.kmall.homepage;

/**
 * The home page showing tab {@code tabIndex} (-1: no tab shows, the page is paused or shows its
 * error page). {@link HomeDataManager} adds the tab that showed before, so a tab can tell it was
 * closed.
 */
public class HomeLifecycleEvent extends HomeEvent {

    private final int tabIndex;
    /** The tab was opened again because the user signed in or out. */
    private final boolean fromUserStateChanged;
    int previousTabIndex = -1;

    public HomeLifecycleEvent(int tabIndex) {
        this(tabIndex, false);
    }

    public HomeLifecycleEvent(int tabIndex, boolean fromUserStateChanged) {
        super(tabIndex);
        this.tabIndex = tabIndex;
        this.fromUserStateChanged = fromUserStateChanged;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public int getPage() {
        return tabIndex;
    }

    public boolean isTabSelected(int tab) {
        return isType(tab);
    }

    public boolean hasType(int tab) {
        return isType(tab);
    }

    public boolean isOpened(int tab) {
        return isType(tab);
    }

    /** Tab {@code tab} showed before this event and shows no more. */
    public boolean isClosed(int tab) {
        return previousTabIndex == tab && tabIndex != tab;
    }

    public boolean isTab(int tab) {
        return isType(tab);
    }

    /** These events carry no page of their own, so no tab is said to draw its own status bar. */
    public boolean hasCustomStatusBar() {
        return false;
    }

    /** The tab opened on its own, not again because the user signed in or out (its data still holds). */
    public boolean isSuccess() {
        return !fromUserStateChanged;
    }
}
