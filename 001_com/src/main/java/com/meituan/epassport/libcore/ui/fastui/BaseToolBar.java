/*
 * A horizontal, vertically centred bar that init() builds in code: the back icon first, then the
 * title TextView.
 */
package com.meituan.epassport.libcore.ui.fastui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.epassport.R;

/**
 * A title bar of the quick screens: a back icon on the left and the title beside it, built by
 * init().
 */
public class BaseToolBar extends LinearLayout {
    private ImageView leftIconView;
    private TextView titleView;

    public BaseToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init() {
        // Repeat calls return here, so the two views are only added once.
        if (leftIconView != null) {
            return;
        }
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        leftIconView = new ImageView(getContext());
        leftIconView.setImageResource(R.drawable.epassport_back);
        addView(leftIconView);
        titleView = new TextView(getContext());
        addView(titleView);
    }

    /**
     * Null until init() has run.
     */
    public ImageView getLeftIconView() {
        return leftIconView;
    }

    /**
     * Needs init() first, because titleView is null before it.
     */
    public void setTitleText(String title) {
        titleView.setText(title);
    }
}
