/*
 * Shows a dialog that loads a captcha image, takes the user's typed answer and submits it for
 * verification, then passes the final result on to registered listeners. onViewCreated binds the
 * views. initCaptcha then reads the request codes from the arguments, wires the click handlers and
 * calls refreshCaptcha. refreshCaptcha asks CaptchaRequester for an image and gets a
 * CaptchaImageCallback holding this fragment, which fills in the views. Confirming hands the
 * trimmed input to VerifyCallback with this fragment as the result listener, and onYodaResponse
 * and onError handle the outcome. The confirm button stays disabled from submission until either
 * of those runs.
 */
package com.meituan.android.yoda.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.android.yoda.R;
import com.meituan.android.yoda.callbacks.VerifyCallback;
import com.meituan.android.yoda.config.ErrorChecker;
import com.meituan.android.yoda.config.ui.UiConfig;
import com.meituan.android.yoda.interfaces.YodaResultListener;
import com.meituan.android.yoda.model.ActionTracker;
import com.meituan.android.yoda.network.CaptchaRequester;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.android.yoda.util.KeyboardUtils;
import com.meituan.android.yoda.util.ViewUtils2;
import com.meituan.android.yoda.widget.view.BaseEditText;
import com.meituan.android.yoda.widget.view.BaseImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public final class CaptchaDialogFragment extends BaseDialogFragment implements YodaResultListener {

    /**
     * Most methods start by checking this through PatchProxy.isSupport; when it reports a
     * replacement, the call goes to accessDispatch and the body below is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;
    private BaseImageView captchaImage;
    private TextView titleView;
    private BaseEditText captchaInput;
    private View loadingView;
    private TextView negativeButton;
    /**
     * Also serves as the anchor for every tip shown after a confirm attempt, and is toggled by
     * setConfirmEnabled around each verification.
     */
    private TextView confirmButton;

    // Accessors used by the captcha image request callback
    public static BaseImageView getCaptchaImage(CaptchaDialogFragment fragment) {
        return fragment.captchaImage;
    }

    /**
     * setLoading is private, so this static bridge lets CaptchaImageCallback hide the spinner once
     * an image request finishes.
     */
    public static void updateLoading(CaptchaDialogFragment fragment, boolean isLoading) {
        fragment.setLoading(isLoading);
    }

    public static BaseEditText getCaptchaInput(CaptchaDialogFragment fragment) {
        return fragment.captchaInput;
    }

    public static TextView getTitleView(CaptchaDialogFragment fragment) {
        return fragment.titleView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, "3715e709cbbeab83a756b0817c467dde", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, "3715e709cbbeab83a756b0817c467dde");
            return;
        }
        super.onCreate(savedInstanceState);
        // The theme has to be set here in onCreate, before the dialog itself is built, or it has
        // no effect.
        setStyle(STYLE_NORMAL, R.style.YodaAlertDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, "20aa90e97b2ed4255987da974c8d3437", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, "20aa90e97b2ed4255987da974c8d3437");
        }
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.yoda_fragment_captcha, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, patchRedirect, false, "74b53c66d82aa46393f1271c6a240273", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, patchRedirect, false, "74b53c66d82aa46393f1271c6a240273");
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first because initCaptcha attaches listeners to these views and
        // refreshCaptcha toggles their visibility.
        bindViews(view);
        initCaptcha();
    }

    private void bindViews(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "548730d0050417f16e5fcad1a62d00c1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "548730d0050417f16e5fcad1a62d00c1");
            return;
        }
        titleView = view.findViewById(R.id.yoda_captcha_title);
        captchaImage = view.findViewById(R.id.yoda_captcha_image);
        loadingView = view.findViewById(R.id.yoda_captcha_loading_progress);
        captchaInput = view.findViewById(R.id.yoda_captcha_input);

        //buttons
        int padding = (int) ViewUtils2.dpToPx(10.0F);

        negativeButton = view.findViewById(R.id.yoda_captcha_left_btn);
        negativeButton.setText(ViewUtils2.getString(R.string.yoda_captcha_dialog_negative_button));
        negativeButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        negativeButton.setPadding(padding, padding, padding, padding);
        // Both buttons take their text color from the shared UiConfig, so they follow whatever
        // color the host has configured.
        negativeButton.setTextColor(UiConfig.getInstance().getButtonTextColor());

        confirmButton = view.findViewById(R.id.yoda_captcha_right_btn);
        confirmButton.setText(ViewUtils2.getString(R.string.yoda_captcha_dialog_confirm_button));
        confirmButton.setPadding(padding, padding, padding, padding);
        confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        confirmButton.setTextColor(UiConfig.getInstance().getButtonTextColor());
    }

    private void initCaptcha() {
        if (PatchProxy.isSupport(new Object[]{}, this, patchRedirect, false, "bafc0086dc1866dcf63ce006a397563e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, patchRedirect, false, "bafc0086dc1866dcf63ce006a397563e");
            return;
        }
        //预处理数据
        requestCode = getArguments().getString("request_code");
        preRequestCode = getArguments().getString("pre_request_code");

        tagView(captchaImage, "b_luhnbo0a");
        tagView(captchaInput, "b_ns7kwk2a");

        //设置view
        captchaImage.setOnClickListener(this::onRefreshClick);
        negativeButton.setOnClickListener(this::onNegativeClick);
        confirmButton.setOnClickListener(this::onConfirmClick);

        //开始加载
        refreshCaptcha();
    }

    private void onRefreshClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "3f49a0924ab835b9090daefc1e5bafe8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "3f49a0924ab835b9090daefc1e5bafe8");
            return;
        }
        refreshCaptcha();
    }

    private void onNegativeClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "b0d534d73221738312666a239dd90302", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "b0d534d73221738312666a239dd90302");
            return;
        }
        cancelDialog();
    }

    private void onConfirmClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "9e26adf530de23b6da6755a6e6dca31a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "9e26adf530de23b6da6755a6e6dca31a");
            return;
        }
        // The tracking event is reported before the empty check, so even a blank submission is
        // recorded.
        ActionTracker.from(buildTrackInfo("b_08apldau")).report();
        // A null input, as after releaseViews, counts as empty, so the tip below is shown and
        // nothing is sent.
        String code = captchaInput == null ? "" : captchaInput.getText().toString();
        if (TextUtils.isEmpty(code)) {
            ViewUtils2.showTip(confirmButton, R.string.yoda_captcha_is_null);
            return;
        }

        // Disabling blocks a second tap from starting another verification while one is pending;
        // onYodaResponse and onError turn it back on.
        setConfirmEnabled(false);

        // Only the trimmed text is sent, e.g. " ab12 " becomes "ab12"; the emptiness check above
        // runs on the untrimmed text.
        VerifyCallback yodaCallback = new VerifyCallback(getActivity(), this, code.trim(), requestToken);
        yodaCallback.verify(preRequestCode, requestCode);
    }

    private void refreshCaptcha() {
        if (PatchProxy.isSupport(new Object[]{}, this, patchRedirect, false, "a0a18bb417c3b3e5dabc7a05ed125b53", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, patchRedirect, false, "a0a18bb417c3b3e5dabc7a05ed125b53");
            return;
        }
        // Loading is shown before the isInvalid check. CaptchaImageCallback hides it again on
        // both success and failure.
        setLoading(true);
        if (isInvalid()) {
            return;
        }

        // The callback keeps a strong reference to this fragment until the request completes,
        // which is why it null-checks each view before using it.
        CaptchaRequester.getInstance().requestCaptcha(requestCode, requestToken, new CaptchaImageCallback(this));
    }

    private void setLoading(boolean isLoading) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(isLoading ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "80e1f0b942411e894bd976a533a59a05", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(isLoading ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "80e1f0b942411e894bd976a533a59a05");
            return;
        }
        // The spinner and the image are shown one at a time: the image is hidden while loading and
        // shown again when loading ends.
        loadingView.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        if (captchaImage != null) {
            captchaImage.setVisibility(isLoading ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onYodaResponse(String requestCode, String response) {
        if (PatchProxy.isSupport(new Object[]{requestCode, response}, this, patchRedirect, false, "f74a4cb7874f350606defa9bf8361260", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, response}, this, patchRedirect, false, "f74a4cb7874f350606defa9bf8361260");
            return;
        }
        // The dialog is dismissed and the button re-enabled before listeners hear of success.
        dismissDialog();
        setConfirmEnabled(true);
        // Listeners are held weakly, so only those still reachable receive the response; collected
        // ones are skipped.
        for (WeakReference<YodaResultListener> listener : listeners) {
            if (listeners.size() > 0 && listener.get() != null) {
                listener.get().onYodaResponse(requestCode, response);
            }
        }
    }

    @Override
    public void onError(String requestCode, Error error) {
        if (PatchProxy.isSupport(new Object[]{requestCode, error}, this, patchRedirect, false, "7696490c2d6ff6d516968b007fd5b584", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, error}, this, patchRedirect, false, "7696490c2d6ff6d516968b007fd5b584");
            return;
        }
        setConfirmEnabled(true);
        // For code 121020 the dialog stays open, the server message is shown as a tip and a fresh
        // captcha is loaded, so the user must answer the new image.
        if (error.code == 121020) {
            ViewUtils2.showTip(confirmButton, error.message);
            refreshCaptcha();
        } else if (ErrorChecker.shouldTerminate(error.code)) {
            dismissDialog();
            ViewUtils2.showToast(getActivity(), error.message);
            for (WeakReference<YodaResultListener> listener : listeners) {
                if (listeners.size() > 0 && listener.get() != null) {
                    listener.get().onError(requestCode, error);
                }
            }
        } else if (ErrorChecker.isNetworkError(error)) {
            ViewUtils2.showTip(confirmButton, R.string.yoda_error_net);
        } else {
            ViewUtils2.showTip(confirmButton, error.message);
        }
    }

    private void setConfirmEnabled(boolean enabled) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(enabled ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "8b4bb16037b3d4c683ecf5694513241c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(enabled ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "8b4bb16037b3d4c683ecf5694513241c");
            return;
        }
        if (confirmButton != null) {
            confirmButton.setEnabled(enabled);
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        if (PatchProxy.isSupport(new Object[]{}, this, patchRedirect, false, "5d6a163bee2e15b5755b9af175527e5c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, patchRedirect, false, "5d6a163bee2e15b5755b9af175527e5c");
            return;
        }
        // The keyboard is hidden before the dialog goes away so it does not stay on screen
        // afterwards.
        KeyboardUtils.hideKeyboard(captchaInput);
        super.dismissAllowingStateLoss();
    }

    @Override
    public int getDialogType() {
        return 1;
    }

    @Override
    public String getPageId() {
        return "c_dg0f08gv";
    }

    @Override
    public void releaseViews() {
        if (PatchProxy.isSupport(new Object[]{}, this, patchRedirect, false, "c520ee84e808e28ab94fc20173f7ca78", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, patchRedirect, false, "c520ee84e808e28ab94fc20173f7ca78");
            return;
        }
        // The image's click listener is a method reference that holds this fragment, so it is
        // cleared along with the view; loadingView and the buttons are kept.
        if (captchaImage != null) {
            captchaImage.setOnClickListener(null);
            captchaImage = null;
        }
        if (captchaInput != null) {
            captchaInput = null;
        }
        if (titleView != null) {
            titleView = null;
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[]{}, this, patchRedirect, false, "d64da43dbabbb3d3f4d219ba1fad57bb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, patchRedirect, false, "d64da43dbabbb3d3f4d219ba1fad57bb");
            return;
        }
        // hostCallback is cleared before super.onDestroy so this fragment no longer holds the host
        // once it is destroyed.
        hostCallback = null;
        super.onDestroy();
    }
}
