/*
 * Base settings shared by every map animation kind: duration, interpolator, repeat count and mode,
 * listener and a type tag. Each subclass shown calls this no-argument constructor first and then
 * overwrites the protected type field. Code that consumes an animation can therefore switch on
 * getType to know which subclass to cast to and which extra values to read. The setters only store
 * values; nothing here checks them or runs the animation.
 */
package com.sankuai.meituan.mapsdk.maps.model.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.animation.Interpolator;

public abstract class Animation {

    public enum AnimationType {
        SET,
        ALPHA,
        ROTATE,
        SCALE,
        TRANSLATE,
        EMERGE,
        FRAME
    }
/**
 * 动画重复的方式
 */
    public enum RepeatMode {
        RESTART,
        REVERSE
    }

    protected long duration;
    /**
     * Stays null until setInterpolator is called, so getInterpolator can return null.
     */
    protected Interpolator interpolator;
    private int repeatCount;
    private RepeatMode repeatMode;
    /**
     * Starts null; setAnimationListener also accepts null, so readers of getAnimationListener must
     * allow for no listener.
     */
    private AnimationListener animationListener;
    protected AnimationType type;

    public Animation() {
        // Defaults to 1 unless setDuration is called; setDuration does not reject zero or negative
        // values.
        this.duration = 1;
        this.repeatCount = 0;
        this.repeatMode = RepeatMode.RESTART;
        // ALPHA is only a fallback; each subclass shown replaces it with its own tag after super()
        // returns.
        this.type = AnimationType.ALPHA;
    }

    /**
     *  获取动画持续时间
     * @return 动画持续时间
     */
    public long getDuration() {
        return this.duration;
    }

    /**
     * 获取动画运行的插值器
     * @return 获取动画运行的插值器
     */
    public Interpolator getInterpolator() {
        return this.interpolator;
    }

    /**
     * 获取动画重复次数参数
     * @return 动画重复次数参数
     */
    public int getRepeatCount() {
        return this.repeatCount;
    }

    /**
     * 获取动画重复方式
     * @return 动画重复方式
     */
    public RepeatMode getRepeatMode() {
        return this.repeatMode;
    }

    /**
     * 动画回调接口
     */
    public interface AnimationListener {

        /**
         * 动画开始时进行回调
         */
        void onAnimationStart();

        /**
         * 动画结束时进行回调
         */
        void onAnimationEnd();

        /**
         * 动画更新时进行回调
         * @param valueAnimator 当前动画对象
         */
        void onAnimationUpdate(ValueAnimator valueAnimator);

        /**
         * 动画取消时进行回调
         * @param animator 当前动画对象
         */
        void onAnimationCancel(Animator animator);
    }

    public AnimationListener getAnimationListener() {
        return animationListener;
    }

    public void setAnimationListener(final AnimationListener animationListener) {
        this.animationListener = animationListener;
    }

    public void setDuration(final long duration) {
        this.duration = duration;
    }

    public void setInterpolator(final Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    /**
     * Stored unchecked; any int, including a negative one, is kept as given.
     */
    public void setRepeatCount(final int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public void setRepeatMode(final RepeatMode repeatMode) {
        this.repeatMode = repeatMode;
    }

    /**
     * 获取动画类型
     * @return 动画类型
     */
    public AnimationType getType() {
        return type;
    }

}
