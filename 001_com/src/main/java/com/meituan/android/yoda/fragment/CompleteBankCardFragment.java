/*
 * Shows a bank-card completion check: it fetches prompt data about the card, fills the holder
 * name, bank name, bank icon and grouped card number, and then submits what the user types for
 * verification. Control runs onViewCreated, then initViews, which wires the input box and starts
 * loadBankInfo; its callback fills the views and reveals the block. When the input view reports
 * completion through onResult(true), the typed text is sent as bankCardNumber via verify, and each
 * outcome is forwarded to responseListener. Each method first asks PatchProxy.isSupport and, when
 * it returns true, runs accessDispatch instead of its own body.
 */
package com.meituan.android.yoda.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.android.yoda.R;
import com.meituan.android.yoda.bean.YodaResult;
import com.meituan.android.yoda.interfaces.ResultCallback;
import com.meituan.android.yoda.interfaces.SelectionCallback;
import com.meituan.android.yoda.interfaces.YodaResultListener;
import com.meituan.android.yoda.model.behavior.BehaviorRecorder;
import com.meituan.android.yoda.util.ViewUtils2;
import com.meituan.android.yoda.widget.view.BaseImageView;
import com.meituan.android.yoda.widget.view.BaseTextView;
import com.meituan.android.yoda.widget.view.TextInputView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements SelectionCallback<Boolean> so initViews can register this fragment as the input
 * view's complete listener. The view fields are assigned in initViews and then read by the network
 * callbacks, which null-check most of them before use.
 */
public class CompleteBankCardFragment extends BaseFragment implements SelectionCallback<Boolean> {
    /**
     * Passed to every PatchProxy check in this class. The anonymous callbacks declare their own
     * changeRedirect, which shadows this one inside them.
     */
    public static ChangeQuickRedirect changeRedirect;
    /**
     * Made VISIBLE only at the end of the prompt-filling step in loadBankInfo, so it stays in its
     * layout state if that step throws.
     */
    public RelativeLayout blockView;
    public BaseTextView bankNameView;
    public BaseTextView userNameView;
    public BaseTextView cardNumberView;
    public TextInputView cardInputView;

