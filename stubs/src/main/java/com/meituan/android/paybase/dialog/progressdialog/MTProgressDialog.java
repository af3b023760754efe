// Stand-in for the pay SDK's progress dialog (outside code, not served): an image and a line of
// text.
package com.meituan.android.paybase.dialog.progressdialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class MTProgressDialog extends Dialog {
    public MTProgressDialog(Context context, int imageRes, String text) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        ProgressBar progress = new ProgressBar(context);
        if (imageRes != 0) {
            progress.setIndeterminateDrawable(context.getResources().getDrawable(imageRes));
        }
        layout.addView(progress);
        TextView textView = new TextView(context);
        textView.setText(text);
        layout.addView(textView);
        setContentView(layout);
    }
}
