/*
 * Collects a six-character identity entry from the user and submits it for verification. When the
 * view is created, initViews configures the input, wires its callbacks and calls requestPrompt,
 * which fetches page info and shows a highlighted name in the tips view. When the complete
 * listener reports true, onInputComplete sends the text under "identity" through verify and
 * forwards each result to responseListener. Every callback clears the loading state that the
 * request started, and error paths may clear the input. Each method first checks PatchProxy and
 * returns early when the call is dispatched there.
 */
package com.meituan.android.yoda.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.android.yoda.R;
import com.meituan.android.yoda.bean.YodaResult;
import com.meituan.android.yoda.interfaces.ResultCallback;
import com.meituan.android.yoda.interfaces.YodaResultListener;
import com.meituan.android.yoda.model.behavior.BehaviorRecorder;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.android.yoda.util.ViewUtils2;
import com.meituan.android.yoda.widget.view.BaseTextView;
import com.meituan.android.yoda.widget.view.TextInputView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class CompleteIDCardFragment extends BaseFragment {
    /**
     * Shared by every method of this class. When PatchProxy.isSupport returns true for a call, the
     * body is skipped and PatchProxy.accessDispatch handles it, returning its value where the
     * method has a return type.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Set by initViews and null before onViewCreated. The prompt callback checks it for null
     * before writing the highlighted tips.
     */
    private BaseTextView tipsView;
    /**
     * Set by initViews. clearInput and the verify callbacks use it without a null check, so they
     * rely on the view having been created first.
     */
    private TextInputView idInputView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, "0e7c0ccc54fecfb09cc021eb365876ef", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, "0e7c0ccc54fecfb09cc021eb365876ef");
            return;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, "083745087bd47782bba8645b4a8523df", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, "083745087bd47782bba8645b4a8523df");
        }
        return inflater.inflate(R.layout.yoda_fragment_complete_idcard_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, patchRedirect, false, "9e21083f132432300ab26b6e6b0259fe", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, patchRedirect, false, "9e21083f132432300ab26b6e6b0259fe");
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    /**
     * Views must be looked up before the builder chain and before requestPrompt, because the
     * prompt callback writes into tipsView.
     */
    private void initViews(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "14669df0194fe7993dbe11b07e64aa8d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "14669df0194fe7993dbe11b07e64aa8d");
            return;
        }
        tipsView = (BaseTextView) view.findViewById(R.id.tv_complete_id_tips);
        idInputView = (TextInputView) view.findViewById(R.id.text_input_enter_id);

        // Sizes are given in dp and turned into pixels by ViewUtils2.dpToPx, so the boxes keep
        // their size across screen densities.
        idInputView.setNormalColor(Color.parseColor("#999999"))
                .setTextColor(Color.parseColor("#000000"))
                .setLineWidth(ViewUtils2.dpToPx(0.5f))
                .setItemSpacing(ViewUtils2.dpToPx(11f))
                .setItemWidth(ViewUtils2.dpToPx(37f))
                .setTextSize(ViewUtils2.dpToPx(27f))
                .setMaxLines(1)
                .setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS)
                .setOnCompleteListener(this::onInputComplete)
                .setCursorVisible(true)
                .requestInputFocus()
                .setOnInputListener(this::onTextChanged)
                .setOnActionListener(CompleteIDCardFragment::onKeyEnter);

        // Caps the entry at six characters. This is called after the builder chain rather than
        // inside it.
        idInputView.setMaxLength(6);

        // The prompt request runs last, once both views exist, and shows loading until one of its
        // callbacks hides it.
        requestPrompt();
    }

    /**
     * Each change of the entered text is passed to BehaviorRecorder together with the input view;
     * nothing is validated here.
     */
    private void onTextChanged(String s) {
        if (PatchProxy.isSupport(new Object[]{s}, this, patchRedirect, false, "64b15035ea16d7e1634dd1bc3404bb78", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{s}, this, patchRedirect, false, "64b15035ea16d7e1634dd1bc3404bb78");
            return;
        }
        BehaviorRecorder.record(idInputView, s);
    }

    /**
     * Only a true value starts verification; false does nothing, so partial or cleared input sends
     * no request.
     */
    private void onInputComplete(Boolean complete) {
        if (PatchProxy.isSupport(new Object[]{complete}, this, patchRedirect, false, "4913dfa27363086ac2aaa1163ef8d8a5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{complete}, this, patchRedirect, false, "4913dfa27363086ac2aaa1163ef8d8a5");
            return;
        }
        if (complete) {
            // Logs the submit click under this page's cid, which is the same value getPageCid
            // returns.
            Statistics.getChannel("techportal")
                    .writeModelClick(AppUtil.generatePageInfoKey(this), "b_techportal_yz44ewby_mc", null,
                            "c_techportal_ncwddppu");
            showLoading();
            Log.d("devuser", "inputComplete: ");
            // Focus is dropped before the request so editing stops while loading is shown.
            idInputView.clearFocus();
            HashMap<String, String> params = new HashMap<>();
            // The full entered string is the only parameter sent.
            params.put("identity", idInputView.getFullStr());
            // Every callback hides loading first, then forwards to responseListener if one is set;
            // only onError acts on the input itself.
            verify(params, new YodaResultListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onVerified(String tag, int action, Bundle extras) {
                    if (PatchProxy.isSupport(new Object[]{tag, new Integer(action), extras}, this, patchRedirect, false, "9408d409c4b7a8c588a6f2de43f936d0", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{tag, new Integer(action), extras}, this, patchRedirect, false, "9408d409c4b7a8c588a6f2de43f936d0");
                        return;
                    }
                    hideLoading();
                    // Results are forwarded only when a responseListener is set; otherwise only the
                    // loading state is cleared.
                    if (responseListener != null) {
                        responseListener.onVerified(tag, action, extras);
                    }
                }

                @Override
                public void onProcessing(String tag, int action, Bundle extras) {
                    if (PatchProxy.isSupport(new Object[]{tag, new Integer(action), extras}, this, patchRedirect, false, "f61626bfe11e0605945f1848c1fc1ea2", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{tag, new Integer(action), extras}, this, patchRedirect, false, "f61626bfe11e0605945f1848c1fc1ea2");
                        return;
                    }
                    hideLoading();
                    if (responseListener != null) {
                        responseListener.onProcessing(tag, action, extras);
                    }
                }

                @Override
                public void onYodaResponse(String tag, String extras) {
                    if (PatchProxy.isSupport(new Object[]{tag, extras}, this, patchRedirect, false, "1bd0df6f0204c500a747fd6ab12eb3c5", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{tag, extras}, this, patchRedirect, false, "1bd0df6f0204c500a747fd6ab12eb3c5");
                        return;
                    }
                    hideLoading();
                    if (responseListener != null) {
                        responseListener.onYodaResponse(tag, extras);
                    }
                }

                @Override
                public void onCancel(String requestCode) {
                    if (PatchProxy.isSupport(new Object[]{requestCode}, this, patchRedirect, false, "f86bce84098a8da43372b53325274cec", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{requestCode}, this, patchRedirect, false, "f86bce84098a8da43372b53325274cec");
                        return;
                    }
                    hideLoading();
                    if (responseListener != null) {
                        responseListener.onCancel(requestCode);
                    }
                }

                @Override
                public void onError(String requestCode, Error error) {
                    if (PatchProxy.isSupport(new Object[]{requestCode, error}, this, patchRedirect, false, "4a4214a269be4d0d95a28a4497531489", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{requestCode, error}, this, patchRedirect, false, "4a4214a269be4d0d95a28a4497531489");
                        return;
                    }
                    // The input can be cleared twice: once when a toast is shown and again when
                    // handleError returns false. Running clear twice on an empty view just repeats
                    // the reset.
                    hideLoading();
                    if (shouldShowToast(requestCode, error)) {
                        ViewUtils2.showToast(getActivity(), error.message);
                        idInputView.clear();
                    }
                    // Passes true as the third argument, whereas the prompt request passes false.
                    // A false return means the error was not handled, so the entry is wiped for a
                    // fresh attempt.
                    if (!handleError(requestCode, error, true)) {
                        idInputView.clear();
                    }
                }
            });
        }
    }

    /**
     * Static, because it is bound as CompleteIDCardFragment::onKeyEnter. Pressing the action key
     * only logs and does not submit; submission comes only from the complete listener.
     */
    private static void onKeyEnter() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "3f29ec4b977aec5272ff21e2e2f2b823", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "3f29ec4b977aec5272ff21e2e2f2b823");
            return;
        }
        Log.d("devuser", "keyEnter: ");
    }

    /**
     * Keyboard show and hide events are deliberately ignored by this page.
     */
    @Override
    public void onKeyboardChanged(boolean isShowing) {

    }

    /**
     * requestInfo gets null parameters. Both callbacks hide the loading that this method shows.
     */
    private void requestPrompt() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "25968d8485453914e70accc0ea3f4662", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "25968d8485453914e70accc0ea3f4662");
            return;
        }
        showLoading();
        requestInfo(null, new ResultCallback<YodaResult>() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onSuccess(String cid, YodaResult result) {
                if (PatchProxy.isSupport(new Object[]{cid, result}, this, patchRedirect, false, "79a6c39d7ed6d797ddda317439067515", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{cid, result}, this, patchRedirect, false, "79a6c39d7ed6d797ddda317439067515");
                    return;
                }
                hideLoading();
                try {
                    // Expects result.data to hold a Map under "prompt" whose "name" entry is a
                    // String. A null result, a missing data map or a wrong type throws, the catch
                    // below swallows it, and the tips keep their layout text.
                    Map prompts = (Map) result.data.get("prompt");
                    if (prompts != null) {
                        String nameStr = (String) prompts.get("name");
                        if (!TextUtils.isEmpty(nameStr)) {
                            // The name is substituted into the localized template through
                            // String.format.
                            String tips = String.format(ViewUtils2.getString(R.string.yoda_complete_id_verify_tips), nameStr);
                            SpannableStringBuilder styleStr = new SpannableStringBuilder(tips);
                            // The red span starts at index 5 and covers the name plus two more
                            // characters. For example, a 3-character name gives the range 5 to 10,
                            // which is 5 characters. This assumes the template puts the name, with
                            // one character on each side, at offset 5. If the formatted text is
                            // shorter than the end index, setSpan throws, the exception is caught,
                            // and the text is left unchanged.
                            styleStr.setSpan(new ForegroundColorSpan(Color.RED), 5, 5 + nameStr.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            if (tipsView != null) {
                                tipsView.setText(styleStr);
                            }
                        }
                    }
                } catch (Exception e) {
                    //不做任何处理
                }

            }

            @Override
            public void onError(String cid, Error error) {
                if (PatchProxy.isSupport(new Object[]{cid, error}, this, patchRedirect, false, "7619bca62cf6ffe1890d29bf54398365", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{cid, error}, this, patchRedirect, false, "7619bca62cf6ffe1890d29bf54398365");
                    return;
                }
                // The result of handleError is ignored here, so a failed prompt fetch leaves the
                // input untouched and still usable.
                hideLoading();
                handleError(cid, error, false);
            }
        });
    }

    @Override
    public int getPageType() {
        return 110;
    }

    @Override
    public String getPageCid() {
        // This is the same page id used for the submit-click statistics in onInputComplete.
        return "c_techportal_ncwddppu";
    }

    @Override
    public int getTypeCode() {
        return 0;
    }

    /**
     * Public entry for callers to reset the entry. It requires onViewCreated to have run, or
     * idInputView is null.
     */
    public void clearInput() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "92f92cc03778727f9c46f771a64c1bb9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "92f92cc03778727f9c46f771a64c1bb9");
            return;
        }
        idInputView.clear();
    }
}
