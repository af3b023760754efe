package xgfe.android.peacock.widget.dialog;

import android.content.DialogInterface;

/**
 * A button of a {@link PckDialog}: its text, colour and click listener.
 */
class DialogButton {
    final String text;
    final int color;
    final DialogInterface.OnClickListener listener;

    DialogButton(String text, int color, DialogInterface.OnClickListener listener) {
        this.text = text;
        this.color = color;
        this.listener = listener;
    }
}
