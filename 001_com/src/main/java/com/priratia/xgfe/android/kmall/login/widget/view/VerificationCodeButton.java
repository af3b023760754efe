/*
 * Button that runs a countdown for resending a verification code. On its first tick the
 * CountdownTimer created in initCountDown saves the current label as originalText, falling back to
 * a localized default. Each tick then disables the button and shows the remaining count through
 * the disabledText format, using localized formatting when multilingual mode is on. onFinish
 * restores the saved label and the enabled colour but does not enable the button;
 * restoreWhenFinished does that once the timer reports finished. Colours change only while
 * needThemeColor is set.
 */
package com.priratia.xgfe.android.kmall.login.widget.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.support.annotation.ColorInt;
import android.text.TextUtils;
import android.widget.Button;

import com.meituan.epassport.base.EnvironmentManager;
import com.meituan.epassport.theme.ThemeConfig;
import com.meituan.epassport.base.utils.LocalizationUtils;
import com.meituan.epassport.core.view.extra.CountdownTimer;
import com.meituan.epassport.utils.ResourceUtils;
import com.priratia.xgfe.android.kmall.R;

import java.util.HashMap;
import java.util.Locale;

/**
 * 验证码按钮组件
 */
@SuppressLint("AppCompatCustomView")
public class VerificationCodeButton extends Button {

  // 倒计时
  public CountdownTimer countDownTimer;

  public String disabledText;
  public String originalText;
  public boolean needThemeColor;
  /**
   * Still 0 when the constructor calls initCountDown, so it always starts as the resource grey;
   * setUnabledColor later replaces it.
   */
  public @ColorInt int disabledColor;
  public ColorStateList enableColors;

  /**
   * Scratch map reused on every tick for the localized time argument and cleared before each put.
   */
  public HashMap params;

  public CompletionListener completionListener;

  public VerificationCodeButton(Context context) {
    super(context);
    params = new HashMap();
    initCountDown();
  }

  public interface CompletionListener {

    void onComplete();
  }

  public void initCountDown() {
    // 初始化倒计时
    if (disabledColor == 0) {
      disabledColor = getResources().getColor(R.color.epassport_color_grey);
    }
    countDownTimer = new CountdownTimer(new CountdownTimer.CountdownTimerListener() {
      @Override
      public void onTick(long remaining) {
        // originalText is captured only while it is empty, in practice on the first tick, so a
        // label changed later during the countdown is not saved.
        if (TextUtils.isEmpty(originalText)) {
          originalText =
              TextUtils.isEmpty(getText()) ? LocalizationUtils.getString("ep_sdk_get_verification_code",
                  ResourceUtils.getString(R.string.epassport_retrieve_code)) : getText().toString();
        }
        setEnabled(false);
        // disabledText is a format pattern given the remaining count. A custom text from
        // setUnabledText must therefore accept a single long argument.
        disabledText = TextUtils.isEmpty(disabledText) ? ResourceUtils.getString(
            R.string.epassport_timer_retry) : disabledText;
        applyDisabledColor();
        if (EnvironmentManager.INSTANCE.getConfig().getMultilingualEnabled()) {
          params.clear();
          // The count goes in under time, and the plain formatted string is the fallback; for a
          // pattern "%d s" and remaining 42 the fallback reads "42 s".
          params.put("time", remaining);
          setText(LocalizationUtils.formatText("ep_sdk_retry_after_seconds_s", params,
              String.format(Locale.getDefault(), disabledText, remaining)));
        } else {
          setText(String.format(Locale.getDefault(), disabledText, remaining));
        }
      }

      @Override
      public void onTickRetry(long remaining) {
        // Unlike onTick, the retry tick neither saves originalText nor disables the button; it
        // only updates the text and colour.
        disabledText = TextUtils.isEmpty(disabledText) ? ResourceUtils.getString(
            R.string.epassport_timer_retry) : disabledText;
        applyDisabledColor();
        if (EnvironmentManager.INSTANCE.getConfig().getMultilingualEnabled()) {
          params.clear();
          params.put("time", remaining);
          setText(LocalizationUtils.formatText("ep_sdk_retry_after_seconds_s", params,
              String.format(Locale.getDefault(), disabledText, remaining)));
        } else {
          setText(String.format(Locale.getDefault(), disabledText, remaining));
        }
      }

      @Override
      public void onFinish() {
        if (completionListener != null) {
          completionListener.onComplete();
        }
        // The enabled state is left unchanged; restoreWhenFinished must be called to enable the
        // button again.
        setText(originalText);
        applyEnableColor();
      }
    });
    // Does nothing when reached from the constructor, because needThemeColor is still false there.
    applyEnableColor();
  }

  private void applyEnableColor() {
    if (needThemeColor) {
      if (enableColors != null) {
        setTextColor(enableColors);
      } else {
        // Without an explicit enable colour, the theme colour is used.
        setTextColor(ThemeConfig.getThemeColor());
      }
    }
  }

  private void applyDisabledColor() {
    if (needThemeColor) {
      setTextColor(disabledColor);
    }
  }

  public void setUnabledText(String text) {
    this.disabledText = text;
  }

  public void setUnabledColor(@ColorInt int color) {
    this.disabledColor = color;
  }

  public void setCompletionListener(CompletionListener completionListener) {
    this.completionListener = completionListener;
  }

  public void setNeedThemeColor(boolean needThemeColor) {
    this.needThemeColor = needThemeColor;
  }

  public void setTextEnableColor(@ColorInt int color) {
    // Takes effect at once only if needThemeColor was set first; otherwise the colour is stored
    // for the next finish.
    this.enableColors = ColorStateList.valueOf(color);
    applyEnableColor();
  }

  public void setTextEnableColor(ColorStateList colors) {
    this.enableColors = colors;
    applyEnableColor();
  }

  public ColorStateList getTextEnableColors() {
    return enableColors;
  }

  /**
   * 取消倒计时
   */
  public void cancelCountDown() {
    countDownTimer.cancel();
  }

  /**
   * 倒计时结束后恢复
   */
  public void restoreWhenFinished() {
    // Enables the button only when the timer reports finished, so a call in the middle of a
    // countdown does nothing.
    if (countDownTimer.isFinished()) {
      if (!isEnabled()) {
        setEnabled(true);
      }
    }
  }

}
