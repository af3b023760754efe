// Stand-in for the MSC engine's loading icon (outside code, not served; in 001_com beside the loading
// view that makes it): a plain round dot, in the brand colour, of the default size.
package com.meituan.msc.modules.page.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class LoadingIconView extends View {
    public static final int DEFAULT_SIZE = 60;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LoadingIconView(Context context, boolean dark) {
        super(context);
        paint.setColor(dark ? Color.WHITE : Color.rgb(0xFF, 0xC3, 0x00));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 4f, paint);
    }
}
