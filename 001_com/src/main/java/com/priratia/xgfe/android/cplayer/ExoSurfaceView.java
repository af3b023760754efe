package com.priratia.xgfe.android.cplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * SurfaceView that keeps the video's aspect ratio when it is measured.
 */
public class ExoSurfaceView extends SurfaceView {
    /**
     * Tracks the last flag pushed to the holder, so repeated calls with the same value do nothing.
     */
    private boolean keepScreenOn = false;

    private int videoWidth;
    private int videoHeight;

    public ExoSurfaceView(Context context) {
        super(context);
    }

    public ExoSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExoSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 如果同时设置宽高为AT_MOST, 则根据video的宽高比例设置为适当的大小
     * 如果同时为AT_MOST和EXACT, 根据EXACT数值和video宽高比例设置大小
     * 如果同时为AT_MOST和UNSPECIFIED, 根据AT_MOST(wrap_content)数值和video宽高比例设置大小
     * 如果同时为EXACT和UNSPECIFIED, 根据EXACT数据和video宽高比例设置大小.
     * 如果同时为EXACT和EXACT, 比较EXACT数值和video宽高比例
     * 如果同时为UNSPECIFIED和UNSPECIFIED, 则大小为video宽高
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // These defaults are used unchanged until a positive video size is known.
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);

        // A zero or negative dimension skips aspect fitting, which also keeps the divisions below
        // from dividing by zero.
        if (videoWidth > 0 && videoHeight > 0) {
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

            // Cross-multiplying compares the two ratios without floats. For a 1920x1080 video in a
            // 1000x1000 box, 1920000 > 1080000, so width stays 1000 and height = 1080*1000/1920 =
            // 562.
            if (widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) {
                // is it big enough to match aspect ratio? if so scale it up to match
                // aspect ratio while ensuring that we don't get an overflow on either end
                if (videoWidth * heightSpecSize < videoHeight * widthSpecSize) {
                    // height is ok (whole), reduce width (floor)
                    width = videoWidth * heightSpecSize / videoHeight;
                    height = heightSpecSize;
                } else if (videoWidth * heightSpecSize > videoHeight * widthSpecSize) {
                    // width is ok (whole), reduce height (floor)
                    height = videoHeight * widthSpecSize / videoWidth;
                    width = widthSpecSize;
                } else {
                    width = widthSpecSize;
                    height = heightSpecSize;
                }
            } else if (widthMode == MeasureSpec.EXACTLY) {
                // only the width is fixed, adjust the height to match aspect ratio if possible
                width = widthSpecSize;
                // Integer division floors. A width of 1000 with a 1920x1080 video gives height
                // 562.
                height = width * videoHeight / videoWidth;
                if (heightMode == MeasureSpec.AT_MOST && height > heightSpecSize) {
                    // couldn't match aspect ratio within the constraints
                    height = heightSpecSize;
                }
                if (videoHeight * widthSpecSize > videoWidth * height) {
                    // shrink the width to keep the aspect ratio
                    width = videoWidth * height / videoHeight;
                }
            } else if (heightMode == MeasureSpec.EXACTLY) {
                // only the height is fixed, adjust the width to match aspect ratio if possible
                height = heightSpecSize;
                width = height * videoWidth / videoHeight;
                if (widthMode == MeasureSpec.AT_MOST && width > widthSpecSize) {
                    // couldn't match aspect ratio within the constraints
                    width = widthSpecSize;
                }
            } else {
                // neither the width nor the height are fixed, try to use actual video size
                width = videoWidth;
                height = videoHeight;
                // Height is capped first, then width. The width step only shrinks both values
                // further, so both limits still hold afterwards.
                if (heightMode == MeasureSpec.AT_MOST && height > heightSpecSize) {
                    // too tall, decrease both width and height
                    height = heightSpecSize;
                    width = height * videoWidth / videoHeight;
                }
                if (widthMode == MeasureSpec.AT_MOST && width > widthSpecSize) {
                    // too wide, decrease both width and height
                    width = widthSpecSize;
                    height = width * videoHeight / videoWidth;
                }
            }
        }

        setMeasuredDimension(width, height);
    }

    /**
     * If either value is 0, the size is stored but the surface is not resized and no layout is
     * requested.
     */
    public void setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
        if (videoWidth != 0 && videoHeight != 0) {
            SurfaceHolder holder = getHolder();
            holder.setFixedSize(videoWidth, videoHeight);

            requestLayout();
        }
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        if (keepScreenOn != screenOn) {
            keepScreenOn = screenOn;
            if (getHolder() != null) {
                getHolder().setKeepScreenOn(screenOn);
            }
        }
    }
}
