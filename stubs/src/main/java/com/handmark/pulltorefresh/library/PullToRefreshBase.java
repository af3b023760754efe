// Stand-in for the pull-to-refresh library's base view (outside code, served by no registry): a
// vertical layout of a header loading view, the view that its subclass makes and a footer loading
// view, the loading views kept out of sight above and below; refreshing scrolls the side being
// refreshed into sight and resetting scrolls back. It has no pull gesture: no caller sets a
// refresh listener.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.internal.LoadingView;

public abstract class PullToRefreshBase extends LinearLayout {

    /** States: pulling, refreshing, refreshing started by the code (getState() gives them). */
    public static final int PULL_TO_REFRESH = 0;
    public static final int REFRESHING = 2;
    public static final int MANUAL_REFRESHING = 3;

    static final String PULL_LABEL = "下拉刷新";
    static final String REFRESHING_LABEL = "正在刷新...";
    static final String RELEASE_LABEL = "松开刷新";

    public enum Mode {
        PULL_DOWN_TO_REFRESH, PULL_UP_TO_REFRESH, BOTH;

        public boolean canPullDown() {
            return this == PULL_DOWN_TO_REFRESH || this == BOTH;
        }

        public boolean canPullUp() {
            return this == PULL_UP_TO_REFRESH || this == BOTH;
        }
    }

    private final Mode mode = Mode.PULL_DOWN_TO_REFRESH;
    private Mode currentMode = Mode.PULL_DOWN_TO_REFRESH;
    private int state = PULL_TO_REFRESH;
    private boolean disableScrollingWhileRefreshing = true; // kept: the view has no pull gesture to hold back
    private final boolean showViewWhileRefreshing = true;
    private int headerHeight;
    private LoadingView headerLayout;
    private LoadingView footerLayout;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
        headerLayout = a(context, Mode.PULL_DOWN_TO_REFRESH, a);
        footerLayout = a(context, Mode.PULL_UP_TO_REFRESH, a);
        a.recycle();
        addView(headerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(a(context, attrs), new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        footerLayout.setVisibility(mode.canPullUp() ? VISIBLE : GONE);
        k();
    }

    /** Makes the view that is refreshed. */
    protected abstract View a(Context context, AttributeSet attrs);

    /** Whether the refreshed view is at its start, where a pull down begins. */
    protected abstract boolean a();

    /** Whether the refreshed view is at its end, where a pull up begins. */
    protected abstract boolean b();

    /** A loading view for the side of {@code mode}, from the view's attributes. */
    protected LoadingView a(Context context, Mode mode, TypedArray attrs) {
        return new LoadingView(context, mode, PULL_LABEL, REFRESHING_LABEL, RELEASE_LABEL);
    }

    public void setDisableScrollingWhileRefreshing(boolean disable) {
        disableScrollingWhileRefreshing = disable;
    }

    public boolean getShowViewWhileRefreshing() {
        return showViewWhileRefreshing;
    }

    public int getHeaderHeight() {
        return headerHeight;
    }

    public Mode getCurrentMode() {
        return currentMode;
    }

    public int getState() {
        return state;
    }

    public LoadingView getHeaderLayout() {
        return headerLayout;
    }

    public LoadingView getFooterLayout() {
        return footerLayout;
    }

    protected void setRefreshingInternal(boolean doScroll) {
        if (state != MANUAL_REFRESHING) {
            state = REFRESHING;
        }
        if (currentMode.canPullDown()) {
            headerLayout.c();
        }
        if (currentMode.canPullUp()) {
            footerLayout.c();
        }
        if (doScroll && showViewWhileRefreshing) {
            a(currentMode == Mode.PULL_DOWN_TO_REFRESH ? -headerHeight : headerHeight);
        }
    }

    /** Resets both loading views and scrolls them out of sight again. */
    protected void e() {
        state = PULL_TO_REFRESH;
        headerLayout.a();
        footerLayout.a();
        a(0);
    }

    /** Scrolls the layout to {@code y} (negative shows the header, positive the footer). */
    protected final void a(int y) {
        setHeaderScroll(y);
    }

    protected final void setHeaderScroll(int y) {
        scrollTo(0, y);
    }

    /** Measures the loading views again and keeps them just out of sight. */
    protected void k() {
        headerLayout.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        headerHeight = headerLayout.getMeasuredHeight();
        setPadding(getPaddingLeft(), -headerHeight, getPaddingRight(), mode.canPullUp() ? -headerHeight : 0);
    }

    public void setLoadingDrawable(Drawable loadingDrawable) {
        headerLayout.setLoadingDrawable(loadingDrawable);
        footerLayout.setLoadingDrawable(loadingDrawable);
        k();
    }

    /** The label shown while pulling, on the sides of {@code mode}. */
    public void a(String pullLabel, Mode mode) {
        if (mode.canPullDown()) {
            headerLayout.setPullLabel(pullLabel);
        }
        if (mode.canPullUp()) {
            footerLayout.setPullLabel(pullLabel);
        }
    }

    /** The label shown while refreshing, on the sides of {@code mode}. */
    public void b(String refreshingLabel, Mode mode) {
        if (mode.canPullDown()) {
            headerLayout.setRefreshingLabel(refreshingLabel);
        }
        if (mode.canPullUp()) {
            footerLayout.setRefreshingLabel(refreshingLabel);
        }
    }

    /** The label shown once pulled far enough, on the sides of {@code mode}. */
    public void c(String releaseLabel, Mode mode) {
        if (mode.canPullDown()) {
            headerLayout.setReleaseLabel(releaseLabel);
        }
        if (mode.canPullUp()) {
            footerLayout.setReleaseLabel(releaseLabel);
        }
    }
}
