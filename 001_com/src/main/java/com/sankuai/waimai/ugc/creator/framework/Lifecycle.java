/*
 * Tracks a lifecycle level from 0 to 4 and fires callbacks as a host moves it. The host calls
 * syncState with a target level, and the method steps one level at a time, running the callback
 * for each step. Going from 0 to 4 fires onAttach, then onCreate with performCreateView, then
 * onStart and onResume; going back to 0 fires onPause, onStop, onDestroy and onDetach. Subclasses
 * override the callbacks and keep the super calls. onStateChanged reports each single-level step,
 * and fail throws on an unexpected level.
 */
package com.sankuai.waimai.ugc.creator.framework;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;

import com.sankuai.waimai.ugc.creator.utils.DebugLog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 生命周期模型，基于{@link LifecycleHost}，生命周期的每个从前到后分别为
 * <p>
 * initial ===> onAttach（被附加上） ===> onCreate(执行初始化) ===> performCreateView(初始化View) ===> onStart（开始工作） ===> onResume（继续工作）
 * <p>
 * onPause（停止工作） ===> onStop（工作结束） ===> onDestroy（结束一切） ===> onDetach（分离）
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public class Lifecycle {
    @Retention(RetentionPolicy.SOURCE)
    public @interface State {
    }

    // Current level: 0 before attach and 4 while resumed. Only syncState changes it, and it moves
    // by exactly one per step.
    private @State
    int state = 0;

    /**
     * 支持自定义LOG的TAG
     */
    protected String tag = "ugc-creator-lifecycle";

    static {
        com.meituan.android.paladin.b.c(5831465991797300240L);
    }

    // Prefixes each message with describe() and the hash code, so entries from instances of the
    // same class can be told apart.
    public final void log(String message) {
        DebugLog.log(describe() + "(" + this.hashCode() + ")==>" + message);
    }

    /**
     * 供{@link LifecycleHost}做生命周期同步用的方法，该方法会依次执行各生命周期方法，
     * 状态可多级运转。状态取值范围为0~4，超出范围时不做处理。
     */
    final void syncState(LifecycleHost component, @State int target) {
        if (target < 0 || target > 4) {
            return;
        }

        if (target > this.state) {
            // forward changes
            while (target > this.state) {
                int currentState = this.state;
                // The level is raised before the callback runs, so a callback that reads getState
                // or isStarted already sees the new level; onStateChanged is called after the
                // callback.
                this.state++;
                switch (currentState) {
                    case 0:
                        onAttach(component);
                        break;
                    case 1:
                        // Going from level 1 to 2 runs onCreate with the host's saved Bundle and
                        // then performCreateView, so views are built after the creation logic.
                        onCreate(component.getSavedInstanceState());
                        performCreateView();
                        break;
                    case 2:
                        onStart();
                        break;
                    case 3:
                        onResume();
                        break;
                    default:
                        fail("SyncState: mState = " + state);
                        break;
                }
                onStateChanged(currentState, currentState + 1);
            }
        } else if (target < this.state) {
            // backward changes
            while (target < this.state) {
                int currentState = this.state;
                // Going down reverses the order: onStateChanged fires and the level drops before
                // the callback. During onPause the level already reads 3 and isStarted is still
                // true; onStop sees 2, where isStarted is false.
                onStateChanged(currentState, currentState - 1);
                this.state = currentState - 1;
                switch (currentState) {
                    case 2:
                        onDestroy();
                        break;
                    case 3:
                        onStop();
                        break;
                    case 4:
                        onPause();
                        break;
                    case 1:
                        onDetach();
                        break;
                    default:
                        fail("sync state: mState = " + state);
                        break;
                }
            }
        }
    }

    public String describe() {
        // Overridable label used in log lines; by default it is the simple class name plus the
        // hash code.
        return getClass().getSimpleName() + "(" + this.hashCode() + ")";
    }

    /**
     * 获取当前生命周期state
     */
    public @State
    int getState() {
        return state;
    }

    /**
     * 当前声明周期是否是已经工作
     */
    public boolean isStarted() {
        // This is true from state 3, once onStart is entered.
        return state >= 3;
    }

    /* ----生命周期对应的回调----*/

    /**
     * 被附加到宿主时的回调
     */
    @CallSuper
    protected void onAttach(LifecycleHost component) {
        log("onAttach");
    }

    @CallSuper
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        log("onCreate");
    }

    @CallSuper
    void performCreateView() {
        log("performCreateView");
    }

    /**
     * 被停止时的回调
     */
    @CallSuper
    protected void onStop() {
        log("onStop");
    }

    /**
     * 状态发生改变的回调
     */
    @CallSuper
    protected void onStateChanged(@State int before, @State int current) {
    }

    /**
     * 暂停时
     */
    @CallSuper
    protected void onPause() {
        log("onPause");
    }

    /**
     * 恢复时
     */
    @CallSuper
    protected void onResume() {
        log("onResume");
    }

    @CallSuper
    protected void onDestroy() {
        log("onDestroy");
    }

    @CallSuper
    protected void onDetach() {
        log("onDetach");
    }

    @CallSuper
    protected void onStart() {
        log("onStart");
    }

    /**
     * 发生error的时候调用
     *
     * @param message 原因
     */
    public void fail(String message) {
        // Throws by default, which ends syncState partway through and leaves the level wherever it
        // had reached; a subclass may override this so it does not crash.
        throw new IllegalStateException(message);
    }

    /**
     * 提醒，防御条件下使用，不会崩溃。
     */
    public void warn(String message) {
    }
}
