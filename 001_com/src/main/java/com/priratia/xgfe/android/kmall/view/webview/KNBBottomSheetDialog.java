/*
 * A full-width dialog anchored to the bottom of the window that offers take photo, choose image
 * and cancel actions. The constructor stores one click listener per action. The layout comes from
 * getLayoutId, and KNBBottomSheetDialog_ViewBinding fills in the three text views. initViews then
 * attaches one debounced handler class per view, and each handler reads its listener back through
 * the static accessors. Show, cancel and dismiss wrap the platform calls so that an Exception is
 * logged instead of thrown.
 */
package com.priratia.xgfe.android.kmall.view.webview;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.logger.Logger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.utils.LogUtils;
import com.priratia.xgfe.android.kmall.utils.widget.BaseDialog;

/**
 * KNB H5 底部弹出的拍照/选图对话框
 */
public class KNBBottomSheetDialog extends BaseDialog {
    /**
     * Robust patch hook: when a patch is registered for a method, that method dispatches to the
     * patch and returns early.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Bound from R.id.cancel by KNBBottomSheetDialog_ViewBinding and reset to null by its unbind.
     */
    @BindView
    public TextView tvCancel;
    @BindView
    public TextView tvTakePhoto;
    @BindView
    public TextView tvChooseImg;
    /**
     * Any of these may be null; they are read only through the static accessors below, which the
     * click handlers use.
     */
    private View.OnClickListener takePhotoListener;
    private View.OnClickListener chooseImgListener;
    private View.OnClickListener cancelListener;

    public KNBBottomSheetDialog(Context context, View.OnClickListener takePhotosListener, View.OnClickListener chooseImgsListener, View.OnClickListener cancelsListener) {
        super(context);
        // A patched constructor returns before the assignments, leaving all three listeners null.
        if (PatchProxy.isSupport(new Object[]{context, takePhotosListener, chooseImgsListener, cancelsListener}, this, changeQuickRedirect, false, "9dd8c6afc4be3c9f7fff3bed582d1daa", 4611686018427387904L, new Class[]{Context.class, View.OnClickListener.class, View.OnClickListener.class, View.OnClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, takePhotosListener, chooseImgsListener, cancelsListener}, this, changeQuickRedirect, false, "9dd8c6afc4be3c9f7fff3bed582d1daa", new Class[]{Context.class, View.OnClickListener.class, View.OnClickListener.class, View.OnClickListener.class}, Void.TYPE);
            return;
        }
        this.takePhotoListener = takePhotosListener;
        this.chooseImgListener = chooseImgsListener;
        this.cancelListener = cancelsListener;
    }

    /**
     * Static accessors let the separate handler classes read the private listener fields; each
     * returns whatever the constructor received, possibly null.
     */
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

    /**
     * The three text views must already be bound, or a NullPointerException is thrown here. Cancel
     * is wired to handler 1, choose image to handler 2 and take photo to handler 3.
     */
    @Override
    public void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b449a54651fdef32ffa76dc36fcee5e2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b449a54651fdef32ffa76dc36fcee5e2", new Class[0], Void.TYPE);
            return;
        }
        this.tvCancel.setOnClickListener(new KNBBottomSheetDialog$1(this));
        this.tvChooseImg.setOnClickListener(new KNBBottomSheetDialog$2(this));
        this.tvTakePhoto.setOnClickListener(new KNBBottomSheetDialog$3(this));
    }

    @Override
    public int getGravity() {
        // 80 equals the platform constant Gravity.BOTTOM.
        return 80;
    }

    @Override
    public int getDialogWidth() {
        // -1 equals ViewGroup.LayoutParams.MATCH_PARENT, the full-width value.
        return -1;
    }

    @Override
    public void cancel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4fe28f978d1aece099814145547d303c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4fe28f978d1aece099814145547d303c", new Class[0], Void.TYPE);
            return;
        }
        // Any Exception from Dialog.cancel is logged at error level and swallowed, so callers such
        // as the cancel handler do not see it.
        try {
            super.cancel();
        } catch (Exception e) {
            LogUtils.getInstance().log(Logger.Level.E, "knbBottomSheetDialog取消对话框错误：{0}", e);
        }
    }

    @Override
    public void show() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "560b5dc5b30c658b5bddfd8a579ebce9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "560b5dc5b30c658b5bddfd8a579ebce9", new Class[0], Void.TYPE);
            return;
        }
        // Exceptions from Dialog.show are logged and swallowed, so the caller gets no signal that
        // showing failed.
        try {
            super.show();
        } catch (Exception e) {
            LogUtils.getInstance().log(Logger.Level.E, "knbBottomSheetDialog显示对话框错误：{0}", e);
        }
    }

    @Override
    public void dismiss() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6e8b1a7966668fd0be5ef6945e8c94ae", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6e8b1a7966668fd0be5ef6945e8c94ae", new Class[0], Void.TYPE);
            return;
        }
        // Dialog.cancel calls dismiss, so both the cancel path and the two choice handlers end up
        // in this override; an Exception is logged and swallowed here as well.
        try {
            super.dismiss();
        } catch (Exception e) {
            LogUtils.getInstance().log(Logger.Level.E, "knbBottomSheetDialog取消对话框错误：{0}", e);
        }
    }
}
