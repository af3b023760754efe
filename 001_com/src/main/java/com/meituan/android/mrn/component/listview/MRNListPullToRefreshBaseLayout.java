/*
 * Intercepts a downward drag once it passes the touch slop while the refreshable view reports it
 * is at its start. onTouchEvent then turns the finger's distance, divided by the friction, into
 * the header's top margin and padding. The header moves between PULL and RELEASE as that distance
 * crosses the header's height. Lifting in RELEASE sets refreshing, shows REFRESHING and calls the
 * listener, while any other end of the pull hides the header through onRefreshComplete. Only
 * pull-downs are acted on here; the footer is created but stays hidden.
 */
package com.meituan.android.mrn.component.listview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A vertical layout of a header loading view, the refreshable view and a footer loading view. A
 * pull down at the top of the refreshable view shows the header; released past the header's
 * height it starts a refresh, which lasts until onRefreshComplete.
 */
public abstract class MRNListPullToRefreshBaseLayout extends LinearLayout implements PullToRefresh {

    public interface OnRefreshListener {
        void onRefresh(MRNListPullToRefreshBaseLayout layout);
    }

    /** How far a finger must travel for each pixel the header shows. */
    private static final float FRICTION = 2f;

    private Mode mode = Mode.PULL_DOWN_TO_REFRESH;
    private MRNListLoadingView headerView;
    private MRNListLoadingView footerView;
    private View refreshableView;
    private OnRefreshListener onRefreshListener;
    private boolean refreshing;
    /**
     * True from the moment a drag qualifies as a pull until the up or cancel;
     * onInterceptTouchEvent and onTouchEvent share it.
     */
    private boolean pulling;
    /**
     * Y of the last down, in this layout's coordinates, from which the drag distance is measured.
     */
    private float downY;
    private final int touchSlop;

    public MRNListPullToRefreshBaseLayout(Context context) {
        this(context, null);
    }

    public MRNListPullToRefreshBaseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // These overridable factories run inside the constructor, before a subclass's own field
        // initializers, so overrides must not rely on subclass fields.
        headerView = createLoadingView(context, Mode.PULL_DOWN_TO_REFRESH, null);
        refreshableView = createRefreshableView(context, attrs);
        footerView = createLoadingView(context, Mode.PULL_UP_TO_REFRESH, null);
        addView(headerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // A height of 0 with weight 1 gives the refreshable view all the space the header and
        // footer leave.
        addView(refreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        headerView.setVisibility(GONE);
        footerView.setVisibility(GONE);
        // Shows each loading view's default texts before any state is set.
        refreshLoadingViews();
    }

    public abstract View createRefreshableView(Context context, AttributeSet attrs);

    public abstract boolean isReadyForPullStart();

    public abstract boolean isReadyForPullEnd();

    public MRNListLoadingView createLoadingView(Context context, Mode mode, TypedArray attrs) {
        return new MRNListLoadingItemView(context, mode);
    }

    public MRNListLoadingView getHeaderView() {
        return headerView;
    }

    /** Shows each loading view's state again, e.g. after its loading data changed. */
    public void refreshLoadingViews() {
        if (headerView != null) {
            headerView.refresh();
        }
        if (footerView != null) {
            footerView.refresh();
        }
    }

    @Override
    public void setMode(Mode mode) {
        this.mode = mode;
        // A refresh in progress keeps its header until onRefreshComplete hides it.
        if (mode == Mode.DISABLED && !refreshing) {
            headerView.setVisibility(GONE);
        }
    }

    public Mode getMode() {
        return mode;
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    @Override
    public void onRefreshComplete() {
        refreshing = false;
        pulling = false;
        headerView.setState(MRNListLoadingView.State.PULL);
        // Drops the extra top padding that an over-pull added.
        headerView.setPadding(0, 0, 0, 0);
        headerView.setVisibility(GONE);
    }

    private boolean canPullDown() {
        return mode == Mode.PULL_DOWN_TO_REFRESH && !refreshing && isReadyForPullStart();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only downward travel counts, and it must exceed the slop: with a slop of 24 px,
                // a 20 px drag stays with the child.
                if (!pulling && event.getY() - downY > touchSlop && canPullDown()) {
                    pulling = true;
                }
                break;
            default:
                break;
        }
        // Once this returns true, the rest of the gesture comes to this layout instead of the
        // child.
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                // Claims a down the child left unhandled only if a pull could start from it.
                return canPullDown();
            case MotionEvent.ACTION_MOVE:
                if (!pulling && event.getY() - downY > touchSlop && canPullDown()) {
                    pulling = true;
                }
                if (pulling) {
                    // A finger 300 px below the down gives a pull distance of 150.
                    showPull((event.getY() - downY) / FRICTION);
                }
                return pulling;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!pulling) {
                    return false;
                }
                pulling = false;
                // A cancel, or an up before the header's height was reached, takes the else branch
                // and hides the header.
                if (event.getActionMasked() == MotionEvent.ACTION_UP
                        && headerView.state == MRNListLoadingView.State.RELEASE) {
                    refreshing = true;
                    // Clears the over-pull padding, so the header shows at its own height while
                    // refreshing.
                    headerView.setPadding(0, 0, 0, 0);
                    headerView.setState(MRNListLoadingView.State.REFRESHING);
                    if (onRefreshListener != null) {
                        onRefreshListener.onRefresh(this);
                    }
                } else {
                    onRefreshComplete();
                }
                return true;
            default:
                return pulling;
        }
    }

    /** The header shows as far as it is pulled; past its own height a release refreshes. */
    private void showPull(float distance) {
        headerView.setVisibility(VISIBLE);
        // Measured with an unspecified height to get the header's natural height at the list's
        // width.
        headerView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // The top padding from the last pull is subtracted, so height is the header's own height
        // and does not grow with earlier over-pulls.
        int height = headerView.getMeasuredHeight() - headerView.getPaddingTop();
        headerView.setPadding(0, Math.max(0, (int) distance - height), 0, 0);
        LayoutParams params = (LayoutParams) headerView.getLayoutParams();
        // With a 120 px header, a distance of 50 gives margin -70 and padding 0, so 50 px show; a
        // distance of 200 gives margin 0 and padding 80.
        params.topMargin = Math.max(-height, Math.min(0, (int) distance - height));
        headerView.setLayoutParams(params);
        MRNListLoadingView.State state = distance >= height ? MRNListLoadingView.State.RELEASE : MRNListLoadingView.State.PULL;
        // The state is set only when it changes, so the label is not refreshed on every move.
        if (headerView.state != state) {
            headerView.setState(state);
        }
    }
}
