/*
 * Abstract LinearLayout that shows a countdown as zero-padded hours, minutes and seconds in text
 * views that subclasses lay out and style. Construction reads four colors from XML attributes,
 * inflates the subclass layout, binds the text views and calls refresh. start turns a remaining
 * duration into an absolute end time in epoch seconds, draws once, then subscribes to a one-second
 * interval whose ticks go to TimeTickAction. Each render recomputes the remainder from the wall
 * clock, so late ticks don't add up to drift. Once the end passes, the ticker stops and the stored
 * finish action is taken and cleared, and attaching or detaching the view starts or stops the
 * ticker.
 */
package com.priratia.xgfe.android.kmall.common.view.timecounter;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.annimon.stream.g;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.rxsupport.RxSchedulers;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;
import com.trello.rxlifecycle.android.RxLifecycleAndroid;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;

/**
 * Subclasses supply getLayout, whose layout must contain the five text views the binding looks up,
 * and refresh, which applies the four color fields to those views.
 */
public abstract class TimeCounterViewBase extends LinearLayout {

    /**
     * Checked by PatchProxy at the top of each constructor and method here; when a patch exists
     * for that method the call is dispatched to it, and the methods that return after the dispatch
     * skip the rest of their body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Current one-second tick stream, null when no timer runs; startTimer stops the old one before
     * subscribing, so at most one is live.
     */
    public Subscription subscription;
    /**
     * Run when the countdown passes its end; start sets it only for a positive duration, and
     * renderTime clears it before it fires so it cannot run twice.
     */
    public Action0 finishAction;
    @BindView
    public TextView tvHour;

    @BindView
    public TextView tvMin;

    @BindView
    public TextView tvSec;

    @BindView
    public TextView tvSymbol1;

    @BindView
    public TextView tvSymbol2;
    /**
     * Four colors read in init from XML or defaults and changed by the setters below; refresh in
     * the subclass is what puts them on screen.
     */
    public int timeColor;
    public int symbolColor;
    public int timeBackGroundColor;
    public int symbolBackGroundColor;

    /**
     * Absolute end time in Unix epoch seconds, computed from System.currentTimeMillis() / 1000;
     * renderTime subtracts the current second from it on every draw.
     */
    private long endTimeSeconds;

