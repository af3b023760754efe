/*
 * Provides one picture slot for an after-sale request: tapping the empty cover opens an image
 * picker, the picked local file is checked against a shared duplicate checker and uploaded, and
 * then it is previewed, while the resulting PicInfo is read back through getUploadPicInfo. The
 * host must call configure first, which stores the order id, request code, dialog text and checker
 * and may prefill a remote picture. The host must also forward activity results to
 * handlePickResult, because launchPicker starts the picker through the host Activity. Upload
 * results come back through the UploadManager streams subscribed in the constructor and go to
 * onUploadSuccess or onUploadFailure. pictureUri and uploadPicInfo are the shared state that
 * picking, uploading, failure and deletion keep in step with the checker.
 */
package com.priratia.xgfe.android.kmall.aftersale.widget.credentials;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.media.ExifInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.annimon.stream.Optional;
import com.jakewharton.rxbinding.view.RxView;
import com.meituan.peacock.widget.dialog.PeacockDialog;
import com.meituan.peacock.widget.toast.PeacockToast;
import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.common.rxsupport.RxSchedulers;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.aftersale.data.req.KMReqAfterSale;
import com.priratia.xgfe.android.kmall.commonwidget.BaseActivity;
import com.priratia.xgfe.android.kmall.component.report.ReportManager;
import com.priratia.xgfe.android.kmall.component.upload.exception.FileSizeTooLargeException;
import com.priratia.xgfe.android.kmall.utils.TextViewUtils;
import com.priratia.xgfe.android.kmall.utils.CollectionUtils;
import com.priratia.xgfe.android.kmall.utils.AppLogger;
import com.priratia.xgfe.android.kmall.utils.ErrorMessages;
import com.trello.rxlifecycle.android.RxLifecycleAndroid;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Moves between two states: vCover visible with no picture, or vImageLayout visible with a
 * preview; every path that sets or clears a picture switches both views together.
 */
public class AfterSaleUploadView extends FrameLayout {
    /**
     * Hook read by the PatchProxy.isSupport guards below; when a patch is present, accessDispatch
     * runs it and the original body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Used only to build the order_id parameters of the click reports.
     */
    public String orderId;
    /**
     * Passed to startActivityForResult; handlePickResult ignores results with any other code, so
     * two slots on one screen that share a code would both accept the same pick.
     */
    public int requestCode;
    /**
     * Message of the dialog shown when the checker reports a picked picture as a duplicate.
     */
    public String dialogMessage;
    /**
     * Local URI of the picture this slot holds; whenever the slot replaces or drops it, the URI is
     * first removed from the checker.
     */
    public Uri pictureUri = null;

    /**
     * Created per view in the constructor; its uploadSuccess and uploadFailure streams are the
     * only route by which upload results reach this view.
     */
    public com.priratia.xgfe.android.kmall.component.upload.UploadManager uploadManager;
    /**
     * Value returned by getUploadPicInfo: set by a prefilled URL in showPicture or by a successful
     * upload, and null after a delete or a failed upload; it keeps its old value while a new
     * upload is still running.
     */
    public KMReqAfterSale.PicInfo uploadPicInfo;
    /**
     * Duplicate checker supplied by the host through configure; every use below first checks it
     * for null.
     */
    public PictureDuplicateChecker<Uri> resultCallback;

    /**
     * Label of the duplicate dialog's positive button, filled in by the view binding.
     */
    @BindString(R.string.i_know)
    public String strIKnow;

    /*=============================================================================================
      UI Elements
    =============================================================================================*/
    @BindView(R.id.vCover)
    public View vCover;
    @BindView(R.id.vImageLayout)
    public View vImageLayout;
    @BindView(R.id.tvDesc)
    public TextView tvDesc;
    @BindView(R.id.imgPicture)
    public ImageView imgPicture;
    @BindView(R.id.imgDelete)
    public ImageView imgDelete;

    /*=============================================================================================
      Constructors
    =============================================================================================*/
    public AfterSaleUploadView(@NonNull Context context) {
        this(context, null);
    }

