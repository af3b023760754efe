package com.meituan.epassport.modules.signup;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.meituan.epassport.R;

/**
 * The 60-second wait before a code can be asked for again: the view is disabled and counts the
 * seconds down, then shows its own text again.
 */
public final class CaptchaTimer {
    private static final long SECONDS = 60;

    private CaptchaTimer() {
    }

    public static void start(Context context, TextView view) {
        start(view);
    }

    public static void start(final TextView view) {
        final CharSequence text = view.getText();
        view.setEnabled(false);
        new CountDownTimer(SECONDS * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                view.setText(view.getContext().getString(R.string.epassport_timer_retry, (int) (millisUntilFinished / 1000)));
            }

            @Override
            public void onFinish() {
                view.setText(text);
                view.setEnabled(true);
            }
        }.start();
    }
}
