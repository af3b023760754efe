/*
 * Countdown view on the after-sale layout that passes the seconds left to an outside listener.
 * Each tick from the base class reaches onTick, which first runs the base handling and then
 * forwards the same value to timeCallback.
 */
package com.priratia.xgfe.android.kmall.commonwidget.timecounter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.priratia.xgfe.android.kmall.R;

import rx.functions.Action1;

public class AfterSaleTimeVoiceView extends TimeCounterViewBase {
    public AfterSaleTimeVoiceView(@NonNull Context context) {
        super(context);
    }

    public AfterSaleTimeVoiceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AfterSaleTimeVoiceView(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void updateColors() {

    }

    @Override
    public int getLayout() {
        return R.layout.view_after_sale_time_voice;
    }

    /**
     * 定时回调返回当前剩余的时间
     */
    public Action1<Long> timeCallback;

    public void setTimeCallback(Action1<Long> timeCallback) {
        this.timeCallback = timeCallback;
    }

    /**
     * Runs when start is called and then once per second while the interval is active. remain is
     * clamped to 0 once the end has passed. A callback set after start receives values only from
     * the next tick on.
     */
    @Override
    public void onTick(long remain) {
        super.onTick(remain);
        if (timeCallback != null) {
            timeCallback.call(remain);
        }
    }
}
