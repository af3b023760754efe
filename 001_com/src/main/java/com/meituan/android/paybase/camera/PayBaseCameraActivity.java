/*
 * Scans a bank card through the camera, reads its number from preview frames and hands the number
 * back to the caller. onCreate reads the query parameters of the launching URI and asks for camera
 * permission, and each onResume opens the camera, picks preview and picture sizes and starts a
 * timer that keeps restarting autofocus; onPause cancels the timer and releases the camera. Every
 * preview frame passes through card location, pixel extraction and OCR, and the first number read
 * in a session opens DisplayCardNumActivity, whose confirmed number becomes this activity's
 * result. The preview callback, the timer task and the UI code share mCamera, cardPic, gotCardNum
 * and cardOcrCount, and the latest card image can be uploaded in onStop.
 */
package com.meituan.android.paybase.camera;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.indentifycard.BankCardOcr;
import com.meituan.android.indentifycard.ExtractBankCard;
import com.meituan.android.paybase.R;
import com.meituan.android.paybase.activity.BaseActivity;
import com.meituan.android.paybase.config.PayConfigManager;
import com.meituan.android.paybase.common.dialog.alert.AlertDialogBuilder;
import com.meituan.android.paybase.net.PayBaseSerivce;
import com.meituan.android.paybase.net.PayServiceFactory;
import com.priratia.xgfe.android.kmall.utils.CollectionUtils;
import com.meituan.android.paybase.utils.PageStatisticsReporter;
import com.meituan.android.paybase.utils.PermissionUtils;
import com.meituan.android.paybase.utils.StatisticsLogger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Owns the camera for as long as it is visible: it is opened in cameraOnResume and released in
 * closeCamera.
 */
public class PayBaseCameraActivity extends BaseActivity {
    public static final String EXTRA_CARD_NUM = "cardNum";
    public static final String EXTRA_PHOTO = "photo";
    /**
     * Request code for the confirmation screen, matched again in onActivityResult.
     */
    public static final int REQ_DISPLAY_CARD_NUM = 1111;
    public static final String EXTRA_NUM_PHOTO = "numPhoto";
    public static final String EXTRA_UPLOAD_PIC = "uploadPic";
    public static final int CARD_OCR_MAX_COUNT = 5;
    // for permission request
    private static final int REQ_CODE_PERMISSION_CAMERA_FOR_PHOTO = 11;
    private BankCardOcr bankCardOcr;
    private ExtractBankCard extractCard;
    private FrameLayout previewLayout;
    private Camera mCamera = null;
    private CameraPreview mCameraPreview = null;
    private Button flickerButton;
    private Button backButton;
    private ViewGroup rootLayout;
    /**
     * Runs AutoFocusTask; a new timer is made in cameraOnResume and the old one is cancelled in
     * closeCamera.
     */
    private Timer timer;
    /**
     * Holds the rationale state from before the permission request, so cameraPermissionDenied can
     * compare it with the state after the answer.
     */
    private boolean isShowCameraRationale;
    /**
     * Visible window width minus the root's side padding, handed to CameraPreview.
     */
    private int leftWidth;
    private long enterTime;
    private boolean upLoadPic;
    private String payToken;
    private String transId;
    private String userId;
    /**
     * Latest card image built from a frame with edges, read by upLoadCardPic in onStop.
     */
    private Bitmap cardPic;
    /**
     * Makes sure the confirmation screen opens once per session; cameraOnResume resets it.
     */
    private boolean gotCardNum;
    /**
     * Number of frames that reached recognition, logged when a number is found.
     */
    private int cardOcrCount;

