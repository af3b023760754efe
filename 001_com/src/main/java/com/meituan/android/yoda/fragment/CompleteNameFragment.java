/*
 * Runs one verification step in which the user completes a name that the server sends with part of
 * it masked by asterisks. onCreate reads the request code, and onViewCreated wires the button and
 * input view, then calls requestPrompt. The prompt's masked name is split at runs of asterisks to
 * set up the input view's prefix, suffix and mask length. Completing the input enables the next
 * button, and submitName sends the entered text through verify. Each verify callback clears the
 * loading state, restores the button and forwards the result to responseListener.
 */
package com.meituan.android.yoda.fragment;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import com.meituan.android.yoda.widget.view.TextSuccessInputView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * 修复用户名fragment
 */
public final class CompleteNameFragment extends BaseFragment {

    /**
     * Consulted at the top of most instance methods: when PatchProxy.isSupport accepts the call,
     * the method's own body is skipped and accessDispatch supplies the behaviour (and the return
     * value, where there is one) instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Matches one or more consecutive asterisks, so a run such as "***" acts as a single separator
     * when showMaskedName splits the name.
     */
    private static final Pattern asteriskPattern = Pattern.compile("\\*+");
    /**
     * Assigned in initViews and therefore null until onViewCreated runs, which is why releaseViews
     * checks it before use.
     */
    private BaseButton nextButton;
    private TextSuccessInputView nameInputView;
    private TextView promptTextView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Object[] args = {savedInstanceState};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Same redirect guard as in the other methods: if it is taken, none of the setup below
        // runs, including super.onCreate.
        if (PatchProxy.isSupport(args, this, redirect, false, "e39d335074462c33a79302827d6109be", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "e39d335074462c33a79302827d6109be");
            return;
        }
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null and carry "request_code", or this throws; the value goes
        // into the inherited requestCode field.
        requestCode = getArguments().getString("request_code");
        // The platform rejects setRetainInstance on nested fragments, so the instance is only
        // retained when the fragment has no parent fragment.
        if (getParentFragment() == null) {
            // 没有父Fragment时保留实例
            setRetainInstance(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Object[] args = {inflater, container, savedInstanceState};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "4f9fd81880f8a5f8f43c8ced7833e34f", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(args, this, redirect, false, "4f9fd81880f8a5f8f43c8ced7833e34f");
        }
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.yoda_fragment_completename, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Object[] args = {view, savedInstanceState};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "c088fecffbda2e65771912108222cb3d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "c088fecffbda2e65771912108222cb3d");
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // Views exist only from this point, so every field that initViews assigns stays null
        // before it.
        initViews(view);
    }

    /**
     * 初始化单个View和布局
     *
     * @param view root View
     */
    private void initViews(View view) {
        Object[] args = {view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "8a39d917e13f2b072979254f13d8abfc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "8a39d917e13f2b072979254f13d8abfc");
            return;
        }

        // 下一步按钮
        nextButton = (BaseButton) view.findViewById(R.id.yoda_cName_btn_next);
        setViewBid(nextButton, "b_2zo66yoa");
        // A tap runs onNextClick, which only calls submitName.
        nextButton.setOnClickListener(this::onNextClick);

        // 用户名输入框
        nameInputView = (TextSuccessInputView) view.findViewById(R.id.yoda_cn_textSuccessInputView);
        setViewBid(nameInputView, "b_7t9qb9in");
        // The complete listener toggles the next button, the input listener records each value,
        // and the action listener calls clickNextButton, so the action takes the same path as a
        // tap.
        nameInputView.setInputType(InputType.TYPE_CLASS_TEXT)
                .withEditable(true)
                .setOnCompleteListener(this::updateNextButton)
                .setOnInputListener(this::recordInputBehavior)
                .setOnActionListener(this::clickNextButton);

        // 其它方式链接
        initOtherTypeView(view, R.id.yoda_cn_choose_other_type, "b_eidl1in8", null);

        // Assigned before requestPrompt so that the prompt success callback finds it set when it
        // writes the message.
        promptTextView = (TextView) view.findViewById(R.id.yoda_cn_textView2);

        // 请求提示语
        requestPrompt();

        // 延迟200ms后让输入框获取焦点
        runDelayed(this::requestNameFocus, 200L);
    }