    public BaseImageView bankIconView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When isSupport is true, accessDispatch runs in place of the body below, so
        // super.onCreate is not called on that path; every overridden method here follows the same
        // pattern.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeRedirect, false, "ab34de8e9cfd1b76c91e25719423b78b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeRedirect, false, "ab34de8e9cfd1b76c91e25719423b78b");
        } else {
            super.onCreate(savedInstanceState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false: container is used only for layout parameters, and the fragment
        // framework attaches the returned view itself.
        return PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeRedirect, false, "fc24f585083d8bcaea4b6c3a515e71ef", 4611686018427387904L) ? (View)PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeRedirect, false, "fc24f585083d8bcaea4b6c3a515e71ef") : inflater.inflate(R.layout.yoda_fragment_complete_bank_card_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeRedirect, false, "6e4ee77b8fba389837e935a32456780b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeRedirect, false, "6e4ee77b8fba389837e935a32456780b");
        } else {
            super.onViewCreated(view, savedInstanceState);
            // initViews runs after super so the view tree exists; it also starts the network
            // request, so the request begins as soon as the view is created.
            this.initViews(view);
        }
    }

    private void initViews(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeRedirect, false, "03a1339024d579a952e06f3d7c33d7b4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeRedirect, false, "03a1339024d579a952e06f3d7c33d7b4");
        } else {
            this.blockView = (RelativeLayout)view.findViewById(R.id.yoda_complete_bank_block_view);
            this.bankNameView = (BaseTextView)view.findViewById(R.id.yoda_bank_card_name);
            // Texts are cleared and the icon is hidden so nothing stale shows
            // before loadBankInfo fills them in.
            this.bankNameView.setText("");
            this.userNameView = (BaseTextView)view.findViewById(R.id.yoda_bank_card_user_name);
            this.userNameView.setText("");
            this.cardNumberView = (BaseTextView)view.findViewById(R.id.yoda_bank_card_number);
            this.cardNumberView.setText("");
            this.cardInputView = (TextInputView)view.findViewById(R.id.yoda_bank_card_input_text_view);
            this.bankIconView = (BaseImageView)view.findViewById(R.id.yoda_bank_icon);
            this.bankIconView.setVisibility(View.GONE);
            // Sizes are converted from dp to pixels. Every text change goes to setInputText,
            // completion goes to onResult through this fragment, and the keyboard action goes to
            // logEnterKey. The input type is plain text, not numeric.
            this.cardInputView.setNormalColor(Color.parseColor("#999999")).setTextColor(Color.parseColor("#000000")).setLineWidth(ViewUtils2.dpToPx(0.5F)).setItemSpacing(ViewUtils2.dpToPx(11.0F)).setItemWidth(ViewUtils2.dpToPx(37.0F)).setTextSize(ViewUtils2.dpToPx(27.0F)).setInputType(InputType.TYPE_CLASS_TEXT).setBoxStyle(2).setOnInputListener(this::setInputText).autoShowKeyboard(true).setOnCompleteListener(this).setOnActionListener(CompleteBankCardFragment::logEnterKey);
            // Caps the entry at six characters; getFullStr later sends this content as
            // bankCardNumber.
            this.cardInputView.setMaxLength(6);
            // Called last so that every view field is assigned before the request callback reads
            // it.
            this.loadBankInfo();
        }

    }

    /**
     * Passes the input view and its current text to BehaviorRecorder.record on each change; the
     * view's own text is left unchanged.
     */
    private void setInputText(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeRedirect, false, "fa643ddb602e9798419a1c4646d92920", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, changeRedirect, false, "fa643ddb602e9798419a1c4646d92920");
        } else {
            BehaviorRecorder.record(this.cardInputView, text);
        }
    }

    /**
     * Static so it can be passed as a method reference with no instance; for the same reason its
     * PatchProxy check passes a null target and true.
     */
    private static void logEnterKey() {
        if (PatchProxy.isSupport(new Object[0], (Object)null, changeRedirect, true, "521eb7ad1e3d953233b029f2739057f6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], (Object)null, changeRedirect, true, "521eb7ad1e3d953233b029f2739057f6");
        } else {
            // Only writes a debug log line; no state changes on the action key.
            Log.d("jdoe", "keyEnter: ");
        }
    }

    private void loadBankInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "c0085995bf1b1596d2c7fa77668de18d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "c0085995bf1b1596d2c7fa77668de18d");
        } else {
            // Both callbacks below call hideLoading first, so the indicator is dismissed on
            // success and on error alike.
            this.showLoading();
            // Passes a null map, so no extra request parameters are supplied from here.
            this.requestInfo((Map)null, new ResultCallback<YodaResult>() {
                public static ChangeQuickRedirect changeRedirect;

                @Override
                public void onSuccess(String requestCode, YodaResult result) {
                    if (PatchProxy.isSupport(new Object[]{requestCode, result}, this, changeRedirect, false, "f4349b29924d32bedbdd632f02d5db7a", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{requestCode, result}, this, changeRedirect, false, "f4349b29924d32bedbdd632f02d5db7a");
                    } else {
                        CompleteBankCardFragment.this.hideLoading();

                        try {
                            // Expects result.data to hold a map under "prompt". A null result or
                            // data, or a prompt value that is not a Map, throws inside this try;
                            // the catch below absorbs it and blockView is not made visible.
                            Map<String, Object> data = (Map)result.data.get("prompt");
                            // A missing prompt skips all filling, but blockView is still shown
                            // below with the empty texts that initViews set.
                            if (data != null) {
                                String name = (String)data.get("name");
                                // An empty or absent name leaves the empty text from initViews in
                                // place.
                                if (!TextUtils.isEmpty(name) && CompleteBankCardFragment.this.userNameView != null) {
                                    CompleteBankCardFragment.this.userNameView.setText(name);
                                }

                                String bankName = null;
                                // containsKey followed by get; a value that is not a String throws
                                // ClassCastException, which the outer catch absorbs.
                                if (data.containsKey("bankName")) {
                                    bankName = (String)data.get("bankName");
                                }

                                String bankNameShorthand = null;
                                if (data.containsKey("bankNameShorthand")) {
                                    bankNameShorthand = (String)data.get("bankNameShorthand");
                                }

                                RelativeLayout.LayoutParams cardParam;
                                if (!TextUtils.isEmpty(bankName)) {
                                    cardParam = (RelativeLayout.LayoutParams)CompleteBankCardFragment.this.userNameView.getLayoutParams();
                                    // With a bank name, the user name gets a 25dp left margin only
                                    // when its margin is currently 0, so a nonzero margin already
                                    // set is kept.
                                    if (cardParam.leftMargin == 0) {
                                        cardParam.leftMargin = (int)ViewUtils2.dpToPx(25.0F);
                                        CompleteBankCardFragment.this.userNameView.setLayoutParams(cardParam);
                                    }

                                    if (CompleteBankCardFragment.this.bankNameView != null) {
                                        CompleteBankCardFragment.this.bankNameView.setText(bankName);
                                    }
                                } else {
                                    // Without a bank name the margin is forced back to 0 and
                                    // bankNameView keeps its empty text.
                                    cardParam = (RelativeLayout.LayoutParams)CompleteBankCardFragment.this.userNameView.getLayoutParams();
                                    cardParam.leftMargin = 0;
                                    CompleteBankCardFragment.this.userNameView.setLayoutParams(cardParam);
                                }

                                String picUrl;
                                // The icon is requested only for a non-empty shorthand; the URL is
                                // a fixed prefix plus the shorthand plus ".png", so shorthand
                                // "ABC" ends in "/ABC.png".
                                if (!TextUtils.isEmpty(bankNameShorthand)) {
                                    picUrl = "http://static.example/v1/BUCKET_ID_PLACEHOLDER/yoda-resources/" + bankNameShorthand + ".png";
                                    if (CompleteBankCardFragment.this.bankIconView != null) {
                                        try {
                                            Picasso.with(CompleteBankCardFragment.this.getContext());
                                        } catch (Throwable e) {
                                            e.printStackTrace();
                                        }

                                        // A failure while setting up the image load is caught and
                                        // printed here, so the card number below is still filled.
                                        try {
                                            Picasso.with(CompleteBankCardFragment.this.getContext()).load(picUrl).into(CompleteBankCardFragment.this.bankIconView);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                // picUrl is reused to hold the "bankCard" value; from here on it
                                // is not a URL.
                                picUrl = (String)data.get("bankCard");
                                if (!TextUtils.isEmpty(picUrl)) {
                                    // Groups the number into blocks of four for display before it
                                    // is shown.
                                    String formatCard = CompleteBankCardFragment.this.groupDigits(picUrl);
                                    if (CompleteBankCardFragment.this.cardNumberView != null) {
                                        CompleteBankCardFragment.this.cardNumberView.setText(formatCard);
                                    }
                                }
                            }

                            // Reached only when everything above ran without throwing, so the
                            // block appears with its content already filled.
                            if (CompleteBankCardFragment.this.blockView != null) {
                                CompleteBankCardFragment.this.blockView.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            // malformed prompt data is ignored
                        }

                    }
                }

                @Override
                public void onError(String requestCode, com.meituan.android.yoda.retrofit.Error error) {
                    if (PatchProxy.isSupport(new Object[]{requestCode, error}, this, changeRedirect, false, "a7ce241aa101fd476c5ee18e64f3377c", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{requestCode, error}, this, changeRedirect, false, "a7ce241aa101fd476c5ee18e64f3377c");
                    } else {
                        // Hides loading, then hands the error to handleError with false; the
                        // verify error path makes the same call with true.
                        CompleteBankCardFragment.this.hideLoading();
                        CompleteBankCardFragment.this.handleError(requestCode, error, false);
                    }
                }
            });
        }
    }

    // Inserts a space after every fourth character.
    private String groupDigits(String cardNumber) {
        // An empty string skips the loop and returns "". The caller checks for emptiness first, so
        // toCharArray is never reached with null from that path.
        if (PatchProxy.isSupport(new Object[]{cardNumber}, this, changeRedirect, false, "8b543870cad5533319b8277b9d97083b", 4611686018427387904L)) {
            return (String)PatchProxy.accessDispatch(new Object[]{cardNumber}, this, changeRedirect, false, "8b543870cad5533319b8277b9d97083b");
        } else {
            StringBuilder builder = new StringBuilder();
            char[] chars = cardNumber.toCharArray();

            for(int i = 0; i < chars.length; ++i) {
                builder.append(chars[i]);
                // True at indexes 3, 7, 11 and so on. For example "6222021234" becomes "6222 0212
                // 34", and a length that is a multiple of four ends with a space: "12345678"
                // becomes "1234 5678 ".
                if (i % 4 == 3) {
                    builder.append(" ");
                }
            }

            return builder.toString();
        }
    }

    @Override
    public int getPageType() {
        // Constant page type returned to callers of this override.
        return 111;
    }

    @Override
    public String getPageCid() {
        // The same cid is passed with the click event logged in onResult.
        return "c_techportal_739etd3c";
    }

    public void onReset() {
    }

    public void onStateChanged(boolean fromCache) {
    }

    @Override
    public int getPageFlags() {
        // No page flags are set.
        return 0;
    }

    @Override
    public void onResult(Boolean complete) {
        if (PatchProxy.isSupport(new Object[]{complete}, this, changeRedirect, false, "05afb0a1c1685919d470f66198104f3c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{complete}, this, changeRedirect, false, "05afb0a1c1685919d470f66198104f3c");
        } else if (complete) {
            // Logs a click event on the "techportal" channel under this page's cid before the
            // request is made.
            Statistics.getChannel("techportal").writeModelClick(AppUtil.generatePageInfoKey(this), "b_techportal_0jjqthz3_mc", (Map)null, "c_techportal_739etd3c");
            Log.d("jdoe", "inputComplete: ");
            // Focus is cleared before submitting.
            this.cardInputView.clearFocus();
            Map<String, String> params = new HashMap<>();
            // The full text of the input box is the only parameter sent, under key bankCardNumber.
            params.put("bankCardNumber", this.cardInputView.getFullStr());
            // Matched by the hideLoading at the start of every listener callback below.
            this.showLoading();
            // Each callback hides loading first and then forwards to responseListener. When
            // responseListener is null, the outcome is dropped after loading is hidden.
            this.verify(params, new YodaResultListener() {
                // Shadows the fragment's changeRedirect inside this listener's PatchProxy checks.
                public static ChangeQuickRedirect changeRedirect;

                @Override
                public void onVerified(String requestCode, int cancelReason, Bundle data) {
                    if (PatchProxy.isSupport(new Object[]{requestCode, cancelReason, data}, this, changeRedirect, false, "a1ed2212e05b0a4f3a69058748982086", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{requestCode, cancelReason, data}, this, changeRedirect, false, "a1ed2212e05b0a4f3a69058748982086");
                    } else {
                        CompleteBankCardFragment.this.hideLoading();
                        if (CompleteBankCardFragment.this.responseListener != null) {
                            CompleteBankCardFragment.this.responseListener.onVerified(requestCode, cancelReason, data);
                        }

                    }
                }

                @Override
                public void onProcessing(String requestCode, int errorCode, Bundle data) {
                    if (PatchProxy.isSupport(new Object[]{requestCode, errorCode, data}, this, changeRedirect, false, "3ac4a9212353c4998c17a870a6932d08", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{requestCode, errorCode, data}, this, changeRedirect, false, "3ac4a9212353c4998c17a870a6932d08");
                    } else {
                        CompleteBankCardFragment.this.hideLoading();
                        if (CompleteBankCardFragment.this.responseListener != null) {
                            CompleteBankCardFragment.this.responseListener.onProcessing(requestCode, errorCode, data);
                        }

                    }
                }

                @Override
                public void onYodaResponse(String requestCode, String response) {
                    if (PatchProxy.isSupport(new Object[]{requestCode, response}, this, changeRedirect, false, "826295fecb21da434c52aaa1da223614", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{requestCode, response}, this, changeRedirect, false, "826295fecb21da434c52aaa1da223614");
                    } else {
                        CompleteBankCardFragment.this.hideLoading();
                        if (CompleteBankCardFragment.this.responseListener != null) {
                            CompleteBankCardFragment.this.responseListener.onYodaResponse(requestCode, response);
                        }

                    }
                }

                @Override
                public void onCancel(String requestCode) {
                    if (PatchProxy.isSupport(new Object[]{requestCode}, this, changeRedirect, false, "121b10c49f760ae50ef81ae42f4c5594", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{requestCode}, this, changeRedirect, false, "121b10c49f760ae50ef81ae42f4c5594");
                    } else {
                        CompleteBankCardFragment.this.hideLoading();
                        if (CompleteBankCardFragment.this.responseListener != null) {
                            CompleteBankCardFragment.this.responseListener.onCancel(requestCode);
                        }

                    }
                }

                @Override
                public void onError(String requestCode, com.meituan.android.yoda.retrofit.Error error) {
                    if (PatchProxy.isSupport(new Object[]{requestCode, error}, this, changeRedirect, false, "4bbb90d4e875527737244c5a60e89f84", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{requestCode, error}, this, changeRedirect, false, "4bbb90d4e875527737244c5a60e89f84");
                    } else {
                        CompleteBankCardFragment.this.hideLoading();
                        // When shouldShowToast approves, error.message is shown as a toast and the
                        // input is cleared.
                        if (CompleteBankCardFragment.this.shouldShowToast(requestCode, error)) {
                            ViewUtils2.showToast(CompleteBankCardFragment.this.getActivity(), error.message);
                            CompleteBankCardFragment.this.cardInputView.clear();
                        }

                        // handleError gets true here; a false return clears the input.
                        if (!CompleteBankCardFragment.this.handleError(requestCode, error, true)) {
                            CompleteBankCardFragment.this.cardInputView.clear();
                        }

                        // Runs on every error path whatever the checks above returned, so the
                        // input box is always empty once an error has been handled.
                        CompleteBankCardFragment.this.cardInputView.clear();

                    }
                }
            });
        }
    }
}