    public PayBaseCameraActivity() {
        bankCardOcr = null;
        extractCard = null;
        mCamera = null;
        mCameraPreview = null;
        upLoadPic = false;
        cardPic = null;
        gotCardNum = false;
        cardOcrCount = 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and setContentView so that the inflated views and
        // the action bar use it.
        setTheme(R.style.Theme_AppCompat_Light);
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.color.paybase__background_color);
        setContentView(R.layout.paybase__activity_camara_acitvity);
        getSupportActionBar().hide();
        StatisticsLogger.logMgeWithLabel(this.getString(R.string.paybase__mge_cid_scan_card),
                this.getString(R.string.paybase__mge_act_start_scan), this.getString(R.string.paybase__mge_lab_start_acan));
        initRuntimePermission();
        flickerButton = (Button) findViewById(R.id.btn_flicker);
        backButton = (Button) findViewById(R.id.btn_back);
        rootLayout = (ViewGroup) findViewById(R.id.root);
        previewLayout = (FrameLayout) findViewById(R.id.surface);
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // For example, a 1080-pixel frame with 24 pixels of padding on each side gives 1032.
        leftWidth = rect.width() - rootLayout.getPaddingLeft()
                - rootLayout.getPaddingRight();
        enterTime = System.currentTimeMillis();
        // upLoadPic is true only when can_upload_img is exactly "true"; the other values are
        // copied as given, and a missing parameter leaves them null.
        if (getIntent() != null) {
            upLoadPic = "true".equals(getIntent().getData().getQueryParameter("can_upload_img"));
            payToken = getIntent().getData().getQueryParameter("pay_token");
            transId = getIntent().getData().getQueryParameter("trans_id");
            userId = getIntent().getData().getQueryParameter("userid");
        }
        // Without a flash the button is hidden and gets no listener.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            flickerButton.setVisibility(View.GONE);
        } else {
            flickerButton.setOnClickListener(this::onFlickerButtonClick);
        }
        backButton.setOnClickListener(this::onBackButtonClick);
        bankCardOcr = new BankCardOcr();
        extractCard = new ExtractBankCard();
    }

    /**
     * Switches between torch and off and sets the matching button image; any failure while reading
     * or writing parameters is caught, and the camera keeps its old mode.
     */
    final void onFlickerButtonClick(View view) {//flash switch
        Camera camera = mCamera;
        if (camera != null)
            try {
                Camera.Parameters params = camera.getParameters();
                if (params.getFlashMode().equals(Camera.Parameters.FLASH_MODE_TORCH)) {
                    params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    flickerButton.setBackgroundResource(R.drawable.paybase__flicker_normal);
                } else {
                    params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    flickerButton.setBackgroundResource(R.drawable.paybase__flicker_pressed);
                }
                camera.setParameters(params);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
    }

    final void onBackButtonClick(View view) {
        // The stay time is in whole seconds by integer division, so 4,500 ms is logged as 4.
        long stayTime = System.currentTimeMillis() - enterTime;
        StatisticsLogger.logMgeWithLabel(this.getString(R.string.paybase__mge_cid_scan_card),
                this.getString(R.string.paybase__mge_act_on_back_press), this.getString(R.string.paybase__mge_lab_stay_time, stayTime / 1000));
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        PageStatisticsReporter.reportPageView(Statistics.getPageName(),getPageProperties(), "pay");
        // The camera is opened on every resume because onPause always releases it.
        cameraOnResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        StatisticsLogger.logBusinessEvent("b_jnbDw", "MTCCameraActivity", "POP", null);
    }

    @Override
    public void onStop() {
        super.onStop();
        StatisticsLogger.logBusinessEvent("b_r3Uej", "MTCCameraActivity", "CLOSE", null);
        // Sends the last captured card image when the launch URI allowed it; upLoadCardPic sends
        // nothing while cardPic is still null.
        if (upLoadPic) {
            upLoadCardPic();
        }
    }

    @Override
    public void onPause() {
        // The camera is released before the superclass pause runs, so the device is free while
        // this screen is not in front.
        closeCamera();
        super.onPause();
    }

    /**
     * Starts a scan session: it opens the camera, clears the counters so a new number can open the
     * confirmation screen, and restarts autofocus.
     */
    public void cameraOnResume() {
        openCamera();
        cardOcrCount = 0;
        gotCardNum = false;
        // a timer may be left over when the camera could not be opened
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        // The first run is immediate and the task repeats every 1,800 ms; each run does nothing
        // while mCamera is null.
        timer.schedule(new AutoFocusTask(), 0, 1800);
        try {
            // An empty flash mode means the camera reports no flash, so the toggle is hidden even
            // if the device has the feature.
            if (mCamera != null
                    && TextUtils.isEmpty(mCamera.getParameters().getFlashMode())) {
                flickerButton.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            StatisticsLogger.logException(e);
        }
    }

    /**
     * Does nothing without camera permission or while a camera is already open, so repeated calls
     * from onResume and the permission result do not open it twice.
     */
    public void openCamera() {
        if (PermissionUtils.hasPermission(this, Manifest.permission.CAMERA)
                && mCamera == null) {
            StatisticsLogger.logMge(this.getString(R.string.paybase__mge_cid_scan_card),
                    this.getString(R.string.paybase__mge_act_open_camera));
            try {
                mCamera = Camera.open();
                Camera.Parameters parameters = mCamera.getParameters();
                // The preview size is matched against the display with width and height swapped,
                // because the preview is turned 90 degrees.
                Camera.Size size = getMatchedSize(parameters.getSupportedPreviewSizes(), getWindowManager().getDefaultDisplay());
                parameters.setPreviewSize(size.width, size.height);
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                parameters.setJpegQuality(100);
                // The picture size is chosen by how close its aspect ratio is to the chosen
                // preview size.
                Camera.Size picSize = getMatchedPicSize(parameters.getSupportedPictureSizes(), (float) size.width / size.height);
                parameters.setPictureSize(picSize.width, picSize.height);
                mCamera.setParameters(parameters);
                // Turns the landscape sensor image upright for the portrait layout.
                mCamera.setDisplayOrientation(90);
                // Old views are removed first so that only one preview is ever attached.
                previewLayout.removeAllViews();
                mCameraPreview = new CameraPreview(this, mCamera, leftWidth);
                previewLayout.addView(mCameraPreview);
                // The frame callback is set before the preview starts, so the OCR pipeline gets
                // frames from the start.
                mCamera.setPreviewCallback(mPreviewCallback);
                mCamera.startPreview();
            } catch (Exception e) {
                StatisticsLogger.logMge(this.getString(R.string.paybase__mge_cid_scan_card),
                        this.getString(R.string.paybase__mge_act_fail_open_camera));
                // Camera.open throws a RuntimeException when the camera cannot be used, and that
                // case is shown to the user as the no-permission dialog, which ends the activity.
                if (e instanceof RuntimeException) {
                    withoutCameraPermission();
                } else {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Order matters here: the timer stops so no autofocus reaches a released camera, the frame
     * callback is cleared and the preview stopped, and only then is the camera released and set to
     * null.
     */
    public void closeCamera() {
        if (mCamera != null) {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            try {
                mCamera.setPreviewCallback(null);
                mCamera.stopPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (flickerButton.getVisibility() == View.VISIBLE) {
                flickerButton.setBackgroundResource(R.drawable.paybase__flicker_normal);
            }
            // Release runs outside the try, so it happens even when stopping the preview failed.
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * Scores each size by |width − display height| + |height − display width|, stops at an exact
     * match and otherwise keeps the lowest score. For a 1080×1920 display, 1920×1080 scores 0 and
     * is taken at once, while 1280×720 would score 640 + 360 = 1000; an empty list gives null.
     */
    private Camera.Size getMatchedSize(List<Camera.Size> supportSizes, Display display) {
        Camera.Size optimalSize = null;
        int minDelta = Integer.MAX_VALUE;
        if (!CollectionUtils.isEmpty(supportSizes)) {
            for (Camera.Size size : supportSizes) {
                int detla = Math.abs(size.width - display.getHeight()) + Math.abs(size.height - display.getWidth());
                if (detla == 0) {
                    optimalSize = size;
                    break;
                } else if (detla < minDelta) {
                    optimalSize = size;
                    minDelta = detla;
                }
            }
        }
        return optimalSize;
    }

    /**
     * Keeps the size whose width/height is closest to the target; because the test is <=, a tie
     * goes to the later entry, so between 1920×1080 and 4000×2250 (both about 1.778) the second
     * wins.
     */
    private Camera.Size getMatchedPicSize(List<Camera.Size> sizeList, float desiredAspectRatio) {
        Camera.Size optimalSize = null;
        float minDetla = Float.MAX_VALUE;
        if (!CollectionUtils.isEmpty(sizeList)) {
            for (Camera.Size size : sizeList) {
                if (Math.abs((float) size.width / size.height - desiredAspectRatio) <= minDetla) {
                    minDetla = Math.abs((float) size.width / size.height - desiredAspectRatio);
                    optimalSize = size;
                }
            }
        }
        return optimalSize;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Camera is the only permission checked; the rationale flag is stored before the system dialog
     * appears.
     */
    private void initRuntimePermission() {
        List<String> permissions = new ArrayList<>();
        if (!PermissionUtils.hasPermission(this, Manifest.permission.CAMERA)) {
            permissions.add(Manifest.permission.CAMERA);
            isShowCameraRationale = PermissionUtils.shouldShowRationale(this, Manifest.permission.CAMERA);
        }
        if (!permissions.isEmpty()) {
            // request runtime permission
            PermissionUtils.requestPermissions(this,
                    permissions.toArray(new String[permissions.size()]), REQ_CODE_PERMISSION_CAMERA_FOR_PHOTO);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only camera entries matter: a grant starts the session at once, and a denial goes to
        // cameraPermissionDenied.
        for (int i = 0; i < permissions.length; i++) {

            if (permissions[i].equals(Manifest.permission.CAMERA)) {
                if (!PermissionUtils.isGranted(grantResults[i])) {
                    cameraPermissionDenied();
                } else {
                    cameraOnResume();
                }
            }
        }
    }

    private void withoutCameraPermission() {
        StatisticsLogger.logMgeWithLabel(this.getString(R.string.paybase__mge_cid_scan_card),
                this.getString(R.string.paybase__mge_act_fail_get_perimission), this.getString(R.string.paybase__mge_lab_fail_get_camera_perimission));
        new AlertDialogBuilder(this)
                .setMessage(getString(R.string.paybase__camera_without_permission))
                .setPositiveButton(getString(R.string.paybase__ok), this::onPermissionDialogOk).create().show();
    }

    final void onPermissionDialogOk(Dialog dialog) {
        finish();
    }

    /**
     * The settings dialog appears only when no rationale can be shown now and none could be shown
     * before the request; every other denial shows the no-permission dialog, which closes the
     * activity.
     */
    private void cameraPermissionDenied() {
        // No rationale can be shown any more, so guide the user to grant the permission.
        if (!PermissionUtils.shouldShowRationale(this, Manifest.permission.CAMERA)) {
            if (!isShowCameraRationale) {
                // This request code is the one onActivityResult answers with
                // initRuntimePermission, so the check runs again after the settings dialog.
                PermissionUtils.showPermissionSettingDialog(this,
                        getString(R.string.paybase__permission_camera_message),
                        REQ_CODE_PERMISSION_CAMERA_FOR_PHOTO, this::onPermissionDenied);
            } else {
                withoutCameraPermission();
            }
        } else {
            withoutCameraPermission();
        }
    }

    final void onPermissionDenied() {
        withoutCameraPermission();
    }

    /**
     * The permission code asks again; the display code, on RESULT_OK, passes the confirmed number
     * back to this activity's caller.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_CODE_PERMISSION_CAMERA_FOR_PHOTO://permission
                initRuntimePermission();
                break;
            case REQ_DISPLAY_CARD_NUM:
                if (resultCode == RESULT_OK) {
                    // The fixed flag only adds a log entry; the number is read from fixedNum
                    // either way.
                    if (data.getBooleanExtra("fixed", false)) {
                        StatisticsLogger.logMge(this.getString(R.string.paybase__mge_cid_scan_card),
                                this.getString(R.string.paybase__mge_act_got_fail_result));
                    }
                    String cardNum = data.getStringExtra("fixedNum");
                    Intent intent = getIntent();
                    // The launching intent is reused as the result, so the caller gets its own
                    // extras plus the card number.
                    intent.putExtra(EXTRA_CARD_NUM, cardNum);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Logs the same back event and stay time as the on-screen back button.
        long stayTime = System.currentTimeMillis() - enterTime;
        StatisticsLogger.logMgeWithLabel(this.getString(R.string.paybase__mge_cid_scan_card),
                this.getString(R.string.paybase__mge_act_on_back_press), this.getString(R.string.paybase__mge_lab_stay_time, stayTime / 1000));
        super.onBackPressed();
    }

    // auto focus result is not used
    static void onCameraParamsChanged(boolean flag, Camera camera) {
    }

    /**
     * Encodes cardPic as Base64 JPEG and sends it with the ids from the launch URI and the user
     * token; nothing is sent when there is no image.
     */
    private void upLoadCardPic() {
        String sImage = bitmapToBase64(cardPic);
        if (!TextUtils.isEmpty(sImage)) {
            HashMap<String, String> datas = genUploadCardPicMap(sImage);
            PayBaseSerivce payBaseSerivce = PayServiceFactory.getInstance().create(PayBaseSerivce.class, null, 0);
            payBaseSerivce.uploadCardPic(datas, PayConfigManager.getInstance().getUserToken());
        }
    }

    /**
     * Compresses at JPEG quality 70 and encodes with Base64.DEFAULT, which breaks lines in the
     * output; a null bitmap or an IOException gives null.
     */
    public String bitmapToBase64(Bitmap bitmap) {
        String result = null;
        if (bitmap != null) {
            ByteArrayOutputStream baos = null;
            try {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos);
                // Closing a ByteArrayOutputStream does not clear it, so toByteArray still returns
                // every written byte.
                baos.flush();
                baos.close();
                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (baos != null) {
                        baos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Runs on the Timer's thread; cancelling first drops any focus pass still running before a new
     * one starts.
     */
    class AutoFocusTask extends TimerTask {
        @Override
        public void run() {
            if (mCamera != null) {
                try {
                    mCamera.cancelAutoFocus();
                    mCamera.autoFocus(mAutoFocusCallback);
                } catch (Exception e) {
                    StatisticsLogger.logException(e);
                }
            }
        }
    }

    /**
     * Works through each frame in turn: size check, card location, pixel extraction, OCR, image
     * building and, for the first number, the confirmation screen.
     */
    private Camera.PreviewCallback mPreviewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            Camera.Size size = null;
            try {
                size = camera.getParameters().getPreviewSize();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (size != null) {
                int imageWidth = size.width;
                int imageHeight = size.height;
                // A preview frame in the default NV21 format has width × height × 3/2 bytes, for
                // example 3,110,400 for 1920×1080; frames of any other length are skipped.
                if (data.length != imageWidth * imageHeight * 3/2)
                    return;
                //locate card region
                boolean hasCard = extractCard.locateCard(data, imageWidth, imageHeight);
                if (!hasCard)
                    return;

                // Room for up to 23 digits and their flags, the top and bottom rows of the number
                // band, and two 428×270 images of 115,560 pixels each.
                int[] cardNum = new int[23];
                int[] flag = new int[23];
                int[] cardHeight = new int[2];
                int[] origPixels = new int[428 * 270]; //!!take care of the memory size of 'new int[...]'
                int[] cardPixels = new int[428 * 270];

                // The card is normalized to 428×270 pixels; only a return of 1 counts as edges
                // found.
                int extRet = extractCard.extractCardPixels(data, imageWidth, imageHeight,
                    origPixels, 0, 0);
                boolean hasEdge = (extRet == 1);

                // The copy gives processCardPixels and the bitmap their own array, kept apart from
                // the one recognition gets.
                System.arraycopy(origPixels, 0, cardPixels, 0, origPixels.length);
                //recognize digit part and get bank card number
                if (hasEdge) {
                    int ret = bankCardOcr.recognizeCard(428, 270, origPixels, cardNum, flag, cardHeight);
                    // Counts every frame with edges, whether or not a number came out.
                    cardOcrCount++;
                    //process the card pixels before building cardPic
                    extractCard.processCardPixels(428, 270, cardPixels, cardHeight[1]);
                    // cardPic is replaced on every frame with edges, so the upload gets the latest
                    // one.
                    cardPic = Bitmap.createBitmap(cardPixels, 428, 270, Bitmap.Config.ARGB_8888);
                    String cardNumStr = null;
                    // ret is the digit count; a zero flag marks a gap and adds a space, and flag
                    // is indexed separately from cardNum. With flags 1,1,1,1,0 and digits 1–5, the
                    // fifth digit meets flag[4] = 0, so the text is "1234 5".
                    if (ret > 0) {
                        StringBuilder cardNumBuilder = new StringBuilder();
                        int bankCardInt = 0;
                        for (int i = 0; i < ret; i++) {
                            if (flag[bankCardInt] == 0) {
                                bankCardInt ++;
                                cardNumBuilder.append(" ");
                            }
                            cardNumBuilder.append(cardNum[i]);
                            bankCardInt ++;

                        }
                        cardNumStr = cardNumBuilder.toString();
                    }
                    if (!TextUtils.isEmpty(cardNumStr)) {
                        // Later frames still update cardPic but cannot open a second screen until
                        // cameraOnResume clears the flag.
                        if (!gotCardNum) {
                            gotCardNum = true;
                            // Cuts out the number band: with cardHeight 150 and 190 the strip is
                            // 40 rows high and starts at pixel offset 150 × 428.
                            Bitmap numBitmap = Bitmap.createBitmap(428, cardHeight[1] - cardHeight[0], Bitmap.Config.ARGB_8888);
                            numBitmap.setPixels(cardPixels, cardHeight[0] * 428, 428, 0, 0, 428, cardHeight[1] - cardHeight[0]);
                            Intent intent = new Intent(PayBaseCameraActivity.this, DisplayCardNumActivity.class);
                            intent.putExtra(PayBaseCameraActivity.EXTRA_NUM_PHOTO, numBitmap);
                            intent.putExtra(EXTRA_CARD_NUM, cardNumStr);
                            startActivityForResult(intent, REQ_DISPLAY_CARD_NUM);
                            StatisticsLogger.logMge(PayBaseCameraActivity.this.getString(R.string.paybase__mge_cid_scan_card),
                                    PayBaseCameraActivity.this.getString(R.string.paybase__mge_act_got_result));
                            // The second entry logs how many recognition attempts it took.
                            StatisticsLogger.logMge(PayBaseCameraActivity.this.getString(R.string.paybase__mge_cid_scan_card),
                                    String.valueOf(cardOcrCount));
                        }
                    }
                }
            }
        }
    };

    private Camera.AutoFocusCallback mAutoFocusCallback = PayBaseCameraActivity::onCameraParamsChanged;

    /**
     * IS_LIMIT is "TRUE" when camera permission is held and "FALSE" when it is not.
     */
    public HashMap<String, Object> getPageProperties() {
        HashMap<String, Object> properties = new HashMap<>();
        if (PermissionUtils.hasPermission(this,Manifest.permission.CAMERA)) {
            properties.put("IS_LIMIT","TRUE");
        } else {
            properties.put("IS_LIMIT","FALSE");
        }
        return properties;
    }

    /**
     * The image is always included; trans_id and pay_token are added only as a pair when both are
     * non-empty, and userid only when present.
     */
    public HashMap<String, String> genUploadCardPicMap(String sImage) {
        HashMap<String, String> datas = new HashMap<>();
        datas.put("image", sImage);
        if (!TextUtils.isEmpty(transId) && !TextUtils.isEmpty(payToken)) {
            datas.put("trans_id", transId);
            datas.put("pay_token", payToken);
        }
        if (!TextUtils.isEmpty(userId)) {
            datas.put("userid", userId);
        }
        return datas;
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(0, 0);
    }
}