    /**
     * Chains to the three-argument constructor, which runs init, so the patch check here runs only
     * after init has finished.
     */
    public TimeCounterViewBase(final Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "48a92e6be759f46b92526e0c540ce49b", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "48a92e6be759f46b92526e0c540ce49b", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public TimeCounterViewBase(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "e6afb7607a1540b51929b5a1b105179d", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "e6afb7607a1540b51929b5a1b105179d", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public TimeCounterViewBase(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "899f7858038ffc231c1b8a9d5bec71d6", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "899f7858038ffc231c1b8a9d5bec71d6", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // init calls the abstract getLayout and refresh from inside the constructor, so subclass
        // overrides run before subclass field initializers and can rely only on these base fields
        // and the bound views.
        subscription = null;
        finishAction = null;
        init(attrs);
    }

    /**
     * Same setup as the three-argument constructor, for the platform constructor that also takes a
     * default style resource.
     */
    @TargetApi(21)
    public TimeCounterViewBase(final Context context, final AttributeSet attrs, final int defStyle, final int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle), new Integer(defStyleRes)}, this, changeQuickRedirect, false, "14f5843d45733447e791ec539c0991a5", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle), new Integer(defStyleRes)}, this, changeQuickRedirect, false, "14f5843d45733447e791ec539c0991a5", new Class[]{Context.class, AttributeSet.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        subscription = null;
        finishAction = null;
        init(attrs);
    }

    private void startTimer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e4e5f3a6974e090752e45373587b7202", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e4e5f3a6974e090752e45373587b7202", new Class[0], Void.TYPE);
            return;
        }

        // Drops any earlier stream first, so repeated calls to start or onAttachedToWindow never
        // leave two tickers updating the same views.
        stopTimer();
        // Emits once per second, the first emission a second from now; bindView ends the stream
        // when the view detaches, and each tick goes to TimeTickAction wrapped by RxLogger.
        subscription = Observable.interval(1, TimeUnit.SECONDS)
                .compose(RxLifecycleAndroid.bindView(this))
                .compose(RxSchedulers.io())
                .subscribe(RxLogger.wrap(new TimeTickAction(this)));
    }

    private void renderTime() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9eca544410671afdac37cde19f56d1c5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9eca544410671afdac37cde19f56d1c5", new Class[0], Void.TYPE);
            return;
        }

        // With endTimeSeconds 1090 and a clock of 1000 seconds, 90 seconds remain.
        long totalSeconds = endTimeSeconds - System.currentTimeMillis() / 1000;

        // Only strictly negative counts as finished: an exact 0 still draws 00:00:00, and the
        // finish happens on a later render once the clock has moved past the end.
        if (totalSeconds < 0) {
            totalSeconds = 0;

            stopTimer();

            // Cleared before it runs, so it runs once and a start() from inside it keeps its own.
            Action0 action = finishAction;
            finishAction = null;
            g.b(action).a(TimeFinishAction.INSTANCE);
        }

        // Splits the remainder by repeated division: 3725 gives sec 3725 % 60 = 5, then 62
        // minutes, min 62 % 60 = 2, then hour 1, drawn as 01, 02, 05.
        long sec = totalSeconds % 60;

        totalSeconds = totalSeconds / 60;

        long min = totalSeconds % 60;

        totalSeconds = totalSeconds / 60;

        // Hours take whatever is left and are not capped, so 100 hours renders as 100.
        long hour = totalSeconds;

        // Values below 10 get a leading zero so each field shows at least two digits.
        tvSec.setText(sec < 10 ? "0" + sec : String.valueOf(sec));
        tvMin.setText(min < 10 ? "0" + min : String.valueOf(min));
        tvHour.setText(hour < 10 ? "0" + hour : String.valueOf(hour));
    }

    /**
     * get a layout for inflate a view
     *
     * @return layout id
     */
    public abstract int getLayout();

    /**
     * refresh subViews UI with the current colors
     */
    public abstract void refresh();

    public void init(final AttributeSet attrs) {
        if (PatchProxy.isSupport(new Object[]{attrs}, this, changeQuickRedirect, false, "0b86f4766217affcae56c1fca5483d21", 4611686018427387904L, new Class[]{AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{attrs}, this, changeQuickRedirect, false, "0b86f4766217affcae56c1fca5483d21", new Class[]{AttributeSet.class}, Void.TYPE);
            return;
        }

        // Defaults of black text on white backgrounds; they stay when no attributes are given, as
        // when the view is built from code.
        timeColor = getResources().getColor(R.color.textBlack);
        symbolColor = getResources().getColor(R.color.textBlack);
        timeBackGroundColor = getResources().getColor(R.color.textWhite);
        symbolBackGroundColor = getResources().getColor(R.color.textWhite);

        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.TimeCounterViewBase);
            try {
                // Indices 0 to 3 are positions within R.styleable.TimeCounterViewBase, so their
                // order must match that styleable's attribute order; a missing attribute keeps its
                // default.
                timeColor = a.getColor(0, timeColor);
                symbolColor = a.getColor(1, symbolColor);
                timeBackGroundColor = a.getColor(2, timeBackGroundColor);
                symbolBackGroundColor = a.getColor(3, symbolBackGroundColor);
            } finally {
                // Recycled in finally so the TypedArray is returned even if a color lookup throws.
                a.recycle();
            }
        }

        // Inflated with no parent and then added as a child of this layout, so the subclass layout
        // sits inside this LinearLayout.
        View rootView = inflate(getContext(), getLayout(), null);
        addView(rootView);

        // Binding must follow addView, because the text views are looked up inside this view's
        // tree.
        ButterKnife.bind(this);

        // refresh runs last, once the text views are bound, so the subclass can color them.
        refresh();
    }

    /**
     * Redraws from endTimeSeconds and the current clock.
     */
    public final void updateTime(Long totalSeconds) {
        if (PatchProxy.isSupport(new Object[]{totalSeconds}, this, changeQuickRedirect, false, "421ace2b183bd710725dc7f3431ee8e3", 4611686018427387904L, new Class[]{Long.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{totalSeconds}, this, changeQuickRedirect, false, "421ace2b183bd710725dc7f3431ee8e3", new Class[]{Long.class}, Void.TYPE);
            return;
        }

        renderTime();
    }

    public void start(final Long totalSeconds, final Action0 finishAction) {
        if (PatchProxy.isSupport(new Object[]{totalSeconds, finishAction}, this, changeQuickRedirect, false, "2fbfb87f0b300e596a23206b2c4ca109", 4611686018427387904L, new Class[]{Long.class, Action0.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{totalSeconds, finishAction}, this, changeQuickRedirect, false, "2fbfb87f0b300e596a23206b2c4ca109", new Class[]{Long.class, Action0.class}, Void.TYPE);
            return;
        }

        // Cleared up front so a rejected call leaves no callback from an earlier start.
        this.finishAction = null;

        // Null, negative or zero durations stop the ticker and return without drawing, so the text
        // keeps whatever it showed last.
        if (totalSeconds == null || totalSeconds < 0 || totalSeconds == 0) {
            stopTimer();
            return;
        }

        this.finishAction = finishAction;

        // A duration of 90 with a clock of 1000 seconds stores 1090; later renders count down
        // against that fixed point.
        this.endTimeSeconds = totalSeconds + System.currentTimeMillis() / 1000;

        // Draws now, because the interval's first tick is a second away.
        renderTime();

        startTimer();
    }

    /**
     * Apply text color to {@link TimeCounterViewBase#tvHour}, {@link TimeCounterViewBase#tvMin},
     * {@link TimeCounterViewBase#tvSec}, {@link TimeCounterViewBase#tvSymbol1} and
     * {@link TimeCounterViewBase#tvSymbol2}
     */
    public void applyTextColor() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2a3b9759caf7e3aaddb693b7062de8ef", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2a3b9759caf7e3aaddb693b7062de8ef", new Class[0], Void.TYPE);
            return;
        }

        tvHour.setTextColor(timeColor);
        tvMin.setTextColor(timeColor);
        tvSec.setTextColor(timeColor);
        tvSymbol1.setTextColor(timeColor);
        tvSymbol2.setTextColor(timeColor);
    }

    public void stopTimer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4de5c7c5d47982d02fb8965ddfd6ae85", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4de5c7c5d47982d02fb8965ddfd6ae85", new Class[0], Void.TYPE);
            return;
        }

        // Unsubscribes and clears the field; a second call with no subscription does nothing.
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    /**
     * Ticking resumes on reattach, and since the remainder comes from endTimeSeconds, time spent
     * detached is counted.
     */
    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a83f4b07ce40fdc0f12ed8f27a23a0a1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a83f4b07ce40fdc0f12ed8f27a23a0a1", new Class[0], Void.TYPE);
            return;
        }

        super.onAttachedToWindow();
        startTimer();
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "24f353821520ce66be1d920243a80214", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "24f353821520ce66be1d920243a80214", new Class[0], Void.TYPE);
            return;
        }

        super.onDetachedFromWindow();
        stopTimer();
    }

    /**
     * Each color setter stores its value and calls refresh so the subclass applies it at once.
     */
    public void setSymbolBackGroundColor(final int symbolBackGroundColor) {
        if (PatchProxy.isSupport(new Object[]{new Integer(symbolBackGroundColor)}, this, changeQuickRedirect, false, "e448e01604d8923dcd2ddf4aca403168", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(symbolBackGroundColor)}, this, changeQuickRedirect, false, "e448e01604d8923dcd2ddf4aca403168", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }

        this.symbolBackGroundColor = symbolBackGroundColor;
        this.refresh();
    }

    public void setSymbolColor(final int symbolColor) {
        if (PatchProxy.isSupport(new Object[]{new Integer(symbolColor)}, this, changeQuickRedirect, false, "fad785f6c022e12217d95dca55e2d5bb", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(symbolColor)}, this, changeQuickRedirect, false, "fad785f6c022e12217d95dca55e2d5bb", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }

        this.symbolColor = symbolColor;
        this.refresh();
    }

    public void setTimeBackGroundColor(final int timeBackGroundColor) {
        if (PatchProxy.isSupport(new Object[]{new Integer(timeBackGroundColor)}, this, changeQuickRedirect, false, "2a00c615706f6fc6547f536aaee4efc2", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(timeBackGroundColor)}, this, changeQuickRedirect, false, "2a00c615706f6fc6547f536aaee4efc2", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }

        this.timeBackGroundColor = timeBackGroundColor;
        this.refresh();
    }

    public void setTimeColor(final int timeColor) {
        if (PatchProxy.isSupport(new Object[]{new Integer(timeColor)}, this, changeQuickRedirect, false, "be4205f65a55bfff58a80f187cf2c47e", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(timeColor)}, this, changeQuickRedirect, false, "be4205f65a55bfff58a80f187cf2c47e", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        this.timeColor = timeColor;
        this.refresh();
    }
}
