/*
 * Shows a picture check inside a dialog. A scrambled image fetched through CaptchaRequester is
 * reassembled from strips, and the touch gesture recorded by a TouchView is packaged, encrypted
 * and sent for verification. loadData fills the captions, the tip image and the reassembled
 * picture. Touch events then flow through handleTouchAction to submitMotions, which sends the
 * points with VerifyRequestCallback. Replies arrive at onYodaResponse, which shows success and
 * dismisses after a second, or at onError, which hands off to another check, cancels, or shows a
 * failure and reloads. The submitted flag and the TouchView's touchable state together keep a
 * gesture from being sent twice in one attempt.
 */
package com.meituan.android.yoda.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.yoda.R;
import com.meituan.android.yoda.action.ActionLauncher;
import com.meituan.android.yoda.bean.NineDiagramResult;
import com.meituan.android.yoda.bean.YodaResult;
import com.meituan.android.yoda.callbacks.VerifyRequestCallback;
import com.meituan.android.yoda.config.ErrorChecker;
import com.meituan.android.yoda.config.launch.LaunchConfig;
import com.meituan.android.yoda.config.ui.UiConfig;
import com.meituan.android.yoda.data.DataStore;
import com.meituan.android.yoda.interfaces.ResultCallback;
import com.meituan.android.yoda.interfaces.YodaResultListener;
import com.meituan.android.yoda.network.CaptchaRequester;
import com.meituan.android.yoda.util.ViewUtils2;
import com.meituan.android.yoda.widget.view.ImageTextView;
import com.meituan.android.yoda.widget.view.TouchView;
import com.meituan.android.yoda.xxtea.XxteaEncryptor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public final class NineDiagramDialogFragment extends BaseDialogFragment implements YodaResultListener {
    /**
     * Hook checked at the top of most methods: when PatchProxy.isSupport reports a replacement for
     * that method's key, accessDispatch runs it and the method's own body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;
    private int overtimeMillis;
    private int angleLimit;
    private int minMotionCount;
    /**
     * Counts ACTION_UP events seen while nothing is submitted, including gestures that failed the
     * time or point-count checks; nothing in this class resets it, and submitMotions reports it
     * through setMoveCount.
     */
    private int moveCount;
    private TouchView touchView;
    private View dividerView;
    private View titleView;
    private ImageTextView verifySuccessView;
    /**
     * Filled by getLocationOnScreen in submitMotions with the TouchView's on-screen x and y, just
     * before they go into the request.
     */
    public int[] screenLocation;
    /**
     * Wall-clock time the views were set up; it is given to the TouchView and later sent as the
     * first value of setTimes.
     */
    private long initTime;
    private Handler handler;
    /**
     * Copied from the TouchView on each ACTION_DOWN; ACTION_UP measures the gesture's length
     * against it.
     */
    private long firstDownTime;
    /**
     * Time of the first ACTION_DOWN in this fragment's life, or -1 before any; it is sent as the
     * second value of setTimes.
     */
    private long startTime;
    private TextView captionPrefixView;
    private TextView captionPostfixView;
    private ImageView tipTextView;
    private View closeView;
    /**
     * Raw list from the last parsed challenge: entry 0 is the base64 picture and entry 1 the
     * base64 tip image. It keeps the previous value when a new response fails to parse.
     */
    private List imageList;
    /**
     * True from the moment a gesture is sent until 1500 ms after an error; while it is true, touch
     * events are ignored and submitMotions sends nothing.
     */
    private boolean submitted;
    private View rootView;
    /**
     * Set by ACTION_MOVE and cleared by the overtime and point-limit checks; ACTION_UP submits
     * only while it is true.
     */
    private boolean moveValid;

    public NineDiagramDialogFragment() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "f733ca079b1e51653c555c88006a70c2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "f733ca079b1e51653c555c88006a70c2");
        } else {
            overtimeMillis = 3000;
            angleLimit = 90;
            minMotionCount = 10;
            moveCount = 0;
            screenLocation = new int[2];
            handler = new Handler();
            // -1 marks that no touch has started yet; handleTouchAction replaces it only on the
            // first ACTION_DOWN.
            startTime = -1;
            imageList = null;
            submitted = false;
            moveValid = false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, "c211ac108ddcb0fe45f6f3d6d0d00572", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, "c211ac108ddcb0fe45f6f3d6d0d00572");
        } else {
            super.onCreate(savedInstanceState);
            // 0 is DialogFragment.STYLE_NORMAL, so the look comes from the YodaAlertDialogStyle
            // theme.
            setStyle(0, R.style.YodaAlertDialogStyle);
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "1dffbc4294a57efbd144de2f4d0adc73", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "1dffbc4294a57efbd144de2f4d0adc73");
        } else {
            // Sizes the window to 300 by 400 dp before super.onStart shows the dialog. The int
            // cast truncates: at density 1.5 the result is 450 by 600 px, and at 2.625 it is 787
            // by 1050 px. The transparent decor background removes the window's default backdrop
            // around the inflated layout.
            Dialog dialog = getDialog();
            if (dialog != null && dialog.getWindow() != null) {
                DisplayMetrics dm = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                params.width = (int) (300.0 * dm.density);
                params.height = (int) (400.0 * dm.density);
                dialog.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
                dialog.getWindow().setAttributes(params);
            }
            super.onStart();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.isSupport(new Object[]{outState}, this, patchRedirect, false, "baca6aa156df14f513dc899796ad604c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{outState}, this, patchRedirect, false, "baca6aa156df14f513dc899796ad604c");
        } else {
            super.onSaveInstanceState(outState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the DialogFragment attaches the returned view to the
        // dialog itself.
        return PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, "5894eb5fa9468becb63ee1b29caf59d5", 4611686018427387904L) ? (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, "5894eb5fa9468becb63ee1b29caf59d5") : inflater.inflate(R.layout.yoda_fragment_ninediagram, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, patchRedirect, false, "00ff03756fb5b37f80324d5fc9a573a9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, patchRedirect, false, "00ff03756fb5b37f80324d5fc9a573a9");
        } else {
            super.onViewCreated(view, savedInstanceState);
            initViews(view);
        }
    }

    private void initViews(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "fb091f570d62b49de371765e142b1f4f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "fb091f570d62b49de371765e142b1f4f");
        } else {
            // Kept so submitMotions can report the root's on-screen position and size next to the
            // TouchView's.
            rootView = view;
            touchView = (TouchView) view.findViewById(R.id.yoda_ninediagram_image);
            dividerView = view.findViewById(R.id.divider);
            titleView = view.findViewById(R.id.yoda_ninediagram_title);
            // The request starts before the caption and tip views are looked up, and its success
            // callback writes to those fields, so the callback must run after this method has
            // finished assigning them.
            loadData();
            verifySuccessView = (ImageTextView) view.findViewById(R.id.verify_success_image_tv);
            BitmapDrawable successDrawable = null;
            if (getContext() != null) {
                // The cast expects the resource to be a bitmap drawable; its Bitmap is what the
                // success label draws.
                successDrawable = (BitmapDrawable) getContext().getResources().getDrawable(R.drawable.ninediagram_verify_success);
            }
            // Drawable.setTint exists from API 21 (Lollipop); on older versions the icon keeps its
            // own colours.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && successDrawable != null) {
                successDrawable.setTint(ViewUtils2.getColor(R.color.yoda_img_tint_color));
            }
            Drawable divider = UiConfig.getInstance().getDividerBackground();
            if (divider != null) {
                dividerView.setBackground(divider);
            }
            if (getContext() != null && successDrawable != null) {
                verifySuccessView.setContent(ViewUtils2.getString(R.string.yoda_ninediagram_verify_success), successDrawable.getBitmap(), 0, 14);
            }
            // Both listeners go through the static forwarders at the bottom of the class to reach
            // the private handlers.
            touchView.setListener(action -> handleTouchActionFor(this, action));
            captionPrefixView = (TextView) view.findViewById(R.id.yoda_ninediagram_caption_prefix);
            captionPostfixView = (TextView) view.findViewById(R.id.yoda_ninediagram_caption_postfix);
            tipTextView = (ImageView) view.findViewById(R.id.yoda_ninediagram_tip_text);
            closeView = view.findViewById(R.id.yoda_ninediagram_close);
            Drawable close = UiConfig.getInstance().getCloseBackground();
            if (close != null) {
                closeView.setBackground(close);
            }
            closeView.setOnClickListener(v -> onCloseClickFor(this, v));
            initTime = System.currentTimeMillis();
            touchView.setInitTime(initTime);
            int yodaCaptionTextColor = UiConfig.getInstance().getTextColor();
            // -1 stands for no configured caption colour, and black is used instead; the same
            // colour is then applied to both caption halves and the success label.
            if (yodaCaptionTextColor == -1) {
                yodaCaptionTextColor = ViewUtils2.getColor(android.R.color.black);
            }
            captionPrefixView.setTextColor(yodaCaptionTextColor);
            captionPostfixView.setTextColor(yodaCaptionTextColor);
            verifySuccessView.setTextColor(yodaCaptionTextColor);
        }
    }

    private void onCloseClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "41ab28c0b90fd332097227baca2fab1d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "41ab28c0b90fd332097227baca2fab1d");
        } else {
            // cancelDialog comes from BaseDialogFragment; the close button does no local cleanup
            // first.
            cancelDialog();
        }
    }

    /**
     * Reacts to the action codes the TouchView reports. Every event is ignored after a gesture has
     * been submitted, until showErrorMessage clears submitted again.
     */
    private void handleTouchAction(int action) {
        if (PatchProxy.isSupport(new Object[]{action}, this, patchRedirect, false, "7b881e86678b6fabf0828213a4c71911", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{action}, this, patchRedirect, false, "7b881e86678b6fabf0828213a4c71911");
        } else if (!submitted) {
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // Takes the TouchView's own first-down time for the overtime check, and stamps
                    // startTime only once, so retries keep the time of the very first touch.
                    firstDownTime = touchView.getmFirstDownTime();
                    if (startTime == -1) {
                        startTime = System.currentTimeMillis();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Counted before any check, so rejected gestures also raise the number sent
                    // with the next submission.
                    moveCount++;
                    // A gesture longer than 3000 ms fails: a down at 10,000 ms and an up at 13,200
                    // ms give 3200, which shows the overtime tip and clears moveValid, so the
                    // check below does not submit. The TouchView is reset 1500 ms later, leaving
                    // the failure state visible until then.
                    if ((System.currentTimeMillis() - firstDownTime) > 3000L) {
                        ViewUtils2.showTip(captionPrefixView, R.string.yoda_ninediagram_verify_overtime);
                        moveValid = false;
                        touchView.showFailure();
                        handler.postDelayed(() -> resetTouchViewFor(this), 1500);
                    }
                    if (moveValid) {
                        submitMotions();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    final List<TouchView.MotionPoint> motionPointList = touchView.getMotionList();
                    // The test is for exactly 200 points: reaching that count shows the
                    // move-faster tip and clears moveValid, so the following ACTION_UP does not
                    // submit.
                    if (motionPointList.size() == 200) {
                        ViewUtils2.showTip(captionPrefixView, R.string.yoda_ninediagram_please_movefast);
                        moveValid = false;
                        break;
                    }
                    // Needs at least one recorded point; on an empty list this get would throw.
                    TouchView.MotionPoint currentPoint = motionPointList.get(motionPointList.size() - 1);
                    // The bounds check result is overwritten, so every move counts as valid.
                    moveValid = isOutOfBounds(currentPoint);
                    moveValid = true;
                    break;
                default:
                    break;
            }
        }
    }

    private boolean isOutOfBounds(TouchView.MotionPoint currentPoint) {
        // True when the point lies outside the view's rectangle, with the edges counted as inside:
        // for a width of 600, x = 600 is inside while 600.5 and -0.1 are outside.
        return PatchProxy.isSupport(new Object[]{currentPoint}, this, patchRedirect, false, "20afbefd80aee58f606296b77cc6be73", 4611686018427387904L) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{currentPoint}, this, patchRedirect, false, "20afbefd80aee58f606296b77cc6be73")).booleanValue() : currentPoint.getX() < 0 || currentPoint.getX() > touchView.getWidth() || currentPoint.getY() < 0 || currentPoint.getY() > touchView.getHeight();
    }

    private void submitMotions() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "c3fa733421eeb070f74ecc11dc7b83e7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "c3fa733421eeb070f74ecc11dc7b83e7");
        } else {
            // Touch is disabled before anything else so no points are added while the count is
            // checked or the request is built. It is enabled again by the too-few-points reset
            // here, or by the error and success paths.
            touchView.setTouchable(false);
            if (!submitted) {
                List<TouchView.MotionPoint> points = touchView.getMotionList();
                // Fewer than 10 points fail locally: 9 points show the move-slower tip, while 10
                // are sent.
                if (points.size() < 10) {
                    ViewUtils2.showTip(captionPrefixView, R.string.yoda_ninediagram_pease_moveslow);
                    touchView.showFailure();
                    // Both runnables use the same 1500 ms delay, and a Handler runs messages due
                    // at the same time in the order they were posted, so the points are cleared
                    // before touch is re-enabled.
                    handler.postDelayed(() -> resetTouchStateFor(this), 1500);
                    handler.postDelayed(() -> enableTouchFor(this), 1500);
                } else {
                    // Set before the request is built so a further ACTION_UP during sending is
                    // ignored; only showErrorMessage sets it back to false.
                    submitted = true;
                    // One row of five floats per point. Column 0 is left at Java's default 0, and
                    // columns 1 to 4 hold x, y, time and pressure, so 12 points give a 12 by 5
                    // array.
                    float[][] motions = new float[points.size()][5];
                    for (int index = 0; index < points.size(); index++) {
                        TouchView.MotionPoint point = points.get(index);
                        motions[index][1] = point.getX();
                        motions[index][2] = point.getY();
                        motions[index][3] = point.getTime();
                        motions[index][4] = point.getPressure();
                    }
                    VerifyRequestCallback.MotionDataBuilder builder = new VerifyRequestCallback.MotionDataBuilder().setMoveCount(moveCount).setMotions(motions);
                    int[] rootLocation = new int[2];
                    touchView.getLocationOnScreen(screenLocation);
                    rootView.getLocationOnScreen(rootLocation);
                    // Adds the TouchView's and the root's screen position and size, plus initTime
                    // and startTime, so the request describes where and when the gesture happened.
                    builder.setViewLocation(screenLocation[0], screenLocation[1]).setRootLocation(rootLocation[0], rootLocation[1]).setViewSize(touchView.getWidth(), touchView.getHeight()).setRootSize(rootView.getWidth(), rootView.getHeight()).setTimes(initTime, startTime);
                    // The built motion data is encrypted with requestCode passed alongside, and
                    // only the resulting string is sent.
                    String data = XxteaEncryptor.encrypt(builder.build(), requestCode);
                    // The fragment itself is the YodaResultListener handed to the callback; that
                    // is the interface onYodaResponse and onError implement.
                    VerifyRequestCallback callback = new VerifyRequestCallback(getActivity(), this, data, action);
                    callback.send(requestCode);
                }
            }
        }
    }

    private Bitmap decodeBase64Image(String image) {
        if (PatchProxy.isSupport(new Object[]{image}, this, patchRedirect, false, "e8be4bd37b38fde5a2949c054b1bb7f9", 4611686018427387904L)) {
            return (Bitmap) PatchProxy.accessDispatch(new Object[]{image}, this, patchRedirect, false, "e8be4bd37b38fde5a2949c054b1bb7f9");
        }
        // Base64.decode throws IllegalArgumentException on malformed input, and
        // BitmapFactory.decodeByteArray returns null for bytes it cannot decode as an image.
        byte[] bytes = Base64.decode(image, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    // pattern holds the strip direction, the strip count and then the 1-based target position of each strip.
    private void drawSplicedImage(Bitmap image, int[] pattern) {
        if (PatchProxy.isSupport(new Object[]{image, pattern}, this, patchRedirect, false, "f2286e63423ee8addbe0bd8c7051b9b4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{image, pattern}, this, patchRedirect, false, "f2286e63423ee8addbe0bd8c7051b9b4");
        } else {
            // A null bitmap, as from a failed decode, or a pattern too short to hold a direction
            // and a count leaves the current image unchanged.
            if (image == null || pattern == null || pattern.length < 2) {
                return;
            }
            int direction = pattern[0];
            int split = pattern[1];
            // The count must be positive and have that many position entries after the first two:
            // {1, 3, 3, 1, 2} passes, {1, 3, 3, 1} is rejected, and entries past the count are
            // ignored.
            if (split <= 0 || pattern.length - 2 < split) {
                return;
            }
            int[] order = Arrays.copyOfRange(pattern, 2, pattern.length);
            int width = image.getWidth();
            int height = image.getHeight();
            // More strips than pixels along the cut would make each strip 0 px thick, which
            // Bitmap.createBitmap rejects with an exception.
            if ((direction == 1 && split > height) || (direction == 2 && split > width)) {
                return;
            }
            for (int index = 0; index < split; index++) {
                // Each target position must lie in 1..split. Duplicates are not rejected: two
                // strips sent to the same slot overwrite each other and leave another slot empty.
                if (order[index] < 1 || order[index] > split) {
                    return;
                }
            }
            Bitmap partBitmap;
            // Same size and config as the source; pixels no strip covers keep the new bitmap's
            // initial content.
            Bitmap workingBitmap = Bitmap.createBitmap(width, image.getHeight(), image.getConfig());
            Canvas canvas = new Canvas(workingBitmap);
            Paint paint = new Paint();
            // Only 1 (cut along the height) and 2 (cut along the width) draw strips; any other
            // direction passes the checks above and the empty working bitmap is shown.
            switch (direction) {
                case 1:
                    for (int index = 0; index < split; index++) {
                        // Source strip index is drawn at slot order[index] - 1. With height 300,
                        // split 3 and order {3, 1, 2}, rows 0-99 go to y = 200, rows 100-199 to y
                        // = 0 and rows 200-299 to y = 100. For height 301, strips are 100 px and
                        // the last row is not copied.
                        partBitmap = Bitmap.createBitmap(image, 0, index * height / split, width, height / split);
                        canvas.drawBitmap(partBitmap, 0, (order[index] - 1) * height / split, paint);
                        // Each strip bitmap is recycled once drawn, since the canvas has already
                        // copied its pixels.
                        partBitmap.recycle();
                    }
                    break;
                case 2:
                    for (int index = 0; index < split; index++) {
                        // Same mapping on the x axis: with width 400, split 4 and order {2, 1, 4,
                        // 3}, columns 0-99 go to x = 100 and columns 100-199 to x = 0.
                        partBitmap = Bitmap.createBitmap(image, index * width / split, 0, width / split, height);
                        canvas.drawBitmap(partBitmap, (order[index] - 1) * width / split, 0, paint);
                        partBitmap.recycle();
                    }
                    break;
            }
            if (getContext() != null) {
                // Skipped when the fragment is detached, because the BitmapDrawable needs the
                // context's resources.
                touchView.setImageDrawable(new BitmapDrawable(getContext().getResources(), workingBitmap));
            }
        }
    }

    @Override
    public void onYodaResponse(String requestCode, String responseCode) {
        if (PatchProxy.isSupport(new Object[]{requestCode, responseCode}, this, patchRedirect, false, "7cb15a2d57acae320bd9a8df323f1967", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, responseCode}, this, patchRedirect, false, "7cb15a2d57acae320bd9a8df323f1967");
        } else {
            // Success sequence: the success label appears at once, the dismiss listener is armed
            // next, the dialog is dismissed after 1000 ms, and touch is re-enabled after 1500 ms.
            showSuccessView();
            // The Handler is bound to the calling thread's Looper. Its callback resets the
            // TouchView and dismisses the dialog after 1000 ms.
            new Handler(msg -> handleTimeoutFor(this, msg)).sendEmptyMessageDelayed(0, 1000);
            // Installed before the delayed dismiss fires, so dismissing the dialog reports both
            // codes to the listeners through notifyResult.
            DialogInterface.OnDismissListener listener = dialog -> notifyResultFor(this, requestCode, responseCode, dialog);
            if (getDialog() != null) {
                getDialog().setOnDismissListener(listener);
            }
            handler.postDelayed(() -> unlockTouchFor(this), 1500);
        }
    }

    private void notifyResult(String data, String action, DialogInterface dialog) {
        if (PatchProxy.isSupport(new Object[]{data, action, dialog}, this, patchRedirect, false, "a1e7828f9fbe183ef969948b2fc77305", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data, action, dialog}, this, patchRedirect, false, "a1e7828f9fbe183ef969948b2fc77305");
        } else {
            // Goes through the inherited weak references and skips any listener that has already
            // been collected. Each live listener receives the two strings in the order they
            // arrived.
            for (WeakReference<YodaResultListener> listenerRef : listeners) {
                if (listeners.size() > 0) {
                    if (listenerRef.get() != null) {
                        listenerRef.get().onYodaResponse(data, action);
                    }
                }
            }
            // Removing the listener means a later dismiss of the same dialog does not report the
            // result again.
            if (getDialog() != null) {
                getDialog().setOnDismissListener(null);
            }
        }
    }

    private void clearTouchPoints() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "d1f620cad5d10f68b0eec7d41302a7e9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "d1f620cad5d10f68b0eec7d41302a7e9");
        } else {
            // Called 1000 ms after an ordinary failure so the failure drawing and the points go
            // away together with the tip.
            touchView.reset();
        }
    }

    private void enableTouch() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "45e31d1adf9fb2b5a795c875f864cf66", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "45e31d1adf9fb2b5a795c875f864cf66");
        } else {
            // Re-enables input after the too-few-points reset; allowTouch and unlockTouch do the
            // same for the error and success paths.
            touchView.setTouchable(true);
        }
    }

    private void allowTouch() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "c9c8fea105ed57ce738d72370ccd2167", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "c9c8fea105ed57ce738d72370ccd2167");
        } else {
            touchView.setTouchable(true);
        }
    }

    public void showSuccessView() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "e55e3dfbfd63988fbe0bb77c95b6b5b3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "e55e3dfbfd63988fbe0bb77c95b6b5b3");
        } else if (titleView != null && verifySuccessView != null) {
            titleView.setVisibility(View.INVISIBLE);
            verifySuccessView.setVisibility(View.VISIBLE);
        }
    }

    private void unlockTouch() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "9f94b36ae938eeed3c276ad0ebfc37b0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "9f94b36ae938eeed3c276ad0ebfc37b0");
        } else {
            touchView.setTouchable(true);
        }
    }

    private boolean handleTimeoutMessage(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, patchRedirect, false, "6077e91ab4e1693fde0e680948c96a3b", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{msg}, this, patchRedirect, false, "6077e91ab4e1693fde0e680948c96a3b")).booleanValue();
        }
        // Handler.Callback returning false lets the Handler's own handleMessage run as well.
        touchView.reset();
        dismissDialog();
        return false;
    }

    /**
     * Hands the check over to a follow-up flow named by the error's requestCode, unless
     * isInvalid() reports the fragment unusable. The dialog is dismissed in either case.
     */
    private boolean handleRetryError(com.meituan.android.yoda.retrofit.Error error, Message msg) {
        if (PatchProxy.isSupport(new Object[]{error, msg}, this, patchRedirect, false, "11baae3d4af848a70b5338ae449cc589", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{error, msg}, this, patchRedirect, false, "11baae3d4af848a70b5338ae449cc589")).booleanValue();
        }
        if (!isInvalid()) {
            // Drops the data stored under the current requestCode before the follow-up is
            // registered; retryFromError does the same hand-off without this removal.
            DataStore.remove(requestCode);
            YodaResult yodarResult = new YodaResult();
            // The follow-up is seeded with status 1 and the current action, stored under the new
            // request code so ActionLauncher can find it.
            yodarResult.status = 1;
            yodarResult.data = new HashMap<>();
            yodarResult.data.put("action", action);
            DataStore.Entry dataResult = new DataStore.Entry(yodarResult, null);
            DataStore.put(error.requestCode, dataResult);
            // Launches through ActionLauncher.get(1), passing both the current and the new request
            // code along with the fragment's listeners.
            ActionLauncher.get(1).launch(LaunchConfig.getInstance().getLaunchParams(), requestCode, error.requestCode, getActivity(), -1, yodaListener, launchListener);
        }
        dismissDialog();
        return false;
    }

    private boolean retryFromError(com.meituan.android.yoda.retrofit.Error error, Message msg) {
        if (PatchProxy.isSupport(new Object[]{error, msg}, this, patchRedirect, false, "760b3b7c28029de5e17bb798a1a7dcf8", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{error, msg}, this, patchRedirect, false, "760b3b7c28029de5e17bb798a1a7dcf8")).booleanValue();
        }
        if (!isInvalid()) {
            YodaResult yodarResult = new YodaResult();
            yodarResult.status = 1;
            yodarResult.data = new HashMap<>();
            yodarResult.data.put("action", action);
            DataStore.Entry dataResult = new DataStore.Entry(yodarResult, null);
            DataStore.put(error.requestCode, dataResult);
            ActionLauncher.get(1).launch(LaunchConfig.getInstance().getLaunchParams(), requestCode, error.requestCode, getActivity(), -1, yodaListener, launchListener);
        }
        dismissDialog();
        return false;
    }

    private void resetSubmitFlag() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "e68e0f02ce9862a55659d94c090b0522", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "e68e0f02ce9862a55659d94c090b0522");
        } else {
            // Lets the next gesture be submitted again; it runs 1500 ms after an error.
            submitted = false;
        }
    }

    @Override
    public void onError(String requestCode, com.meituan.android.yoda.retrofit.Error error) {
        if (PatchProxy.isSupport(new Object[]{requestCode, error}, this, patchRedirect, false, "0aa23c84e3968a4fc77ad8219785ee68", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, error}, this, patchRedirect, false, "0aa23c84e3968a4fc77ad8219785ee68");
        } else {
            showErrorMessage(requestCode, error);
            // Adds a second 1500 ms runnable on top of those posted by showErrorMessage: a new image,
            // unless an error that ended the check has closed the dialog by then.
            handler.postDelayed(() -> {
                if (!isInvalid()) {
                    loadDataFor(this);
                }
            }, 1500);
        }
    }

    private void resetTouchView() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "6847309c141454eaa0b9a3bd42e3fd8d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "6847309c141454eaa0b9a3bd42e3fd8d");
        } else {
            touchView.reset();
        }
    }

    /**
     * Routes a failed verification or load. An error carrying its own requestCode hands off after
     * 300 ms. An error that ErrorChecker marks terminal cancels after 200 ms. Anything else shows
     * a tip and re-enables touch after 1000 ms. In every case, submitted is cleared after 1500 ms.
     */
    private void showErrorMessage(String requestCode, com.meituan.android.yoda.retrofit.Error error) {
        if (PatchProxy.isSupport(new Object[]{requestCode, error}, this, patchRedirect, false, "4c982357638f790e452fd167a7b9c572", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, error}, this, patchRedirect, false, "4c982357638f790e452fd167a7b9c572");
        } else {
            // Posted first and for every error, so a new attempt can be sent even on paths that
            // later dismiss the dialog.
            handler.postDelayed(() -> resetSubmitFlagFor(this), 1500);
            if (error.requestCode != null) {
                // The Handler is bound to the calling thread's Looper; the 300 ms delay lets the
                // current message finish before the dialog is dismissed.
                new Handler(msg -> handleRetryErrorFor(this, error, msg)).sendEmptyMessageDelayed(0, 300);
            } else {
                if (ErrorChecker.shouldTerminate(error.code)) {
                    // Terminal codes end the check: after 200 ms the dialog closes, the message is
                    // shown as a toast, and listeners get onCancel.
                    handler.postDelayed(() -> showErrorFor(this, error), 200);
                } else if (error.requestCode != null) {
                    new Handler(msg -> retryFromErrorFor(this, error, msg)).sendEmptyMessageDelayed(0, 300);
                } else {
                    // A network error only shows the network tip and keeps the drawn gesture;
                    // other errors show the failure state, the server's message, and clear the
                    // points after 1000 ms.
                    if (ErrorChecker.isNetworkError(error)) {
                        ViewUtils2.showTip(touchView, R.string.yoda_error_net);
                    } else {
                        touchView.showFailure();
                        handler.postDelayed(() -> clearTouchPointsFor(this), 1000);
                        ViewUtils2.showTip(touchView, error.message);
                    }
                    // Re-enables touch at 1000 ms, the same moment the points are cleared, so a
                    // new gesture starts on an empty view.
                    handler.postDelayed(() -> allowTouchFor(this), 1000);
                }
            }
        }
    }

    private void showErrorAndCancel(com.meituan.android.yoda.retrofit.Error error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, patchRedirect, false, "9daca7ca96005ac86240b457a3cf5a39", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, patchRedirect, false, "9daca7ca96005ac86240b457a3cf5a39");
        } else {
            // The dialog is dismissed before the toast so the message is not shown behind it.
            dismissDialog();
            ViewUtils2.showToast(getActivity(), error.message);
            for (WeakReference<YodaResultListener> listenerRef : listeners) {
                // Each listener that is still reachable is told the check was cancelled, using
                // this fragment's requestCode.
                if (listeners.size() > 0 && listenerRef.get() != null) {
                    listenerRef.get().onCancel(requestCode);
                }
            }
        }
    }

    @Override
    public int getDialogType() {
        // loadData passes this value to CaptchaRequester as the dialog type.
        return 103;
    }

    @Override
    public String getPageId() {
        return "c_o5uz5nfk";
    }

    @Override
    public void releaseViews() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "fc057bc13131f5adc59d2420adc30c5d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "fc057bc13131f5adc59d2420adc30c5d");
        } else if (touchView != null) {
            touchView.release();
        }
    }

    private void resetTouchState() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "fc96695febc88663086a557aa156df0d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "fc96695febc88663086a557aa156df0d");
        } else {
            touchView.reset();
        }
    }

    public void loadData() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "649b855535d232578391dc2bbff30277", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "649b855535d232578391dc2bbff30277");
        } else {
            // Requests a challenge for this fragment's type, action and requestCode. The anonymous
            // callback fills the views on success and routes failures through showErrorMessage.
            CaptchaRequester.getInstance().request(getActivity(), getDialogType(), action, requestCode, null, null, new ResultCallback<YodaResult>() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onSuccess(String requestCode, YodaResult yodaResult) {
                    if (PatchProxy.isSupport(new Object[]{requestCode, yodaResult}, this, patchRedirect, false, "d4edff3e233d80f8d51f41efa88691dd", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{requestCode, yodaResult}, this, patchRedirect, false, "d4edff3e233d80f8d51f41efa88691dd");
                    } else {
                        // A null parse result leaves the captions and imageList as they were, so
                        // the previous image stays on screen.
                        NineDiagramResult parser = NineDiagramResult.parse(yodaResult, NineDiagramDialogFragment.this.requestCode);
                        if (parser != null) {
                            imageList = parser.images;
                            captionPrefixView.setText(parser.captions[0]);
                            captionPostfixView.setText(parser.captions[1]);
                        }
                        if (imageList != null) {
                            // The list must hold at least two entries, or get(1) throws. Both
                            // strings must be non-empty before either image is replaced.
                            String pic = (String) imageList.get(0);
                            String tip = (String) imageList.get(1);
                            if (!TextUtils.isEmpty(pic) && !TextUtils.isEmpty(tip)) {
                                if (parser != null) {
                                    // Reassembled from parser.pattern rather than shown as
                                    // received; a failed decode yields null and leaves the old
                                    // picture.
                                    drawSplicedImage(decodeBase64Image(pic), parser.pattern);
                                }
                                // A failed decode gives null here, which clears the tip image.
                                tipTextView.setImageBitmap(decodeBase64Image(tip));
                            }
                        }
                    }
                }

                @Override
                public void onError(String requestCode, com.meituan.android.yoda.retrofit.Error error) {
                    if (PatchProxy.isSupport(new Object[]{requestCode, error}, this, patchRedirect, false, "a753b616ec5108e801f020827cf3cb6b", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{requestCode, error}, this, patchRedirect, false, "a753b616ec5108e801f020827cf3cb6b");
                    } else {
                        // Uses showErrorMessage directly, so a failed load gets the error handling
                        // but not the 1500 ms reload that the fragment's own onError adds.
                        NineDiagramDialogFragment.handleError(NineDiagramDialogFragment.this, requestCode, error);
                    }
                }
            });
        }
    }

    /**
     * Static forwarders let the lambdas and the anonymous callback reach private members; each
     * forwarder only passes its arguments on.
     */
    public static void handleTouchActionFor(NineDiagramDialogFragment fragment, int action) {
        fragment.handleTouchAction(action);
    }

    public static void onCloseClickFor(NineDiagramDialogFragment fragment, View v) {
        fragment.onCloseClick(v);
    }

    public static void showErrorFor(NineDiagramDialogFragment fragment, com.meituan.android.yoda.retrofit.Error error) {
        fragment.showErrorAndCancel(error);
    }

    public static void notifyResultFor(NineDiagramDialogFragment fragment, String data, String action, DialogInterface dialog) {
        fragment.notifyResult(data, action, dialog);
    }

    public static boolean handleTimeoutFor(NineDiagramDialogFragment fragment, Message msg) {
        return fragment.handleTimeoutMessage(msg);
    }

    public static boolean handleRetryErrorFor(NineDiagramDialogFragment fragment, com.meituan.android.yoda.retrofit.Error error, Message msg) {
        return fragment.handleRetryError(error, msg);
    }

    public static boolean retryFromErrorFor(NineDiagramDialogFragment fragment, com.meituan.android.yoda.retrofit.Error error, Message msg) {
        return fragment.retryFromError(error, msg);
    }

    public static void clearTouchPointsFor(NineDiagramDialogFragment fragment) {
        fragment.clearTouchPoints();
    }

    public static void enableTouchFor(NineDiagramDialogFragment fragment) {
        fragment.enableTouch();
    }

    public static void allowTouchFor(NineDiagramDialogFragment fragment) {
        fragment.allowTouch();
    }

    public static void unlockTouchFor(NineDiagramDialogFragment fragment) {
        fragment.unlockTouch();
    }

    public static void resetTouchStateFor(NineDiagramDialogFragment fragment) {
        fragment.resetTouchState();
    }

    public static void loadDataFor(NineDiagramDialogFragment fragment) {
        fragment.loadData();
    }

    public static void resetSubmitFlagFor(NineDiagramDialogFragment fragment) {
        fragment.resetSubmitFlag();
    }

    public static void resetTouchViewFor(NineDiagramDialogFragment fragment) {
        fragment.resetTouchView();
    }

    /**
     * Static accessors over private fields and methods, same pattern as the forwarders above.
     */
    public static Bitmap decodeImage(NineDiagramDialogFragment fragment, String image) {
        return fragment.decodeBase64Image(image);
    }

    public static TextView getCaptionPrefix(NineDiagramDialogFragment fragment) {
        return fragment.captionPrefixView;
    }

    /**
     * Returns the list it stored so the assignment can be used inside an expression.
     */
    public static List setImageList(NineDiagramDialogFragment fragment, List list) {
        fragment.imageList = list;
        return list;
    }

    public static void drawPieces(NineDiagramDialogFragment fragment, Bitmap bitmap, int[] nums) {
        fragment.drawSplicedImage(bitmap, nums);
    }

    public static ImageView getTipImage(NineDiagramDialogFragment fragment) {
        return fragment.tipTextView;
    }

    public static List getImageList(NineDiagramDialogFragment fragment) {
        return fragment.imageList;
    }

    public static TextView getCaptionPostfix(NineDiagramDialogFragment fragment) {
        return fragment.captionPostfixView;
    }

    public static void handleError(NineDiagramDialogFragment fragment, String requestCode, com.meituan.android.yoda.retrofit.Error error) {
        fragment.showErrorMessage(requestCode, error);
    }
}