    private void onNextClick(View view) {
        Object[] args = {view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "dc0663106008dc745bcff8e9f0ef495b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "dc0663106008dc745bcff8e9f0ef495b");
            return;
        }
        // All submission logic is in submitName; clickNextButton also ends up here through
        // performClick.
        submitName();
    }

    // 用户名输入行为存储
    private void recordInputBehavior(String value) {
        Object[] args = {value};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "a35cee472b3d7c84ecc5b6b454c280f9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "a35cee472b3d7c84ecc5b6b454c280f9");
            return;
        }
        // Hands each value the input view reports, together with the view, to BehaviorRecorder.
        BehaviorRecorder.record(nameInputView, value);
    }

    private void updateNextButton(Boolean visible) {
        Object[] args = {visible};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "def269deee1dac62169690212e0963ec", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "def269deee1dac62169690212e0963ec");
            return;
        }
        // visible is a boxed Boolean, and the if below unboxes it, so a null value would throw
        // here.
        setButtonEnabled(nextButton, visible);
        if (visible) {
            // Focus moves to the button only once the input reports completion; a false value only
            // disables it.
            nextButton.requestFocus();
        }
    }

    private void clickNextButton() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "b83444c17b7cae2d1fb4a7133f279f28", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "b83444c17b7cae2d1fb4a7133f279f28");
            return;
        }
        // performClick fires the listener set in initViews, so this reaches submitName exactly as
        // a tap would.
        nextButton.performClick();
    }

    private void requestNameFocus() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "c28c0a3d99fa698a5c25d7c1831ec9c9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "c28c0a3d99fa698a5c25d7c1831ec9c9");
            return;
        }
        // Runs 200 ms after initViews through runDelayed, after the view has been laid out.
        nameInputView.requestFocus();
    }

    /**
     * 请求提示语
     */
    private void requestPrompt() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "f6baa805ea2c3cfe1c9e98ec28dbbd2b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "f6baa805ea2c3cfe1c9e98ec28dbbd2b");
            return;
        }
        // Asks for page info with null parameters; the prompt text and the masked name both come
        // from the success result.
        requestInfo(null, new ResultCallback<YodaResult>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(String requestCode, YodaResult result) {
                Object[] args = {requestCode, result};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(args, this, redirect, false, "a0b5579acdb82feb73bd049febe5c175", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(args, this, redirect, false, "a0b5579acdb82feb73bd049febe5c175");
                    return;
                }
                // The loading state is cleared first, so it is cleared on every path below,
                // including the error branches.
                hideLoading();

                try {

                    // If result.data is null or has no "prompt" key, this throws and the catch
                    // below sends control on to the error handling; parsePrompt itself returns
                    // null on bad JSON.
                    Prompt prompt = parseFragmentPrompt(CompleteNameFragment.this, result.data.get("prompt").toString());

                    // A prompt without a name is not shown; control falls through to the status
                    // check below.
                    if (prompt != null
                            && !TextUtils.isEmpty(prompt.name)) {
                        //显示到Prompt显示的控件
                        promptTextView.setText(prompt.message);
                        // The name goes to showMaskedName through the static forwarder, because
                        // this code runs inside the anonymous callback.
                        dispatchMaskedName(CompleteNameFragment.this, prompt.name);
                        // Returning here keeps the error branch below from running after a prompt
                        // has been shown.
                        return;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Only a result with status 0 and an error object goes to handleError; every other
                // failure shows the generic network toast.
                if (result.status == 0 && result.error != null) {
                    handleError(requestCode, result.error, false);
                } else {
                    ViewUtils2.showToast(getActivity(), R.string.yoda_error_net);
                }

            }

            @Override
            public void onError(String requestCode, Error error) {
                Object[] args = {requestCode, error};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(args, this, redirect, false, "c482f680e764ba32c9dbf6f577f39ffb", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(args, this, redirect, false, "c482f680e764ba32c9dbf6f577f39ffb");
                    return;
                }
                hideLoading();
                // Transport failures go to handleError with the same false flag as the status-0
                // case above.
                handleError(requestCode, error, false);
            }
        });
    }

    private void showMaskedName(String name) {
        Object[] args = {name};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "bc3cbca4c0144021dff4fe3d2c938adb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "bc3cbca4c0144021dff4fe3d2c938adb");
            return;
        }
        // Example "A**B" splits into ["A", "B"], so prefix is "A", suffix is "B" and mask length
        // is 4 - 1 - 1 = 2. A name made only of asterisks splits into an empty array, and neither
        // branch shows anything.
        String[] parts = asteriskPattern.split(name);
        if (parts.length > 1) { //两个***的处理
            nameInputView.setPrefix(parts[0])
                    .setSuffix(parts[1])
                    .setMaskLength(name.length() - parts[0].length() - parts[1].length())
                    .build()
                    .show();
        } else if (parts.length > 0) {
            if (name.startsWith("*")) {
                nameInputView.setSuffix(parts[0])
                        .setMaskLength(name.length() - parts[0].length())
                        .build()
                        .show();
            } else {
                // Example "Li**" splits into ["Li"] and does not start with "*", so prefix is "Li"
                // and mask length is 4 - 2 = 2.
                nameInputView.setPrefix(parts[0])
                        .setMaskLength(name.length() - parts[0].length())
                        .build()
                        .show();
            }
        }

    }


    /**
     * 提交用户名
     */
    private void submitName() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "05f70b05b7cbd750999f88b2be66abbf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "05f70b05b7cbd750999f88b2be66abbf");
            return;
        }
        // request
        showLoading();
        // The button stays disabled until a callback re-enables it, which blocks duplicate
        // submissions while a request is pending.
        setButtonEnabled(nextButton, false);
        HashMap<String, String> map = new HashMap<>();
        // The value from getFullStr is the only field sent, under the key "filledName".
        map.put("filledName", nameInputView.getFullStr());
        // Every callback below calls hideLoading first; they differ in whether they forward the
        // result and whether they re-enable the button.
        verify(map, new YodaResultListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onVerified(String requestCode, int action, Bundle info) {
                Object[] args = {requestCode, action, info};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(args, this, redirect, false, "02b3bea6b4abdae1592c9118d91b861a", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(args, this, redirect, false, "02b3bea6b4abdae1592c9118d91b861a");
                    return;
                }
                hideLoading();
                // 重置状态
                if (responseListener != null) {
                    // responseListener is inherited and may be null, in which case the result is
                    // dropped and only the UI is reset.
                    responseListener.onVerified(requestCode, action, info);
                }
                // Re-enabled after forwarding, so a listener that moves to another page runs
                // before the button comes back.
                setButtonEnabled(nextButton, true);
            }

            @Override
            public void onProcessing(String requestCode, int action, Bundle info) {
                Object[] args = {requestCode, action, info};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(args, this, redirect, false, "2d9363abbbe3ca01632a6ff7ff5c4bb3", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(args, this, redirect, false, "2d9363abbbe3ca01632a6ff7ff5c4bb3");
                    return;
                }
                hideLoading();
                // 重置状态
                if (responseListener != null) {
                    responseListener.onProcessing(requestCode, action, info);
                }
                setButtonEnabled(nextButton, true);

            }

            @Override
            public void onYodaResponse(String requestCode, String message) {
                Object[] args = {requestCode, message};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(args, this, redirect, false, "4615c1c71901a0c554b92e75ded2fdf8", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(args, this, redirect, false, "4615c1c71901a0c554b92e75ded2fdf8");
                    return;
                }
                hideLoading();
                if (responseListener != null) {
                    // Unlike the callbacks around it, this one forwards the message without
                    // touching the button, so it stays disabled.
                    responseListener.onYodaResponse(requestCode, message);
                }
            }

            @Override
            public void onError(String requestCode, Error error) {
                Object[] args = {requestCode, error};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(args, this, redirect, false, "5fd0c8c425ff2ae495f651168ffec1ab", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(args, this, redirect, false, "5fd0c8c425ff2ae495f651168ffec1ab");
                    return;
                }
                hideLoading();
                // The input is cleared before handleError, so the user retypes the whole name
                // after any failed attempt.
                nameInputView.clear();
                // A true result from handleError means it took over the flow, and the button is
                // left disabled.
                if (!handleError(requestCode, error, true)) {
                    // 未处理错误
                    setButtonEnabled(nextButton, true);
                }

            }

            @Override
            public void onCancel(String requestCode) {
                Object[] args = {requestCode};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(args, this, redirect, false, "7e18a2f1f054beaa5e1583dd01058379", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(args, this, redirect, false, "7e18a2f1f054beaa5e1583dd01058379");
                    return;
                }
                hideLoading();
                // A cancelled request forwards nothing; it only restores loading and button state
                // so the user can submit again.
                setButtonEnabled(nextButton, true);
            }
        });
    }

    private Prompt parsePrompt(String dataStr) {
        Object[] args = {dataStr};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "fa2ee9cb9547c89b5e32766fe9c3aea1", 4611686018427387904L)) {
            return (Prompt) PatchProxy.accessDispatch(args, this, redirect, false, "fa2ee9cb9547c89b5e32766fe9c3aea1");
        }
        // Stays null when Gson throws, and the caller treats null the same as a prompt with an
        // empty name.
        Prompt prompt = null;
        try {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass captures Prompt as the target type for Gson.
            prompt = gson.fromJson(dataStr, new TypeToken<Prompt>() {
            }.getType());
        } catch (Exception e) {
            // Logs the raw input string along with a localized message, so the payload that failed
            // to parse is recorded.
            ErrorLogger.getInstance().log(ViewUtils2.getString(R.string.yoda_complete_name_info_error), this, dataStr);
            e.printStackTrace();
        }
        return prompt;
    }

    @Override
    public void setUserVisible(boolean visible) {
        // The boolean is boxed as a Byte, 1 or 0, so it can sit in the args array passed to
        // PatchProxy.
        Object[] args = {Byte.valueOf(visible ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "18fb8b263d0ffd72f6df8e8bfe7b15ab", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "18fb8b263d0ffd72f6df8e8bfe7b15ab");
            return;
        }
        if (visible) {
            // Clears any earlier entry each time the page becomes visible; becoming hidden changes
            // nothing.
            nameInputView.clear();
        }
    }


    @Override
    public String getPageCid() {
        return "c_03dwpoxt";
    }

    @Override
    public int getFragmentType() {
        return 0;
    }

    @Override
    public int getTimeoutSeconds() {
        return 100;
    }

    @Override
    public void releaseViews() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "f1820754babbd98e9ec04452482c07fb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "f1820754babbd98e9ec04452482c07fb");
            return;
        }
        // Each view may still be null if releaseViews runs before onViewCreated, so each one is
        // checked on its own.
        if (nextButton != null) {
            nextButton.setOnClickListener(null);
        }
        if (nameInputView != null) {
            // release is delegated to the input view; this fragment only drops its click listener
            // and prompt text.
            nameInputView.release();
        }
        if (promptTextView != null) {
            promptTextView.setText(null);
        }
    }

    /**
     * These static forwarders take the instance as thiz and reach its private members;
     * dispatchMaskedName and parseFragmentPrompt are the ones the prompt callback above uses.
     */
    public static void dispatchNextClick(CompleteNameFragment thiz, View view) {
        thiz.onNextClick(view);
    }

    public static void dispatchNextEnabled(CompleteNameFragment thiz, Boolean enable) {
        thiz.updateNextButton(enable);
    }

    public static void dispatchRecordInput(CompleteNameFragment thiz, String value) {
        thiz.recordInputBehavior(value);
    }

    public static void dispatchClickNext(CompleteNameFragment thiz) {
        thiz.clickNextButton();
    }

    public static void dispatchRequestFocus(CompleteNameFragment thiz) {
        thiz.requestNameFocus();
    }

    public static BaseButton getNextButton(CompleteNameFragment thiz) {
        return thiz.nextButton;
    }

    public static TextSuccessInputView getNameInputView(CompleteNameFragment thiz) {
        return thiz.nameInputView;
    }

    public static void dispatchMaskedName(CompleteNameFragment thiz, String maskedName) {
        thiz.showMaskedName(maskedName);
    }

    public static Prompt parseFragmentPrompt(CompleteNameFragment thiz, String dataStr) {
        return thiz.parsePrompt(dataStr);
    }

    public static TextView getPromptTextView(CompleteNameFragment thiz) {
        return thiz.promptTextView;
    }
}
