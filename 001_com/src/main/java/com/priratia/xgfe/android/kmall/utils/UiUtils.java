package com.priratia.xgfe.android.kmall.utils;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.KmallApplication;

public final class UiUtils {

    /**
     * Negative amounts are clamped to 0, so the touch area can only grow. The work is posted to
     * the parent so getHitRect runs after the pending layout.
     */
    @SuppressLint("TypeForceCastDetector")
    public static void expandTouchArea(View view, int left, int top, int right, int bottom) {
        // Without a parent there is no view to hold the TouchDelegate.
        if (view == null || view.getParent() == null) {
            return;
        }
        int boundTop = Math.max(0, top);
        int boundBottom = Math.max(0, bottom);
        int boundLeft = Math.max(0, left);
        int boundRight = Math.max(0, right);

        View parentView = (View) view.getParent();
        parentView.post(() -> applyTouchDelegate(view, boundTop, boundBottom, boundLeft, boundRight,
                parentView));
    }

    /**
     * Null is treated as empty text. FROM_HTML_MODE_COMPACT exists only from API 24, so older
     * devices use the one-argument overload.
     */
    public static Spanned fromHtml(String html) {
        if (html == null) {
            html = "";
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT);
        } else {
            return Html.fromHtml(html);
        }
    }

    /**
     * Returns 0 when the system dimension cannot be found.
     */
    public static int getStatusBarHeight(@NonNull Context context) {
        int statusBarHeight = 0;
        int resourceId = context.getResources()
                .getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    /**
     * 扩展点击区域。
     *
     * @param child      子view
     * @param goneTop    向上四边扩张的距离，例如上边上边缘需要多延伸 20dp，则传入20dp对应的像素
     * @param goneBottom 向下
     * @param goneLeft   向左
     * @param goneRight  向右
     * @param parentView 设置 TouchDelegate 的父view
     */
    private static void applyTouchDelegate(View child, int goneTop, int goneBottom,
            int goneLeft, int goneRight, View parentView) {
        try {
            Rect rect = new Rect();
            child.getHitRect(rect);
            rect.top -= goneTop;
            rect.bottom += goneBottom;
            rect.left -= goneLeft;
            rect.right += goneRight;
            // A parent holds a single TouchDelegate, so expanding another child of the same parent
            // replaces this one.
            parentView.setTouchDelegate(new TouchDelegate(rect, child));
        } catch (Throwable e) {
            LogUtils2.logError("UiUtils expandTouchArea() error, {0}", e);
        }
    }

    /**
     * Only the debug environment throws. Elsewhere the exception is dropped without logging.
     */
    private static void rethrowIfDebug(RuntimeException e) {
        if (EnvUtils.isDebugEnv()) {
            throw e;
        }
    }

    /**
     * Callers get the rethrow deferred and decide when to run it.
     */
    public static Runnable rethrowRunnable(RuntimeException e) {
        return () -> rethrowIfDebug(e);
    }

    /**
     * Anything thrown by show() is logged, not propagated.
     */
    public static void safeShow(Dialog dialog) {
        if (dialog == null) {
            return;
        }
        try {
            dialog.show();
        } catch (Throwable e) {
            LogUtils2.logError("UiUtils safeShow() error: {0}", e);
        }
    }

    /**
     * The view's width when it may take all it wants (measured unspecified).
     */
    public static int measureWidth(View view) {
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return view.getMeasuredWidth();
    }

    /**
     * The view's height when it may take all it wants (measured unspecified).
     */
    public static int measureHeight(View view) {
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return view.getMeasuredHeight();
    }

    /**
     * Anything thrown by dismiss() is logged, not propagated.
     */
    public static void safeDismiss(Dialog dialog) {
        if (dialog == null) {
            return;
        }
        try {
            dialog.dismiss();
        } catch (Throwable e) {
            LogUtils2.logError("UiUtils safeDismiss() error: {0}", e);
        }
    }

    /**
     * Anything thrown by cancel() is logged, not propagated.
     */
    public static void safeCancel(Dialog dialog) {
        if (dialog == null) {
            return;
        }
        try {
            dialog.cancel();
        } catch (Throwable e) {
            LogUtils2.logError("UiUtils safeCancel() error: {0}", e);
        }
    }

    public static void setHtmlText(TextView view, String data, boolean clickable) {
        try {
            if (data == null) {
                data = "";
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                view.setText(Html.fromHtml(data, Html.FROM_HTML_MODE_COMPACT));
            } else {
                view.setText(Html.fromHtml(data));
            }
            if (clickable) {
                // Links react to taps only with this movement method. When clickable is false, the
                // existing method is left as it is.
                view.setMovementMethod(LinkMovementMethod.getInstance());
            }
        } catch (Throwable e) {
            LogUtils2.logError("UiUtils setHtmlText() error: {0}", e);
        }
    }

    /**
     * Html text whose links react to taps.
     */
    public static void setHtmlText(TextView view, String data) {
        setHtmlText(view, data, true);
    }

    public static void setHtmlTextNoLink(TextView view, String data) {
        setHtmlText(view, data, false);
    }

    /**
     * The dimension {@code resId} in pixels; 0 without a context or where it can't be read.
     */
    public static int getDimensionPixelSize(Context context, int resId) {
        if (context == null) {
            return 0;
        }
        try {
            return context.getResources().getDimensionPixelSize(resId);
        } catch (Throwable e) {
            LogUtils2.logError("UiUtils getDimensionPixelSize() error: {0}", e);
            return 0;
        }
    }

    /**
     * Hides the soft keyboard shown for the window that {@code windowToken} belongs to.
     */
    public static void hideKeyboard(IBinder windowToken) {
        InputMethodManager manager = (InputMethodManager) KmallApplication.getAppContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null && windowToken != null) {
            manager.hideSoftInputFromWindow(windowToken, 0);
        }
    }

    /**
     * Scrolls a list back to row {@code position} with {@code rowsAbove} rows of context above it;
     * a negative position (no row to go back to) leaves the list where it is.
     */
    public static void scrollToPosition(RecyclerView recyclerView, int position, int rowsAbove) {
        if (recyclerView == null || position < 0) {
            return;
        }
        int target = Math.max(0, position - rowsAbove);
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(target, 0);
        } else {
            recyclerView.scrollToPosition(target);
        }
    }

    /** The drawable drawn on a width x height bitmap. */
    public static Bitmap createBitmapFromDrawable(int width, int height, Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The bitmap in a form that can be drawn on: itself when mutable, else a mutable ARGB_8888 copy. */
    public static Bitmap adjustBitmap(Context context, Bitmap bitmap) {
        return bitmap.isMutable() ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    /** The bitmap cut to a rectangle whose corners are radius pixels round, the shape filled in color first. */
    public static Bitmap createRoundedBitmap(Bitmap bitmap, int radius, int color) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        canvas.drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return output;
    }

    /** Clips the view to a rectangle with corners of {@code radius} pixels. */
    public static void setRoundCorner(View view, final int radius) {
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
            }
        });
        view.setClipToOutline(true);
    }
}
