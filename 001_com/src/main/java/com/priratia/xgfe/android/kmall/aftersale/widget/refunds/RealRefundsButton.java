/*
 * A counter widget built on RefundsButtonBase, with plus and minus image buttons around a text
 * count. bindViews binds the three views, then wires plus to increment followed by trackAddEvent
 * and minus to decrement followed by trackRemoveEvent. updateView writes getRefundsItemCount into
 * the text and re-evaluates which buttons are enabled.
 */
package com.priratia.xgfe.android.kmall.aftersale.widget.refunds;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priratia.xgfe.android.kmall.R;

public class RealRefundsButton extends RefundsButtonBase {

    @BindView(R.id.add)
    public ImageButton ivAdd;

    @BindView(R.id.sub)
    public ImageButton ivSub;

    @BindView(R.id.count)
    public TextView tvCount;

    public RealRefundsButton(@NonNull Context context) {
        super(context);
    }

    public RealRefundsButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RealRefundsButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayout() {
        return R.layout.view_after_sale_refunds_button;
    }

    @SuppressLint("ViewClickListenerDetector")
    @Override
    public void bindViews() {
        super.bindViews();
        // ButterKnife.bind looks up the generated RealRefundsButton_ViewBinding, so ivAdd, ivSub
        // and tvCount stay null until this call and the listeners below must be set after it.
        ButterKnife.bind(this);
        // DebouncingOnClickListener ignores taps until the reset posted by the previous debounced
        // click has run, so a burst of taps in one frame changes the count once.
        ivAdd.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                increment();
                trackAddEvent();
            }
        });
        ivSub.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                decrement();
                trackRemoveEvent();
            }
        });
    }

    @Override
    public void updateView() {
        tvCount.setText(String.valueOf(getRefundsItemCount()));
        refreshButtons();
    }

    /**
     * A button is enabled only while a step in its direction stays in bounds: with min 0, max 3
     * and count 3, plus is disabled and minus enabled, and at count 0 the reverse holds.
     */
    public void refreshButtons() {
        ivAdd.setEnabled(getRefundsItemCount() < getMaxNum());
        ivSub.setEnabled(getRefundsItemCount() > getMinNum());
    }
}
