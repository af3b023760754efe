package com.priratia.xgfe.android.kmall.commonwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A widget a page owns: its lifecycle follows the page's (onResume, onPause, onWindowFocusChanged,
 * onDestroy), and it tells the page how the action it ran ended through its {@link WidgetCallback}.
 * Subclasses lay out rows of tags ({@link TagData}).
 */
public class CommonWidget<T extends CommonWidget.TagData> extends LinearLayout {

    private WidgetCallback callback;

    public CommonWidget(Context context) {
        this(context, null);
    }

    public CommonWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCallback(WidgetCallback callback) {
        this.callback = callback;
    }

    /** The page is shown again: the widget holds nothing that runs while hidden. */
    public void onResume() {
    }

    /** The page is hidden. */
    public void onPause() {
    }

    /** The page is gone: the callback is dropped, so no result reaches it afterwards. */
    public void onDestroy() {
        callback = null;
    }

    /** How the widget's action ended. */
    public interface WidgetCallback {
        void onSuccess(String args);

        void onCancel(String args);

        void onError(String args);
    }

    /** One tag the widget shows: its text. */
    public static class TagData {
        public String contentStr;

        public TagData(String contentStr) {
            this.contentStr = contentStr;
        }
    }
}
