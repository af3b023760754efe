/*
 * A SurfaceView that sizes itself to the aspect ratio of the video given through setVideoSize,
 * fitting it within the measure specs from its parent. setVideoSize stores the dimensions, fixes
 * the surface buffer size and asks for a new layout, and onMeasure then uses them. Until both
 * dimensions are positive, onMeasure keeps the default View sizing. setScreenOnWhilePlaying
 * forwards a keep-screen-on flag to the surface holder only when it changes. playerStyle starts as
 * "full" in each constructor unless a patch takes over, and setPlayerStyle replaces it.
 */
package com.priratia.xgfe.android.kmall.commonwidget.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ExoSurfaceView extends SurfaceView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Video size in pixels from setVideoSize; it stays zero until then, which leaves onMeasure on
     * getDefaultSize alone.
     */
    private int videoWidth;
    private int videoHeight;
    /**
     * Last flag passed to the holder; it starts false, so an initial call with false does nothing.
     */
    private boolean screenOnWhilePlaying;
    private String playerStyle;

    public ExoSurfaceView(Context context) {
        super(context);
        Object[] args = {context};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "821d8cf0e0a8d5a22d59c1bdc82dd55a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "821d8cf0e0a8d5a22d59c1bdc82dd55a");
            // Here the return also skips the default style below, so a patched constructor leaves
            // playerStyle null unless it sets it.
            return;
        }
        this.playerStyle = "full";
    }

    public ExoSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        Object[] args = {context, attrs};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "cbc53ae215009082a6315d5d6fefe07f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "cbc53ae215009082a6315d5d6fefe07f");
            return;
        }
        this.playerStyle = "full";
    }

    public ExoSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Object[] args = {context, attrs, new Integer(defStyle)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "c4b9b2eb3ed9be34362f7364670ae013", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "c4b9b2eb3ed9be34362f7364670ae013");
            return;
        }
        this.playerStyle = "full";
    }

    @Override
    @SuppressLint("DivideZeroDetector")
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Object[] args = {new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "2e657d8670c57ba183e78082a0d8a549", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "2e657d8670c57ba183e78082a0d8a549");
            return;
        }
        int widthSpecSize;
        // Without a known video size these values stand: getDefaultSize gives the spec size under
        // AT_MOST or EXACTLY and the given zero under UNSPECIFIED.
        int width = getDefaultSize(this.videoWidth, widthMeasureSpec);
        int height = getDefaultSize(this.videoHeight, heightMeasureSpec);
        if (this.videoWidth > 0 && this.videoHeight > 0) {
            int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
            widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
            int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
            // From here height starts at the height spec size, and each branch derives the other
            // side from the video ratio.
            height = MeasureSpec.getSize(heightMeasureSpec);
            if (widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode == MeasureSpec.EXACTLY) {
                // Cross-multiplying compares ratios without dividing. For example, a 1920x1080
                // video in a 1080x1080 box gives 1920*1080 > 1080*1080, so the else-if branch sets
                // height to 1080*1080/1920 = 607 and width to 1080.
                if (this.videoWidth * height < this.videoHeight * widthSpecSize) {
                    width = (this.videoWidth * height) / this.videoHeight;
                } else if (this.videoWidth * height > this.videoHeight * widthSpecSize) {
                    height = (this.videoHeight * widthSpecSize) / this.videoWidth;
                    width = widthSpecSize;
                } else {
                    width = widthSpecSize;
                }
            } else if (widthSpecMode != MeasureSpec.EXACTLY) {
                // Width is not exact here. With an exact height, width follows the ratio and is
                // only clipped to an AT_MOST limit, without the height being changed.
                if (heightSpecMode == MeasureSpec.EXACTLY) {
                    width = (this.videoWidth * height) / this.videoHeight;
                    if (widthSpecMode == MeasureSpec.AT_MOST && width > widthSpecSize) {
                        width = widthSpecSize;
                    }
                } else {
                    // Neither side is exact, so the video's own size is the starting point. It
                    // shrinks to fit an AT_MOST height that is too small, then shrinks again to
                    // fit an AT_MOST width, each time scaling the other side by the ratio.
                    width = this.videoWidth;
                    if (heightSpecMode == MeasureSpec.AT_MOST && this.videoHeight > height) {
                        width = (this.videoWidth * height) / this.videoHeight;
                    } else {
                        height = this.videoHeight;
                    }
                    if (widthSpecMode == MeasureSpec.AT_MOST && width > widthSpecSize) {
                        height = (this.videoHeight * widthSpecSize) / this.videoWidth;
                        width = widthSpecSize;
                    }
                }
            } else {
                // With an exact width, height follows the ratio, capped by an AT_MOST height, and
                // a capped height narrows the width. For example, a 1280x720 video at width 1000
                // with height at most 400: newHeight 562 is capped to 400, 720*1000 > 1280*400, so
                // width becomes 1280*400/720 = 711.
                int newHeight = (this.videoHeight * widthSpecSize) / this.videoWidth;
                if (heightSpecMode == MeasureSpec.AT_MOST && newHeight > height) {
                    newHeight = height;
                }
                if (this.videoHeight * widthSpecSize > this.videoWidth * newHeight) {
                    width = (this.videoWidth * newHeight) / this.videoHeight;
                    height = newHeight;
                } else {
                    width = widthSpecSize;
                    height = newHeight;
                }
            }
        }
        setMeasuredDimension(width, height);
    }

    public void setVideoSize(int videoWidth, int videoHeight) {
        Object[] args = {new Integer(videoWidth), new Integer(videoHeight)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "aac45eb91ead423e9d81706c36672b0c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "aac45eb91ead423e9d81706c36672b0c");
            return;
        }
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        // Only nonzero sizes fix the surface buffer and trigger a new measure pass; with a zero
        // side the stored fields already hold the new values but no layout is requested.
        if (this.videoWidth != 0 && this.videoHeight != 0) {
            getHolder().setFixedSize(this.videoWidth, this.videoHeight);
            requestLayout();
        }
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        // The boolean is boxed as a Byte of 1 or 0 for the patch argument array.
        Object[] args = {new Byte(screenOn ? (byte) 1 : (byte) 0)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "01736707eb78aee99fc912029f185652", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "01736707eb78aee99fc912029f185652");
            return;
        }
        // Only a change is forwarded, so repeating the current flag touches neither the field nor
        // the holder.
        if (this.screenOnWhilePlaying != screenOn) {
            this.screenOnWhilePlaying = screenOn;
            if (getHolder() != null) {
                getHolder().setKeepScreenOn(screenOn);
            }
        }
    }

    public void setPlayerStyle(String style) {
        // Unlike the other methods, this one has no patch check; any string, including null, is
        // stored as given.
        this.playerStyle = style;
    }
}
