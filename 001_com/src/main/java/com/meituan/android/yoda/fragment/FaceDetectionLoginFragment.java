/*
 * Runs a face-verification login page: it opens the front camera preview, asks the service to
 * start a verification, and waits up to 30 seconds for the camera layer to report a detected face.
 * Camera events arrive through the CameraManager.IDetection callbacks. onBitmapReady uploads the
 * captured frames on a shared thread pool, waits on a latch for them, then sends the encrypted
 * file names and face geometry to verify. onSuccess, onFileReady and the timeout task add
 * statistics, a recorded video upload and a retry/cancel dialog. Config values, hasError, the
 * timer and cameraOpened tie onResume, onPause and the dialogs together, and onResume only starts
 * a verification while hasError is false.
 */
package com.meituan.android.yoda.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.android.facedetection.algo.FaceLivenessDet;
import com.meituan.android.yoda.R;
import com.meituan.android.yoda.YodaFaceDetectionResponseListener;
import com.meituan.android.yoda.YodaResponseListener;
import com.meituan.android.yoda.bean.AESKeys;
import com.meituan.android.yoda.bean.S3Parameter;
import com.meituan.android.yoda.callbacks.FragmentHost;
import com.meituan.android.yoda.config.ErrorChecker;
import com.meituan.android.yoda.config.ui.UiConfig;
import com.meituan.android.yoda.data.DataStore;
import com.meituan.android.yoda.fragment.face.FaceLivenessManager;
import com.meituan.android.yoda.interfaces.ActivityEventListener;
import com.meituan.android.yoda.model.FaceDetectionResult;
import com.meituan.android.yoda.plugins.YodaPluginManager;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.android.yoda.util.FaceDetUtils;
import com.meituan.android.yoda.util.OpenDetailPageUtil;
import com.meituan.android.yoda.util.ViewUtils2;
import com.meituan.android.yoda.util.YodaReporter;
import com.meituan.android.yoda.widget.tool.CameraManager;
import com.meituan.android.yoda.widget.view.YodaDialog;
import com.meituan.android.yoda.xxtea.XxteaEncryptor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;
import com.sankuai.meituan.android.ui.widget.SnackbarBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class FaceDetectionLoginFragment extends BaseFragment
        implements ActivityEventListener, CameraManager.IDetection {
    /**
     * Robust redirect shared by every instance; while it is null, each method runs its own body.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Page-level statistics payload; onCreate stores customParams under "custom", so later puts
     * into customParams show up here as well.
     */
    public Map<String, Object> pageInfo;
    /**
     * Custom statistics fields (request code, action, version, method). Reports that add duration
     * or paraList copy this map first, so those keys never reach the shared map.
     */
    public Map<String, Object> customParams;
    /**
     * Counts successful frame uploads across the pool threads; onBitmapReady reads it after the
     * latch and resets it to 0 for the next round.
     */
    public AtomicInteger uploadSuccessCount;
    /**
     * Full-screen cover view added by showLoading and removed again by hideLoading.
     */
    public View coverView;
    public SnackbarBuilder loadingDialog;
    private FragmentHost hostCallbacks;
    private YodaDialog overtimeDialog;
    private int screenWidth;
    private ViewGroup container;
    /**
     * True between a successful openCamera in onResume and closeCamera, which checks it so that a
     * second close does nothing.
     */
    private boolean cameraOpened;
    /**
     * Preview height, derived from the screen width at a 16:9 ratio in initCamera.
     */
    private int previewHeight;
    private CameraManager cameraManager;
    private YodaDialog.DialogBuilder dialogBuilder;
    private Handler mainHandler;
    private TextView faqEntry;
    /**
     * Window brightness read by the last setScreenBrightness call, so that onPause can restore the
     * value that onResume replaced.
     */
    private float originalBrightness;
    /**
     * Pending 30 s timer. It is null after cancelTimeout or closeCamera, and startVerification
     * creates a new one when it is null.
     */
    private TimeoutTask timeoutTask;
    /**
     * Start of the measured detection phase; onSuccess and the timeout task subtract it from the
     * current time to get the reported duration.
     */
    public long startTime;
    private JSONObject config;
    private RetryClickListener retryListener;
    private CancelClickListener cancelListener;
    private S3Parameter s3Parameter;
    private int rotation;
    private AESKeys aesKeys;
    /**
     * Index placed in recorded-video file names; it is only read and written through the static
     * accessors and uploadVideo.
     */
    private int faceIndex;
    /**
     * Replaced on each onBitmapReady call with a latch of three, one count per frame upload task.
     */
    private CountDownLatch uploadLatch;
    public String cancelTitle;
    public String cancelUrl;
    public String errorTitle;
    public String errorUrl;
    /**
     * Set while a timeout or user-interaction error dialog is pending; onResume skips
     * startVerification while it is true, and the dialog buttons clear it.
     */
    public boolean hasError;
    /**
     * Four-thread pool created in onCreate and shut down in onDestroy; it carries both the frame
     * uploads and the video uploads.
     */
    private ExecutorService uploadExecutor;
    /**
     * True while the help web page replaces this page; handleBack pops it and clears the flag.
     */
    public boolean faqShown;
    public FaceDetectionLoginFragment() {
        // When patchRedirect reports support for this method, the call goes through accessDispatch
        // and the body is skipped. Every method below guarded the same way follows this pattern.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "d8048bb45d82809587389f823fcaeb64", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "d8048bb45d82809587389f823fcaeb64");
            return;
        }
        pageInfo = new HashMap<>();
        customParams = new HashMap<>();
        uploadSuccessCount = new AtomicInteger(0);
        coverView = null;
        loadingDialog = null;
        cameraOpened = false;
        originalBrightness = 0;
        timeoutTask = null;
        config = null;
        // Default button labels and jump URLs; onViewCreated replaces them from UiConfig when the
        // keys are present.
        cancelTitle = "返回";
        cancelUrl = "";
        errorTitle = "退出";
        errorUrl = "";
        hasError = false;
        faqShown = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, "7afe9ca7fd758de67e66ed7739b72bb9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, "7afe9ca7fd758de67e66ed7739b72bb9");
            return;
        }
        super.onCreate(savedInstanceState);
        // Without the camera grant, the request is made with code 100, which
        // onRequestPermissionsResult matches. onResume opens the camera only once the grant
        // exists.
        int permission = ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 100);
        }
        customParams.put("requestCode", requestCode);
        customParams.put("action", action);
        customParams.put("yodaVersion", ViewUtils2.getYodaVersion());
        customParams.put("method", getBizCode());
        pageInfo.put("custom", customParams);
        // The pool has four threads, so in onBitmapReady the three frame uploads can run at the
        // same time.
        uploadExecutor = Jarvis.newFixedThreadPool("det_upload_thread", 4);
        // A single dialog builder is reused for every error dialog; handleRetryableError dismisses
        // it before rebuilding, and onDestroy dismisses it.
        dialogBuilder = new YodaDialog.DialogBuilder(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, "fbad27da0b136b68af7cbbb731217c76", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, "fbad27da0b136b68af7cbbb731217c76");
        }
        return inflater.inflate(R.layout.fragment_face_detection_sub_fragment2, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, patchRedirect, false, "68ce6074c5ea046a5e411bdb50128dcc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, patchRedirect, false, "68ce6074c5ea046a5e411bdb50128dcc");
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        mainHandler = new Handler(Looper.getMainLooper());
        container = (ViewGroup) view.findViewById(R.id.container);
        // Reads each UI option with a fallback, so a missing key or a wrong type leaves the
        // default text or URL.
        config = UiConfig.getInstance().getConfig();
        if (config != null && config.has("backgroundColor")) {
            try {
                String backgroundColor = config.getString("backgroundColor");
                // Color values may omit the leading '#'. For example, "F5F5F5" becomes "#F5F5F5"
                // before Color.parseColor, and an unparsable value gives a white background.
                if (!backgroundColor.startsWith("#")) {
                    backgroundColor = "#" + backgroundColor;
                }
                container.setBackgroundColor(Color.parseColor(backgroundColor));
            } catch (JSONException | IllegalArgumentException e) {
                e.printStackTrace();
                container.setBackgroundColor(Color.WHITE);
            }
        }
        if (config != null && config.has("cancelActionTitle")) {
            try {
                cancelTitle = config.getString("cancelActionTitle");
            } catch (Exception e) {
                cancelTitle = "返回";
            }
        } else {
            cancelTitle = "返回";
        }
        // Unlike the other keys, a missing errorActionJumpURL has no else branch, so errorUrl
        // keeps the constructor's empty string.
        if (config != null && config.has("errorActionJumpURL")) {
            try {
                errorUrl = config.getString("errorActionJumpURL");
            } catch (Exception e) {
                errorUrl = "";
            }
        }
        if (config != null && config.has("cancelActionJumpURL")) {
            try {
                cancelUrl = config.getString("cancelActionJumpURL");
            } catch (Exception e) {
                cancelUrl = "";
            }
        } else {
            cancelUrl = "";
        }
        if (config != null && config.has("errorActionTitle")) {
            try {
                errorTitle = config.getString("errorActionTitle");
            } catch (Exception e) {
                errorTitle = "退出";
            }
        } else {
            errorTitle = "退出";
        }
        // Runs after container and config are set, because initCamera reads the activity window
        // size for the preview.
        initCamera();
    }

    @Override
    public boolean handleBack() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "98a29c9aed3a5454c4620f08ebb9ce49", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "98a29c9aed3a5454c4620f08ebb9ce49");
        }
        // Returns true to consume the back press only while the help page is on the back stack;
        // otherwise the host handles back itself.
        if (faqShown) {
            getActivity().getSupportFragmentManager().popBackStack();
            faqShown = false;
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (PatchProxy.isSupport(new Object[]{requestCode, permissions, grantResults}, this, patchRedirect, false, "706664199ed25f8d8fa2b278694fba73", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, permissions, grantResults}, this, patchRedirect, false, "706664199ed25f8d8fa2b278694fba73");
            return;
        }
        // Reacts only to the camera request sent from onCreate. An empty grantResults array, as
        // when the request is interrupted, does nothing.
        if (requestCode == 100) {
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                // The error built here is passed to handleRetryableError when the user declines in
                // the dialog.
                final Error error = new Error(1211111);
                error.message = "需要相机权限";
                // Both branches show the same permission dialog, and both route a negative answer
                // into handleRetryableError with recreateRequest set to false.
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), android.Manifest.permission.CAMERA)) {
                    try {
                        String title = ViewUtils2.getString(R.string.yoda_face_verify_permission_request_title);
                        String message = ViewUtils2.getString(R.string.yoda_face_verify_permission_request_message);
                        String positiveText = ViewUtils2.getString(R.string.yoda_face_verify_permission_request_positive_text);
                        String negativeText = ViewUtils2.getString(R.string.yoda_face_verify_permission_request_negative_text);

                        OpenDetailPageUtil.showDetailDialog(new WeakReference<Activity>(getActivity()), title, message, positiveText,
                                negativeText, new WeakReference<OpenDetailPageUtil.DetailDialogCallback>(
                                        new OpenDetailPageUtil.DetailDialogCallback() {
                                            public static ChangeQuickRedirect patchRedirect;

                                            @Override
                                            public void negativecallback() {
                                                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "fcac70547800b040de640912f069e3ff", 4611686018427387904L)) {
                                                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "fcac70547800b040de640912f069e3ff");
                                                } else {
                                                    // With recreateRequest false, a non-user-interaction
                                                    // error goes to handleBack2 rather than being
                                                    // reported through the error dialog.
                                                    handleRetryableError(FaceDetectionLoginFragment.this.requestCode, error, false);
                                                }
                                            }

                                            @Override
                                            public void positivecallback() {

                                            }
                                        }));

                    } catch (Exception ex) {
                        // If building or showing the dialog throws, the permission explanation is
                        // shown as a toast instead.
                        ViewUtils2.showToast(getActivity(), getActivity().getString(R.string.yoda_face_verify_permission_request_message));
                    }
                } else {
                    try {
                        String title = ViewUtils2.getString(R.string.yoda_face_verify_permission_request_title);
                        String message = ViewUtils2.getString(R.string.yoda_face_verify_permission_request_message);
                        String positiveText = ViewUtils2.getString(R.string.yoda_face_verify_permission_request_positive_text);
                        String negativeText = ViewUtils2.getString(R.string.yoda_face_verify_permission_request_negative_text);

                        OpenDetailPageUtil.showDetailDialog(new WeakReference<Activity>(getActivity()), title, message, positiveText,
                                negativeText, new WeakReference<OpenDetailPageUtil.DetailDialogCallback>(
                                        new OpenDetailPageUtil.DetailDialogCallback() {
                                            public static ChangeQuickRedirect patchRedirect;

                                            @Override
                                            public void negativecallback() {
                                                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "e4b40bd10ce51628a6fc1b3b59256156", 4611686018427387904L)) {
                                                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "e4b40bd10ce51628a6fc1b3b59256156");
                                                } else {
                                                    handleRetryableError(FaceDetectionLoginFragment.this.requestCode, error, false);
                                                }
                                            }

                                            @Override
                                            public void positivecallback() {

                                            }
                                        }));

                    } catch (Exception ex) {
                        ViewUtils2.showToast(getActivity(), getActivity().getString(R.string.yoda_face_verify_permission_request_message));
                    }
                }
            }
        }
    }


    /**
     * Gets the shared CameraManager and hands it the liveness detector, initialising the detector
     * only when the manager returns one.
     */
    private void initCamera() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "f8d04f2d661f51b7254bf20fe1de3345", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "f8d04f2d661f51b7254bf20fe1de3345");
            return;
        }
        cameraManager = CameraManager.getInstance();
        screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        // With a 1080 px wide screen, the preview height is (int)(1080 * 16 / 9) = 1920 px.
        previewHeight = (int) (screenWidth * 16.0F / 9.0F);
        FaceLivenessDet detector = FaceLivenessManager.getInstance().getFaceLivenessDet();
        if (detector != null) {
            detector.init(getContext());
        }
        cameraManager.setFaceLivenessDet(detector);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "1ef54037a12bf21b5a739afa3ad72c3c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "1ef54037a12bf21b5a739afa3ad72c3c");
            return;
        }
        super.onDestroy();
        // Releases the shared detector that initCamera initialised, then stops the pool from
        // taking new uploads; shutdown lets tasks that are already queued finish.
        FaceLivenessDet detector = FaceLivenessManager.getInstance().getFaceLivenessDet();
        if (detector != null) {
            detector.release();
        }
        uploadExecutor.shutdown();
        if (overtimeDialog != null) {
            overtimeDialog.dismiss();
        }
        // Removes the pending timer so it cannot fire and build a dialog after the page is gone.
        mainHandler.removeCallbacks(timeoutTask);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        dialogBuilder.dismiss();
    }

    public int getBizCode() {
        // This value is reported as "method" in the statistics params and as "type" in the
        // image-upload report.
        return 108;
    }

    public String getPageCid() {
        // The same page id is passed literally to each statistics call in this class.
        return "c_qbkemhd7";
    }

    public String getPageName() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "88599c7d94647820eab4318f8ef7820d", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "88599c7d94647820eab4318f8ef7820d");
        }
        return this.getClass().getSimpleName();
    }

    @Override
    public void onCameraReleased() {
    }

    @Override
    public void setUserVisible(boolean visible) {
        if (PatchProxy.isSupport(new Object[]{visible ? (byte) 1 : (byte) 0}, this, patchRedirect, false, "fafec3421256b0bd8711b843ca4c0edb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{visible ? (byte) 1 : (byte) 0}, this, patchRedirect, false, "fafec3421256b0bd8711b843ca4c0edb");
            return;
        }
        // Decides from the fragment's own isVisible() state; once the page is hidden, the pending
        // timeout is cancelled.
        if (!isVisible()) {
            cancelTimeout();
        }
    }

    public int getWindowMode() {
        return 0;
    }


    @Override
    public void showLoading() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "f7b38b9b0d6db0a0958c075580ab4e34", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "f7b38b9b0d6db0a0958c075580ab4e34");
            return;
        }
        try {
            // Clears the content background and adds a blank full-screen view as the last child,
            // so it is drawn above everything else, then shows a snackbar with a spinner and text.
            ViewGroup contentView = (ViewGroup) container.getRootView().findViewById(android.R.id.content);
            contentView.setBackground(null);
            coverView = new View(getActivity());
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            int count = contentView.getChildCount();
            // Inserting at index getChildCount() appends the cover after every existing child.
            contentView.addView(coverView, count, layoutParams);
            ImageView loadingIcon = new ImageView(getActivity());
            loadingIcon.setImageDrawable(ViewUtils2.getDrawable(R.drawable.yoda_dialog_ios_anim_rotation)); // 加载动画图片
            loadingIcon.setLayoutParams(new ViewGroup.LayoutParams((int) ViewUtils2.dpToPx(40.0F), (int) ViewUtils2.dpToPx(40.0F))); // 图片大小
            loadingDialog = new SnackbarBuilder(container, "数据加载中", ViewGroup.LayoutParams.WRAP_CONTENT);
            // Any failure while building the overlay is swallowed, so loading is simply not shown.
            loadingDialog.setTextSize(20.0F).addIcon(loadingIcon).setBackgroundColor(Color.parseColor("#CD111111")).show();
        } catch (Exception e) {
        }
    }

    @Override
    public void hideLoading() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "415c2985d5e5edd7920fa717345579ef", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "415c2985d5e5edd7920fa717345579ef");
            return;
        }
        // Removes the cover and dismisses the loading snackbar; each step is guarded so this is
        // harmless when showLoading never ran.
        if (container != null && container.getRootView() != null) {
            ViewGroup contentView = (ViewGroup) container.getRootView().findViewById(android.R.id.content);
            if (contentView != null) {
                contentView.removeView(coverView);
            }
        }
        if (loadingDialog != null) {
            try {
                loadingDialog.dismiss();
            } catch (Exception ex) {
            }
        }
    }

    private void showSuccessToast(String icon) {
        if (PatchProxy.isSupport(new Object[]{icon}, this, patchRedirect, false, "5054c41dced8bb1542b24f2221752bfb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{icon}, this, patchRedirect, false, "5054c41dced8bb1542b24f2221752bfb");
            return;
        }
        if (getActivity() == null) {
            return;
        }
        // The icon argument is used as the snackbar text; the image is always the success
        // drawable.
        ImageView imageView = new ImageView(getActivity());
        imageView.setImageDrawable(ViewUtils2.getDrawable(R.drawable.yoda_face_login_verify_success));
        imageView.setLayoutParams(new ViewGroup.LayoutParams((int) ViewUtils2.dpToPx(40.0F), (int) ViewUtils2.dpToPx(40.0F))); // 图片大小
        new SnackbarBuilder(container, icon, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setTextSize(20.0F).addIcon(imageView).setBackgroundColor(Color.parseColor("#CD111111")).show();
    }

    private void startVerification() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "a57d23e05a6ead5a9b93670d1914bbcf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "a57d23e05a6ead5a9b93670d1914bbcf");
            return;
        }
        // Cancels any previous timer first, so a retry never leaves two timeout tasks pending.
        cancelTimeout();
        if (timeoutTask == null) {
            timeoutTask = new TimeoutTask();
        }
        // The timeout fires 30000 ms (30 s) after the start request unless cancelTimeout,
        // onSuccess or closeCamera removes it.
        mainHandler.postDelayed(timeoutTask, 30000L);
        showLoading();
        DataStore.Entry dataResult = DataStore.get(requestCode);
        // pass the status of legalProvision
        boolean isReadLegalProvisions = false;
        try {
            // A missing DataStore entry, result or data map, or a non-Boolean value, throws and is
            // swallowed, leaving the flag false.
            if (dataResult.result.data.containsKey("needReadLegalProvision")) {
                isReadLegalProvisions = (Boolean) dataResult.result.data.get("needReadLegalProvision");
            }
        } catch (Exception e) {
        }
        HashMap<String, String> p = new HashMap<>();
        boolean ignoreFaceGuide = false;
        JSONObject jsonObject = UiConfig.getInstance().getConfig();
        if (jsonObject != null && jsonObject.has("ignoreFaceGuide")) {
            try {
                ignoreFaceGuide = jsonObject.getBoolean("ignoreFaceGuide");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // When ignoreFaceGuide is true, readLegalProvision is left out of the request; otherwise
        // it is sent as "1" or "0".
        if (!ignoreFaceGuide) {
            p.put("readLegalProvision", isReadLegalProvisions ? "1" : "0");
        }
        p.put("encryptionVersion", "2");
        // The service's answer hides the loading overlay and hands the page its upload grant
        // and frame keys.
        requestInfo(p, new FaceVerifyStartCallback(this));
    }

    @Override
    public void onError(Error networkError) {
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "e3ccdccb5d789520d67d3a6d0cca28cb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "e3ccdccb5d789520d67d3a6d0cca28cb");
            return;
        }
        // Logs the page view before the camera opens, and onPause logs the matching page-disappear
        // event.
        String refer = AppUtil.generatePageInfoKey(this);
        Statistics.getChannel("techportal")
                .writePageView(refer, "c_qbkemhd7", pageInfo);
        super.onResume();
        // Sets full brightness while the page is shown; setScreenBrightness records the previous
        // value so onPause can restore it.
        setScreenBrightness(1.0F);
        // Registers this page for camera callbacks on each resume, because another page may have
        // taken the shared manager in the meantime.
        cameraManager.setIDetection(this);
        int permission = ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // do nothing
        } else {
            try {
                // If the camera is still marked open, it is closed first so that openCamera always
                // starts from a closed state.
                if (cameraOpened) {
                    closeCamera();
                }
                cameraManager.openCamera(getContext(), container, screenWidth, previewHeight);
                // A new help link is built on each resume from config, with a default text, the
                // colour #FE8C00 and size 14 when keys are missing or unreadable.
                faqEntry = new TextView(getContext());
                try {
                    // faceFaqShowFaqEntry only toggles visibility when present; without it the
                    // entry stays visible.
                    if (config != null && config.has("faceFaqShowFaqEntry")) {
                        boolean showFaqEntry = config.getBoolean("faceFaqShowFaqEntry");
                        faqEntry.setVisibility(showFaqEntry ? View.VISIBLE : View.GONE);
                    }
                    if (config != null && config.has("faceFaqActionTitle")) {
                        String faqActionTitle;
                        try {
                            faqActionTitle = config.getString("faceFaqActionTitle");
                        } catch (JSONException e) {
                            faqActionTitle = "人脸验证遇到问题";
                        }
                        faqEntry.setText(faqActionTitle);
                    } else {
                        faqEntry.setText("人脸验证遇到问题");
                    }

                    if (config != null && config.has("faceFaqActionTitleColor")) {
                        String titleColor;
                        try {
                            titleColor = config.getString("faceFaqActionTitleColor");
                        } catch (JSONException e) {
                            titleColor = "#FE8C00";
                        }
                        if (!titleColor.startsWith("#")) {
                            titleColor = "#" + titleColor;
                        }
                        faqEntry.setTextColor(Color.parseColor(titleColor));
                    } else {
                        faqEntry.setTextColor(Color.parseColor("#FE8C00"));
                    }

                    if (config != null && config.has("faceFaqActionTitleFontSize")) {
                        int fontSize;
                        try {
                            fontSize = config.getInt("faceFaqActionTitleFontSize");
                        } catch (Exception e) {
                            fontSize = 14;
                        }
                        faqEntry.setTextSize(fontSize);
                    } else {
                        faqEntry.setTextSize(14);
                    }

                } catch (Exception e) {
                    faqEntry.setText("人脸验证遇到问题");
                    faqEntry.setTextSize(14);
                    faqEntry.setTextColor(Color.parseColor("#FE8C00"));
                }
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity
                        .BOTTOM);
                layoutParams.bottomMargin = ViewUtils2.dpToPxInt(60.0F);
                layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                faqEntry.setLayoutParams(layoutParams);
                faqEntry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openFaq(v);
                    }
                });

                // The entry is added on a later pass of the container's queue, after openCamera
                // has had its turn with the container.
                container.post(new Runnable() {
                    @Override
                    public void run() {
                        showFaqEntry();
                    }
                });

                // Set only when everything above succeeded; if openCamera throws, the flag stays
                // false and closeCamera will skip the camera.
                cameraOpened = true;
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A pending timeout or error dialog sets hasError, so the page does not restart
            // verification under that dialog.
            if (!hasError) {
                startVerification();
            }


        }
    }

    private void showFaqEntry() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "8cb9e56fe2deb574cc14ef10c7036532", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "8cb9e56fe2deb574cc14ef10c7036532");
            return;
        }
        container.addView(faqEntry);
    }

    /**
     * Runs on the main handler when no result arrives in time: it notifies the face-detection
     * listeners, then either defers to an open error dialog or shows the retry/cancel dialog.
     */
    private class TimeoutTask implements Runnable {
        public static ChangeQuickRedirect patchRedirect;

        private TimeoutTask() {
            if (PatchProxy.isSupport(new Object[]{FaceDetectionLoginFragment.this}, this, patchRedirect, false, "466c3d7ec657073e3d79c4933ad31453", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{FaceDetectionLoginFragment.this}, this, patchRedirect, false, "466c3d7ec657073e3d79c4933ad31453");
            }
        }

        @Override
        public void run() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "c42d7f8e9a70cee61929886c21851726", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "c42d7f8e9a70cee61929886c21851726");
                return;
            }
            // Every registered listener is told the attempt failed before any UI decision is made,
            // and null entries are skipped.
            for (YodaFaceDetectionResponseListener yodaFaceDetectionResponseListener : YodaPluginManager.getInstance().getFaceDetectionListeners()) {
                if (yodaFaceDetectionResponseListener != null) {
                    yodaFaceDetectionResponseListener.onFaceDeFail();
                }
            }

            // If the shared error dialog is already on screen, the timer is only cleared and no
            // second dialog is stacked on top.
            if (dialogBuilder != null && dialogBuilder.getDialog() != null && dialogBuilder.isShowing()) {
                cancelTimeout();
            } else {
                if (cameraManager != null) {
                    // The preview is stopped so that no further frames are processed while the
                    // dialog waits for the user.
                    cameraManager.stopPreview();
                }
                if (getActivity() != null) {
                    View overtimeDialogLayout = View.inflate(getActivity(),
                            R.layout.yoda_common_dialog_layout, null);

                    // An existing dialog is dismissed and kept; a new one is created only on the
                    // first timeout.
                    if (overtimeDialog != null) {
                        overtimeDialog.dismiss();
                    } else {
                        overtimeDialog = new YodaDialog(getActivity(),
                                200, 200, overtimeDialogLayout, R.style.dialog);
                    }

                    overtimeDialog.setCanceledOnTouchOutside(false);

                    TextView title = (TextView) overtimeDialogLayout.findViewById(R.id.title);
                    title.setText(R.string.yoda_face_verify_over_time_title);
                    TextView message = (TextView) overtimeDialogLayout.findViewById(R.id.message);
                    message.setText(R.string.yoda_face_verify_over_time_message);

                    // The listeners are stored in fields so that closeCamera can drop them
                    // together with the timer.
                    retryListener = new RetryClickListener(overtimeDialog);
                    cancelListener = new CancelClickListener(overtimeDialog);

                    TextView confirmBtn = (TextView) overtimeDialogLayout.findViewById(R.id.confirm);
                    confirmBtn.setText(R.string.yoda_face_verify_retry);
                    confirmBtn.setTextSize(17);
                    confirmBtn.setOnClickListener(retryListener);

                    TextView cancelBtn = (TextView) overtimeDialogLayout.findViewById(R.id.cancel);
                    cancelBtn.setText(cancelTitle);
                    cancelBtn.setTextSize(17);
                    cancelBtn.setOnClickListener(cancelListener);

                    overtimeDialog.show();

                    // Blocks the automatic startVerification in onResume until one of the dialog
                    // buttons clears it.
                    hasError = true;

                    long duration = System.currentTimeMillis() - startTime;

                    // Copies both maps so that duration and paraList go only into this report and
                    // not into the shared page info.
                    Map<String, Object> tempCustom = new HashMap<>(customParams);
                    Map<String, Object> tempPageInfo = new HashMap<>(pageInfo);
                    tempPageInfo.put("custom", tempCustom);
                    try {
                        // Parameter list collected by the camera manager; if it cannot be turned
                        // into JSON, the report is sent without it.
                        tempCustom.put("paraList", new JSONObject(cameraManager.paraList));
                    } catch (Exception ignored) {
                    }
                    tempCustom.put("duration", duration);

                    Statistics.getChannel("techportal")
                            .writeModelView(AppUtil.generatePageInfoKey(FaceDetectionLoginFragment.this), "b_k9lvxzrc", tempPageInfo, "c_qbkemhd7");


                    // Cleared after reporting, so the next attempt starts with an empty parameter
                    // list.
                    cameraManager.paraList.clear();
                }
            }
        }

    }

    /**
     * Cancel button of the timeout dialog: it closes the dialog, clears hasError, opens cancelUrl
     * when one is configured and reports cancellation for this request code.
     */
    private class CancelClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect patchRedirect;
        private Dialog dialog;

        public CancelClickListener(Dialog dialog) {
            if (PatchProxy.isSupport(new Object[]{FaceDetectionLoginFragment.this, dialog}, this, patchRedirect, false, "5cb3d8e89889a05a7660330417efde91", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{FaceDetectionLoginFragment.this, dialog}, this, patchRedirect, false, "5cb3d8e89889a05a7660330417efde91");
                return;
            }
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "dc9d68fb548ce7cdae67ab09229bfced", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "dc9d68fb548ce7cdae67ab09229bfced");
                return;
            }
            dialog.dismiss();
            hasError = false;
            openUrl(cancelUrl);
            responseListener.onCancel(requestCode);
        }
    }

    /**
     * Retry button of the timeout dialog: it closes the dialog, clears hasError and runs
     * startVerification again, which posts a new timer and a new start request.
     */
    private class RetryClickListener implements View.OnClickListener {
        private Dialog dialog;
        public static ChangeQuickRedirect patchRedirect;

        public RetryClickListener(Dialog dialog) {
            if (PatchProxy.isSupport(new Object[]{FaceDetectionLoginFragment.this, dialog}, this, patchRedirect, false, "d541e252b4db9a650b4cb9408f9b03f7", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{FaceDetectionLoginFragment.this, dialog}, this, patchRedirect, false, "d541e252b4db9a650b4cb9408f9b03f7");
                return;
            }
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "4f2944ab6d5d3d0ead326732653fe302", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "4f2944ab6d5d3d0ead326732653fe302");
                return;
            }
            dialog.dismiss();
            hasError = false;
            startVerification();
        }
    }

    private void openFaq(View faqEntry) {
        if (PatchProxy.isSupport(new Object[]{faqEntry}, this, patchRedirect, false, "c6c41cfe0d95b6a4ea73fcfa1b967688", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{faqEntry}, this, patchRedirect, false, "c6c41cfe0d95b6a4ea73fcfa1b967688");
            return;
        }
        openFaq();
    }

    /**
     * An empty URL does nothing. One that starts with "http" (which includes https) is passed as
     * the "url" extra to the app's web-view intent, and any other scheme is opened directly with
     * ACTION_VIEW.
     */
    private void openUrl(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, patchRedirect, false, "dca9cf8d5d9a35ad5e4747492394a985", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, patchRedirect, false, "dca9cf8d5d9a35ad5e4747492394a985");
            return;
        }
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("https") || url.startsWith("http")) {
                Intent webView = new Intent(Intent.ACTION_VIEW, Uri.parse("yoda://app.example/knbview"));
                webView.putExtra("url", url);
                startActivity(webView);
            } else {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        }
    }

    /**
     * Shows the help page in place of the whole activity root. The timer is cancelled first so the
     * attempt cannot time out while help is open.
     */
    private void openFaq() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "8183dc536f50502f5a3915816356ea1c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "8183dc536f50502f5a3915816356ea1c");
            return;
        }
        try {
            cancelTimeout();
            Bundle bundle = new Bundle();
            String faqUrl = "http://help.example/faceHelp";
            // A configured faceFaqActionRef replaces the built-in help address; unreadable config
            // keeps the default.
            if (config != null && config.has("faceFaqActionRef")) {
                try {
                    faqUrl = config.getString("faceFaqActionRef");
                } catch (JSONException e) {
                    faqUrl = "http://help.example/faceHelp";
                }
            }
            // The bundle key is written exactly as it stands, and the web-view fragment reads its
            // URL under this key.
            bundle.putString("wenview_url", faqUrl);
            SimpleWebViewFragment baseFragment = new SimpleWebViewFragment();
            baseFragment.setArguments(bundle);
            // Marks the help page as shown before the commit, so handleBack pops it instead of
            // leaving the page.
            faqShown = true;
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.yoda_activity_rootView,
                    baseFragment).addToBackStack(null).commit();
        } catch (Exception ex) {

        }
    }

    /**
     * Records the current window brightness before applying the new one. Example: -1.0 (no
     * override) is saved in onResume while 1.0 is set; onPause passes -1.0 by value, saves 1.0 and
     * restores -1.0.
     */
    private void setScreenBrightness(float brightness) {
        if (PatchProxy.isSupport(new Object[]{brightness}, this, patchRedirect, false, "c00a89b94b1a5f00ba41a14f9eb1a74c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{brightness}, this, patchRedirect, false, "c00a89b94b1a5f00ba41a14f9eb1a74c");
            return;
        }
        final Activity activity = getActivity();
        if (activity != null) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            originalBrightness = lp.screenBrightness;
            lp.screenBrightness = brightness;
            activity.getWindow().setAttributes(lp);
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "4c32fff6ea09bd6e426d8da3be1d6c8b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "4c32fff6ea09bd6e426d8da3be1d6c8b");
            return;
        }
        String refer = AppUtil.generatePageInfoKey(this);
        Statistics.getChannel("techportal").writePageDisappear(refer, "c_qbkemhd7", pageInfo);
        // The camera is closed before super.onPause, and the brightness is restored afterwards
        // from the value saved in onResume.
        closeCamera();
        super.onPause();
        setScreenBrightness(originalBrightness);
    }

    private void closeCamera() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "6cbfe6d340311a838e01785cce3d3434", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "6cbfe6d340311a838e01785cce3d3434");
            return;
        }
        // The flag is cleared first, so a repeated call, as from onResume followed by onPause,
        // closes the camera only once.
        if (cameraOpened) {
            cameraOpened = false;
            try {
                // Removes and forgets the timer and the dialog listeners together with the camera,
                // so a later resume starts a fresh timer.
                mainHandler.removeCallbacks(timeoutTask);
                retryListener = null;
                cancelListener = null;
                timeoutTask = null;
                cameraManager.closeCamera(container);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "5dc3c0d44ebbfccc9a35b7479243ec2b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "5dc3c0d44ebbfccc9a35b7479243ec2b");
            return;
        }
        super.onAttach(context);
        // Registers with the host only when the activity implements FragmentHost; otherwise
        // hostCallbacks stays null.
        if (context instanceof FragmentHost) {
            hostCallbacks = (FragmentHost) context;
            hostCallbacks.add(this);
        }
    }

    @Override
    public void onDetach() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "3b2a0345fd16f4037dfc6b0aacdc13f2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "3b2a0345fd16f4037dfc6b0aacdc13f2");
            return;
        }
        super.onDetach();
        onCameraReleased();
    }

    @Override
    public void onFileReady(File file) {
        if (PatchProxy.isSupport(new Object[]{file}, this, patchRedirect, false, "10f36f752c096ce6b3d93ca0a639ed9d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{file}, this, patchRedirect, false, "10f36f752c096ce6b3d93ca0a639ed9d");
            return;
        }
        uploadVideo(file);
    }


    /**
     * Uploads a recorded clip only when the camera manager has video recording on and the file
     * exists. s3Parameter must already be set, because its fields are read here.
     */
    private void uploadVideo(final File videoFile) {
        if (PatchProxy.isSupport(new Object[]{videoFile}, this, patchRedirect, false, "4310210e7bf2d8f6045f6276dc45b1c4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{videoFile}, this, patchRedirect, false, "4310210e7bf2d8f6045f6276dc45b1c4");
            return;
        }
        if (!cameraManager.videoRecord) {
            return;
        }
        if (videoFile != null && videoFile.exists()) {
            // The file name joins the request code, faceIndex and the current milliseconds, so
            // repeated clips of one request get different names.
            final String fileName = requestCode + "_" + faceIndex + "_" + System.currentTimeMillis() + ".mp4";
            final HashMap<String, String> uploadParams = new HashMap<>();
            // Only non-empty upload fields are sent; the key puts the clip under the videorecord/
            // folder of the granted directory.
            if (!TextUtils.isEmpty(s3Parameter.dir)) {
                uploadParams.put("key", s3Parameter.dir + "videorecord/" + fileName);
            }
            if (!TextUtils.isEmpty(s3Parameter.accessid)) {
                uploadParams.put("AWSAccessKeyId", s3Parameter.accessid);
            }
            if (!TextUtils.isEmpty(s3Parameter.policy)) {
                uploadParams.put("policy", s3Parameter.policy);
            }
            if (!TextUtils.isEmpty(s3Parameter.signature)) {
                uploadParams.put("signature", s3Parameter.signature);
            }
            // The upload runs on the shared pool, so this callback returns at once.
            uploadExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    uploadFile(uploadParams, fileName, videoFile);
                }
            });
        }

    }

    private void uploadFile(HashMap<String, String> params, String videoFileName, File file) {
        if (PatchProxy.isSupport(new Object[]{params, videoFileName, file}, this, patchRedirect, false, "78fe7307956991c2b17d129b6fff885e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{params, videoFileName, file}, this, patchRedirect, false, "78fe7307956991c2b17d129b6fff885e");
            return;
        }
        try {
            // The local clip is deleted once post returns, whether it reports success or not; if
            // post throws, the file stays on disk and only the stack trace is printed.
            boolean isSuccess = FaceDetUtils.post(s3Parameter.url, null, params, videoFileName, file);
            file.delete();
            Log.d("yoda", "isSuccess :" + isSuccess);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callback on human face detection successfully.
     */
    @Override
    public void onSuccess() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "6975b06f5cd5f6e5b51dbe0eb8f52c71", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "6975b06f5cd5f6e5b51dbe0eb8f52c71");
            return;
        }
        // A detected face ends the countdown, so the timeout dialog cannot appear after success.
        cancelTimeout();
        // startTime is set when the start request's answer arrives, so the duration excludes
        // that round trip.
        long duration = System.currentTimeMillis() - startTime;
        Map<String, Object> tempCustom = new HashMap<>(customParams);
        try {
            // The key is spelled "paralist" here, while the timeout report uses "paraList".
            tempCustom.put("paralist", new JSONObject(
                    cameraManager.paraList));
        } catch (Exception e) {
        }
        Map<String, Object> tempPageInfo = new HashMap<>(pageInfo);
        tempCustom.put("duration", duration);
        tempPageInfo.put("custom", tempCustom);
        String refer = AppUtil.generatePageInfoKey(this);
        Statistics.getChannel("techportal").writeModelView(refer,
                "b_ok3mff22", tempPageInfo, "c_qbkemhd7");

        // Shows the loading overlay while the captured frames are processed and verified.
        showLoading();
        if (cameraManager != null && cameraManager.paraList != null) {
            cameraManager.paraList.clear();
        }
    }

    private void cancelTimeout() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "995f442924b22d4485ce8b46e2b85999", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "995f442924b22d4485ce8b46e2b85999");
            return;
        }
        // Removing the callbacks stops a pending run, and clearing the field makes the next
        // startVerification build a new task.
        mainHandler.removeCallbacks(timeoutTask);
        timeoutTask = null;
    }


    @Override
    public void onBitmapReady(Bitmap[] bitmap, FaceDetectionResult[] faceDetectionResult) {
        if (PatchProxy.isSupport(new Object[]{bitmap, faceDetectionResult}, this, patchRedirect, false, "8cb08182774f2a4fb8bbe528e2b6ac2d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{bitmap, faceDetectionResult}, this, patchRedirect, false, "8cb08182774f2a4fb8bbe528e2b6ac2d");
            return;
        }
        Log.d("jdoe_yoda",
                "onBitmapReady: processing end, start upload s3,time = " + System.currentTimeMillis() + ",thread=" + Thread
                        .currentThread().getName());
        // One count per upload task. The await below returns after three countDowns, or after
        // 101000 ms if fewer arrive.
        uploadLatch = new CountDownLatch(3);
        String refer = AppUtil.generatePageInfoKey(this);
        // With no upload grant (s3Parameter null), nothing is uploaded or verified.
        String[] fileNames = new String[bitmap.length];
        if (s3Parameter != null) {
            try {
                // do upload
                Statistics.getChannel("techportal").writeModelClick(refer, "b_36l7haza", pageInfo, "c_qbkemhd7");
                JsonArray uploadCost = new JsonArray();
                long start = System.currentTimeMillis();
                for (int i = 0; i < fileNames.length; i++) {
                    // Each frame gets a name "v0-<millis>-<index>.jpeg"; the index keeps names
                    // distinct even when the milliseconds match.
                    fileNames[i] = "v0-" + System.currentTimeMillis() + "-" + i + ".jpeg";
                    ImageUploadTask task = new ImageUploadTask(fileNames[i], i, bitmap[i],
                            s3Parameter, aesKeys, uploadLatch, uploadCost);
                    // Tasks run on the four-thread pool while this thread goes on building the
                    // request map.
                    uploadExecutor.submit(task);
                }
                Gson gson = new Gson();
                HashMap<String, String> map = new HashMap<>();
                // The list of file names is turned into a JSON array, encrypted with
                // XxteaEncryptor together with requestCode, and sent as "face".
                String res = gson.toJson(fileNames);
                String encoded = XxteaEncryptor.encrypt(res, requestCode);
                map.put("face", encoded);

                JsonArray array = new JsonArray();
                // Builds one entry per face for the first three detection results, holding the
                // name, the face rectangle (x, y, width, height) and every key point, so the
                // bitmap and detection-result arrays must hold at least three entries.
                for (int i = 0; i < 3; i++) {
                    JsonObject face = new JsonObject();
                    JsonObject rect = new JsonObject();
                    JsonArray keypoints = new JsonArray();

                    face.addProperty("name", fileNames[i]);

                    Rect faceRect = faceDetectionResult[i].faceRect;
                    rect.addProperty("x", faceRect.left);
                    rect.addProperty("y", faceRect.top);
                    // Width and height come from the Rect, so a face from (100, 200) to (400, 600)
                    // is sent as x 100, y 200, w 300, h 400.
                    rect.addProperty("w", faceRect.width());
                    rect.addProperty("h", faceRect.height());

                    face.add("rect", rect);

                    Point[] keyPoints = faceDetectionResult[i].keyPoints;
                    for (int j = 0; j < keyPoints.length; j++) {
                        JsonObject keyPoint = new JsonObject();
                        keyPoint.addProperty("x", keyPoints[j].x);
                        keyPoint.addProperty("y", keyPoints[j].y);
                        keypoints.add(keyPoint);
                    }

                    face.add("key_points", keypoints);

                    array.add(face);
                }

                String extraInfo = gson.toJson(array);
                Log.d("extraInfo", extraInfo);
                // The face geometry is encrypted in the same way as the names and sent as
                // "extraInfo".
                String encoded2 = XxteaEncryptor.encrypt(extraInfo, requestCode);
                map.put("extraInfo", encoded2);
                // Blocks this thread until the uploads finish or the wait expires; a timeout does
                // not stop verify, which runs with whatever has been uploaded.
                uploadLatch.await(101000L, TimeUnit.MILLISECONDS);
                long end = System.currentTimeMillis();
                JsonObject object = new JsonObject();
                // The report holds the total wait time, the number of successful uploads and
                // either the per-task results or "none success" when no task recorded a result.
                object.addProperty("duration", end - start);
                object.addProperty("statues", uploadSuccessCount.get());
                if (uploadCost.size() == 0) {
                    object.addProperty("details", "none success");
                } else {
                    object.add("details", uploadCost);
                }
                Log.d("jdoe_yoda", "uploadCost = " + uploadCost.toString());
                object.addProperty("action", action);
                object.addProperty("type", getBizCode());
                YodaReporter.report("yoda_image_upload", object);
                // Reset here, after the report, so that the next capture round counts from zero.
                uploadSuccessCount.set(0);
                final long finalConsumingStart = System.currentTimeMillis();
                // Verification starts only after the uploads have settled; the listener receives
                // the time verify was sent, the page-info key and the detection results.
                verify(map, new FaceVerifyResultListener(this, finalConsumingStart, refer, faceDetectionResult));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns false when there is no error or no responseListener. A user-interaction error shows
     * the shared dialog and returns true. Any other error returns true after handleBack2 when
     * recreateRequest is false, and false otherwise.
     */
    public boolean handleRetryableError(final String requestCode, final Error networkError, boolean recreateRequest) {
        if (PatchProxy.isSupport(new Object[]{requestCode, networkError, recreateRequest ? (byte) 1 : (byte) 0}, this, patchRedirect, false, "da1fab8ccfbc397945e4a6febde8341b", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{requestCode, networkError, recreateRequest ? (byte) 1 : (byte) 0}, this, patchRedirect, false, "da1fab8ccfbc397945e4a6febde8341b");
        }
        if (networkError == null || responseListener == null) {
            return false;
        }
        if (ErrorChecker.isUserInteractionError(networkError.code, this.requestCode)) {
            networkError.YODErrorUserInteractionKey = 1;
            // Keeps onResume from starting a new verification while this dialog is on screen.
            hasError = true;
            // The builder is shared, so a dialog still open is dismissed before it is rebuilt for
            // this error. The cancel button is hidden, leaving the error action as the only button.
            if (dialogBuilder != null) {
                if (dialogBuilder.isShowing()) {
                    dialogBuilder.dismiss();
                }
                dialogBuilder.setMessage(networkError.message, 17.0F).setNegativeButtonVisibility(View.GONE).setPositiveButton(errorTitle, 17, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click handler captures this call's requestCode and error, so the
                        // error reported is the one the dialog was shown for.
                        onErrorActionClick(requestCode, networkError, v);
                    }
                }).create().show();
            }
            return true;
        } else if (!recreateRequest) {
            handleBack2();
            return true;
        } else {
            return false;
        }

    }

    private void onErrorActionClick(String requestCode, Error networkError, View view) {
        if (PatchProxy.isSupport(new Object[]{requestCode, networkError, view}, this, patchRedirect, false, "a38347c79ad7dae0e3277d0791498f01", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, networkError, view}, this, patchRedirect, false, "a38347c79ad7dae0e3277d0791498f01");
            return;
        }
        // Clears hasError and opens errorUrl, which does nothing when empty, before the error
        // reaches responseListener.
        dialogBuilder.dismiss();
        hasError = false;
        openUrl(errorUrl);
        if (responseListener != null) {
            responseListener.onError(requestCode, networkError);
        }
    }

    /**
     * True only for a non-null error whose code ErrorChecker marks for interception.
     */
    public boolean shouldInterceptError(String requestCode, Error networkError) {
        if (PatchProxy.isSupport(new Object[]{requestCode, networkError}, this, patchRedirect, false, "caf96b20c09e96d771e0813b75a860ea", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{requestCode, networkError}, this, patchRedirect, false, "caf96b20c09e96d771e0813b75a860ea");
        }
        return networkError != null && ErrorChecker.shouldIntercept(networkError.code);
    }

    /**
     * Response listener that ends the loading state and starts the duration clock for the
     * detection phase.
     */
    private class UploadListener implements YodaResponseListener {

        @Override
        public void onYodaResponse(String requestCode, String responseData) {
            hideLoading();
            startTime = System.currentTimeMillis();
        }
    }

    /**
     * Uploads one captured frame to the granted storage with the frame keys, retrying once. It
     * always records its result in the shared array and counts down the latch so onBitmapReady can
     * continue.
     */
    private class ImageUploadTask implements Runnable {
        public static ChangeQuickRedirect patchRedirect;
        public String fileName;
        public Bitmap bitmap;
        public S3Parameter s3Param;
        public AESKeys aesKeys;
        public CountDownLatch latch;
        public JsonArray results;
        public ByteArrayOutputStream outputStream;
        public int index;

        public ImageUploadTask(String fileName, int index, Bitmap bitmap, S3Parameter s3Parameter,
                               AESKeys aesKeys, CountDownLatch latch, JsonArray results) {
            if (PatchProxy.isSupport(new Object[]{FaceDetectionLoginFragment.this, fileName, index, bitmap, s3Parameter, aesKeys, latch, results}, this, patchRedirect, false, "dddcf728e81b5c6df30e6aa0b5806636", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{FaceDetectionLoginFragment.this, fileName, index, bitmap, s3Parameter, aesKeys, latch, results}, this, patchRedirect, false, "dddcf728e81b5c6df30e6aa0b5806636");
                return;
            }
            this.outputStream = null;
            this.index = 0;
            this.fileName = fileName;
            this.bitmap = bitmap;
            this.latch = latch;
            this.outputStream = new ByteArrayOutputStream();
            this.s3Param = s3Parameter;
            this.aesKeys = aesKeys;
            this.results = results;
            this.index = index;
        }

        @Override
        public void run() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "2b5b36b90e7b1763f5327753b5079871", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "2b5b36b90e7b1763f5327753b5079871");
                return;
            }
            long start = 0;
            long end = 0;
            boolean flag = false;
            int duration = 0;
            try {
                if (s3Param != null) {
                    HashMap<String, String> params = new HashMap<>();
                    // Frame keys sit directly in the granted directory, unlike video keys, which
                    // go into videorecord/.
                    if (!TextUtils.isEmpty(s3Param.dir)) {
                        params.put("key", s3Param.dir + fileName);
                    }
                    if (!TextUtils.isEmpty(s3Param.accessid)) {
                        params.put("AWSAccessKeyId", s3Param.accessid);
                    }
                    if (!TextUtils.isEmpty(s3Param.policy)) {
                        params.put("policy", s3Param.policy);
                    }
                    if (!TextUtils.isEmpty(s3Param.signature)) {
                        params.put("signature", s3Param.signature);
                    }
                    start = System.currentTimeMillis();
                    // A failed first post is tried once more. Example: the first attempt fails and
                    // the second succeeds, so status is 1 and duration covers both attempts.
                    if (!(flag = FaceDetUtils.post(s3Param.url, null, params, fileName, bitmap, aesKeys))) {
                        flag = FaceDetUtils.post(s3Param.url, null, params, fileName, bitmap, aesKeys);
                    }
                    if (flag) {
                        uploadSuccessCount.incrementAndGet();
                    }
                    end = System.currentTimeMillis();
                    duration = (int) (end - start);
                }
            } catch (Exception e) {
                Statistics.getChannel("techportal")
                        .writeModelView(AppUtil.generatePageInfoKey(FaceDetectionLoginFragment.this),
                                "b_techportal_sftain21_mv", pageInfo, "c_qbkemhd7");
            } finally {
                // the result is always recorded and the latch released, whether the upload succeeded or not
                JsonObject object = new JsonObject();
                object.addProperty("index", index);
                if (flag) {
                    object.addProperty("status", 1);
                } else {
                    object.addProperty("status", 0);
                }
                object.addProperty("duration", duration);
                // Up to four pool threads add to the same JsonArray, so additions are serialised
                // on it.
                synchronized (results) {
                    results.add(object);
                }
                // Counted down in finally, so an upload that throws still counts toward the three
                // that onBitmapReady waits for.
                latch.countDown();
            }
        }
    }


    public int cancelResult = 0;
    public int errorResult = 1;

    /** The page ends with the result: the camera and its timer stop (the host's listener closes the page). */
    public static void finishWith(FaceDetectionLoginFragment fragment, int result) {
        fragment.cancelTimeout();
        fragment.closeCamera();
    }

    /**
     * Static accessors give code outside this class access to the page's private dialog, handler,
     * camera, timer, index, rotation, upload grant and frame keys.
     */
    public static YodaDialog.DialogBuilder getDialogBuilder(FaceDetectionLoginFragment fragment) {
        return fragment.dialogBuilder;
    }

    public static Handler getMainHandler(FaceDetectionLoginFragment fragment) {
        return fragment.mainHandler;
    }

    public static CameraManager getCameraManager(FaceDetectionLoginFragment fragment) {
        return fragment.cameraManager;
    }

    public static Runnable getTimeoutTask(FaceDetectionLoginFragment fragment) {
        return fragment.timeoutTask;
    }

    public static int getFaceIndex(FaceDetectionLoginFragment fragment) {
        return fragment.faceIndex;
    }

    public static void setFaceIndex(FaceDetectionLoginFragment fragment, int faceIndex) {
        fragment.faceIndex = faceIndex;
    }

    public static int getRotation(FaceDetectionLoginFragment fragment) {
        return fragment.rotation;
    }

    public static void setRotation(FaceDetectionLoginFragment fragment, int rotation) {
        fragment.rotation = rotation;
    }

    public static void setS3Parameter(FaceDetectionLoginFragment fragment, S3Parameter s3Parameter) {
        fragment.s3Parameter = s3Parameter;
    }

    public static void setAesKeys(FaceDetectionLoginFragment fragment, AESKeys aesKeys) {
        fragment.aesKeys = aesKeys;
    }

    /**
     * Static entry to the private startVerification; it posts a new timer and sends a new start
     * request.
     */
    public static void startVerification(FaceDetectionLoginFragment fragment) {
        fragment.startVerification();
    }

    public static void showSuccessToast(FaceDetectionLoginFragment fragment, String text) {
        fragment.showSuccessToast(text);
    }
}
