/*
 * Lays out the suggested goods as one text line per card, in a vertical column under title and
 * subtitle lines; each show call rebuilds the column. The callback is read when the dialog is
 * dismissed, so it may be set any time before.
 */
package com.priratia.xgfe.android.kmall.cart.ui;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.cart.data.resp.KMResCartSuggestGoodsList;
import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;

/**
 * Goods the cart suggests, under a title and subtitle; closing it lets the cart page redraw its
 * selection.
 */
public class SuggestGoodsDialog extends Dialog {

    public interface Callback {
        void onClosed();
    }

    private final LinearLayout content;

    private Callback callback;

    public SuggestGoodsDialog(Context context) {
        super(context);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        setContentView(content);
        // Runs on every dismissal, back press or cancel included; with no callback set nothing
        // happens.
        setOnDismissListener(dialog -> {
            if (callback != null) {
                callback.onClosed();
            }
        });
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void show(KMResCartSuggestGoodsList.Data data) {
        // Without this, a second show would append below the previous lines.
        content.removeAllViews();
        addLine(data.title);
        addLine(data.subTitle);
        if (data.goodsList != null) {
            for (KMGoodsCard card : data.goodsList) {
                addLine(card.getTabName());
            }
        }
        show();
    }

    private void addLine(String text) {
        TextView line = new TextView(getContext());
        line.setText(text);
        content.addView(line);
    }
}
