/*
 * A LinearLayout inflates a single label layout into itself and exposes that layout's tv_label
 * text. The shorter constructors chain to the three-argument one, which does the inflation and the
 * lookup.
 */
package com.priratia.xgfe.android.kmall.order.widget.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.annimon.stream.Optional;
import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.kmall.R;

public class BuyerCommentLabelView extends LinearLayout {

    public static ChangeQuickRedirect changeQuickRedirect;

    public TextView label;

    public BuyerCommentLabelView(Context context) {
        this(context, null);

    }

    public BuyerCommentLabelView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BuyerCommentLabelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.item_buyer_comment_label, this);
        label = findViewById(R.id.tv_label);
    }

    public void setText(String text) {
        // If the label lookup found nothing, setText does nothing, but getText would throw a
        // NullPointerException.
        Optional.ofNullable(label).ifPresent(view -> view.setText(text));
    }

    public CharSequence getText() {
        return label.getText();
    }

}
