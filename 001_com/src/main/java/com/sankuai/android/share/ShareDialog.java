/*
 * A bottom-sheet share panel with a five-column grid of targets from a caller-supplied adapter, an
 * optional preview image, and a background and cancel button. The back key, a background tap, the
 * cancel button, dismiss() and animateDismiss() all start a 200ms exit animation. Only the end of
 * that slide calls finishDismiss, which actually removes the fragment. dismissFromAction records
 * which kind of route closed the panel, and onDismiss passes it to the DismissCallback. The
 * adapter and preview can be set before the views exist; they are stored and applied in
 * onViewCreated.
 */
package com.sankuai.android.share;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meituan.android.sdkmanager.SdkManager;
import com.sankuai.android.share.util.DisplayUtils;

import java.lang.ref.WeakReference;

public class ShareDialog extends DialogFragment {

    private RecyclerView.Adapter adapter;

    private RecyclerView recyclerView;

    private View dialogView;

    private ImageView imageView;

    private View backgroundView;

    private Bitmap previewBitmap;

    /**
     * True makes the preview span the full width at a fixed 120dp height. False keeps it centred
     * with margins.
     */
    private boolean fullWidthImage;

    private DismissCallback dismissCallback;

    /**
     * Set to true by the back key, the background tap and the cancel button, and to false by
     * dismiss() and animateDismiss(). It is read in onDismiss.
     */
    private boolean dismissFromAction;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public ShareDialog() {

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return createShareDialog(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set here because onCreateDialog, which runs later, reads it through
        // getTheme().
        setStyle(STYLE_NORMAL, R.style.share_ShareDialogTheme);
    }

    //返回键取消对话框时改为播放退出动画
    public DismissAwareDialog createShareDialog(Bundle savedInstanceState) {
        // The listener is wired into DismissAwareDialog.cancel, not registered as an ordinary
        // dismiss listener. It therefore runs on cancellation, such as the back key, and not on
        // every dismiss.
        DismissAwareDialog dialog = new DismissAwareDialog(getContext(), getTheme(),
                new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        dismissFromAction = true;
                        ShareDialog.this.startExitAnimation();
                    }
                });
        return dialog;
    }

    //cancel() 交给监听器处理，没有监听器时按系统默认取消
    private static class DismissAwareDialog extends Dialog {

        private OnDismissListener dismissListener;

        DismissAwareDialog(Context context, int theme, OnDismissListener listener) {
            super(context, theme);
            this.dismissListener = listener;
        }

        @Override
        public void cancel() {
            // createShareDialog always supplies a listener, so cancelling that dialog plays the
            // exit animation instead of closing at once.
            if (dismissListener != null) {
                dismissListener.onDismiss(this);
            } else {
                super.cancel();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dialogView = inflater.inflate(R.layout.share_dialog_fragment, container, false);
        // dialogView must be assigned first, because startEnterAnimation looks up its children
        // without a null check.
        startEnterAnimation();
        return dialogView;
    }


    /**
     * 增加Bitmap和是否拉伸到最大的逻辑
     *
     * @param bitmap      预览图，为 null 时隐藏图片
     * @param isFullWidth 是否横向铺满
     */
    public void setPreview(Bitmap bitmap, boolean isFullWidth) {
        // The bitmap is stored so that onViewCreated can apply it later. It is applied at once
        // only if both views already exist.
        this.previewBitmap = bitmap;
        this.fullWidthImage = isFullWidth;
        if (imageView != null && backgroundView != null) {
            updateImageLayout(bitmap);
        }
    }

    /**
     * A null bitmap hides the image and restores the share_dialog_bg background. Full width means
     * MATCH_PARENT width, 120dp height, no weight or margins, FIT_XY stretching and a plain white
     * background. Otherwise the height is 0 with weight 1, so the parent's weights size it, with
     * 8/10/8/8dp margins and aspect-preserving FIT_CENTER. The cast requires the image's parent to
     * be a LinearLayout.
     */
    private void updateImageLayout(Bitmap bitmap) {
        if (null == bitmap) {
            imageView.setVisibility(View.GONE);
            Drawable drawable = getResources().getDrawable(R.drawable.share_dialog_bg);
            backgroundView.setBackground(drawable);
        } else {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            if (fullWidthImage) {
                params.width = LinearLayout.LayoutParams.MATCH_PARENT;
                params.height = DisplayUtils.dp2px(getContext(), 120);
                params.weight = 0;
                params.topMargin = 0;
                params.bottomMargin = 0;
                params.leftMargin = 0;
                params.rightMargin = 0;
                imageView.setLayoutParams(params);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                backgroundView.setBackground(new ColorDrawable(getResources().getColor(R.color.share_white)));
            } else {
                params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                params.height = 0;
                params.weight = 1;
                params.topMargin = DisplayUtils.dp2px(getContext(), 8);
                params.bottomMargin = DisplayUtils.dp2px(getContext(), 10);
                params.leftMargin = DisplayUtils.dp2px(getContext(), 8);
                params.rightMargin = DisplayUtils.dp2px(getContext(), 8);
                imageView.setLayoutParams(params);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                backgroundView.setBackground(getResources().getDrawable(R.drawable.share_dialog_bg));
            }
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageBitmap(bitmap);
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.share_recycle);
        // The grid shows five share targets per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        if (adapter != null) {
            recyclerView.setAdapter(adapter);
        }
        imageView = (ImageView) view.findViewById(R.id.share_image);
        // An empty listener makes the image clickable, so taps on it are consumed by the image
        // itself.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        backgroundView = view.findViewById(R.id.share_bg_view);
        // A preview set before the views existed is applied now. With no preview, the layout's own
        // defaults stay and the image is not hidden.
        if (null != previewBitmap) {
            updateImageLayout(previewBitmap);
        }

        // The background and the cancel button both go through the overridden
        // dismissAllowingStateLoss, so they animate and count as user actions.
        view.findViewById(R.id.share_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        view.findViewById(R.id.share_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        // Posted to the view so the check runs after the current pass. The task holds the fragment
        // only weakly.
        view.post(new SdkLaunchTask(this));
    }

    public void setDismissCallback(DismissCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    /**
     * The callback receives the flag set by whichever route started the close, before the
     * superclass handles the dismissal.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (dismissCallback != null)
            dismissCallback.onShareDismissed(dialog, dismissFromAction);
        super.onDismiss(dialog);
    }

    //用户操作关闭，播放退出动画
    @Override
    public void dismissAllowingStateLoss() {
        // This override does not remove the fragment; finishDismiss calls the superclass version
        // once the exit slide ends.
        dismissFromAction = true;
        startExitAnimation();
    }

    //带动画的关闭页面
    public void animateDismiss() {
        dismissFromAction = false;
        startExitAnimation();
    }

    /**
     * This is the only method that actually dismisses, and it skips the animation. Called
     * directly, it leaves dismissFromAction at its last value, which is false by default.
     */
    public void finishDismiss() {
        super.dismissAllowingStateLoss();
    }

    /**
     * Behaves like animateDismiss, so programmatic closes, including the SdkLaunchTask callback,
     * report false to the DismissCallback.
     */
    @Override
    public void dismiss() {
        dismissFromAction = false;
        startExitAnimation();
    }

    /**
     * An adapter set before onViewCreated is stored here and attached there.
     */
    public void setShareAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * The boolean is the dismissFromAction value at the time of dismissal.
     */
    public static interface DismissCallback {
        void onShareDismissed(DialogInterface dialog, boolean dismiss);
    }

    /**
     * 通知 sdkmanager 当前 share sdk 版本，回调时关闭对话框
     */
    private static class SdkLaunchTask implements Runnable {

        /**
         * A weak reference lets a closed fragment be collected even while the posted task or its
         * callback is still pending.
         */
        private final WeakReference<DialogFragment> fragmentRef;

        private SdkLaunchTask(DialogFragment fragment) {
            fragmentRef = new WeakReference<DialogFragment>(fragment);
        }

        @Override
        public void run() {
            final DialogFragment fragment = fragmentRef.get();
            // Skips the check when the fragment was collected, is detached, or has no activity.
            if (fragment != null && !fragment.isDetached() && fragment.getActivity() != null) {
                SdkManager.Callback callback = new SdkManager.Callback() {
                    @Override
                    protected void onUnavailable(String sdkName) {
                        DialogFragment frag = fragmentRef.get();
                        if (frag != null && frag.getActivity() != null) {
                            // For a ShareDialog, this dismiss() runs the exit animation with
                            // dismissFromAction set to false.
                            frag.dismiss();
                        }
                    }
                };
                SdkManager.forSdk("share-sdk").check(fragment.getActivity(), "4.0.0.6.9.2", callback);
            }
        }
    }

    /**
     * The panel slides up from one of its own heights below into place over 200ms with
     * deceleration, while the background fades in over the same time. fillAfter keeps both end
     * states.
     */
    public void startEnterAnimation() {
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(200);
        animation.setFillAfter(true);
        animation.setFillEnabled(true);
        animation.setInterpolator(getContext(), android.R.anim.decelerate_interpolator);
        View shareView = dialogView.findViewById(R.id.share_layout);
        shareView.startAnimation(animation);
        final Animation alpha = new AlphaAnimation(0f, 1f);
        alpha.setDuration(200);
        alpha.setFillAfter(true);
        alpha.setFillEnabled(true);
        dialogView.findViewById(R.id.share_bg).startAnimation(alpha);
    }

    /**
     * The panel slides down by its own height and the background fades out, both over 200ms.
     * Before onCreateView has run, dialogView is null and the method returns, so nothing is
     * dismissed.
     */
    public void startExitAnimation() {
        if (dialogView == null)
            return;
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
        animation.setDuration(200);
        animation.setFillAfter(true);
        animation.setFillEnabled(true);
        final Animation alpha = new AlphaAnimation(1f, 0f);
        alpha.setDuration(200);
        alpha.setFillAfter(true);
        alpha.setFillEnabled(true);
        View shareView = dialogView.findViewById(R.id.share_layout);
        shareView.startAnimation(animation);
        // Only the slide has a listener. Attaching it right after startAnimation still works,
        // because the animation runs on frames drawn after this method returns.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ShareDialog.this.finishDismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        dialogView.findViewById(R.id.share_bg).startAnimation(alpha);
    }

}
