/*
 * A button that is disabled while a countdown runs, shows a formatted remaining-time text, and
 * restores its earlier label when the timer finishes. Constructors read XML attributes before
 * calling initCountdownTimer, because that method replaces unabledColor with grey only while it is
 * still zero. The timer listener's callbacks set the text and colours. startCountdown and
 * cancelCountdown only drive the timer. onFinish does not call setEnabled, so the button is
 * re-enabled only through enableIfFinished.
 */
package com.meituan.epassport.core.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Button;

import com.meituan.epassport.R;
import com.meituan.epassport.core.view.extra.CountdownTimer;
import com.meituan.epassport.theme.config.ThemeConfig;
import com.meituan.epassport.utils.ResourceUtils;

import java.util.Locale;

/**
 * 继承自Button,实现发送短信倒计时
 *
 */
@SuppressLint("AppCompatCustomView")
public class CountdownButton extends Button {
    /**
     * Created in initCountdownTimer, which every constructor calls, so the public methods can use
     * it without a null check.
     */
    private CountdownTimer countdownTimer;
    private CompletionListener completionListener;
    /**
     * Captured on the first tick and never refreshed, so later label changes are overwritten by
     * this value on finish.
     */
    private String originalText;
    /**
     * Used as a format pattern with remainMillisecond as its only argument; when empty, it falls
     * back to the epassport_timer_retry string.
     */
    public String unabledText;

    public boolean needThemeColor;
    public int unabledColor;
    /**
     * -1 means unset; applyThemeColor uses it only when greater than zero, as a colour resource
     * id.
     */
    public int textEnableColor = -1;

    public CountdownButton(Context context) {
        super(context);
        initCountdownTimer();
    }

    public CountdownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initCountdownTimer();
    }

    public CountdownButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        initCountdownTimer();
    }

    @TargetApi(21)
    public CountdownButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs);
        initCountdownTimer();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // The TypedArray must be recycled after reading, which the end of this block does.
            final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CountdownButton);
            unabledText = array.getString(R.styleable.CountdownButton_unabled_text);
            needThemeColor = array.getBoolean(R.styleable.CountdownButton_needThemeColor, false);
            unabledColor = array.getColor(R.styleable.CountdownButton_unabled_color, getResources().getColor(R.color.epassport_color_grey));
            array.recycle();
        }
    }

    public void initCountdownTimer() {
        // Covers the one-argument constructor, which skips readAttributes, and an XML colour that
        // resolved to 0.
        if (unabledColor == 0) {
            unabledColor = getResources().getColor(R.color.epassport_color_grey);
        }
        countdownTimer = new CountdownTimer(new CountdownTimer.CountdownTimerListener() {
            @Override
            public void onTick(long remainMillisecond) {
                // Falls back to the epassport_retrieve_code string when the button has no text at
                // the first tick.
                if (TextUtils.isEmpty(originalText)) {
                    originalText = TextUtils.isEmpty(getText()) ? getResources().getString(R.string.epassport_retrieve_code) : getText().toString();
                }
                // Disabling on every tick keeps the button unclickable even if something
                // re-enabled it mid-countdown.
                setEnabled(false);
                unabledText = TextUtils.isEmpty(unabledText) ? ResourceUtils.getString(R.string.epassport_timer_retry) : unabledText;
                setUnabledTextColor();
                setText(String.format(Locale.getDefault(), unabledText, remainMillisecond));
            }

            @Override
            public void onFinish() {
                if (completionListener != null) {
                    completionListener.onFinish();
                }
                setText(originalText);
                applyThemeColor();
            }

            @Override
            public void onTickRetry(long remainMillisecond) {
                unabledText = TextUtils.isEmpty(unabledText) ? ResourceUtils.getString(R.string.epassport_timer_retry) : unabledText;
                setUnabledTextColor();
                setText(String.format(Locale.getDefault(), unabledText, remainMillisecond));
            }
        });
        applyThemeColor();
    }


    /**
     * Re-enables the button once the countdown has finished.
     */
    public void enableIfFinished() {
        // Both checks are needed: it acts only after the timer reports finished and only while the
        // button is still disabled.
        if (countdownTimer.isFinished() && !isEnabled()) {
            setEnabled(true);
        }
    }

    private void applyThemeColor() {
        if (needThemeColor && ThemeConfig.getThemeColorRes() != -1) {
            // A positive textEnableColor takes precedence over the theme colour resource.
            if (textEnableColor > 0)
                setTextColor(ContextCompat.getColor(getContext(), textEnableColor));
            else
                setTextColor(ContextCompat.getColor(getContext(), ThemeConfig.getThemeColorRes()));
        }
    }

    private void setUnabledTextColor() {
        if (needThemeColor) {
            // unabledColor is a resolved colour int, unlike textEnableColor, which is a resource
            // id.
            setTextColor(unabledColor);
        }
    }

    /**
     * 倒计时完成回调
     */
    public interface CompletionListener {
        void onFinish();
    }

    /**
     * Cancels countdown progress.
     */
    public void cancelCountdown() {
        countdownTimer.cancel();
    }

    public void setCompletionListener(final CompletionListener completionListener) {
        this.completionListener = completionListener;
    }

    public int getTextEnableColor() {
        return textEnableColor;
    }

    public void setTextEnableColor(int textEnableColor) {
        this.textEnableColor = textEnableColor;
        // The new colour is applied at once, but only while needThemeColor is set and the theme
        // colour is not -1.
        applyThemeColor();
    }

    public void setNeedThemeColor(boolean needThemeColor) {
        // The colour is not reapplied here; the change shows at the next tick, finish, or
        // setTextEnableColor call.
        this.needThemeColor = needThemeColor;
    }

    /**
     * Starts the countdown: the button is disabled and shows the seconds left until it finishes.
     */
    public void startCountdown() {
        countdownTimer.start();
    }
}
