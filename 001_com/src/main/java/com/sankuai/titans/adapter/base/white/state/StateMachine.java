package com.sankuai.titans.adapter.base.white.state;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.sankuai.titans.adapter.base.white.CheckerContext;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 白屏检测状态机
 * 保存当前状态、取消标记、截图与等待计时；状态的切换与计时都在主线程进行
 */
public class StateMachine {

    /**
     * The time each state was last entered, by its number.
     */
    final Map<Integer, Long> timestamps = new ConcurrentHashMap<>();

    private final CheckerContext context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeout = this::move;

    private State current;
    private boolean canceled;
    private String cancelReason;
    private boolean pausing;
    private boolean isWhiteScreen;
    private Bitmap screenshot;
    private long remainDelayMillis;

    public StateMachine(CheckerContext context) {
        this.context = context;
    }

    /**
     * 0 before start, else the number of the current state.
     */
    public int getCurrentState() {
        State state = current;
        return state == null ? 0 : state.getState();
    }

    /**
     * 开始检测；只在尚未开始时生效
     */
    public void onStart() {
        if (current != null) {
            return;
        }
        remainDelayMillis = context.getStrategy().delayMillis();
        enter(new StartState(this));
    }

    /**
     * 暂停；只在计时等待时生效
     */
    public void onPause() {
        if (getCurrentState() == 2) {
            handler.removeCallbacks(timeout);
            pausing = true;
            move();
        }
    }

    /**
     * 恢复；只在暂停时生效
     */
    public void onProceed() {
        if (getCurrentState() == 3) {
            pausing = false;
            move();
        }
    }

    /**
     * 取消；等待或暂停中立即进入取消状态，截图与分析在其结束时读取取消标记
     */
    public void onCancel() {
        int state = getCurrentState();
        if (canceled && (state == 2 || state == 3)) {
            handler.removeCallbacks(timeout);
            move();
        }
    }

    /**
     * Leaves the current state for its next one; a state that names itself as next stays.
     */
    void move() {
        State next = current.getNextState(context);
        if (next != current) {
            enter(next);
        }
    }

    private void enter(State state) {
        current = state;
        state.onState(context);
    }

    void schedule(long delayMillis) {
        handler.postDelayed(timeout, delayMillis);
    }

    /**
     * 释放定时器资源
     */
    void shutdownExecutor() {
        handler.removeCallbacks(timeout);
    }

    /**
     * A null flag counts as a cancel; the reason is kept in any case.
     */
    public void setCanceled(Boolean isCanceled, String reason) {
        canceled = isCanceled == null || isCanceled;
        cancelReason = reason;
    }

    boolean isCanceled() {
        return canceled;
    }

    String getCancelReason() {
        return cancelReason;
    }

    boolean isPausing() {
        return pausing;
    }

    /**
     * Takes the time spent in the current wait off the remaining delay, and returns what is left.
     */
    long updateRemainDelayMillis() {
        Long waitStart = timestamps.get(2);
        if (waitStart != null) {
            remainDelayMillis -= timestamps.get(3) - waitStart;
        }
        return remainDelayMillis;
    }

    long getRemainDelayMillis() {
        return remainDelayMillis;
    }

    void setRemainDelayMillis(long remainDelayMillis) {
        this.remainDelayMillis = remainDelayMillis;
    }

    Bitmap getScreenshot() {
        return screenshot;
    }

    void setScreenshot(Bitmap screenshot) {
        this.screenshot = screenshot;
    }

    boolean getIsWhiteScreen() {
        return isWhiteScreen;
    }

    void setIsWhiteScreen(boolean isWhiteScreen) {
        this.isWhiteScreen = isWhiteScreen;
    }
}
