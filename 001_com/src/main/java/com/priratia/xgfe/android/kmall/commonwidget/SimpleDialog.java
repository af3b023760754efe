/*
 * Builds a centered dialog from a set of options. Callers fill a DialogParams and assign it to a
 * RealDialog's params field, and initView turns each option into view state on the bound title,
 * content, divider and button views. Optional pieces are hidden when their option is empty or
 * null. The two buttons pick left, right or single-button backgrounds depending on whether both
 * listeners are present. A button click closes the dialog and then calls the caller's listener,
 * and show and dismiss swallow exceptions from BaseDialog, so a failed show or dismiss is silent.
 */
package com.priratia.xgfe.android.kmall.commonwidget;

import android.support.annotation.ColorInt;
import android.support.annotation.Dimension;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.utils.widget.BaseDialog;

import javax.annotation.Nullable;

public final class SimpleDialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds every dialog option. All fields are public and default to null, false or 0, and each
     * static getter reads one field of the instance it is given, throwing NullPointerException if
     * that instance is null.
     */
    public static class DialogParams {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Nullable
        public String title;
        @Nullable
        public String content;
        @Nullable
        public View.OnClickListener positiveListener;
        @Nullable
        public View.OnClickListener negativeListener;
        @Nullable
        public String positiveText;
        @Nullable
        public String negativeText;
        /**
         * These colors are boxed so that null can mean "keep the button's existing text color"; a
         * non-null value is applied as a packed ARGB color int.
         */
        @ColorInt
        public Integer positiveTextColor;
        @ColorInt
        public Integer negativeTextColor;
        /**
         * Both flags default to false, so a dialog whose params leave them unset ignores the back
         * key and touches outside it.
         */
        public boolean canceledOnTouchOutside;
        public boolean cancelable;
        /**
         * updateSize applies width and height only when they are above 0, so the default 0 skips
         * setDialogWidth and setDialogHeight entirely.
         */
        @Dimension
        public int width;
        @Dimension
        public int height;

        public static String getTitle(DialogParams dialogParams) {
            return dialogParams.title;
        }

        public static String getContent(DialogParams dialogParams) {
            return dialogParams.content;
        }

        public static boolean getCancelable(DialogParams dialogParams) {
            return dialogParams.cancelable;
        }

        public static boolean getCanceledOnTouchOutside(DialogParams dialogParams) {
            return dialogParams.canceledOnTouchOutside;
        }

        public static View.OnClickListener getPositiveListener(DialogParams dialogParams) {
            return dialogParams.positiveListener;
        }

        public static View.OnClickListener getNegativeListener(DialogParams dialogParams) {
            return dialogParams.negativeListener;
        }

        public static String getNegativeText(DialogParams dialogParams) {
            return dialogParams.negativeText;
        }

        public static Integer getNegativeTextColor(DialogParams dialogParams) {
            return dialogParams.negativeTextColor;
        }

        public static String getPositiveText(DialogParams dialogParams) {
            return dialogParams.positiveText;
        }

        public static Integer getPositiveTextColor(DialogParams dialogParams) {
            return dialogParams.positiveTextColor;
        }

        public static int getWidth(DialogParams dialogParams) {
            return dialogParams.width;
        }

        public static int getHeight(DialogParams dialogParams) {
            return dialogParams.height;
        }
    }

    public static class RealDialog extends BaseDialog {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * params must be assigned before initView runs; every update method reads it and would
         * throw NullPointerException if it were null.
         */
        @NonNull
        public DialogParams params;

        @Override
        public int getLayoutId() {
            return R.layout.dialog_simple;
        }

        @Override
        public int getGravity() {
            return Gravity.CENTER;
        }

        @Override
        public void initView() {
            updateTitle();
            updateDividers();
            updateContent();
            updateSize();
            updateCancelable();
            updateNegativeButton();
            updatePositiveButton();
        }

        private void updateTitle() {
            // This guard is repeated at the start of the other methods that call PatchProxy. When
            // a redirect is reported, the call goes to accessDispatch and the rest of the body is
            // skipped.
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d3ec8fd486eec20b320f4aa0907732ec", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d3ec8fd486eec20b320f4aa0907732ec");
                return;
            }
            // Both null and "" count as empty and hide the title. The non-empty branch only sets
            // text and leaves visibility unchanged, so a title hidden by an earlier run stays
            // hidden.
            if (TextUtils.isEmpty(DialogParams.getTitle(params))) {
                vTitle.setVisibility(View.GONE);
            } else {
                vTitle.setText(DialogParams.getTitle(params));
            }
        }

        private void updateContent() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7537f953e398edbf905dd19f216eadce", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7537f953e398edbf905dd19f216eadce");
                return;
            }
            // Content is set even when it is null; TextView shows null as empty text, and the
            // content view is never hidden.
            vContent.setText(DialogParams.getContent(params));
        }

        private void updateCancelable() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7d8c2545ba7b2735811ba383a65e39f4", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7d8c2545ba7b2735811ba383a65e39f4");
                return;
            }
            setCancelable(DialogParams.getCancelable(params));
            setCanceledOnTouchOutside(DialogParams.getCanceledOnTouchOutside(params));

        }

        private void updateDividers() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "21b6df67fdcc67dc3ee7e6fb8f86561a", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "21b6df67fdcc67dc3ee7e6fb8f86561a");
                return;
            }
            // The title divider appears only when both title and content are non-empty, and the
            // button divider only when both listeners are non-null. Example: title "Notice", empty
            // content and only a positive listener leave both dividers GONE.
            if (!TextUtils.isEmpty(DialogParams.getTitle(params)) && !TextUtils.isEmpty(DialogParams.getContent(params))) {
                vTitleDivider.setVisibility(View.VISIBLE);
            } else {
                vTitleDivider.setVisibility(View.GONE);
            }
            if (DialogParams.getPositiveListener(params) != null && DialogParams.getNegativeListener(params) != null) {
                vBtnDivider.setVisibility(View.VISIBLE);
            } else {
                vBtnDivider.setVisibility(View.GONE);
            }
        }

        private void updateNegativeButton() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "da778d8afb027f73bd4821bcda40b656", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "da778d8afb027f73bd4821bcda40b656");
                return;
            }
            // A null negative listener hides the button whatever its text or color; only a set
            // listener makes it visible.
            if (DialogParams.getNegativeListener(params) != null) {
                btnNegative.setVisibility(View.VISIBLE);
                btnNegative.setText(DialogParams.getNegativeText(params));
                if (DialogParams.getNegativeTextColor(params) != null) {
                    btnNegative.setTextColor(DialogParams.getNegativeTextColor(params));
                }
                if (!TextUtils.isEmpty(DialogParams.getNegativeText(params)))
                    btnNegative.setText(DialogParams.getNegativeText(params));
                btnNegative.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onNegativeClick(v);
                    }
                });
                // The background depends on the other button. With both listeners set, this button
                // takes the left selector and the positive button takes the right one; on its own
                // it takes the single-button selector.
                if (DialogParams.getPositiveListener(params) != null) {
                    btnNegative.setBackgroundResource(R.drawable.simple_dialog_left_button_selector);
                } else {
                    btnNegative.setBackgroundResource(R.drawable.simple_dialog_single_button_selector);
                }
            } else {
                btnNegative.setVisibility(View.GONE);
            }

        }

        /**
         * Dismisses first and then calls the listener. Since dismiss swallows its exceptions, the
         * listener still runs even if dismissal failed. This is only wired up when
         * negativeListener is non-null; calling it directly with a null listener throws
         * NullPointerException.
         */
        public final void onNegativeClick(View v) {
            if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "0b1689e053b8ef95ba7634e8a057c16e", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "0b1689e053b8ef95ba7634e8a057c16e");
                return;
            }
            dismiss();
            DialogParams.getNegativeListener(params).onClick(v);
        }

        private void updatePositiveButton() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d84ee48028bcb91c71a82eb8784f65e1", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d84ee48028bcb91c71a82eb8784f65e1");
                return;
            }
            // Mirrors updateNegativeButton: the button shows only when a listener is set, and its
            // background is right or single depending on the negative listener. Its text is set
            // once without an emptiness check, so a null positiveText leaves an empty label.
            if (DialogParams.getPositiveListener(params) != null) {
                btnPositive.setVisibility(View.VISIBLE);
                btnPositive.setText(DialogParams.getPositiveText(params));
                if (DialogParams.getPositiveTextColor(params) != null) {
                    btnPositive.setTextColor(DialogParams.getPositiveTextColor(params));
                }
                btnPositive.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onPositiveClick(v);
                    }
                });
                if (DialogParams.getNegativeListener(params) != null) {
                    btnPositive.setBackgroundResource(R.drawable.simple_dialog_right_button_selector);
                } else {
                    btnPositive.setBackgroundResource(R.drawable.simple_dialog_single_button_selector);
                }
            } else {
                btnPositive.setVisibility(View.GONE);
            }
        }

        /**
         * Uses the same order as onNegativeClick: dismiss, then the positive listener, which must
         * be non-null.
         */
        public final void onPositiveClick(View v) {
            if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "c8ce353ce2eed9aa7037aa256e95a101", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "c8ce353ce2eed9aa7037aa256e95a101");
                return;
            }
            dismiss();
            DialogParams.getPositiveListener(params).onClick(v);
        }

        private void updateSize() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "02dd56da2475950bc6a5ca788f2b09b6", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "02dd56da2475950bc6a5ca788f2b09b6");
                return;
            }
            // Example: width 0 and height 600 set only the height. A negative value is ignored
            // just like 0.
            if (DialogParams.getWidth(params) > 0) {
                setDialogWidth(DialogParams.getWidth(params));
            }
            if (DialogParams.getHeight(params) > 0) {
                setDialogHeight(DialogParams.getHeight(params));
            }
        }

        /**
         * Always 300 through DensityUtils.dp2px, regardless of params. A positive params.width is
         * applied separately, through setDialogWidth in updateSize.
         */
        @Override
        public int getDialogWidth() {
            return DensityUtils.dp2px(getContext(), 300.0F);
        }

        protected RealDialog() {
            super(null);
        }

        @Override
        public void show() {
            // Any exception from BaseDialog.show is caught and dropped, so the caller gets no
            // signal that the dialog did not appear.
            try {
                super.show();
            } catch (Exception exception) {
                ;
            }
        }

        @Override
        public void dismiss() {
            // Exceptions from dismissal are also dropped, and the click handlers call their
            // listener right after, whether or not this succeeded.
            try {
                super.dismiss();
            } catch (Exception exception) {
                ;
            }
        }

        /**
         * These fields are filled by the ViewBinding class and set back to null by its unbind, so
         * the update methods throw NullPointerException if they run after unbind.
         */
        @BindView(R.id.vTitle)
        public TextView vTitle;
        @BindView(R.id.vTitleDivider)
        public View vTitleDivider;
        @BindView(R.id.vContent)
        public TextView vContent;
        @BindView(R.id.btnNegative)
        public Button btnNegative;
        @BindView(R.id.btnPositive)
        public Button btnPositive;
        @BindView(R.id.vBtnDivider)
        public View vBtnDivider;


    }
}
