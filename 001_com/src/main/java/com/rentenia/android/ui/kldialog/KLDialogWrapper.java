/*
 * Builds and shows a styled dialog from options collected in Builder2 and style values from
 * KLDialogBean. create() makes a SafeDialog and sets either the caller's custom view or a layout
 * filled in by createView. It then applies the cancel flags and works out a window width in
 * pixels. The wrapper keeps that dialog and width: showSafely shows the dialog and then sets the
 * window to that width with wrap-content height, and dismissSafely closes it. Button taps are
 * passed to the caller's listeners with the matching DialogInterface button constant.
 */
package com.rentenia.android.ui.kldialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Space;
import android.widget.TextView;

import com.rentenia.android.ui.kldialog.utils.ColorUtils;
import com.rentenia.android.ui.kldialog.utils.DensityUtils2;
import com.rentenia.android.ui.kldialog.widget.button.KLButton;
import com.priratia.xgfe.android.kmall.R;

public class KLDialogWrapper {

    /**
     * Window width in pixels, fixed in create() and applied by applyWindowSize after each show.
     */
    private int width;
    private SafeDialog dialog;

    static {
        com.meituan.android.paladin.b.c(5180735172204488839L);
    }

    private KLDialogWrapper(SafeDialog dialog, int width) {
        this.dialog = dialog;
        this.width = width;
    }

    /**
     * Collects options through chained setters. Texts, colors and layout are fixed when create()
     * runs. The click handlers, however, read the listener fields at tap time, so a later
     * setPositiveButton or setNegativeButton swaps the listener of a dialog already built.
     */
    public static class Builder2 {

        //基础属性
        private boolean cancelable = true;
        /**
         * By default an outside touch does not cancel the dialog, while cancelable starts true.
         */
        private boolean canceledOnTouchOutside = false;

        //内容
        private String title;
        private CharSequence message;
        private boolean linkMovement;
        /**
         * Zero or below, including this default, makes createView use the bean's textSize.
         */
        private float messageSize = -1;
        /**
         * Null or empty makes createView use the bean's textColor.
         */
        private String messageColor = "";
        private boolean titleBold = false;

        //positive按钮
        private String positiveText;
        private DialogInterface.OnClickListener positiveListener;
        //negative按钮
        private String negativeText;
        private DialogInterface.OnClickListener negativeListener;
        //是否使用风格化按钮
        private boolean styledButtons;

        //自定义view
        private View customView;

        /**
         * In dp; above zero it replaces padding as the title's left and right margin.
         */
        private float titleMargin;
        /**
         * In dp; above zero it makes the dialog width the screen width minus this margin on each
         * side.
         */
        private float horizontalMargin;
        private boolean messageLeftAligned;

        private Activity activity;

        public Builder2(Activity activity) {
            this.activity = activity;
        }

