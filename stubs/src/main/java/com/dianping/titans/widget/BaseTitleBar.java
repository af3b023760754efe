// Stand-in for the web container SDK's title bar (outside code, not served): a bar holding the content view that
// the app's subclass makes, and the page's title.
package com.dianping.titans.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.dianping.titans.ui.ITitleBar;

import org.json.JSONObject;

public abstract class BaseTitleBar extends FrameLayout implements ITitleBar {

    /**
     * The title part of the bar.
     */
    public interface ITitleContent {

        void setTitleContentParams(JSONObject params);

        String getTitleText();

        /**
         * Every change of the view runs on the UI thread.
         */
        void runOnUiThread(Runnable runnable);

        boolean setTitleImage(Bitmap image);

        void setTitleImageLayout(int width, int height);

        void setTitleText(String title);

        int getCalculatedWidth();

        boolean isDetachedFromWindow();

        void setOnTitleClickListener(View.OnClickListener listener);
    }

    /**
     * Hears the bar's events, such as a tap on the title.
     */
    public interface OnTitleBarEventListener {
        void onEvent(JSONObject event);
    }

    public OnTitleBarEventListener onTitleBarEventListener;

    private ITitleContent titleContent;

    public BaseTitleBar(Context context) {
        super(context);
    }

    public BaseTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract ITitleContent createTitleContentView();

    /**
     * The content view, made and added on first use.
     */
    public ITitleContent getTitleContent() {
        if (titleContent == null) {
            titleContent = createTitleContentView();
            if (titleContent instanceof View) {
                addView((View) titleContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
        }
        return titleContent;
    }

    public void setOnTitleBarEventListener(OnTitleBarEventListener listener) {
        onTitleBarEventListener = listener;
    }

    @Override
    public String getWebTitle() {
        return getTitleContent().getTitleText();
    }

    @Override
    public void setWebTitle(String title) {
        getTitleContent().setTitleText(title);
    }
}
