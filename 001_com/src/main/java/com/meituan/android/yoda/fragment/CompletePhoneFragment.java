/*
 * A screen that shows a partly masked phone number and asks the user to fill in the hidden digits
 * before the number is submitted for verification. onCreate reads the request code; onViewCreated
 * calls initViews, which wires the button and the input and then calls fetchPrompt to load the
 * masked number, parsing it with parsePrompt and laying it into the input with applyMaskedMobile.
 * When the input reports completion the next button is enabled, and a click or keyboard action
 * leads to sendVerifyCode, which submits the filled number through verify and passes results on to
 * responseListener. Almost every method first runs a PatchProxy guard that can replace its body,
 * and releaseViews detaches the view listeners.
 */
package com.meituan.android.yoda.fragment;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.yoda.R;
import com.meituan.android.yoda.bean.Prompt;
import com.meituan.android.yoda.bean.YodaResult;
import com.meituan.android.yoda.interfaces.ResultCallback;
import com.meituan.android.yoda.interfaces.YodaResultListener;
import com.meituan.android.yoda.model.behavior.BehaviorRecorder;
import com.meituan.android.yoda.model.log.ErrorLogger;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.android.yoda.util.ViewUtils2;
import com.meituan.android.yoda.widget.view.BaseButton;
import com.meituan.android.yoda.widget.view.TextInputView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * 完善手机号
 */
public final class CompletePhoneFragment extends BaseFragment {

    /**
     * Passed to every PatchProxy.isSupport guard in this class; whenever a guard returns true the
     * call is handed to accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Matches a run of one or more asterisks, so splitting a masked number on it leaves only the
     * visible digit groups.
     */
    private static final Pattern asteriskPattern = Pattern.compile("\\*+");

