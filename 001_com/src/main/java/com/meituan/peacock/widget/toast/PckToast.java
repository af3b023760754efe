/*
 * Builds a toast whose view is a centred TextView styled from the shared toast style bean: font
 * size, text colour, padding in dp, an optional maximum width and a rounded background. The toast
 * is placed in the middle of the screen. The makeText and make overloads all end in the protected
 * constructor. The Duration forms map LONG to Toast.LENGTH_LONG and any other value, null
 * included, to LENGTH_SHORT. show() only shows the wrapped toast.
 */
package com.meituan.peacock.widget.toast;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.meituan.peacock.utils.PckUtils;

/**
 * A toast in the peacock toast style ({@link PckToastBean}): the text on a rounded dark panel in
 * the middle of the screen.
 */
public class PckToast {

    public enum Duration {
        SHORT, LONG
    }

    private final Toast toast;

    protected PckToast(Context context, CharSequence text, int length) {
        // The application context is preferred, so the toast does not keep an activity alive. A
        // context whose getApplicationContext() returns null is used as it is.
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        PckToastBean style = PckToastBean.getInstance(appContext);
        TextView textView = new TextView(appContext);
        textView.setText(text);
        textView.setTextSize(style.fontSize);
        textView.setTextColor(PckUtils.parseColor(style.textColor));
        textView.setGravity(Gravity.CENTER);
        int padding = (int) PckUtils.dpToPx(appContext, style.padding);
        textView.setPadding(padding, padding, padding, padding);
        // A maxWidth of zero or less leaves the text width unbounded.
        if (style.maxWidth > 0) {
            textView.setMaxWidth((int) PckUtils.dpToPx(appContext, style.maxWidth));
        }
        GradientDrawable background = new GradientDrawable();
        background.setColor(PckUtils.parseColor(style.backgroundColor));
        background.setCornerRadius(PckUtils.dpToPx(appContext, style.borderRadius));
        textView.setBackground(background);
        toast = new Toast(appContext);
        toast.setView(textView);
        toast.setDuration(length);
        toast.setGravity(Gravity.CENTER, 0, 0);
    }

    public static PckToast makeText(Context context, CharSequence text, Duration duration) {
        return makeText(context, text, duration == Duration.LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }

    /** length is Toast.LENGTH_SHORT or Toast.LENGTH_LONG. */
    public static PckToast makeText(Context context, CharSequence text, int length) {
        return new PckToast(context, text, length);
    }

    public static PckToast make(Context context, CharSequence text, Duration duration) {
        return makeText(context, text, duration);
    }

    public static PckToast make(Context context, CharSequence text, int length) {
        return makeText(context, text, length);
    }

    public void show() {
        toast.show();
    }
}
