/*
 * Full-screen guide overlay that inflates its own layout and can be placed over an Activity's
 * content with show5. Tapping the "known" text view hides it again. show5 attaches it as a
 * match-parent content view and wires the text view's click to dismiss. Hiding only sets it to
 * GONE, so the view stays attached until the next show5 detaches and re-adds it.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

public class AfterSaleGuide extends RelativeLayout {

    private TextView knownView;

    public AfterSaleGuide(Context context) {
        super(context);
        initView(context);
    }

    public AfterSaleGuide(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AfterSaleGuide(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // The two-argument inflate with a non-null root attaches the inflated children to this
        // layout, so findViewById on the next line can find tv_known.
        LayoutInflater.from(context).inflate(R.layout.layout_auto_after_sale_guide, this);
        knownView = (TextView) findViewById(R.id.tv_known);
    }

    public void show5() {
        try {
            // Detaching from any current parent first lets show5 be called repeatedly, because
            // adding a view that already has a parent throws IllegalStateException.
            if (getParent() != null) {
                ((ViewGroup) getParent()).removeView(this);
            }

            // The context must be an Activity for this cast. Any other context throws
            // ClassCastException, which the catch below logs, and the guide is not shown.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            ((Activity) getContext()).addContentView(this, params);
            setVisibility(VISIBLE);
            // A clickable overlay consumes taps, so content underneath does not react while the
            // guide is visible.
            setClickable(true);

            knownView.setOnClickListener(this::dismiss);

        } catch (Exception e) {
            LogUtils2.logError("HomeFeedFullSpanGuide show() error, {0}", e);
        }
    }

    public final void dismiss(View v) {
        this.hide();
    }

    private void hide() {
        this.setVisibility(GONE);
    }
}
