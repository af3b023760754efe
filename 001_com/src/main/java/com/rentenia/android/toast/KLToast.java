/*
 * Shows a short message either as a native Android toast built from a custom layout or as a
 * snackbar, choosing the path each time show() is called. Callers get an instance from
 * ToastBuilder. It checks the context and message, clamps the duration to 0 or 1, and fills in a
 * default show type and style before the private constructor stores them. show() uses the native
 * toast for a non-Activity context, or for an Activity when the toast show type is set and
 * notifications are enabled; otherwise it uses the snackbar. If the native path throws, it falls
 * back to the snackbar, so both paths read the same message, icon URL, duration and style fields.
 */
package com.rentenia.android.toast;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.singleton.ContextHolder;
import com.meituan.android.talmetia.Registry;
import com.rentenia.android.logger.KLLogger;
import com.priratia.xgfe.android.kmall.R;
import com.sankuai.meituan.android.ui.widget.SnackbarBuilder;
import com.squareup.picasso.Picasso;

public class KLToast {

    static {
        com.meituan.android.paladin.b.c(-6084970228508116920L);
    }

    /**
     * Can be replaced by the global context in ensureContext when it is null or an Activity that
     * is finishing or destroyed.
     */
    private Context context;

    /**
     * When set, the snackbar is anchored to this view instead of the Activity; the native toast
     * does not read it.
     */
    private View rootView;

    private CharSequence message;

    /**
     * Used only when isUrl accepts it; the image is then placed in front of the message.
     */
    private String iconUrl;

    private ShowType showType;
    //显示展示时长，0为正常长度，1为加长
    private int duration;

    private ToastStyle style;

    /**
     * Read once when the class loads from the build registry entry's debug flag, defaulting to
     * false; when true, build() throws on bad input instead of only logging it.
     */
    private static boolean debugEnabled = Registry.instance.getEntry("build").get("debug", false);

