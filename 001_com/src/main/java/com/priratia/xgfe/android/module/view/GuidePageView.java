/*
 * Hosts a multi-page guide. It inflates a layout holding a ViewPager, a dot indicator, a skip area
 * and a bottom bar, forwards the dot styling read from XML into the indicator, and reports
 * completion through one onFinish callback. setAdapter must come after inflation, because it uses
 * the viewPager bound in onFinishInflate; it then installs the listeners and shows page 0. On the
 * last page the dots and skip button are hidden, the open-home view is shown and the bottom bar
 * runs onFinish. A leftward swipe on that page, or a tap on the skip area on any page, also runs
 * onFinish.
 */
package com.priratia.xgfe.android.module.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.annimon.stream.Optional;
import com.priratia.xgfe.android.common.DensityUtils;

public class GuidePageView extends FrameLayout {
    /**
     * The dot fields are read from XML in initAttributes and copied into the dot view in
     * bindViews, so they must be set before inflation finishes.
     */
    @ColorInt
    int chosenDotColor;
    DensityUtils dpHelper;
    float dotSpacing;
    float dotWidth;
    @ColorInt
    int lastPageColor;
    @ColorInt
    int normalDotColor;
    @ColorInt
    int normalPageColor;
    FrameLayout bottomBar;
    GuideDotView dotView;
    View openHomeButton;
    FrameLayout jumpRoot;
    TextView jumpButton;
    ViewPager viewPager;
    /**
     * Every finish trigger wraps this in Optional, so a null value makes each trigger do nothing.
     */
    @Nullable
    private Runnable onFinish;
    /**
     * Taken from the adapter's count; it sets the dot count and decides which position is the last
     * page. With 0 pages the last index is -1, so no position counts as last.
     */
    private int pageCount = 0;

    public GuidePageView(@NonNull Context context) {
        this(context, null);
    }

    public GuidePageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuidePageView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    @TargetApi(21)
    public GuidePageView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(attrs);
    }

    public GuidePageView setOnFinishListener(Runnable onFinish2) {
        this.onFinish = onFinish2;
        return this;
    }

    public GuidePageView setAdapter(GuideViewPagerAdapter adapter) {
        this.viewPager.setAdapter(adapter);
        // A null adapter gives a pageCount of 0.
        this.pageCount = Optional.ofNullable(adapter).map(GuideViewPagerAdapter::getCount).orElse(0);
        // Each call adds one more page-change listener, because ViewPager keeps every listener
        // passed to addOnPageChangeListener.
        setupListeners();
        return this;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // attachToRoot is false, so the layout's own root is returned and added here explicitly,
        // and bindViews searches that root.
        View content = LayoutInflater.from(getContext()).inflate(R.layout.layout_guide_view_page, this, false);
        addView(content);
        bindViews(content);
    }

    private void initAttributes(AttributeSet attrs) {
        this.dpHelper = new DensityUtils(getContext());
        // Reads GuideDotView's styleable, so the same XML attributes style the dots whether they
        // are set on this view or on the dot view.
        Optional.ofNullable(attrs)
                .map(set -> getContext().obtainStyledAttributes(set, R.styleable.GuideDotView))
                .ifPresent(ta -> {
                    this.chosenDotColor = ta.getColor(R.styleable.GuideDotView_dot_chosen_color, getResources().getColor(R.color.dotChosen));
                    this.normalDotColor = ta.getColor(R.styleable.GuideDotView_dot_normal_color, getResources().getColor(R.color.dotNormal));
                    this.dotSpacing = ta.getDimension(R.styleable.GuideDotView_dot_space_between, this.dpHelper.dp2px(8));
                    this.dotWidth = ta.getDimension(R.styleable.GuideDotView_dot_width, this.dpHelper.dp2px(5));
                    ta.recycle();
                });
        Optional.ofNullable(attrs)
                .map(set -> getContext().obtainStyledAttributes(set, R.styleable.GuidePageView))
                .ifPresent(ta -> {
                    this.lastPageColor = ta.getColor(R.styleable.GuidePageView_bottom_last_page_color, getResources().getColor(R.color.guideLastPage));
                    this.normalPageColor = ta.getColor(R.styleable.GuidePageView_bottom_normal_page_color, getResources().getColor(R.color.guideNormalPage));
                });
    }

    private void bindViews(View v) {
        this.bottomBar = (FrameLayout) v.findViewById(R.id.guide_bottom);
        this.dotView = (GuideDotView) v.findViewById(R.id.guideDot);
        this.viewPager = (ViewPager) v.findViewById(R.id.activity_guide_viewPager);
        this.openHomeButton = v.findViewById(R.id.activity_guide_openHome);
        this.jumpRoot = (FrameLayout) v.findViewById(R.id.activity_guide_jump_root);
        this.jumpButton = (TextView) v.findViewById(R.id.activity_guide_jump);
        // Pushes the XML-derived style into the child. With null attrs these fields are still 0,
        // so the dots get zero width and a fully transparent color.
        this.dotView.setChosenColor(this.chosenDotColor).setNormalColor(this.normalDotColor).setDotSpacing(this.dotSpacing).setDotWidth(this.dotWidth);
    }

    private void setupListeners() {
        this.viewPager.setOnTouchListener(new View.OnTouchListener() {
            // Per-listener state: pressed marks a DOWN seen on the last page and downX holds its
            // x, so an UP with no matching DOWN is ignored.
            boolean pressed = false;
            float downX = 0.0f;

            // A leftward swipe on the last page finishes the guide
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches on any page other than the last are left entirely to the ViewPager.
                if (GuidePageView.this.viewPager.getCurrentItem() != GuidePageView.this.pageCount - 1) {
                    return false;
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (!this.pressed) {
                        this.downX = event.getX(0);
                        this.pressed = true;
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP && this.pressed) {
                    // Example: a DOWN at x=600 and an UP at x=350 give -250, a leftward drag,
                    // which finishes the guide. An UP at or to the right of 600 does not finish
                    // it.
                    if (event.getX(0) - this.downX < 0.0f) {
                        Optional.ofNullable(GuidePageView.this.onFinish).ifPresent(Runnable::run);
                    }
                    this.pressed = false;
                }
                // Always returns false, so the ViewPager still receives and handles the touch.
                return false;
            }
        });
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                GuidePageView.this.setPagePosition(position);
            }
        });
        this.jumpRoot.setOnClickListener(view -> Optional.ofNullable(onFinish).ifPresent(Runnable::run));
        // Applies the page-0 state right away, so the indicator and buttons are correct before any
        // swipe.
        setPagePosition(0);
    }

    private void setPagePosition(int position) {
        // The dot count is set again on every page change, so the indicator always follows the
        // count captured in setAdapter.
        this.dotView.setDotCount(this.pageCount).setSelectedIndex(position).refresh();
        // Example: with 3 pages, position 2 takes this branch, and positions 0 and 1 fall through
        // to the branch below.
        if (position == this.pageCount - 1) {
            this.dotView.setVisibility(View.INVISIBLE);
            this.jumpButton.setVisibility(View.INVISIBLE);
            this.openHomeButton.setVisibility(View.VISIBLE);
            // The bottom bar acts as a finish button only on the last page. The branch below
            // removes its listener, so it does nothing on earlier pages.
            this.bottomBar.setOnClickListener(view -> Optional.ofNullable(onFinish).ifPresent(Runnable::run));
            return;
        }
        this.dotView.setVisibility(View.VISIBLE);
        this.jumpButton.setVisibility(View.VISIBLE);
        this.openHomeButton.setVisibility(View.INVISIBLE);
        this.bottomBar.setOnClickListener(null);
    }
}
