/*
 * Shows a captured ID-card or hand-held photo full screen and, on confirm, either hands it
 * straight back (preview mode) or compresses and uploads each picture before authenticating. In
 * upload modes each path goes through compress, then upload, then a network callback routed by
 * request code into onRequestSucc or onRequestException. Two flags and the results array are
 * shared across these callbacks: the flags mark front and back uploads in flight, and the results
 * array collects their returned URLs. Authentication starts only when neither flag is set and
 * every URL slot is filled. Failures open dialogs that offer to retry the upload or to go back to
 * a capture screen.
 */
package com.meituan.android.paybase.idcard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.paybase.R;
import com.meituan.android.paybase.common.activity.PayBaseActivity;
import com.meituan.android.paybase.common.analyse.AnalyseUtils;
import com.meituan.android.paybase.common.dialog.alert.AlertDialogBuilder;
import com.meituan.android.paybase.config.PayConfigManager;
import com.meituan.android.paybase.dialog.ToastUtils;
import com.meituan.android.paybase.dialog.progressdialog.MTProgressDialog;
import com.meituan.android.paybase.idcard.bean.AuthenticationResult;
import com.meituan.android.paybase.idcard.bean.UploadImgResult;
import com.meituan.android.paybase.idcard.compress.CompressListener;
import com.meituan.android.paybase.idcard.compress.ImageCompressor;
import com.meituan.android.paybase.idcard.request.IdCardOcrRequestService;
import com.meituan.android.paybase.idcard.utils.IdCardHelper;
import com.meituan.android.paybase.net.PayServiceFactory;
import com.meituan.android.paybase.retrofit.PayException;
import com.meituan.android.paybase.retrofit.RequestCallback;
import com.meituan.android.paybase.utils.ImageFileUtils;
import com.meituan.android.paybase.utils.StatisticsLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.IOException;

/**
 * Acts as its own click listener and as the RequestCallback for every request it creates, so one
 * set of callbacks serves all four request codes.
 */
