/*
 * Image view that plays an Animatable drawable only while it is visible and attached to a window,
 * including across temporary detaches. When the image came from a resource id (android:src or
 * setImageResource), stopping also clears the drawable and starting reloads it from that id, so
 * each restart gets a fresh drawable. An image set through setImageDrawable zeroes the id, so it
 * is stopped and started in place instead.
 */
package com.sankuai.waimai.ugc.creator.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 动画View，可见且附加到窗口时启动Animatable动画，不可见或分离时停止。
 */
public class AnimationView extends AppCompatImageView {
    static {
        com.meituan.android.paladin.b.c(-7219727587158684857L);
    }

    /**
     * Resource id to reload on start; 0 means there is no id, or that the image was supplied as a
     * Drawable.
     */
    private int resId;

    public AnimationView(Context context) {
        super(context);
        loadAttributes(context, null);
    }

    public AnimationView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
    }

    /**
     * Runs after super(), so if the superclass applies android:src through setImageDrawable (which
     * zeroes resId), the id read here still wins. With null attrs or no src the result is 0.
     */
    private void loadAttributes(Context context, AttributeSet attrs){
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.src});
        resId = array.getResourceId(0, 0);
        array.recycle();
    }

    private void stopAnimation(){
        Drawable drawable = getDrawable();
        if(drawable instanceof Animatable){
            ((Animatable)drawable).stop();
        }
        if(resId != 0){
            // Dropping the drawable while hidden or detached lets it be released; startAnimation
            // rebuilds it from resId.
            super.setImageDrawable(null);
        }
    }

    private void startAnimation(){
        if(getVisibility() == VISIBLE){
            if(resId != 0){
                super.setImageResource(resId);
            }
            Drawable drawable = getDrawable();
            if(drawable instanceof Animatable){
                ((Animatable)drawable).start();
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
        startAnimation();
    }

    @Override
    public void onStartTemporaryDetach() {
        stopAnimation();
        super.onStartTemporaryDetach();
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        resId = 0;
        Drawable thisDrawable = getDrawable();
        if(thisDrawable instanceof Animatable){
            ((Animatable)thisDrawable).stop();
        }
        super.setImageDrawable(drawable);
        if(getVisibility() == VISIBLE && drawable instanceof Animatable){
            ((Animatable)drawable).start();
        }
    }

    @Override
    @SuppressLint("ResourceType")
    public void setImageResource(@DrawableRes int resId) {
        // The old drawable is stopped only when the id differs; with the same id it is reloaded
        // and started again without being stopped first.
        if(this.resId != resId){
            Drawable drawable = getDrawable();
            if(drawable instanceof Animatable){
                ((Animatable)drawable).stop();
            }
        }
        this.resId = resId;
        if(resId != 0){
            super.setImageResource(resId);
        } else {
            // An id of 0 clears the image instead of loading a resource.
            super.setImageDrawable(null);
        }

        if(getVisibility() == VISIBLE){
            Drawable drawable = getDrawable();
            if(drawable instanceof Animatable){
                ((Animatable)drawable).start();
            }
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Both INVISIBLE and GONE count as hidden and stop the animation.
        if(visibility != VISIBLE){
            stopAnimation();
        } else {
            startAnimation();
        }
    }
}