    /**
     * Both views are assigned in initViews and stay null until the view has been created, which is
     * why releaseViews checks them.
     */
    private BaseButton nextButton;
    private TextInputView phoneInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "e184612516ae661726fb40b4538c6d7b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "e184612516ae661726fb40b4538c6d7b");
            return;
        }
        super.onCreate(savedInstanceState);
        // Requires an arguments bundle; the string under "request_code" is stored in the inherited
        // requestCode field.
        requestCode = getArguments().getString("request_code");
        if (getParentFragment() == null) {
            // Android does not allow nested fragments to be retained, so retaining is requested
            // only when there is no parent fragment.
            setRetainInstance(true);//仅当该fragment最底层时才设置本值
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "fadad2265ff5087f6c58ae6736fb5c8a", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "fadad2265ff5087f6c58ae6736fb5c8a");
        } else {
            return inflater.inflate(R.layout.yoda_fragment_completephone, container, false);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "b28bcb36fd76dd6c97804771b2d69e4d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "b28bcb36fd76dd6c97804771b2d69e4d");
        } else {
            super.onViewCreated(view, savedInstanceState);
            initViews(view);
        }
    }

    private void initViews(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "7d58f656570f7058f6cfd756f29c128b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "7d58f656570f7058f6cfd756f29c128b");
        } else {
            nextButton = (BaseButton) view.findViewById(R.id.yoda_cPhone_btn_next);
            setViewBid(nextButton, "b_2zo66yoa");
            // Clicks go to onNextClick, which only delegates to sendVerifyCode.
            nextButton.setOnClickListener(this::onNextClick);

            phoneInput = (TextInputView) view.findViewById(R.id.yoda_cp_textInputView);
            setViewBid(phoneInput, "b_7t9qb9in");
            // The builder chain wires typed text to behavior recording, completion state to
            // setNextEnabled, and the keyboard action to performNextClick, so the keyboard action
            // takes the same path as a button tap.
            phoneInput.setInputType(InputType.TYPE_CLASS_NUMBER).
                    setOnInputListener(this::recordInputBehavior).
                    setAutoCheck(true).
                    setOnCompleteListener(this::setNextEnabled).
                    setOnActionListener(this::performNextClick);
            // Sets up the control for switching to another verification type, using the given view
            // id and tag.
            initOtherTypeView(view, R.id.yoda_cp_choose_other_type, "b_eidl1in8", null);

            // The masked number is requested as soon as the views exist, so applyMaskedMobile can
            // later configure phoneInput.
            fetchPrompt();

            // Focus is requested 200 ms later through runDelayed instead of inline.
            runDelayed(this::requestPhoneFocus, 200L);
        }
    }

    /**
     * 点击下一步，发送验证码
     *
     * @param view 点击事件针对的View
     */
    private void onNextClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "eed507028ff5dbbac8973ed0bf7d1f83", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "eed507028ff5dbbac8973ed0bf7d1f83");
        } else {
            sendVerifyCode();
        }
    }

    /**
     * 进行输入行为上报
     *
     * @param value 输入上屏字
     */
    private void recordInputBehavior(String value) {
        if (PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, "a4f736eaa8d658704c6bde403821d057", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, false, "a4f736eaa8d658704c6bde403821d057");
        } else {
            // Each piece of text that reaches the input is recorded against phoneInput.
            BehaviorRecorder.record(phoneInput, value);
        }
    }

    /**
     * 间接决定下一步按钮是否可用
     */
    private void setNextEnabled(Boolean enabled) {
        if (PatchProxy.isSupport(new Object[]{enabled}, this, changeQuickRedirect, false, "bb79c77e7c0a246aaa7f5ae9d01e7ca4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{enabled}, this, changeQuickRedirect, false, "bb79c77e7c0a246aaa7f5ae9d01e7ca4");
        } else {
            // The Boolean is unboxed for setButtonEnabled; a true value also moves focus to the
            // button, so the next keyboard action lands on it.
            setButtonEnabled(nextButton, enabled.booleanValue());
            if (enabled) {
                nextButton.requestFocus();
            }
        }
    }

    private void performNextClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "de67664a1af9237b8e147e94e17406ad", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "de67664a1af9237b8e147e94e17406ad");
        } else {
            // performClick runs the listener set in initViews, so this ends in onNextClick and
            // then sendVerifyCode.
            nextButton.performClick();
        }
    }

    private void requestPhoneFocus() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7fda482e18f2b5528bdb1120148e38b2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7fda482e18f2b5528bdb1120148e38b2");
        } else {
            phoneInput.requestFocus();
        }
    }

    /**
     * 获取掩码手机号
     */
    private void fetchPrompt() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d36eb1f1ba5ef50e232f5396d3fe3885", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d36eb1f1ba5ef50e232f5396d3fe3885");
            return;
        }
        // The callback hides the loading state first in both outcomes.
        ResultCallback<YodaResult> resultCallback = new ResultCallback<YodaResult>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(String url, YodaResult result) {
                if (PatchProxy.isSupport(new Object[]{url, result}, this, changeQuickRedirect, false, "89ab45530343b52c91b6d650fe34f5bd", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{url, result}, this, changeQuickRedirect, false, "89ab45530343b52c91b6d650fe34f5bd");
                } else {
                    hideLoading();
                    try {
                        // Any failure here, such as a missing "prompt" entry or null data, is
                        // caught and falls through to the error branch below instead of escaping.
                        Prompt prompt = parsePrompt(result.data.get("prompt").toString());
                        // Only a parsed prompt with a non-empty mobile counts as success; the
                        // early return skips the error handling.
                        if (prompt != null && !TextUtils.isEmpty(prompt.mobile)) {
                            applyMaskedMobile(prompt.mobile);
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A zero status carrying an error object is passed to handleError with false;
                    // every other failed case shows the network error toast.
                    if (result.status == 0 && result.error != null) {
                        handleError(url, result.error, false);
                    } else {
                        ViewUtils2.showToast(getActivity(), R.string.yoda_error_net);
                    }
                }
            }

            @Override
            public void onError(String url, Error error) {
                if (PatchProxy.isSupport(new Object[]{url, error}, this, changeQuickRedirect, false, "3d0909a771a7fdef00b38d436a25ed19", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{url, error}, this, changeQuickRedirect, false, "3d0909a771a7fdef00b38d436a25ed19");
                } else {
                    hideLoading();
                    handleError(url, error, false);
                }
            }
        };
        // Requests info with no extra parameters; the outcome arrives in the callback above.
        requestInfo(null, resultCallback);
    }

    /**
     * 对掩码填充相应位置的手机号
     *
     * @param mobile 掩码手机号
     */
    private void applyMaskedMobile(String mobile) {
        if (PatchProxy.isSupport(new Object[]{mobile}, this, changeQuickRedirect, false, "9418fb36a96100e57ff281501923b5a9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{mobile}, this, changeQuickRedirect, false, "9418fb36a96100e57ff281501923b5a9");
            return;
        }
        //**或者 188*******或者 188****4321
        String[] mobiles = asteriskPattern.split(mobile);
        if (mobiles.length > 1) {
            // The mask length is whatever the visible groups do not cover, so the input shows
            // exactly as many blanks as the server hid.
            phoneInput.setPrefix(mobiles[0]).setSuffix(mobiles[1]).setMaskLength(mobile.length() - mobiles[0].length() - mobiles[1].length()).build().show();
        } else if (mobiles.length > 0) {
            if (mobile.startsWith("*")) {
                phoneInput.setSuffix(mobiles[0]).setMaskLength(mobile.length() - mobiles[0].length()).build().show();
            } else {
                phoneInput.setPrefix(mobiles[0]).setMaskLength(mobile.length() - mobiles[0].length()).build().show();
            }
        }
    }


    /**
     * 发送验证码
     */
    private void sendVerifyCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "294fa6664212f65bf7c63c93ccee892d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "294fa6664212f65bf7c63c93ccee892d");
            return;
        }
        // The button is disabled before the request goes out, so a second tap cannot submit again
        // while the request is outstanding; the callbacks below decide when it comes back.
        showLoading();
        setButtonEnabled(nextButton, false);
        HashMap<String, String> data = new HashMap<>();
        // The value sent is the full string the input view assembles, not only the typed part.
        data.put("filledMobile", phoneInput.getFullStr());
        // Every callback clears the loading state first; responseListener is inherited and may be
        // null, so each forward is checked.
        YodaResultListener listener = new YodaResultListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onVerified(String message, int action, Bundle extra) {
                if (PatchProxy.isSupport(new Object[]{message, new Integer(action), extra}, this, changeQuickRedirect, false, "caadd142f71f259e386ef726e8106875", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{message, new Integer(action), extra}, this, changeQuickRedirect, false, "caadd142f71f259e386ef726e8106875");
                    return;
                }
                hideLoading();
                if (responseListener != null) {
                    responseListener.onVerified(message, action, extra);
                }
                // The button is re-enabled after the result is forwarded, so the screen can be
                // used again if it remains visible.
                setButtonEnabled(nextButton, true);
            }

            @Override
            public void onYodaResponse(String responseType, String data) {
                if (PatchProxy.isSupport(new Object[]{responseType, data}, this, changeQuickRedirect, false, "bd9ea60b63bf3086db62e19be0c5b027", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{responseType, data}, this, changeQuickRedirect, false, "bd9ea60b63bf3086db62e19be0c5b027");
                    return;
                }
                hideLoading();
                if (responseListener != null) {
                    // Unlike the other callbacks, this one leaves the button disabled.
                    responseListener.onYodaResponse(responseType, data);
                }
            }

            @Override
            public void onProcessing(String message, int action, Bundle extra) {
                if (PatchProxy.isSupport(new Object[]{message, new Integer(action), extra}, this, changeQuickRedirect, false, "f13fcc591818acb043c09ee55b2739df", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{message, new Integer(action), extra}, this, changeQuickRedirect, false, "f13fcc591818acb043c09ee55b2739df");
                    return;
                }
                hideLoading();
                if (responseListener != null) {
                    responseListener.onProcessing(message, action, extra);
                }
                setButtonEnabled(nextButton, true);
            }

            @Override
            public void onCancel(String message) {
                if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "ac7b78a653297f98287cef4096e4af82", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "ac7b78a653297f98287cef4096e4af82");
                    return;
                }
                hideLoading();
                setButtonEnabled(nextButton, true);
            }

            @Override
            public void onError(String message, Error error) {
                if (PatchProxy.isSupport(new Object[]{message, error}, this, changeQuickRedirect, false, "00426e8198167ec9f129643ca16ff45c", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{message, error}, this, changeQuickRedirect, false, "00426e8198167ec9f129643ca16ff45c");
                    return;
                }
                hideLoading();
                // Errors reach handleError with true; the button is re-enabled only when
                // handleError returns false, so an error it handles leaves the button disabled.
                if (!handleError(message, error, true)) {
                    setButtonEnabled(nextButton, true);
                }
            }
        };
        verify(data, listener);
    }

    /**
     * Fixed value returned to BaseFragment for this screen.
     */
    @Override
    public int getFragmentType() {
        return 0;
    }

    /**
     * @return 该Fragment的请求码
     */
    @Override
    public int getRequestCode() {
        // Fixed code that BaseFragment callers use to identify this screen.
        return 87;
    }

    @Override
    public String getPageCid() {
        // Page id string returned for this screen.
        return "c_03dwpoxt";
    }


    private Prompt parsePrompt(String promptText) {
        if (PatchProxy.isSupport(new Object[]{promptText}, this, changeQuickRedirect, false, "a211c890c7125823f53ddc5346415901", 4611686018427387904L)) {
            return (Prompt) PatchProxy.accessDispatch(new Object[]{promptText}, this, changeQuickRedirect, false, "a211c890c7125823f53ddc5346415901");
        } else {
            try {
                Gson gson = new Gson();
                // A TypeToken gives Gson the target type; a malformed string throws and is handled
                // below.
                Type ptype = new TypeToken<Prompt>() {
                }.getType();
                return (Prompt) gson.fromJson(promptText, ptype);
            } catch (Exception e) {
                // On a parse failure the raw prompt text is logged with a localized message, and
                // null is returned so that fetchPrompt takes its error branch.
                ErrorLogger.getInstance().log(ViewUtils2.getString(R.string.yodas_complete_phone_tips2), this, promptText);
                e.printStackTrace();
            }
            return null;
        }
    }

    @Override
    public void releaseViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7c9b04610283859c93d2cbedaae12200", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7c9b04610283859c93d2cbedaae12200");
        } else {
            // Either view may still be null if the views were never created, so each one is
            // checked before release.
            if (nextButton != null) {
                nextButton.setOnClickListener(null);
            }
            if (phoneInput != null) {
                phoneInput.release();
            }
        }
    }

    @Override
    public void onResumeInput(boolean onLogin) {
        if (PatchProxy.isSupport(new Object[]{new Byte(onLogin ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "109dcae19adc2ee0cd02300894aa0cf7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(onLogin ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "109dcae19adc2ee0cd02300894aa0cf7");
        } else if (onLogin) {
            // The soft keyboard is raised only when onLogin is true; otherwise the call does
            // nothing. It assumes initViews has already set phoneInput.
            phoneInput.showSoftInput();
        }
    }
}
