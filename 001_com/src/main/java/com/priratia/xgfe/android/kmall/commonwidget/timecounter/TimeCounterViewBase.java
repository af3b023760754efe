/*
 * Abstract countdown view that shows the time left as HH:MM:SS. Construction reads colors from
 * defaults and XML attributes, inflates the subclass layout, binds five TextViews and lets the
 * subclass apply colors. start turns a duration in seconds into an absolute end second. A
 * one-second Rx interval then calls updateTimeText, which recomputes the remainder from the clock,
 * reports it through onTick and, once it turns negative, stops ticking and fires the finish
 * callback once. Attaching to a window starts the interval and detaching stops it.
 */
package com.priratia.xgfe.android.kmall.commonwidget.timecounter;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.annimon.stream.Optional;
import com.priratia.xgfe.android.common.rxsupport.RxSchedulers;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.component.utils.MathUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.Styleables;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;

/**
 * 倒计时控件基类，以 时:分:秒 显示剩余时间，每秒刷新一次
 */
public abstract class TimeCounterViewBase extends LinearLayout {
    @BindView(R.id.vHour)
    public TextView tvHour;
    @BindView(R.id.vMin)
    public TextView tvMin;
    @BindView(R.id.vSec)
    public TextView tvSec;
    @BindView(R.id.vSymbol1)
    public TextView tvSymbol1;
    @BindView(R.id.vSymbol2)
    public TextView tvSymbol2;

    /**
     * End of the countdown in whole seconds since the epoch, set by start as now plus the given
     * duration.
     */
    public long endTime;
    @ColorInt
    public int timeColor;
    @ColorInt
    public int symbolColor;
    @ColorInt
    public int timeBackgroundColor;
    @ColorInt
    public int symbolBackgroundColor;
    @LayoutRes
    public abstract int getLayout();

    /**
     * Invoked from initView inside the base constructor, before a subclass's own field
     * initializers and constructor body run. Overrides should therefore read only base fields and
     * bound views.
     */
    public abstract void updateColors();

    public void setTimeColor(@ColorInt int timeColor) {
        this.timeColor = timeColor;
        updateColors();
    }

    public void setSymbolColor(@ColorInt int symbolColor) {
        this.symbolColor = symbolColor;
        updateColors();
    }

    public void setTimeBackGroundColor(@ColorInt int timeBackGroundColor) {
        this.timeBackgroundColor = timeBackGroundColor;
        updateColors();
    }

    public void setSymbolBackGroundColor(@ColorInt int symbolBackGroundColor) {
        this.symbolBackgroundColor = symbolBackGroundColor;
        updateColors();
    }

    public TimeCounterViewBase(@NonNull Context context) {
        this(context, null);
    }

    public TimeCounterViewBase(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeCounterViewBase(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TimeCounterViewBase(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(attrs);
    }

    /**
     * Defaults are set first so any attribute missing from the XML keeps them. Binding must follow
     * addView and come before updateColors, because updateColors uses the bound views.
     */
    public void initView(@Nullable AttributeSet attrs) {
        timeColor = getResources().getColor(R.color.textBlack);
        symbolColor = getResources().getColor(R.color.textBlack);
        timeBackgroundColor = getResources().getColor(R.color.textWhite);
        symbolBackgroundColor = getResources().getColor(R.color.textWhite);

        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, Styleables.Attrs.TimeCounterViewBase);
            try {
                timeColor = typedArray.getColor(3, timeColor);
                symbolColor = typedArray.getColor(1, symbolColor);
                timeBackgroundColor = typedArray.getColor(2, timeBackgroundColor);
                symbolBackgroundColor = typedArray.getColor(0, symbolBackgroundColor);
            } finally {
                typedArray.recycle();
            }
        }
        View view = inflate(getContext(), getLayout(), null);
        addView(view);
        ButterKnife.bind(this);
        updateColors();
    }

    /**
     * 每次刷新时回调剩余秒数，子类可覆写
     * @param time 剩余秒数
     */
    public void onTick(long time) {

    }

    /**
     * endTime here is a duration in seconds, not a timestamp: at now = 1,000,000 s, start(90, cb)
     * stores 1,000,090. The old finish callback is cleared first, so a null or non-positive
     * duration stops ticking without firing it and leaves the previous digits on screen.
     */
    public void start(@Nullable Long endTime, @Nullable Action0 callback) {
        this.finishCallback = null;
        if (endTime == null || endTime < 0 || endTime == 0) {
            stopCountdown();
            return;
        }
        this.finishCallback = callback;
        this.endTime = endTime + MathUtils.divide(System.currentTimeMillis(), 1000, 1L);
        // Draws the first value at once, since the interval first emits only after one second.
        updateTimeText();
        startCountdown();
    }

    @Nullable
    public Subscription subscription = null;
    /**
     * Cancels any running interval first, so repeated start or attach calls keep a single
     * subscription. The lifecycle binding also ends it when the view is detached.
     */
    private void startCountdown() {
        stopCountdown();
        subscription = Observable.interval(1L, TimeUnit.SECONDS)
                .compose(com.trello.rxlifecycle.android.RxLifecycleAndroid.bindView(this))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(RxLogger.wrap(this::onTimeChanged));
    }

    /**
     * 每秒调用一次，刷新剩余时间的显示
     * @param tickSeconds 计时器的次数
     */
   public final void onTimeChanged(Long tickSeconds) {
        updateTimeText();
    }

    public void stopCountdown() {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    /**
     * Ticking resumes on attach even if start was never called. With endTime 0, the first tick
     * finds a negative remainder, shows 00:00:00 and stops.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        startCountdown();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopCountdown();
    }

    @Nullable
    public Action0 finishCallback = null;

    /**
     * The remainder is recomputed from the clock each time rather than decremented, so late ticks
     * do not drift. The callback is taken and cleared before it runs, so it fires once. It fires
     * at -1, so 00:00:00 is shown for a tick beforehand.
     */
    private void updateTimeText() {
        long remain = endTime - MathUtils.divide(System.currentTimeMillis(), 1000, 1L);
        if (remain < 0) {
            stopCountdown();
            Action0 callback = finishCallback;
            finishCallback = null;
            Optional.ofNullable(callback).ifPresent(Action0::call);
            remain = 0;
        }

        onTick(remain);

        // Example: remain 3725 gives sec 5, min 62 % 60 = 2 and hour 1, shown as 01 02 05. Hours
        // are not wrapped, so 100 hours shows as 100.
        long sec = remain % 60;
        long min = MathUtils.divide(remain, 60, 0L) % 60;
        long hour = MathUtils.divide(MathUtils.divide(remain, 60, 0L), 60, 0L);

        tvSec.setText(sec < 10 ? ("0" + sec) : String.valueOf(sec));
        tvMin.setText(min < 10 ? ("0" + min) : String.valueOf(min));
        tvHour.setText(hour < 10 ? ("0" + hour) : String.valueOf(hour));
    }

}