        /**
         * 创建对话框View
         */
        private View createView(final Dialog dialog, final KLDialogBean bean) {
            // Inflated without a parent. Each section below is shown, hidden and sized according
            // to what the builder holds.
            View dialogView = LayoutInflater.from(activity).inflate(com.meituan.android.paladin.b.d(R.layout.kl_ui_dialog_layout_dialog), null, false);
            // The background is a rounded rectangle in the bean's color. borderRadius stays in
            // pixels so the plain button backgrounds below can match the same corners.
            int backgroundColor = ColorUtils.parseColor(bean.backgroundColor);
            GradientDrawable bgDrawable = new GradientDrawable();
            bgDrawable.setColor(backgroundColor);
            float borderRadius = DensityUtils2.dp2px(activity, bean.borderRadius);
            bgDrawable.setCornerRadius(borderRadius);
            dialogView.setBackground(bgDrawable);

            int padding = DensityUtils2.dp2px(activity, bean.padding);
            int buttonContentSpace = DensityUtils2.dp2px(activity, bean.buttonContentSpace);

            //标题
            TextView titleTv = dialogView.findViewById(R.id.kl_dialog_title);
            // A null or empty title hides the title view, so its margins take no space.
            if (TextUtils.isEmpty(title)) {
                titleTv.setVisibility(View.GONE);
            } else {
                // Text sizes go straight to setTextSize, which reads them as sp, while heights and
                // margins go through dp2px.
                titleTv.setTextSize(bean.titleSize);
                titleTv.setTextColor(ColorUtils.parseColor(bean.titleColor));
                titleTv.setHeight(DensityUtils2.dp2px(activity, bean.titleLineHeight));
                titleTv.setText(title);
                if (titleBold) {
                    titleTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
                //设置标题摆放的位置
                ViewGroup.MarginLayoutParams titleLp = (ViewGroup.MarginLayoutParams) titleTv.getLayoutParams();
                // A positive titleMargin only swaps the side margins; the top margin stays padding
                // and the bottom stays zero.
                if (titleMargin > 0) {
                    titleLp.setMargins(DensityUtils2.dp2px(activity, titleMargin), padding, DensityUtils2.dp2px(activity, titleMargin), 0);
                } else {
                    titleLp.setMargins(padding, padding, padding, 0);
                }
                titleTv.setLayoutParams(titleLp);
                titleTv.setVisibility(View.VISIBLE);
            }
            //内容
            TextView contentTv = dialogView.findViewById(R.id.kl_dialog_message);
            if (TextUtils.isEmpty(message)) {
                contentTv.setVisibility(View.GONE);
            } else {
                if (messageLeftAligned) {
                    contentTv.setGravity(Gravity.LEFT);
                } else {
                    contentTv.setGravity(Gravity.CENTER);
                }
                if (messageSize > 0) {
                    contentTv.setTextSize(messageSize);
                } else {
                    contentTv.setTextSize(bean.textSize);
                }
                if (!TextUtils.isEmpty(messageColor)) {
                    contentTv.setTextColor(ColorUtils.parseColor(messageColor));
                } else {
                    contentTv.setTextColor(ColorUtils.parseColor(bean.textColor));
                }
                contentTv.setText(message);
                // Caps the message height. Longer text scrolls inside the view with either
                // movement method, since LinkMovementMethod also scrolls.
                contentTv.setMaxHeight(DensityUtils2.dp2px(this.activity, bean.maxTextHeight));
                // LinkMovementMethod makes clickable spans in a CharSequence message respond to
                // taps.
                if (linkMovement) {
                    contentTv.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    contentTv.setMovementMethod(ScrollingMovementMethod.getInstance());
                }
                ViewGroup.MarginLayoutParams contentLp = (ViewGroup.MarginLayoutParams) contentTv.getLayoutParams();
                // Sets a gap of buttonContentSpace above the message, with padding on both sides.
                contentLp.setMargins(padding, buttonContentSpace, padding, 0);
                contentTv.setLayoutParams(contentLp);
                contentTv.setVisibility(View.VISIBLE);
            }
            //按钮
            if (styledButtons) {
                View buttonsLayout = dialogView.findViewById(R.id.kl_dialog_layout_button_style);
                KLButton negativeBtn = dialogView.findViewById(R.id.kl_dialog_negative_button_style);
                Space horizontalDividerV = dialogView.findViewById(R.id.kl_dialog_divider_horizontal_style);
                KLButton positiveBtn = dialogView.findViewById(R.id.kl_dialog_positive_button_style);

                buttonsLayout.setVisibility(View.VISIBLE);

                // A button appears whenever its text is non-null, so an empty string still gives a
                // blank button. With both buttons, each gets padding only on its outer side and
                // the Space sits between them. With one button, it gets padding on both sides and
                // the Space is hidden.
                if (negativeText != null) {
                    //negative负按钮
                    ViewGroup.MarginLayoutParams negativeLp = (ViewGroup.MarginLayoutParams) negativeBtn.getLayoutParams();
                    if (positiveText != null) {
                        negativeLp.setMargins(padding, 0, 0, padding);
                        horizontalDividerV.setVisibility(View.VISIBLE);
                    } else {
                        negativeLp.setMargins(padding, 0, padding, padding);
                        horizontalDividerV.setVisibility(View.GONE);
                    }
                    negativeBtn.setLayoutParams(negativeLp);
                    negativeBtn.setTypeface(null, Typeface.BOLD);
                    negativeBtn.setText(negativeText);
                    negativeBtn.setOnClickListener(v -> onStyledNegativeClick(dialog, v));
                } else {
                    negativeBtn.setVisibility(View.GONE);
                    horizontalDividerV.setVisibility(View.GONE);
                }

                //positive正按钮
                if (positiveText != null) {
                    ViewGroup.MarginLayoutParams positiveLp = (ViewGroup.MarginLayoutParams) positiveBtn.getLayoutParams();
                    if (negativeText != null) {
                        positiveLp.setMargins(0, 0, padding, padding);
                    } else {
                        positiveLp.setMargins(padding, 0, padding, padding);
                    }
                    positiveBtn.setLayoutParams(positiveLp);
                    positiveBtn.setTypeface(null, Typeface.BOLD);
                    positiveBtn.setText(positiveText);
                    positiveBtn.setOnClickListener(v -> onStyledPositiveClick(dialog, v));
                } else {
                    positiveBtn.setVisibility(View.GONE);
                }
            } else {
                TextView verticalDivider = dialogView.findViewById(R.id.kl_dialog_divider_vertical);
                View buttonsLayout = dialogView.findViewById(R.id.kl_dialog_layout_button);
                Button negativeBtn = dialogView.findViewById(R.id.kl_dialog_negative_button);
                TextView horizontalDivider = dialogView.findViewById(R.id.kl_dialog_divider_horizontal);
                Button positiveBtn = dialogView.findViewById(R.id.kl_dialog_positive_button);

                verticalDivider.setVisibility(View.VISIBLE);
                buttonsLayout.setVisibility(View.VISIBLE);

                // buttonBorderWidth sets the thickness of both dividers, and each is painted in
                // the border color.
                int buttonBorderWidth = DensityUtils2.dp2px(activity, bean.buttonBorderWidth);
                int buttonBorderColor = ColorUtils.parseColor(bean.buttonBorderColor);
                verticalDivider.setHeight(buttonBorderWidth);
                verticalDivider.setBackgroundColor(buttonBorderColor);
                horizontalDivider.setHeight(buttonBorderWidth);
                horizontalDivider.setBackgroundColor(buttonBorderColor);

                ViewGroup.MarginLayoutParams vDividerLP = (ViewGroup.MarginLayoutParams) verticalDivider.getLayoutParams();
                // verticalDivider gets a top margin of buttonContentSpace.
                vDividerLP.setMargins(0, buttonContentSpace, 0, 0);
                verticalDivider.setLayoutParams(vDividerLP);

                int buttonHeight = DensityUtils2.dp2px(this.activity, bean.buttonHeight);
                if (negativeText != null) {
                    negativeBtn.setHeight(buttonHeight);
                    negativeBtn.setTextSize(bean.buttonFontSize);
                    negativeBtn.setTextColor(ColorUtils.parseColor(bean.negativeButtonColor));
                    negativeBtn.setText(negativeText);
                    // Each button paints its own background in the dialog color so its bottom
                    // corners follow the rounded dialog. setCornerRadii takes x/y pairs for
                    // top-left, top-right, bottom-right and bottom-left. With both buttons the
                    // negative one rounds only bottom-left; alone it rounds both bottom corners.
                    GradientDrawable bottomLeftBg = new GradientDrawable();
                    bottomLeftBg.setColor(backgroundColor);

                    if (positiveText != null) {
                        bottomLeftBg.setCornerRadii(new float[]{0, 0, 0, 0, 0, 0, borderRadius, borderRadius});
                    } else {
                        bottomLeftBg.setCornerRadii(new float[]{0, 0, 0, 0, borderRadius, borderRadius, borderRadius, borderRadius});
                    }
                    negativeBtn.setBackground(bottomLeftBg);
                    negativeBtn.setVisibility(View.VISIBLE);
                    negativeBtn.setOnClickListener(v -> onNegativeClick(dialog, v));
                } else {
                    negativeBtn.setVisibility(View.GONE);
                    // horizontalDivider only separates two buttons, so it is hidden whenever
                    // either button is missing.
                    horizontalDivider.setVisibility(View.GONE);
                }
                //positive
                if (positiveText != null) {
                    positiveBtn.setHeight(buttonHeight);
                    positiveBtn.setTextSize(bean.buttonFontSize);
                    positiveBtn.setTextColor(ColorUtils.parseColor(bean.positiveButtonColor));
                    positiveBtn.setText(positiveText);
                    GradientDrawable bottomRightBg = new GradientDrawable();
                    bottomRightBg.setColor(backgroundColor);

                    if (negativeText != null) {
                        // With both buttons the positive one rounds only bottom-right, as in
                        // {0,0,0,0,r,r,0,0}; alone it rounds both bottom corners.
                        bottomRightBg.setCornerRadii(new float[]{0, 0, 0, 0, borderRadius, borderRadius, 0, 0});
                    } else {
                        bottomRightBg.setCornerRadii(new float[]{0, 0, 0, 0, borderRadius, borderRadius, borderRadius, borderRadius});
                    }
                    positiveBtn.setBackground(bottomRightBg);
                    positiveBtn.setVisibility(View.VISIBLE);
                    positiveBtn.setOnClickListener(v -> onPositiveClick(dialog, v));
                } else {
                    positiveBtn.setVisibility(View.GONE);
                    horizontalDivider.setVisibility(View.GONE);
                }
            }
            return dialogView;
        }

        /**
         * These handlers only call the listener and never dismiss the dialog. A listener that
         * wants the dialog closed must call dismiss on the DialogInterface it receives. With a
         * null listener the tap does nothing.
         */
        private void onStyledNegativeClick(Dialog dialog, View v) {
            if (dialog != null && negativeListener != null) {
                negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
            }
        }

        private void onStyledPositiveClick(Dialog dialog, View v) {
            if (dialog != null && positiveListener != null) {
                positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
            }
        }

        /**
         * Same as the styled handlers, but bound to the plain Button row.
         */
        private void onNegativeClick(Dialog dialog, View v) {
            if (dialog != null && negativeListener != null) {
                negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
            }
        }

        private void onPositiveClick(Dialog dialog, View v) {
            if (dialog != null && positiveListener != null) {
                positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
            }
        }


        public KLDialogWrapper create() {
            // SafeDialog catches exceptions thrown by show and dismiss.
            final SafeDialog dialog = new SafeDialog(activity, R.style.KLDialogStyle);
            // Must come before setContentView below, because Android rejects window feature
            // requests once content is added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            Context appContext = activity.getApplicationContext();
            // The bean is loaded even when a custom view is used, since the window width below
            // comes from it.
            KLDialogBean dialogBean = KLDialogBean.getInstance(appContext);
            // A transparent window background lets the rounded drawable from createView show its
            // corners.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            //view
            if (customView != null) {
                // A View can have only one parent, so it is detached first; otherwise
                // setContentView throws when the same view is reused.
                if (customView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) customView.getParent()).removeView(customView);
                }
                dialog.setContentView(customView);
            } else {
                View dialogView = createView(dialog, dialogBean);
                dialog.setContentView(dialogView);
            }

