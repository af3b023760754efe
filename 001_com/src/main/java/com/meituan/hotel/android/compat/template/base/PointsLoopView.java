/*
 * Shows a loading label whose trailing dots cycle through one, two and three and then none, one
 * step every 600 ms, after the text the view held when it was built. A Choreographer frame
 * callback draws the current step and then posts itself again with a delay, so the loop runs until
 * the callback is removed. Attaching to a window or gaining window focus starts the loop again,
 * and detaching or losing focus stops it.
 */
package com.meituan.hotel.android.compat.template.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Choreographer;
import android.widget.TextView;

import com.meituan.android.paladin.b;

public class PointsLoopView extends TextView {

  /**
   * Step index, wrapped modulo 4 before each draw: 0 to 2 add that many dots plus one, and 3 shows
   * the bare text.
   */
  public int dotCount = 0;
  /**
   * Read once in initLoop. While the loop runs, any later setText is overwritten on the next frame
   * by this text plus dots.
   */
  public String baseText = "";
  public Choreographer choreographer;
  public Choreographer.FrameCallback frameCallback;

  static {
    b.c(8926911585992273914L);
  }

  public PointsLoopView(Context context) {
    super(context);
    initLoop();
  }

  public PointsLoopView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initLoop();
  }

  private void initLoop() {
    baseText = getText().toString();
    // The width is fixed once from the bare text, the padding and an extra 150 px, so the added
    // dots fit without the view resizing.
    setWidth((int) getPaint().measureText(baseText) + getCompoundPaddingLeft() + getCompoundPaddingRight() + 150);
    choreographer = Choreographer.getInstance();
    frameCallback = new Choreographer.FrameCallback() {
      @Override
      public void doFrame(long frameTimeNanos) {
        // Wraps before drawing. After the fourth frame dotCount is 4 and becomes 0, so one dot
        // shows again.
        dotCount %= 4;
        refreshText();
        dotCount++;
        if (choreographer != null) {
          choreographer.postFrameCallbackDelayed(frameCallback, 600);
        }
      }
    };
  }

  private void refreshText() {
    switch (dotCount) {
      case 0:
        setText(baseText + ".");
        break;
      case 1:
        setText(baseText + "..");
        break;
      case 2:
        setText(baseText + "...");
        break;
      default:
        setText(baseText);
        break;
    }
  }

  private void startLoop() {
    if (choreographer != null) {
      // Removing before posting keeps a single pending callback, even when attach and focus gain
      // both call this.
      choreographer.removeFrameCallback(frameCallback);
      choreographer.postFrameCallback(frameCallback);
    }
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    startLoop();
  }

  public void stopLoop() {
    if (choreographer != null) {
      choreographer.removeFrameCallback(frameCallback);
    }
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    stopLoop();
  }

  @Override
  public void onWindowFocusChanged(boolean hasWindowFocus) {
    super.onWindowFocusChanged(hasWindowFocus);
    if (!hasWindowFocus) {
      stopLoop();
    } else {
      startLoop();
    }
  }
}