public class OcrCapturePreviewActivity extends PayBaseActivity implements View.OnClickListener,
        RequestCallback {
    /**
     * Static hook read by every PatchProxy.isSupport guard below; when a guard reports support,
     * the call goes to accessDispatch and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Request codes passed to PayServiceFactory.create; they come back in the RequestCallback
     * methods and decide which branch handles a response.
     */
    private static final int REQ_FIRST_PIC = 56;
    private static final int REQ_SECOND_PIC = 57;
    private static final int REQ_CONFIRM_OCR = 59;
    private static final int REQ_HAND_PIC = 60;

    /**
     * One of PREVIEW_TYPE, IDCARD_TYPE or HAND_CARD_TYPE, read from the launching intent in
     * onCreate; it picks the confirm label, the upload endpoint and the back-press target.
     */
    private int type;
    public static final int PREVIEW_TYPE = 0;//预览
    public static final int IDCARD_TYPE = 1;//身份证
    public static final int HAND_CARD_TYPE = 2; //手举照片

    /**
     * Sets defaults for fields declared further down; results starts with three slots and keeps
     * them unless onCreate sees a non-empty paths array.
     */
    public OcrCapturePreviewActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "16b67d712e0cf2bb01b221b3574bc4cc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "16b67d712e0cf2bb01b221b3574bc4cc", new Class[0], Void.TYPE);
            return;
        }
        type = PREVIEW_TYPE;
        results = new String[3];
        isFirstPicUploading = false;
        isSecondPicUploading = false;
    }

    /**
     * Packs the shown image, the mode and the upload paths into extras under the keys that
     * onCreate reads back; the varargs paths may be empty in preview mode.
     */
    public static void startActivity(Activity activity, String showPath, int type, String... paths) {
        if (PatchProxy.isSupport(new Object[]{activity, showPath, new Integer(type), paths}, null, changeQuickRedirect, true, "819817ea26ff3aaf7c17615a1d42052d", 4611686018427387904L, new Class[]{Activity.class, String.class, Integer.TYPE, String[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, showPath, new Integer(type), paths}, null, changeQuickRedirect, true, "819817ea26ff3aaf7c17615a1d42052d", new Class[]{Activity.class, String.class, Integer.TYPE, String[].class}, Void.TYPE);
            return;
        }
        Intent intent = new Intent(activity, OcrCapturePreviewActivity.class);
        intent.putExtra("paths", paths);
        intent.putExtra("type", type);
        intent.putExtra("showPath", showPath);
        activity.startActivity(intent);
    }

    /**
     * Same extras as startActivity, but the caller gets RESULT_OK with these extras back when
     * preview mode is confirmed.
     */
    public static void startActivityForResult(Activity activity, int requestCode, String showPath, int type, String... paths) {
        if (PatchProxy.isSupport(new Object[]{activity, new Integer(requestCode), showPath, new Integer(type), paths}, null, changeQuickRedirect, true, "1c8fca11ee01ed6bddd4cb00e3ccb28a", 4611686018427387904L, new Class[]{Activity.class, Integer.TYPE, String.class, Integer.TYPE, String[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, new Integer(requestCode), showPath, new Integer(type), paths}, null, changeQuickRedirect, true, "1c8fca11ee01ed6bddd4cb00e3ccb28a", new Class[]{Activity.class, Integer.TYPE, String.class, Integer.TYPE, String[].class}, Void.TYPE);
            return;
        }
        Intent intent = new Intent(activity, OcrCapturePreviewActivity.class);
        intent.putExtra("paths", paths);
        intent.putExtra("type", type);
        intent.putExtra("showPath", showPath);
        activity.startActivityForResult(intent, requestCode);
    }

    private String showPath;
    private String[] paths;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "c0baadd94afbfdbfda75d2851d42c003", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "c0baadd94afbfdbfda75d2851d42c003", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // The title feature and the fullscreen flags are applied before super.onCreate and
        // setContentView, because Android only accepts a window feature request before content is
        // added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // getSupportActionBar() is dereferenced without a null check, so the theme in use must
        // provide an action bar.
        getSupportActionBar().hide();
        getWindow().setBackgroundDrawableResource(R.color.paybase__transparent);
        setContentView(R.layout.paybase__ocr_activity_capture_preview);
        // The intent's extras are the only input: type defaults to PREVIEW_TYPE, while paths and
        // showPath stay null when absent.
        type = getIntent().getIntExtra("type", PREVIEW_TYPE);
        paths = getIntent().getStringArrayExtra("paths");
        showPath = getIntent().getStringExtra("showPath");
        // Without an image to show there is nothing to preview, so the screen closes right away
        // and no views are set up.
        if (TextUtils.isEmpty(showPath)) {
            finish();
        } else {
            // Sizing results to the number of paths lets the later completeness check demand
            // exactly one URL per uploaded picture; with null or empty paths the constructor's
            // three slots remain.
            if (paths != null && paths.length != 0) {
                results = new String[paths.length];
            }
            ImageView img_back = (ImageView) findViewById(R.id.img_back);
            TextView txt_retry = (TextView) findViewById(R.id.txt_retry);
            TextView txt_confirm = (TextView) findViewById(R.id.txt_confirm);
            ImageView imageView = (ImageView) findViewById(R.id.img);
            img_back.setOnClickListener(this);
            txt_retry.setOnClickListener(this);
            txt_confirm.setOnClickListener(this);
            // Preview mode only returns to the caller, so its button reads as a plain confirm; the
            // other modes upload, and their label says so.
            if (type == PREVIEW_TYPE) {
                txt_confirm.setText("确认");
            } else {
                txt_confirm.setText("确认并提交");
            }
            // From API 17 getRealSize includes system decoration areas such as the navigation bar,
            // matching the fullscreen window; older devices fall back to getSize.
            Point size = new Point();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                getWindowManager().getDefaultDisplay().getRealSize(size);
            } else {
                getWindowManager().getDefaultDisplay().getSize(size);
            }
            // With inJustDecodeBounds set, decodeFile allocates no bitmap and only fills outWidth
            // and outHeight, so the real pixel size is known cheaply.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(showPath, options);
            int real_w = options.outWidth, real_h = options.outHeight;
            // Scales by the larger overshoot ratio so both sides fit the screen and the aspect
            // ratio is kept. For example, a 4000x3000 image on a 1080x1920 screen gives ratios
            // 3.70 and 1.56, so it is divided by 3.70 and becomes 1080x810. Images that already
            // fit keep their real size.
            if (real_w > size.x || real_h > size.y) {
                float bl_w = (float) real_w / size.x;
                float bl_h = (float) real_h / size.y;
                float target_bl = Math.max(bl_w, bl_h);
                real_w = (int) (real_w / target_bl);
                real_h = (int) (real_h / target_bl);
            }
            // The image loader from PayConfigManager decodes at the computed size, and
            // centerInside keeps the whole picture visible within those bounds.
            PayConfigManager.getInstance().getImageLoader().load(showPath).resize(real_w, real_h).centerInside().into(imageView);
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "fbff7af93df28a76ddb35f730d2450de", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "fbff7af93df28a76ddb35f730d2450de", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The back icon goes through onBackPressed so it shows the same leave-confirmation dialog
        // as the system back key.
        if (v.getId() == R.id.img_back)
            onBackPressed();
        else if (v.getId() == R.id.txt_retry) {
            // Retake just finishes, returning to whichever capture screen launched this preview.
            AnalyseUtils.logEvent(getPageName(), "点击重新拍照", IdCardHelper.getSessionId(), IdCardHelper.getNeedHandIdPhoto());
            finish();
        } else if (v.getId() == R.id.txt_confirm) {//点击确认
            AnalyseUtils.logEvent(getPageName(), "点击确认", IdCardHelper.getSessionId(), IdCardHelper.getNeedHandIdPhoto());
            // In upload modes each non-empty path is checked and compressed on its own, so two
            // paths start two independent compress-and-upload chains, and each chain's index
            // becomes its position.
            if (type != PREVIEW_TYPE) {
                for (int i = 0; i < paths.length; i++) {
                    if (!TextUtils.isEmpty(paths[i])) {
                        File file = new File(paths[i]);
                        // A missing file stops the loop at that index; chains already started for
                        // earlier indices keep running.
                        if (!file.exists()) {
                            ToastUtils.showToast(this, "文件不存在，请重新拍摄");
                            finish();
                            hideProgress();
                            return;
                        }
                        compress(paths[i], i);
                    }
                }
            } else {
                // Preview mode uploads nothing and hands the launching intent back as the result,
                // so the caller receives its own extras.
                setResult(RESULT_OK, getIntent());
                finish();
            }
        }
    }

    /**
     * URL slots filled by onRequestSucc, with index 0 for the front upload and index 1 for the
     * back. They are read by the completeness check and passed to idcardOcrConfirm.
     */
    private String[] results;

    private void distinguishFailDialog(String msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, "37422088331ee99bed370e9730c941c0", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, "37422088331ee99bed370e9730c941c0", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // A null or empty message falls back to a default, so callers can pass null when the
        // server gave no text.
        if (TextUtils.isEmpty(msg))
            msg = "无法识别您的身份证，请重新拍摄";
        // The dialog only offers a retake, which always leads back to the ID-card capture flow.
        new AlertDialogBuilder(this).setMessage(msg).setLeftButton("重新拍摄", this::retakeIdCard).create().show();
    }

    /**
     * Starts the ID-card capture screen with the current session and hand-photo flag, then closes
     * this preview so it is not left on the back stack.
     */
    final void retakeIdCard(Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "0a824bedcf07219cc3991a4901d2d9fd", 4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "0a824bedcf07219cc3991a4901d2d9fd", new Class[]{Dialog.class}, Void.TYPE);
            return;
        }
        dialog.dismiss();
        IdCardOcrDemoActivity.startActivity(this, IdCardHelper.getSessionId(), IdCardHelper.getNeedHandIdPhoto());
        finish();
    }

    private void uploadFailDialog(int type, String msg) {
        if (PatchProxy.isSupport(new Object[]{new Integer(type), msg}, this, changeQuickRedirect, false, "5bc128e67c4483f36da2b6401ac0aab1", 4611686018427387904L, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(type), msg}, this, changeQuickRedirect, false, "5bc128e67c4483f36da2b6401ac0aab1", new Class[]{Integer.TYPE, String.class}, Void.TYPE);
            return;
        }
        // The dialog's type picks the default wording: 0 is for the ID-card uploads, any other
        // value for the hand-held photo.
        if (TextUtils.isEmpty(msg)) {
            msg = type == 0 ? "由于网络原因，您的身份证上传失败，请重试" : "由于网络原因，您的照片上传失败，请重试";
        }
        // The same type is captured by the cancel lambda so cancelling returns to the matching
        // capture screen; retry has no type and uses the activity's own type field instead.
        new AlertDialogBuilder(this).setMessage(msg).setLeftButton("取消", dialog -> onUploadFailCancel(type, dialog)).setRightButton("重试", this::retryUpload).create().show();
    }

    /**
     * Only dismisses the dialog and starts the capture screen; this activity is not finished here.
     */
    final void onUploadFailCancel(int type, Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{new Integer(type), dialog}, this, changeQuickRedirect, false, "8baca1e10a6c3749e013bc4a6cad1724", 4611686018427387904L, new Class[]{Integer.TYPE, Dialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(type), dialog}, this, changeQuickRedirect, false, "8baca1e10a6c3749e013bc4a6cad1724", new Class[]{Integer.TYPE, Dialog.class}, Void.TYPE);
            return;
        }
        dialog.dismiss();
        if (type == 0)
            IdCardOcrDemoActivity.startActivity(this, IdCardHelper.getSessionId(), IdCardHelper.getNeedHandIdPhoto());
        else
            PeopleOcrDemoActivity.startActivity(this);
    }

    final void retryUpload(Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "123d189cf4dca7590d5aad2a819f20dd", 4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "123d189cf4dca7590d5aad2a819f20dd", new Class[]{Dialog.class}, Void.TYPE);
            return;
        }
        // Every entry of paths is re-checked and compressed again, so each upload restarts and its
        // in-flight flag is set again in upload; preview mode has nothing to retry.
        if (type != PREVIEW_TYPE) {
            for (int i = 0; i < paths.length; i++) {
                File file = new File(paths[i]);
                if (!file.exists()) {
                    hideProgress();
                    ToastUtils.showToast(this, "文件不存在，请重新拍摄");
                    finish();
                    return;
                }
                compress(paths[i], i);
            }
        }
    }

    /**
     * Opens the hand-held photo capture screen; used both after leaving hand-card mode and after
     * an authentication pass that still needs a hand-held photo.
     */
    public void goHandsHoldActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "68427f8f7e222b771f0545944dffb789", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "68427f8f7e222b771f0545944dffb789", new Class[0], Void.TYPE);
        } else {
            PeopleOcrDemoActivity.startActivity(this);
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3713f9e5bb7df6bd74e5eec1d3f79043", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3713f9e5bb7df6bd74e5eec1d3f79043", new Class[0], Void.TYPE);
            return;
        }
        // Hand-card mode leads back to the hand-held capture screen, while preview and ID-card
        // modes lead back to the ID-card capture screen; both ask for confirmation first.
        if (type != HAND_CARD_TYPE) {
            new AlertDialogBuilder(this).setMessage("确认要离开吗？").setLeftButton("取消", Dialog::dismiss).setRightButton("确认", this::onLeaveConfirmIdCard).create().show();
        } else {
            new AlertDialogBuilder(this).setMessage("确认要离开吗？").setLeftButton("取消", Dialog::dismiss).setRightButton("确认", this::onLeaveConfirmHandHold).create().show();
        }
    }

    final void onLeaveConfirmIdCard(Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "b66bd4721f30772826660e5818bda8e6", 4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "b66bd4721f30772826660e5818bda8e6", new Class[]{Dialog.class}, Void.TYPE);
            return;
        }
        // Logs the event and starts the capture screen without finishing this activity.
        AnalyseUtils.logEvent(getPageName(), "点击确认返回身份证示范", IdCardHelper.getSessionId(), IdCardHelper.getNeedHandIdPhoto());
        dialog.dismiss();
        IdCardOcrDemoActivity.startActivity(this, IdCardHelper.getSessionId(), IdCardHelper.getNeedHandIdPhoto());
    }

    final void onLeaveConfirmHandHold(Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "8cf049833f6d1ce5436d759146852093", 4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "8cf049833f6d1ce5436d759146852093", new Class[]{Dialog.class}, Void.TYPE);
            return;
        }
        AnalyseUtils.logEvent(getPageName(), "点击确认返回手持示范", IdCardHelper.getSessionId(), IdCardHelper.getNeedHandIdPhoto());
        dialog.dismiss();
        goHandsHoldActivity();
    }

    public void showMTProgress(boolean cancelable, int imageRes, String tips) {
        if (PatchProxy.isSupport(new Object[]{new Byte(cancelable ? (byte) 1 : (byte) 0), new Integer(imageRes), tips}, this, changeQuickRedirect, false, "63a903bba8b273c04bb7d6db4b4b1586", 4611686018427387904L, new Class[]{Boolean.TYPE, Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(cancelable ? (byte) 1 : (byte) 0), new Integer(imageRes), tips}, this, changeQuickRedirect, false, "63a903bba8b273c04bb7d6db4b4b1586", new Class[]{Boolean.TYPE, Integer.TYPE, String.class}, Void.TYPE);
            return;
        }
        // A finishing or destroyed activity cannot host a dialog, so the call is ignored.
        if (isFinishing() || isDestroyed) {
            return;
        }
        // A dialog that is already showing is reused and keeps its original text, so the two
        // parallel compress calls put up only one progress dialog.
        if (mtProgressDialog == null || !mtProgressDialog.isShowing()) {
            mtProgressDialog = new MTProgressDialog(this, imageRes, TextUtils.isEmpty(tips) ? getString(R.string.paybase__progress_dialog_text_1) : tips);
            mtProgressDialog.setCanceledOnTouchOutside(false);
            mtProgressDialog.setCancelable(cancelable);
            mtProgressDialog.show();
        }
    }

    /**
     * Set in upload when a front or back request is sent and cleared when its result or error
     * arrives; only ID-card uploads use them, hand-held uploads do not.
     */
    private boolean isFirstPicUploading;
    private boolean isSecondPicUploading;

    // 压缩
    private void compress(String imagePath, final int position) {
        if (PatchProxy.isSupport(new Object[]{imagePath, new Integer(position)}, this, changeQuickRedirect, false, "855801b040ce25c3a4c9bc84f0741728", 4611686018427387904L, new Class[]{String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{imagePath, new Integer(position)}, this, changeQuickRedirect, false, "855801b040ce25c3a4c9bc84f0741728", new Class[]{String.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Shows a cancelable progress dialog before the asynchronous compression; it is hidden
        // later by the network callbacks.
        showMTProgress(true, R.drawable.paybase__orc_upload_loading, "照片上传中");
        // The listener captures position, so each result is uploaded into the slot of the path
        // that produced it.
        ImageCompressor.with(this).compress(imagePath, new CompressListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onStart(String source) {
                // 压缩前的图片地址
            }

            @Override
            public void onSuccess(String source, String compressFile) {
                if (PatchProxy.isSupport(new Object[]{source, compressFile}, this, changeQuickRedirect, false, "07d688c3b16dc29da2a7b65af9788672", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{source, compressFile}, this, changeQuickRedirect, false, "07d688c3b16dc29da2a7b65af9788672", new Class[]{String.class, String.class}, Void.TYPE);
                    return;
                }
                AnalyseUtils.logEvent(getPageName(), "图片压缩成功", IdCardHelper.getSessionId(), IdCardHelper.getNeedHandIdPhoto());
                // The compressed copy is uploaded instead of the original capture.
                upload(compressFile, position);
            }

            @Override
            public void onError(String source, Exception e) {
                if (PatchProxy.isSupport(new Object[]{source, e}, this, changeQuickRedirect, false, "cf4d0bd0ba846919ca1a0e97eb979b1a", 4611686018427387904L, new Class[]{String.class, Exception.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{source, e}, this, changeQuickRedirect, false, "cf4d0bd0ba846919ca1a0e97eb979b1a", new Class[]{String.class, Exception.class}, Void.TYPE);
                    return;
                }
                AnalyseUtils.logEvent(getPageName(), "图片压缩失败", IdCardHelper.getSessionId(), e.getMessage());
                // On compression failure the original uncompressed image is uploaded, so a
                // compressor error still leads to an upload attempt.
                upload(imagePath, position);
            }
        });
    }

    private void upload(String imagePath, int position) {
        if (PatchProxy.isSupport(new Object[]{imagePath, new Integer(position)}, this, changeQuickRedirect, false, "31e667e6ed159a995fce1e7f788e3a96", 4611686018427387904L, new Class[]{String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{imagePath, new Integer(position)}, this, changeQuickRedirect, false, "31e667e6ed159a995fce1e7f788e3a96", new Class[]{String.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Hand-card mode ignores position and always uses REQ_HAND_PIC, so its result reaches the
        // hand-photo branch of the callbacks.
        if (type == HAND_CARD_TYPE) {
            try {
                // encodeFile reads the image and can throw IOException; in that case the error is
                // printed and reported, and no request is sent.
                PayServiceFactory.getInstance().create(IdCardOcrRequestService.class, this, REQ_HAND_PIC).uploadHandheldImg(ImageFileUtils.encodeFile(imagePath), IdCardHelper.getSessionId());
            } catch (IOException e) {
                e.printStackTrace();
                StatisticsLogger.reportException(e);
            }
        } else {
            // Position 0 maps to REQ_FIRST_PIC and result slot 0; any other position maps to
            // REQ_SECOND_PIC and slot 1.
            if (position == 0) {
                // The flag is set before the request is created, so a callback always finds it
                // raised for this upload.
                isFirstPicUploading = true;
                try {
                    PayServiceFactory.getInstance().create(IdCardOcrRequestService.class, this, REQ_FIRST_PIC).uploadIDImg(ImageFileUtils.encodeFile(imagePath), IdCardHelper.getSessionId());
                } catch (IOException e) {
                    e.printStackTrace();
                    StatisticsLogger.reportException(e);
                }
            } else {
                isSecondPicUploading = true;
                try {
                    PayServiceFactory.getInstance().create(IdCardOcrRequestService.class, this, REQ_SECOND_PIC).uploadIDImg(ImageFileUtils.encodeFile(imagePath), IdCardHelper.getSessionId());
                } catch (IOException e) {
                    e.printStackTrace();
                    StatisticsLogger.reportException(e);
                }
            }
        }
    }

    /**
     * Sends the front and back URLs from slots 0 and 1 together with the session id; the response
     * arrives under REQ_CONFIRM_OCR.
     */
    private void idcardOcrConfirm(String[] urls) {
        if (PatchProxy.isSupport(new Object[]{urls}, this, changeQuickRedirect, false, "4b624b49254b50e01b94d89fbe796d8b", 4611686018427387904L, new Class[]{String[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{urls}, this, changeQuickRedirect, false, "4b624b49254b50e01b94d89fbe796d8b", new Class[]{String[].class}, Void.TYPE);
            return;
        }
        // Replaces the upload progress with an authentication progress dialog; the caller has
        // already hidden the previous one, so a new dialog is created.
        showMTProgress(true, R.drawable.paybase__ocr_authentication_loading, "身份证验证中");
        PayServiceFactory.getInstance().create(IdCardOcrRequestService.class, this, REQ_CONFIRM_OCR)
                .authenticate(urls[0], urls[1], IdCardHelper.getSessionId());
    }

    @Override
    public void onRequestStart(int requestCode) {
    }

    @Override
    public void onRequestException(int requestCode, Exception e) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), e}, this, changeQuickRedirect, false, "1336608528800fefd4a624b87bab46f2", 4611686018427387904L, new Class[]{Integer.TYPE, Exception.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), e}, this, changeQuickRedirect, false, "1336608528800fefd4a624b87bab46f2", new Class[]{Integer.TYPE, Exception.class}, Void.TYPE);
            return;
        }
        // Front and back failures share one branch: the progress is hidden whichever side fails,
        // and the message uses the ID-card wording.
        if (requestCode == REQ_FIRST_PIC || requestCode == REQ_SECOND_PIC) {
            hideProgress();
            // The failure dialog appears while either upload flag is still set, and clearing
            // both right after keeps a second failure on the other picture from opening another
            // dialog.
            if (isFirstPicUploading || isSecondPicUploading) {
                AnalyseUtils.logEvent(getPageName(), "身份证上传失败", IdCardHelper.getSessionId(), IdCardHelper.getNeedHandIdPhoto());
                // Only a PayException's message is shown as server text; any other exception gets
                // the default text in uploadFailDialog.
                uploadFailDialog(0, e instanceof PayException ? e.getMessage() : null);
                isFirstPicUploading = false;
                isSecondPicUploading = false;
            }
        }
        // Hand-held upload failures get their own dialog type so that cancel returns to the
        // hand-held capture screen.
        if (requestCode == REQ_HAND_PIC) {
            AnalyseUtils.logEvent(getPageName(), "手持照片上传失败", IdCardHelper.getSessionId(), IdCardHelper.getNeedHandIdPhoto());
            hideProgress();
            uploadFailDialog(1, e instanceof PayException ? e.getMessage() : null);
        }
        // Server messages from authentication failures are passed to the dialog, which falls
        // back to default text for other exceptions or an empty message.
        if (requestCode == REQ_CONFIRM_OCR) {
            AnalyseUtils.logEvent(getPageName(), "身份认证失败", IdCardHelper.getSessionId(), IdCardHelper.getNeedHandIdPhoto());
            hideProgress();
            distinguishFailDialog(e instanceof PayException ? e.getMessage() : null);
        }
    }

    @Override
    public void onRequestFinal(int requestCode) {
    }

    @Override
    public void onRequestSucc(int requestCode, Object result) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), result}, this, changeQuickRedirect, false, "66e798621bd4f5228a4570440e486880", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), result}, this, changeQuickRedirect, false, "66e798621bd4f5228a4570440e486880", new Class[]{Integer.TYPE, Object.class}, Void.TYPE);
            return;
        }
        // A null result returns early, so that side's flag stays set and the completion check
        // below is not reached.
        if (requestCode == REQ_FIRST_PIC || requestCode == REQ_SECOND_PIC) {
            if (result == null) return;
            // Each URL is stored by request code, not by arrival order, so front and back land in
            // fixed slots however the responses interleave.
            UploadImgResult res = (UploadImgResult) result;
            if (requestCode == REQ_FIRST_PIC) {
                AnalyseUtils.logEvent(getPageName(), "身份证正面上传成功", IdCardHelper.getSessionId(), IdCardHelper.getNeedHandIdPhoto());
                isFirstPicUploading = false;
                results[0] = res.getUrl();
            } else {
                AnalyseUtils.logEvent(getPageName(), "身份证背面上传成功", IdCardHelper.getSessionId(), IdCardHelper.getNeedHandIdPhoto());
                isSecondPicUploading = false;
                results[1] = res.getUrl();
            }
            // Runs only after the later of the two responses has arrived. For example, if the
            // front returns first, the back flag is still true and nothing happens until the back
            // arrives.
            if (!isSecondPicUploading && !isFirstPicUploading) {
                //两张图片都上传完毕
                boolean full = true;
                // Every slot must hold a non-empty URL; if the results array still has its three
                // default slots, the third is never filled and authentication does not start.
                for (String url : results) {
                    if (TextUtils.isEmpty(url)) {
                        full = false;
                        break;
                    }
                }
                // Progress is hidden in both cases; when full is false, no dialog or
                // authentication follows.
                hideProgress();
                if (full) {
                    AnalyseUtils.logEvent(getPageName(), "身份认证开始", IdCardHelper.getSessionId(), IdCardHelper.getNeedHandIdPhoto());
                    idcardOcrConfirm(results);
                }
            }
        }
        if (requestCode == REQ_HAND_PIC) {
            // Hand-held results are cast without a null check, and an empty URL makes this branch
            // do nothing more.
            String url = ((UploadImgResult) result).getUrl();
            if (!TextUtils.isEmpty(url)) {
                AnalyseUtils.logEvent(getPageName(), "手持照片上传成功", IdCardHelper.getSessionId(), IdCardHelper.getNeedHandIdPhoto());
                Intent working = new Intent(this, IdCardOcrDemoActivity.class);
                working.putExtra("result", "success");
                // CLEAR_TOP with SINGLE_TOP reuses an existing capture screen on the stack and
                // removes the screens above it, so the success extra reaches that screen instead
                // of a new copy.
                working.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(working);
            }
        }
        if (requestCode == REQ_CONFIRM_OCR) {
            hideProgress();
            // An isAccessed value of 1 means the card passed; any other value is handled as an
            // authentication failure and offers a retake.
            if (((AuthenticationResult) result).getIsAccessed() == 1) {
                AnalyseUtils.logEvent(getPageName(), "身份认证成功", IdCardHelper.getSessionId(), IdCardHelper.getNeedHandIdPhoto());
                // A hand-photo flag of "0" ends the flow by returning success to the ID-card
                // capture screen; any other value, including null, continues to the hand-held
                // photo step.
                if ("0".equals(IdCardHelper.getNeedHandIdPhoto())) {
                    Intent working = new Intent(this, IdCardOcrDemoActivity.class);
                    working.putExtra("result", "success");
                    working.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(working);
                    ToastUtils.showToast(this, "身份证验证通过", ToastUtils.ToastType.TOAST_TYPE_SUCCESS);
                } else {
                    goHandsHoldActivity();
                    ToastUtils.showToast(this, "身份证验证通过", ToastUtils.ToastType.TOAST_TYPE_SUCCESS);
                }
            } else {
                AnalyseUtils.logEvent(getPageName(), "身份认证失败", IdCardHelper.getSessionId(), IdCardHelper.getNeedHandIdPhoto());
                // Passing null makes distinguishFailDialog use its default retake message.
                distinguishFailDialog(null);
            }
        }
    }
}
