/*
 * Shows a full-width, bottom-anchored sheet with cancel, take-photo and choose-image rows, each
 * forwarding to an optional caller-supplied listener. Callers set chooseImage and the three
 * listeners. The binding class fills the three TextViews, then initViews attaches debounced click
 * handlers that read the listeners back through the static accessors. Errors from show, cancel and
 * dismiss are logged rather than thrown.
 */
package com.priratia.xgfe.android.kmall.component.knb;

import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import com.dianping.titansmodel.apimodel.ChooseImageTitans;
import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.common.logger.Logger;
import com.priratia.xgfe.android.component.utils.StringUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.utils.LogUtils;
import com.priratia.xgfe.android.kmall.utils.widget.BaseDialog;

public class KNBBottomSheetDialog extends BaseDialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    @BindView(R.id.cancel)
    public TextView tvCancel;
    @BindView(R.id.tvTakePhoto)
    public TextView tvTakePhoto;
    @BindView(R.id.tvChooseImg)
    public TextView tvChooseImg;

    /**
     * When its type equals "camera", initViews hides the choose-image row so only taking a photo
     * remains; when it is null, both rows stay visible.
     */
    @Nullable
    public ChooseImageTitans chooseImage;

    /**
     * Any of these listeners may stay null; the click handlers skip a null listener and still
     * close the dialog.
     */
    @Nullable
    public View.OnClickListener takePhotoListener;
    @Nullable
    public View.OnClickListener chooseImgListener;
    @Nullable
    public View.OnClickListener cancelListener;

    protected KNBBottomSheetDialog() {
        super(null);
    }

    // Accessors used by the click listener classes of this dialog
    public static View.OnClickListener getCancelListener(KNBBottomSheetDialog dialog) {
        return dialog.cancelListener;
    }

    public static View.OnClickListener getChooseImgListener(KNBBottomSheetDialog dialog) {
        return dialog.chooseImgListener;
    }

    public static View.OnClickListener getTakePhotoListener(KNBBottomSheetDialog dialog) {
        return dialog.takePhotoListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_knb_photo_bottom;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getDialogWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void initViews() {
        // The text views must already be bound here, or these calls throw NullPointerException.
        // Listeners are read on each click rather than now, so a listener set after this still
        // takes effect.
        tvCancel.setOnClickListener(new KNBBottomSheetDialogCancelClick(this));
        tvChooseImg.setOnClickListener(new KNBBottomSheetDialogChooseImageClick(this));
        tvTakePhoto.setOnClickListener(new KNBBottomSheetDialogTakePhotoClick(this));

        if (chooseImage != null && StringUtils.isEqual(chooseImage.type, "camera")) {
            tvChooseImg.setVisibility(View.GONE);
        }
    }

    @Override
    public void cancel() {
        // Any exception from the base dialog is logged at error level and swallowed, so a failed
        // cancel never reaches the caller; dismiss and show below do the same.
        try {
            super.cancel();
        } catch (Exception e) {
            LogUtils.getInstance().log(Logger.Level.E, "knbBottomSheetDialog取消对话框错误：{0}", e);
        }
    }


    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            LogUtils.getInstance().log(Logger.Level.E, "knbBottomSheetDialog取消对话框错误：{0}", e);
        }
    }


    @Override
    public void show() {
        try {
            super.show();
        } catch (Exception e) {
            LogUtils.getInstance().log(Logger.Level.E, "knbBottomSheetDialog显示对话框错误：{0}", e);
        }
    }
}