    public AfterSaleUploadView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AfterSaleUploadView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout must be inflated before ButterKnife.bind so the bound ids exist, and
        // uploadManager must be created before observeUploadState subscribes to its streams.
        LayoutInflater.from(context).inflate(R.layout.view_after_sale_upload_item, this, true);
        ButterKnife.bind(this);
        uploadManager = new com.priratia.xgfe.android.kmall.component.upload.UploadManager();
        bindClickListeners();
        observeUploadState();
    }

    /*=============================================================================================
      Click Handlers
    =============================================================================================*/

    private void bindClickListeners() {
        // throttleFirst lets at most one click per second through, so a fast double tap cannot
        // open the picker twice or delete twice.
        RxView.clicks(vCover)
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(RxSchedulers.<Void>applySchedulers())
                .subscribe(RxLogger.<Void>wrap(click -> onCoverClicked(click)));
        // Tapping the preview takes the same path as the cover and opens the picker again, this
        // time to replace the picture.
        RxView.clicks(imgPicture)
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(RxSchedulers.<Void>applySchedulers())
                .subscribe(RxLogger.<Void>wrap(click -> onImageClicked(click)));
        RxView.clicks(imgDelete)
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(RxSchedulers.<Void>applySchedulers())
                .subscribe(RxLogger.<Void>wrap(click -> onDeleteClicked(click)));
    }

    public final void onCoverClicked(Void unused) {
        // When a patch is loaded for this method, PatchProxy runs it instead and the rest of the
        // method is skipped; the same guard opens most methods below.
        if (com.meituan.robust.PatchProxy.isSupport(new Object[]{unused}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            com.meituan.robust.PatchProxy.accessDispatch(new Object[]{unused}, this, changeQuickRedirect, false, "");
            return;
        }
        // The click report is sent before the picker opens.
        reportOrderEvent();
        launchPicker();
    }

    public final void onImageClicked(Void unused) {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[]{unused}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            com.meituan.robust.PatchProxy.accessDispatch(new Object[]{unused}, this, changeQuickRedirect, false, "");
            return;
        }
        reportOrderEvent();
        launchPicker();
    }

    public final void onDeleteClicked(Void unused) {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[]{unused}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            com.meituan.robust.PatchProxy.accessDispatch(new Object[]{unused}, this, changeQuickRedirect, false, "");
            return;
        }
        deletePicture();
    }
    /*=============================================================================================
      Observers
    =============================================================================================*/

    private void observeUploadState() {
        // bindView ends each subscription when this view detaches, so results that arrive
        // afterwards are not delivered to the view.
        uploadManager.uploadSuccess.asObservable()
                .compose(RxLifecycleAndroid.<KMReqAfterSale.PicInfo>bindView(AfterSaleUploadView.this))
                .compose(RxSchedulers.<KMReqAfterSale.PicInfo>applySchedulers())
                .subscribe(RxLogger.<KMReqAfterSale.PicInfo>wrap(picInfo -> uploadSucceeded(picInfo)));
        uploadManager.uploadFailure.asObservable()
                .compose(RxLifecycleAndroid.<Throwable>bindView(AfterSaleUploadView.this))
                .compose(RxSchedulers.<Throwable>applySchedulers())
                .subscribe(RxLogger.<Throwable>wrap(error -> uploadFailed(error)));
    }

    /*=============================================================================================
      Methods
    =============================================================================================*/

    public void configure(String orderId, String desc, String picUrl,
                          String message, int requestCode,
                          @NonNull final PictureDuplicateChecker<Uri> callback) {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[]{orderId, desc, picUrl, message, new Integer(requestCode), callback}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            com.meituan.robust.PatchProxy.accessDispatch(new Object[]{orderId, desc, picUrl, message, new Integer(requestCode), callback}, this, changeQuickRedirect, false, "");
            return;
        }
        // configure must run before the slot is used, because launchPicker needs requestCode and
        // the duplicate handling needs the checker and the message.
        this.orderId = orderId;
        this.requestCode = requestCode;
        this.dialogMessage = message;
        this.resultCallback = callback;
        TextViewUtils.setText(tvDesc, desc);
        // A non-empty picUrl prefills the slot as an already uploaded picture; an empty one leaves
        // the slot as it was.
        showPicture(picUrl);
    }

    public int getRequestCode() {
        return this.requestCode;
    }

    public KMReqAfterSale.PicInfo getUploadPicInfo() {
        return uploadPicInfo;
    }

    private void showPicture(String url) {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            com.meituan.robust.PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, "");
            return;
        }
        // With an empty URL, the layout and uploadPicInfo are left unchanged, so the cover stays
        // visible.
        if (TextUtils.isEmpty(url)) return;
        uploadPicInfo = new KMReqAfterSale.PicInfo();
        uploadPicInfo.url = url;
        // The prefilled picture is stored with uploadType 1 and the current time as its timestamp,
        // not the photo's own time.
        uploadPicInfo.uploadType = 1;
        uploadPicInfo.time = System.currentTimeMillis();
        vCover.setVisibility(View.GONE);
        vImageLayout.setVisibility(View.VISIBLE);
        // Here the remote URL is loaded, whereas onUploadSuccess loads the local pictureUri.
        com.squareup.picasso.Picasso.with(getContext())
                .load(url).fit()
                .transform(com.priratia.xgfe.android.kmall.utils.view.tablayout.RoundCornerTransform.create(8))
                .into(imgPicture);
    }

    private void launchPicker() {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            com.meituan.robust.PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            return;
        }
        Intent intent = new Intent("com.meituan.android.intent.action.pick_review_photo");
        // The extras ask for one picture ("lmits" 1), offer the camera, and pass custom_size
        // 10485760 (10 × 1024 × 1024) together with a jpg and png format list.
        intent.putExtra("lmits", 1);
        intent.putExtra("alert_text", getResources().getString(R.string.pic_support_num));
        intent.putExtra("take_photo", true);
        intent.putExtra("custom_size", 10485760L);
        ArrayList<String> list = new ArrayList<>();
        list.add("jpg");
        list.add("png");
        intent.putStringArrayListExtra("custom_format_list", list);
        intent.putExtra("high_quality", true);
        // setPackage keeps the implicit action resolved within this app's own package.
        intent.setPackage(KmallApplication.getInstance().getPackageName());
        // If the context is not an Activity, nothing is launched; otherwise the result arrives at
        // the host Activity, which has to pass it on to handlePickResult.
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).startActivityForResult(intent, requestCode);
        }
    }

    public void handlePickResult(int requestCode, int resultCode, Intent intent) {
        AppLogger.info("AfterSaleUploadView onActivityResult(), requestCode={0}, resultCode={1}", requestCode, resultCode);
        // Results with another request code, or with a cancelled pick, return quietly; any
        // throwable below, such as one from a null intent, is logged instead of thrown.
        if (this.requestCode != requestCode || resultCode != Activity.RESULT_OK) return;

        try {
            ArrayList<Uri> pictureUris = intent.getParcelableArrayListExtra("results");

            // Only index 0 of the result list is read, with null as the default.
            Uri pickedUri = CollectionUtils.getOrDefault(pictureUris, 0, null);

            try {
                // A duplicate leaves the slot's current picture and upload unchanged; the dialog
                // is shown only when the context is an Activity.
                if (resultCallback != null && resultCallback.isDuplicate(pickedUri)) {
                    Optional.ofNullable(getContext())
                            .select(Activity.class)
                            .ifPresent(activity -> showMessageDialog(activity));
                    AppLogger.warn("售后申请图片重复");
                    return;
                }
            } catch (Exception e) {
                // If the duplicate check itself throws, the picked URI is removed from the checker
                // and handling continues as though it were not a duplicate.
                if (resultCallback != null) {
                    resultCallback.remove(pickedUri);
                }
            }

            if (pickedUri != null && !TextUtils.isEmpty(pickedUri.getPath())) {
                // The slot lets its earlier picture go for the one it takes now.
                if (resultCallback != null) {
                    // The old URI has to be released before pictureUri is overwritten, because
                    // after the assignment it is no longer available to remove.
                    resultCallback.remove(pictureUri);
                }
                pictureUri = pickedUri;
                // The PicInfo is built from the local file's EXIF data before the upload and is
                // handed to the upload manager together with the file.
                KMReqAfterSale.PicInfo picInfo = buildPicInfo(pictureUri);
                uploadLocalFile(
                        new File(pictureUri.getPath()),
                        picInfo);
            } else {
                AppLogger.warn("AfterSaleUploadView onActivityResult() error, uri invalid, {0}", pickedUri);
            }
        } catch (Throwable throwable) {
            AppLogger.warn("AfterSaleUploadView onActivityResult() error, {0}", throwable);
        }
    }

    /**
     * Back and outside touches cannot close the dialog, so the positive button is the only way
     * out, and pressing it also sends a report.
     */
    public final void showMessageDialog(Activity activity) {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            com.meituan.robust.PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, "");
            return;
        }
        new PeacockDialog.Builder(activity)
                .setMessage((CharSequence) dialogMessage)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setPositiveButton(strIKnow, (dialog, which) -> onMessageDialogConfirmed(dialog, which))
                .create()
                .show();
    }

    public final void onMessageDialogConfirmed(DialogInterface dialog, int which) {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            com.meituan.robust.PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "");
            return;
        }
        dialog.dismiss();
        reportOrderAction();
    }

    /**
     * When the path is empty, an empty PicInfo comes back; after an exception, whatever fields
     * were already set are kept; the body never returns null.
     */
    private KMReqAfterSale.PicInfo buildPicInfo(@NonNull Uri uri) {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[]{uri}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            return (KMReqAfterSale.PicInfo) com.meituan.robust.PatchProxy.accessDispatch(new Object[]{uri}, this, changeQuickRedirect, false, "");
        }
        KMReqAfterSale.PicInfo picInfo = new KMReqAfterSale.PicInfo();
        try {
            String path = uri.getPath();
            if (TextUtils.isEmpty(path)) return picInfo;

            if (path.contains("")) {
                picInfo.uploadType = 1;
            } else {
                picInfo.uploadType = 2;
            }
            // uploadType is set before this EXIF read, so it is kept even if reading or parsing
            // throws.
            ExifInterface exif = new ExifInterface(path);

            // TAG_DATETIME holds text in the colon format parsed below; Locale.US keeps parsing
            // independent of the device locale, and a malformed value throws ParseException, which
            // is caught below and leaves time at its default.
            String date = exif.getAttribute(ExifInterface.TAG_DATETIME);
            if (!TextUtils.isEmpty(date)) {
                picInfo.time = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.US).parse(date).getTime();
            } else {
                // Without an EXIF date, the file's modification time is used; File.lastModified
                // returns 0 when the file cannot be read.
                picInfo.time = new File(uri.getPath()).lastModified();
            }
        } catch (Exception e) {
            AppLogger.warn("AfterSaleUploadView generatePicInfo error, {0}", e);
        }
        return picInfo;
    }

    private void uploadLocalFile(@NonNull File file, KMReqAfterSale.PicInfo picInfo) {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[]{file, picInfo}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            com.meituan.robust.PatchProxy.accessDispatch(new Object[]{file, picInfo}, this, changeQuickRedirect, false, "");
            return;
        }
        AppLogger.info("AfterSaleUploadView uploadLocalFile(), {0}", file);
        // The host's loading indicator is shown before the upload starts; onUploadSuccess,
        // onUploadFailure or detaching the view hides it again.
        setLoading(true);
        uploadManager.upload(file,
                picInfo,
                1048576L, true);
    }

    private void onUploadSuccess(KMReqAfterSale.PicInfo picInfo) {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[]{picInfo}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            com.meituan.robust.PatchProxy.accessDispatch(new Object[]{picInfo}, this, changeQuickRedirect, false, "");
            return;
        }
        // A null result is only logged, and the method returns early.
        if (picInfo == null) {
            AppLogger.info("AfterSaleUploadView picInfo error picInfo null");
            return;
        }
        AppLogger.info("AfterSaleUploadView onUploadPictureSuccess(), {0}", picInfo.url);
        // A result without a URL counts as a failure and goes through onUploadFailure, which
        // clears the slot.
        if (TextUtils.isEmpty(picInfo.url)) {
            onUploadFailure(new IllegalStateException(""));
            return;
        }
        setLoading(false);

        // The returned PicInfo becomes the slot's value only after its URL has been checked.
        this.uploadPicInfo = picInfo;
        vCover.setVisibility(View.GONE);
        vImageLayout.setVisibility(View.VISIBLE);
        // The preview is loaded from the local pictureUri that was just picked, not from the
        // returned URL.
        com.squareup.picasso.Picasso.with(getContext())
                .load(pictureUri).fit()
                .transform(com.priratia.xgfe.android.kmall.utils.view.tablayout.RoundCornerTransform.create(8))
                .into(imgPicture);
        showToastRes(R.string.upload_file_success);
    }

    private void onUploadFailure(Throwable error) {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            com.meituan.robust.PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "");
            return;
        }
        AppLogger.warn("AfterSaleUploadView onUploadPictureFail(), {0}", error);
        setLoading(false);
        // Resets the slot to empty by dropping the PicInfo, releasing pictureUri from the checker
        // and showing the cover, so the same picture can be picked again.
        uploadPicInfo = null;
        if (resultCallback != null) {
            resultCallback.remove(pictureUri);
        }
        pictureUri = null;
        vImageLayout.setVisibility(View.GONE);
        vCover.setVisibility(View.VISIBLE);
        // Oversized files get a fixed message; other errors are turned into text by
        // ErrorMessages.getNetworkErrorMessage.
        if (error instanceof FileSizeTooLargeException) {
            showToastRes(R.string.upload_file_exceed);
        } else {
            showToastText(ErrorMessages.getNetworkErrorMessage(error));
        }
    }

    private void deletePicture() {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            com.meituan.robust.PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            return;
        }
        AppLogger.warn("AfterSaleUploadView deletePicture()");
        // Same reset as a failed upload, but with no toast; the preview's background is cleared as
        // well.
        uploadPicInfo = null;
        if (resultCallback != null) {
            resultCallback.remove(pictureUri);
        }
        pictureUri = null;
        vImageLayout.setVisibility(View.GONE);
        vCover.setVisibility(View.VISIBLE);
        imgPicture.setBackground(null);
    }

    private void setLoading(boolean loading) {
        // Does anything only when the context is a BaseActivity; in any other context, no
        // indicator is shown or hidden.
        if (getContext() instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) getContext();
            if (loading) {
                activity.showLoading();
            } else {
                activity.hideLoading();
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Hides the indicator when the view leaves the window, so an upload still running at that
        // moment cannot leave it on screen.
        setLoading(false);
    }

    public void reportOrderEvent() {
        // Sent on each cover or preview tap: the order_id parameters from
        // ReportManager.buildParams, placed under the key custom.
        Map<String, Object> orderInfo = ReportManager.buildParams("order_id", (Object) orderId);
        Map<String, Object> customReportInfo = new HashMap<>(1);
        customReportInfo.put("custom", orderInfo);
        ReportManager.reportClick(this, "", "", customReportInfo);
    }

    public void reportOrderAction() {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            com.meituan.robust.PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            return;
        }
        // Same payload as reportOrderEvent, sent when the duplicate dialog is confirmed.
        Map<String, Object> orderInfo = ReportManager.buildParams("order_id", (Object) orderId);
        Map<String, Object> customReportInfo = new HashMap<>(1);
        customReportInfo.put("custom", orderInfo);
        ReportManager.reportClick(this, "", "", customReportInfo);
    }

    /*=============================================================================================
      Utilities
    =============================================================================================*/

    private void showToastRes(int resId) {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            com.meituan.robust.PatchProxy.accessDispatch(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, "");
            return;
        }
        // Without a context, no toast is shown.
        if (getContext() != null) {
            PeacockToast.make(getContext(), getContext().getString(resId), PeacockToast.Duration.SHORT).show();
        }
    }

    private void showToastText(String text) {
        if (getContext() != null) {
            PeacockToast.make(getContext(), text, PeacockToast.Duration.SHORT).show();
        }
    }

    /**
     * Connects the uploadSuccess stream subscribed in observeUploadState to the private handler.
     */
    public final void uploadSucceeded(KMReqAfterSale.PicInfo picInfo) {
        onUploadSuccess(picInfo);
    }

    public final void uploadFailed(Throwable error) {
        // Connects the uploadFailure stream subscribed in observeUploadState to the private
        // handler.
        onUploadFailure(error);
    }
}
