// Stand-in for the MSI container SDK's toast view (outside code, not served): the toast's text, with the
// "toast_loading" spinner while loading, over a dimmed page unless transparent.
package com.meituan.msi.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meituan.msi.api.toast.ToastApiParam;
import com.meituan.msi.bean.e;

public class k extends FrameLayout {
    private final ProgressBar loadingView;
    private final TextView titleView;

    public k(Context context) {
        super(context);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setBackgroundColor(Color.argb(0xCC, 0x22, 0x22, 0x22));
        loadingView = new ProgressBar(context);
        loadingView.setId(context.getResources().getIdentifier("toast_loading", "id", context.getPackageName()));
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        box.addView(loadingView);
        box.addView(titleView);
        addView(box, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** Shows {@code param}'s title, with the spinner when {@code loading}, over a dim unless {@code transparent}. */
    public void m(Boolean loading, ToastApiParam param, e request, boolean transparent) {
        titleView.setText(param.title);
        loadingView.setVisibility(Boolean.TRUE.equals(loading) ? View.VISIBLE : View.GONE);
        setBackgroundColor(transparent ? Color.TRANSPARENT : Color.argb(0x66, 0, 0, 0));
    }
}