            //是否可以取消
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);

            // The default width is bean.width converted from dp. A positive horizontalMargin
            // replaces it: on a 1080 px wide screen where dp2px of 32 gives 96 px, a margin of 16
            // yields 1080 - 96 = 984 px.
            int width = DensityUtils2.dp2px(activity, dialogBean.width);
            //横向间距
            if (horizontalMargin > 0) {
                int screenWidth = appContext.getResources().getDisplayMetrics().widthPixels;
                width = screenWidth - DensityUtils2.dp2px(appContext, horizontalMargin * 2);
            }
            return new KLDialogWrapper(dialog, width);
        }


        /**
         * A null text hides this button in createView. A null listener leaves the button shown but
         * inert.
         */
        public Builder2 setNegativeButton(String text, final DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        /**
         * Same rules as setNegativeButton, for the positive button.
         */
        public Builder2 setPositiveButton(String text, final DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder2 setStyledButtons(boolean styledButtons) {
            this.styledButtons = styledButtons;
            return this;
        }


        public Builder2 setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder2 setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder2 setCustomView(View customView) {
            this.customView = customView;
            return this;
        }

        public Builder2 setHorizontalMargin(float horizontalMargin) {
            this.horizontalMargin = horizontalMargin;
            return this;
        }

        public Builder2 setLinkMovement(boolean linkMovement) {
            this.linkMovement = linkMovement;
            return this;
        }

        public Builder2 setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder2 setMessageColor(String messageColor) {
            this.messageColor = messageColor;
            return this;
        }

        public Builder2 setMessageSize(float messageSize) {
            this.messageSize = messageSize;
            return this;
        }

        public Builder2 setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder2 setTitleMargin(float titleMargin) {
            this.titleMargin = titleMargin;
            return this;
        }

        public Builder2 setTitleBold(boolean titleBold) {
            this.titleBold = titleBold;
            return this;
        }


    }

    /**
     * 在show和dismiss时捕获异常，避免崩溃
     */
    private static class SafeDialog extends Dialog {

        /**
         * The exception is printed to standard output and swallowed, so callers get no sign that
         * dismiss failed.
         */
        @Override
        public void dismiss() {
            try {
                super.dismiss();
            } catch (Exception exception) {
                System.out.println(String.format("SafeShowDialog#dismiss ex:%s", exception.getMessage()));
            }
        }

        @Override
        public void show() {
            // A failed show returns normally here, so showSafely still goes on to applyWindowSize.
            try {
                super.show();
            } catch (Exception exception) {
                System.out.println(String.format("SafeShowDialog#show ex:%s", exception.getMessage()));
            }
        }

        public SafeDialog(Context context, int styleId) {
            super(context, styleId);
        }
    }

    /**
     * 手动调整宽高
     */
    private void applyWindowSize() {
        // Sets the width computed in create() and lets the height wrap the content.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attrs = window.getAttributes();
        attrs.width = width;
        attrs.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attrs);
    }

    /**
     * Dismisses only while showing, so repeated calls do nothing. The catch also covers exceptions
     * from isShowing.
     */
    public void dismissSafely() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception exception) {
            System.out.println(String.format("SafeShowDialog#dismiss2 ex:%s", exception.getMessage()));
        }
    }


    /**
     * Shows only when not already showing, so repeated calls neither re-show the dialog nor
     * reapply its size.
     */
    public void showSafely() {
        try {
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
                // Runs after show so the size set on the window attributes is applied to the
                // window once it is shown.
                applyWindowSize();
            }
        } catch (Exception exception) {
            System.out.println(String.format("SafeShowDialog#show2 ex:%s", exception.getMessage()));
        }
    }

}