    private static boolean isUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String[] patternList = {"http://", "https://", "file://"};
        int i = 0;
        for (; i < patternList.length; i++) {
            String pattern = patternList[i];
            if (url.toLowerCase().startsWith(pattern)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 当前context无效时，尝试使用全局context代替
     */
    private boolean ensureContext() {
        // Returns true without change for a usable context; otherwise it logs and swaps in the
        // global context, returning false only when that is also null.
        if (isContextValid()) {
            //有了context,就可以放心的用context
            return true;
        } else {
            if (ContextHolder.getContext() == null) {
                KLLogger.getInstance().logToCodelogFromThrowable(null, "KLToast#fixContextIsNull context is null", "{0}", "");
                return false;
            }
            KLLogger.getInstance().logToCodelogFromThrowable(null, "KLToast#fixContextIsNull use global context", "{0}", "");
            context = ContextHolder.getContext();
            return true;
        }
    }

    private View createIconView() {
        // Picasso loads into the view in the background, so the returned view is empty until the
        // image arrives.
        ImageView ivIcon = new ImageView(context);
        ivIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Picasso.with(context)
                .load(iconUrl)
                .into(ivIcon);
        return ivIcon;
    }

    private GradientDrawable toGradientDrawable(Drawable drawable) {
        // A GradientDrawable background is returned as the same instance and edited in place; a
        // ColorDrawable is copied into a new GradientDrawable with its color; null or any other
        // drawable yields an empty GradientDrawable, which drops that background.
        GradientDrawable gradientDrawable = new GradientDrawable();
        if (drawable instanceof GradientDrawable) {
            gradientDrawable = (GradientDrawable) drawable;
        } else if (drawable instanceof ColorDrawable) {
            ColorDrawable colorDrawable = (ColorDrawable) drawable;
            gradientDrawable.setColor(colorDrawable.getColor());
        }
        return gradientDrawable;
    }

    private boolean isContextValid() {
        // Any non-null context that is not an Activity counts as valid; an Activity is valid only
        // while neither destroyed nor finishing.
        if (context != null) {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (activity.isDestroyed() || activity.isFinishing()) {
                    KLLogger.getInstance().logToCodelogFromThrowable(null, "KLToast#isValidContext activity is invalid", "{0}", "destoryed or finishing");
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * 设置圆角
     *
     * @param cornerRadius 圆角大小, 单位pix
     */
    private void applyCornerRadius(View view, float cornerRadius) {
        // The radius is in pixels and a negative value is clamped to 0; the drawable is set back
        // on the view because toGradientDrawable may return a new one rather than the view's own.
        if (view != null) {
            // 设置背景属性
            GradientDrawable bgDrawable = toGradientDrawable(view.getBackground());
            if (bgDrawable != null) {
                bgDrawable.setCornerRadius(cornerRadius <= 0 ? 0 : cornerRadius);
                view.setBackground(bgDrawable);
            }
        }
    }

    public void show() {
        // Within an Activity, the snackbar is used when showType is anything other than
        // SHOW_USE_TOAST or when notifications are disabled.
        if (context instanceof Activity) {
            if (showType == ShowType.SHOW_USE_TOAST && ToastUtils.areNotificationsEnabled(context)) {
                showNativeToast();
            } else {
                showSnackBar();
            }
        } else {
            showNativeToast();
        }
    }

    private void showSnackBar() {
        // Unlike the native path, this does not fall back to the global context, so a destroyed
        // Activity means nothing is shown.
        if (!isContextValid()) {
            KLLogger.getInstance().logToCodelogFromThrowable(null, "KLToast#snackBarShow context is null", "{0}", "");
            return;
        }

        // 1为长时展示(0)，其余为短时展示(-1)
        int duration = this.duration == 1 ? 0 : -1;

        // Needs rootView or an Activity context; with neither, toast stays null and nothing is
        // shown, which is also the result when the native path fails for a non-Activity context
        // with no root view.
        SnackbarBuilder toast = null;
        if (rootView != null) {
            toast = SnackbarBuilder.make(rootView, message, duration);
        } else if (context instanceof Activity) {
            toast = SnackbarBuilder.make((Activity) context, message, duration);
        }
        if (toast != null) {
            if (style != null) {
                // A gravity of -1, the ToastStyle default, means centered.
                toast.setGravity(style.gravity == -1 ? Gravity.CENTER : style.gravity);
                // Offsets become left and top margins only when at least one is positive; negative
                // offsets on their own are ignored.
                if (style.xOffset > 0 || style.yOffset > 0) {
                    toast.setMargins(style.xOffset, style.yOffset, 0, 0);
                }
                if (!TextUtils.isEmpty(style.backgroundColor)) {
                    // An unparseable color falls back to the default background color resource.
                    toast.setBackgroundColor(ToastUtils.parseColorOrDefault(style.backgroundColor,
                            context.getResources().getColor(R.color.kl_component_toast_default_bg_color)));
                }
                // Only a positive radius is passed on; otherwise the builder keeps its own
                // corners.
                if (style.cornerRadius > 0) {
                    toast.setCornerRadius(style.cornerRadius);
                }
                if (!TextUtils.isEmpty(style.textColor)) {
                    toast.setTextColor(ToastUtils.parseColorOrDefault(style.textColor, Color.WHITE));
                }
                if (style.textSize > 0) {
                    toast.setTextSize(style.textSize);
                }
            }
            if (isUrl(iconUrl)) {
                toast.addIcon(createIconView());
            }
            toast.show();
        }
    }

    /**
     * 显示原生Toast
     */
    private void showNativeToast() {
        try {
            // The return value is not used; validity is checked again next, so a missing global
            // context also stops here.
            ensureContext();
            if (!isContextValid()) {
                KLLogger.getInstance().logToCodelogFromThrowable(null, "KLToast#toastShow context is null", "{0}", "");
                return;
            }
            LayoutInflater inflater = LayoutInflater.from(context);
            View contentView = inflater.inflate(com.meituan.android.paladin.b.d(R.layout.kl_component_toast_layout), null, false);

            TextView tvMsg = contentView.findViewById(R.id.kl_toast_text);
            tvMsg.setText(message);

            //SDK 26以下捕获Toast内部异常
            SafeToast toast = new SafeToast(context);
            // SafeToast attaches to the application context, while contentView was inflated from
            // the caller's context.
            toast.setView(contentView);

            //获取内容区域顶部位置
            int contentTop = 0;
            // contentTop is the content area's top offset in pixels, and stays 0 for a
            // non-Activity context or when the lookup fails.
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                contentTop = ToastUtils.getContentTop(activity);
            }
            //位置和样式
            if (style != null) {
                // Example: yOffset 20 and contentTop 75 give a y offset of 20 + 37 = 57, because
                // the halving is integer division.
                toast.setGravity(style.gravity == -1 ? Gravity.CENTER : style.gravity, style.xOffset, style.yOffset + contentTop / 2);
                if (!TextUtils.isEmpty(style.backgroundColor)) {
                    // setBackgroundColor replaces the layout's background with a plain color
                    // drawable, which applyCornerRadius then turns into a GradientDrawable of that
                    // color.
                    contentView.setBackgroundColor(ToastUtils.parseColorOrDefault(style.backgroundColor,
                            context.getResources().getColor(R.color.kl_component_toast_default_bg_color)));
                    // With a custom background color and no radius set, a 6 dp radius is used;
                    // dp2px converts to pixels before applyCornerRadius.
                    int cornerRadius = style.cornerRadius > 0 ? style.cornerRadius : 6;
                    applyCornerRadius(contentView, SnackbarBuilder.dp2px(context, cornerRadius));
                } else if (style.cornerRadius > 0) {
                    // Without a custom color, the radius is applied to the layout's own
                    // background, whose color survives only if it is a GradientDrawable or
                    // ColorDrawable.
                    applyCornerRadius(contentView, SnackbarBuilder.dp2px(context, style.cornerRadius));
                }
                if (!TextUtils.isEmpty(style.textColor)) {
                    tvMsg.setTextColor(ToastUtils.parseColorOrDefault(style.textColor, Color.WHITE));
                }
                if (style.textSize > 0) {
                    tvMsg.setTextSize(style.textSize);
                }
            }
            //图标
            if (isUrl(iconUrl) && contentView instanceof LinearLayout) {
                tvMsg.setPadding(SnackbarBuilder.dp2px(context, 6),
                        tvMsg.getPaddingTop(), tvMsg.getPaddingRight(), tvMsg.getPaddingBottom());
                tvMsg.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER_VERTICAL;
                View imageView = createIconView();
                imageView.setLayoutParams(layoutParams);
                ((LinearLayout) contentView).addView(imageView, 0);
            }
            // duration is 0 or 1 after build, matching Toast.LENGTH_SHORT and Toast.LENGTH_LONG.
            toast.setDuration(duration);

            toast.show();
        } catch (Exception e) {
            showSnackBar();
            KLLogger.getInstance()
                    .logError(e, "{0} 原生Toast发生了崩溃，使用snackbar替换，详细报错：{1}", "KLToast", e.getMessage());
        }
    }

    /**
     * Instances come only from ToastBuilder.build, which supplies the defaults.
     */
    private KLToast(@NonNull Context context, View rootView, CharSequence message, String iconUrl,
                    ShowType showType, int duration, ToastStyle style) {
        this.context = context;
        this.rootView = rootView;
        this.message = message;
        this.iconUrl = iconUrl;
        this.showType = showType;
        this.duration = duration;
        this.style = style;
    }

    public static class ToastBuilder {
        private Context context;
        private View rootView;
        private CharSequence message;
        private String iconUrl;
        private ShowType showType;
        /**
         * -1 marks a duration that was never set; build() turns it into 0.
         */
        private int duration = -1;
        private ToastStyle style;

        public ToastBuilder(@NonNull Context context, CharSequence message) {
            this.context = context;
            this.message = message;
        }

        public KLToast build() {
            final String missingContextError = "KLToast没有设置context！";
            String errorMessage = "";
            // In debug builds a null context or an empty message throws. Otherwise the last
            // problem found is logged and a toast is still built, so the message error overwrites
            // the context error when both occur.
            if (context == null) {
                errorMessage = missingContextError;
                if (debugEnabled) {
                    throw new IllegalStateException(missingContextError);
                }
            }

            final String invalidMessageError = "KLToast消息不能为无效值！";
            if (TextUtils.isEmpty(message)) {
                errorMessage = invalidMessageError;
                if (debugEnabled) {
                    throw new IllegalStateException(invalidMessageError);
                }
            }
            //上报日志中心
            if (!TextUtils.isEmpty(errorMessage)) {
                KLLogger.getInstance().logError(null, errorMessage);
            }

            // A null show type defaults to the native toast path.
            ShowType type = showType;
            if (type == null) {
                type = ShowType.SHOW_USE_TOAST;
            }

            // Example: never calling setDuration leaves -1, which becomes 0; any value passed to
            // setDuration has already been clamped to 0 or 1.
            int duration = this.duration == -1 ? 0 : this.duration;

            // The default style is stored in the builder itself, so later builds from the same
            // builder share that instance; its gravity of -1 means centered.
            if (style == null) {
                style = new ToastStyle();
            }
            KLLogger.getInstance().logVerbose("KLToast#build(), context={0}, rootView={1}, message={2}, iconUrl={3}, showType={4}, duration={5}, toastStyle={6}", context, rootView, message, iconUrl, type, duration, style);
            return new KLToast(context, rootView, message, iconUrl, type, duration, style);
        }

        /**
         * Clamps into 0..1: -5 becomes 0 and 3 becomes 1, so -1 can only remain when this was
         * never called.
         */
        public ToastBuilder setDuration(int duration) {
            this.duration = duration;
            //0和1表示toast长短展示
            if (duration < 0) {
                this.duration = 0;
            } else if (duration > 1) {
                this.duration = 1;
            }
            return this;
        }
    }

    /**
     * Short duration, with every other setting at its build() default.
     */
    public static void showToast(@NonNull Context context, CharSequence text) {
        showToastWithDuration(context, text, 0);
    }

    /**
     * Builds and shows in one step; the duration is clamped by setDuration first.
     */
    public static void showToastWithDuration(@NonNull Context context, CharSequence text, int duration) {
        KLToast.ToastBuilder builder = new KLToast.ToastBuilder(context, text);
        builder.setDuration(duration)
                .build()
                .show();
    }

    /**
     * Builds without showing, so the caller decides when to call show().
     */
    public static KLToast create(@NonNull Context context, CharSequence text, int duration) {
        KLToast.ToastBuilder builder = new KLToast.ToastBuilder(context, text);
        return builder.setDuration(duration)
                .build();
    }

    /**
     * The defaults mean "not set": gravity -1 is centered, empty colors keep the layout's colors,
     * and radius and text size apply only when positive. Offsets always reach the native toast but
     * reach the snackbar only when positive.
     */
    public static class ToastStyle {
        private int gravity = -1;

        private int xOffset;

        private int yOffset;

        //背景色
        private String backgroundColor;

        //容器圆角, 单位dp
        private int cornerRadius;

        //内容颜色
        private String textColor;

        //内容字号
        private int textSize;
    }

}
