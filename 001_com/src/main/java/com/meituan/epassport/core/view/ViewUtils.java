package com.meituan.epassport.core.view;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.OnApplyWindowInsetsListener;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.WindowInsetsCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.epassport.theme.config.ThemeConfig;
import com.meituan.ssologin.utils.Logger2;
import com.meituan.epassport.utils.PhoneValidator;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.lang.ref.WeakReference;

/**
 * View静态类.
 * <p>
 * 文件名称 : ViewUtils.java
 * 包路径   : com.meituan.epassport.core.view
 */

public class ViewUtils {
    /**
     * Checked at the start of every method: when PatchProxy.isSupport reports a replacement, the
     * call goes to PatchProxy.accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * dip 转 px.
     */
    public static int dpToPx(Context context, float dp) {
        if (PatchProxy.isSupport(new Object[]{context, new Float(dp)}, null, patchRedirect, true, "812d1eb1301161b5e0364cc34bad3dfc", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[]{context, new Float(dp)}, null, patchRedirect, true, "812d1eb1301161b5e0364cc34bad3dfc");
        }
        // Scales dp by display density via TypedValue.applyDimension, then rounds to the nearest
        // pixel; e.g. 10.5 dp at density 1.5 gives 15.75, which rounds to 16.
        return Math.round(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    /**
     * 自动缩放图片的尺寸.
     *
     * @param maxSize 缩放到一定的尺寸
     */
    public static Bitmap decodeSampledBitmap(Context context, int maxSize, int resourceId) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(maxSize), new Integer(resourceId)}, null, patchRedirect, true, "cb3dc4fd726ac84048a70703aaf51519", 4611686018427387904L)) {
            return (Bitmap) PatchProxy.accessDispatch(new Object[]{context, new Integer(maxSize), new Integer(resourceId)}, null, patchRedirect, true, "cb3dc4fd726ac84048a70703aaf51519");
        }
        // A resource id of -1 is treated as no image and yields null without decoding.
        if (resourceId == -1) {
            return null;
        }
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass fills only outWidth and outHeight, without allocating pixel memory.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), resourceId, options);
        int longSide = Math.max(options.outWidth, options.outHeight);
        // Integer division of the longer side by maxSize gives the sample step, and images already
        // within maxSize decode at full size. For example, 1000x600 with maxSize 300 gives
        // 1000/300 = 3. BitmapFactory rounds that down to a power of two, 2, so the result is
        // 500x300.
        options.inSampleSize = longSide > maxSize ? longSide / maxSize : 1;
        // The same options object is reused, so the bounds-only flag must be cleared or the second
        // pass would return no bitmap either.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(context.getResources(), resourceId, options);
    }

    /**
     * A view's context may be a wrapper, such as a themed context, around the activity, so base
     * contexts are unwrapped until a FragmentActivity appears. Returns null at the first context
     * that is not a ContextWrapper.
     */
    public static FragmentActivity getFragmentActivity(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, null, patchRedirect, true, "3ea965ae914283323bf9a724c4e81cc9", 4611686018427387904L)) {
            return (FragmentActivity) PatchProxy.accessDispatch(new Object[]{view}, null, patchRedirect, true, "3ea965ae914283323bf9a724c4e81cc9");
        }
        Context context = view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) {
                return (FragmentActivity) context;
            }

            context = ((ContextWrapper) context).getBaseContext();
        }

        return null;
    }

    public static void applyThemeBackground(ViewGroup viewGroup) {
        if (PatchProxy.isSupport(new Object[]{viewGroup}, null, patchRedirect, true, "10f2b4bf158a0429488c5685fb59d848", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{viewGroup}, null, patchRedirect, true, "10f2b4bf158a0429488c5685fb59d848");
            return;
        }
        int backgroundColorResId = ThemeConfig.getBackgroundColorResId();
        // A value of -1 is treated as no configured color, leaving the current background
        // untouched.
        if (backgroundColorResId != -1) {
            viewGroup.setBackgroundColor(ContextCompat.getColor(viewGroup.getContext(), backgroundColorResId));
        }
    }

    public static void applyThemeBackgroundResource(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, null, patchRedirect, true, "a6523e69274015551a4e7bd5a11aca17", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, null, patchRedirect, true, "a6523e69274015551a4e7bd5a11aca17");
            return;
        }
        int backgroundResId = ThemeConfig.getBackgroundResId();
        view.setBackgroundResource(backgroundResId);
    }

    /**
     * 设置透明状态栏.
     */
    public static void setTranslucentStatusBar(FragmentActivity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, null, patchRedirect, true, "388fef590ee6ea75f7f0d3e658168477", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity}, null, patchRedirect, true, "388fef590ee6ea75f7f0d3e658168477");
            return;
        }
        // FLAG_TRANSLUCENT_STATUS exists from KitKat on, so older versions are left as they are;
        // the flag is OR-ed in so the window's other flags stay set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window w = activity.getWindow();
            WindowManager.LayoutParams winParams = w.getAttributes();
            final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            winParams.flags |= bits;
            w.setAttributes(winParams);
        }
    }

    public static boolean isValidText(EditText text) {
        if (PatchProxy.isSupport(new Object[]{text}, null, patchRedirect, true, "bb8177724a9133ad2da222c0e327cc02", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{text}, null, patchRedirect, true, "bb8177724a9133ad2da222c0e327cc02");
        }
        // Empty text fails before PhoneValidator is consulted; non-empty text passes only if
        // PhoneValidator accepts it.
        return text != null && !TextUtils.isEmpty(text.getText().toString()) && PhoneValidator.isValid(text.getText().toString());
    }

    public static void setBackgroundCompat(View view, Drawable bg) {
        if (PatchProxy.isSupport(new Object[]{view, bg}, null, patchRedirect, true, "8896ba1ae7f29234f72ff8068a6b2607", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, bg}, null, patchRedirect, true, "8896ba1ae7f29234f72ff8068a6b2607");
            return;
        }
        // setBackground exists from Jelly Bean on; earlier versions use setBackgroundDrawable,
        // which sets the same background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(bg);
        } else {
            //noinspection deprecation
            view.setBackgroundDrawable(bg);
        }
    }

    public static String getTextSafely(TextView view) {
        if (PatchProxy.isSupport(new Object[]{view}, null, patchRedirect, true, "560d6e07a0ec04a7b370c355ae5bcf15", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{view}, null, patchRedirect, true, "560d6e07a0ec04a7b370c355ae5bcf15");
        }
        // A null view yields the empty string instead of throwing.
        return view != null ? view.getText().toString() : "";
    }

    /**
     * Handles a single insets dispatch per registration: it adjusts padding and tint, then clears
     * itself from the view.
     */
    public static class WindowInsetsListener implements OnApplyWindowInsetsListener {
        public static ChangeQuickRedirect patchRedirect;
        /**
         * Held weakly so this listener does not keep the tint manager alive; it may already be
         * cleared when insets arrive.
         */
        public WeakReference<SystemBarTintManager> mManagerWeakReference;

        public WindowInsetsListener(SystemBarTintManager manager) {
            if (PatchProxy.isSupport(new Object[]{manager}, this, patchRedirect, false, "fa437321663ded61024385dd814e7d1c", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{manager}, this, patchRedirect, false, "fa437321663ded61024385dd814e7d1c");
            } else {
                mManagerWeakReference = new WeakReference<SystemBarTintManager>(manager);
            }
        }

        @Override
        public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
            if (PatchProxy.isSupport(new Object[]{v, insets}, this, patchRedirect, false, "46c1af231d52b2f185f93439e7a52b14", 4611686018427387904L)) {
                return (WindowInsetsCompat) PatchProxy.accessDispatch(new Object[]{v, insets}, this, patchRedirect, false, "46c1af231d52b2f185f93439e7a52b14");
            }
            // A zero top inset leaves the padding alone; otherwise only the top padding is
            // replaced, e.g. padding (8, 24, 8, 8) with a 72 px inset becomes (8, 72, 8, 8).
            if (insets.getSystemWindowInsetTop() != 0 && v != null) {
                //pad the top of the view by the status bar height.
                v.setPadding(v.getPaddingLeft(), insets.getSystemWindowInsetTop(), v.getPaddingRight(), v.getPaddingBottom());
            }
            // Tint is enabled only when there is a top inset to draw behind; a cleared reference
            // is logged and the tint step is skipped.
            if (mManagerWeakReference.get() != null) {
                mManagerWeakReference.get().setStatusBarTintEnabled(insets.getSystemWindowInsetTop() != 0);
            } else {
                Logger2.log("window", "mManagerWeakReference is null");
            }
            //don't apply second time
            ViewCompat.setOnApplyWindowInsetsListener(v, null);
            // Returns the insets as received, without consuming any.
            return insets;
        }

    }
}
