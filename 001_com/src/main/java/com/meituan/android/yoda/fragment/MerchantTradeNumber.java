/*
 * Runs a verification screen: it fetches a prompt through requestInfo, shows its pay date,
 * merchant number, pay-type title and refresh control, and then sends the digits typed into a
 * numeric box input to verify as payOrderId. onViewCreated fixes the order: initViews binds the
 * view fields first, since loadPrompt and all later callbacks write to those fields. A completed
 * entry goes through startCountdown to submitPayOrder after a delay. Each verify outcome hides the
 * loading state and then forwards the result to responseListener, reloads the prompt, or marks the
 * input as wrong. The refresh control calls loadPrompt again, which clears the typed digits once a
 * new prompt arrives.
 */
package com.meituan.android.yoda.fragment;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.yoda.R;
import com.meituan.android.yoda.bean.Prompt;
import com.meituan.android.yoda.bean.YodaResult;
import com.meituan.android.yoda.config.ui.UiConfig;
import com.meituan.android.yoda.interfaces.ResultCallback;
import com.meituan.android.yoda.interfaces.YodaResultListener;
import com.meituan.android.yoda.model.behavior.BehaviorRecorder;
import com.meituan.android.yoda.plugins.YodaPluginManager;
import com.meituan.android.yoda.util.KeyboardUtils;
import com.meituan.android.yoda.util.ViewUtils2;
import com.meituan.android.yoda.widget.drawable.LoadingDrawable;
import com.meituan.android.yoda.widget.view.BaseTextView;
import com.meituan.android.yoda.widget.view.ImageTextView;
import com.meituan.android.yoda.widget.view.TextInputView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class MerchantTradeNumber extends BaseFragment {
    /**
     * Most methods here first pass their arguments, this object and this field to
     * PatchProxy.isSupport; when it accepts the call, PatchProxy.accessDispatch handles it and the
     * method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Rewritten with text and an icon by updatePayType on each successful prompt, so its content
     * follows the last pay type received.
     */
    private ImageTextView titleView;

    /**
     * Tapping this area calls loadPrompt; updateRefreshButton sets its label, visibility and
     * enabled state from the remaining count.
     */
    private View refreshViewGroup;
    private TextView refreshTextView;

    /**
     * Holds the date, number and input; made VISIBLE on a successful prompt, GONE after a status
     * error and INVISIBLE after a failed request.
     */
    private View contentViewGroup;
    private TextView dateView;
    private TextView numberView;
    /**
     * Its click listener is replaced on each updatePayType call, so it opens the order-info link
     * for whichever pay type arrived last.
     */
    private BaseTextView findHowView;
    /**
     * Source of the submitted digits through getFullStr, and the view used both to hide the
     * keyboard and to show an input error.
     */
    private TextInputView textInputView;
    private TextView findHowTipView;

    @Override
    public int getRequestCode() {
        return 97;
    }

    @Override
    public String getPageCid() {
        return "c_ju1938mx";
    }

    /**
     * Does nothing here; focus changes leave this screen unchanged.
     */
    public void onFocusChange(boolean isFocus) {
    }

    public int getHintResId() {
        return 0;
    }

    public void resetState() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "8b2fcacca34b97dd28e4a934eac03b54", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "8b2fcacca34b97dd28e4a934eac03b54");
        }
        // attachToRoot is false because the fragment machinery adds the returned view to container
        // itself; attaching it here as well would add it twice.
        return inflater.inflate(R.layout.yoda_fragment_merchanttradenumber, container, false);
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{rootView, savedInstanceState}, this, changeQuickRedirect, false, "9e336bed80b06d4551938f42c6a20660", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{rootView, savedInstanceState}, this, changeQuickRedirect, false, "9e336bed80b06d4551938f42c6a20660");
            return;
        }
        super.onViewCreated(rootView, savedInstanceState);
        // Must come before loadPrompt: the request callbacks write to contentViewGroup, dateView,
        // numberView and the other fields, which stay null until bound here.
        initViews(rootView);
        loadPrompt();
        // The lambda hides the keyboard through textInputView, which initViews has set by this
        // point; the empty string is passed to initOtherTypeView as it is.
        initOtherTypeView(rootView, R.id.yoda_merchantTradeNumber_choose_other_type, "", v -> hideKeyboard());
    }

    private void hideKeyboard() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4e9ca91f372ae15b41c8230b2871701d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4e9ca91f372ae15b41c8230b2871701d");
            return;
        }
        // Uses textInputView as the reference view; it is reached from the lambda given to
        // initOtherTypeView, while hideContent calls KeyboardUtils directly.
        KeyboardUtils.hideKeyboard(this.textInputView);
    }

    private void initViews(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "f46abd0c1d3b2f8b42d22c3c14153a45", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "f46abd0c1d3b2f8b42d22c3c14153a45");
            return;
        }
        this.titleView = (ImageTextView) view.findViewById(R.id.yoda_merchantTradeNumber_title);

        this.refreshViewGroup = view.findViewById(R.id.yoda_merchantTradeNumber_refresh_viewGroup);
        // Each tap reloads the prompt. Once no count remains, updateRefreshButton disables and
        // hides this group, so taps then do nothing.
        this.refreshViewGroup.setOnClickListener(this::onRefreshClick);

        this.refreshTextView = (TextView) view.findViewById(R.id.yoda_merchantTradeNumber_refresh_textView);
        // setPadding takes raw pixels and setTextSize(12) is in scaled sp, so the padding does not
        // scale with screen density while the text does.
        this.refreshTextView.setPadding(10, 10, 10, 10);
        this.refreshTextView.setTextSize(12);
        // The theme color replaces the layout's text color only for a non-default style; with the
        // default style the layout color stays.
        if (!UiConfig.getInstance().isDefaultStyle()) {
            this.refreshTextView.setTextColor(UiConfig.getInstance().getThemeColor());
        }
        ((ImageView) view.findViewById(R.id.yoda_merchantTradeNumber_refresh_img)).setBackground(new LoadingDrawable().withColor(UiConfig.getInstance().getLoadingColor()));

        this.contentViewGroup = view.findViewById(R.id.yoda_merchantTradeNumber_content_viewGroup);
        this.dateView = (TextView) view.findViewById(R.id.yoda_merchantTradeNumber_date);
        this.numberView = (TextView) view.findViewById(R.id.yoda_merchantTradeNumber_number);

        this.findHowView = (BaseTextView) view.findViewById(R.id.yoda_merchantTradeNumber_findHow);
        setViewBid(this.findHowView, "b_x17z9t6v");
        // Unlike refreshTextView, this color is applied whether or not the default style is
        // active.
        this.findHowView.setTextColor(UiConfig.getInstance().getThemeColor());

        this.textInputView = (TextInputView) view.findViewById(R.id.yoda_merchantTradeNumber_textInputView);
        // Four numeric boxes with a white background that take focus on open. Each text change
        // is recorded for behavior tracking. A completed entry calls startCountdown.
        this.textInputView.setItemWidth(ViewUtils2.dpToPx(45.0f)).setItemHeight(ViewUtils2.dpToPx(38.0f))
                .setLineWidth(ViewUtils2.dpToPx(0.5f)).setFocusedBorderWidth(ViewUtils2.dpToPx(1.0f))
                .setNormalColor(Color.parseColor("#DCDCDC")).setItemBackgroundColor(Color.WHITE)
                .setTextSize(ViewUtils2.sp2px(25.0f)).setItemSpacing(ViewUtils2.dpToPx(15.0f))
                .setInputType(InputType.TYPE_CLASS_NUMBER).autoShowKeyboard(true).setMaxLength(4)
                .setOnInputListener(this::recordInputText).setOnCompleteListener(this::startCountdown);

        this.findHowTipView = (TextView) view.findViewById(R.id.yoda_merchantTradeNumber_findHow_tip);
    }

    private void onRefreshClick(View v) {
        // The condition is inverted compared with most methods here: loadPrompt runs only when
        // isSupport declines the call.
        if (!PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "3b29c6a6af02ece532c5e6dfcc995430", 4611686018427387904L)) {
            loadPrompt();
        } else {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "3b29c6a6af02ece532c5e6dfcc995430");
        }
    }

    /**
     * Reached from the input's complete listener. Only a true value leads to submitPayOrder, and a
     * false one does nothing, so the digits are read later, when the delayed call runs.
     */
    private void startCountdown(Boolean isRefresh) {
        if (PatchProxy.isSupport(new Object[]{isRefresh}, this, changeQuickRedirect, false, "6cdba7306e253abe3fbf6f8fd5900e2b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{isRefresh}, this, changeQuickRedirect, false, "6cdba7306e253abe3fbf6f8fd5900e2b");
        } else if (isRefresh.booleanValue()) {
            // Submit after a short delay.
            runDelayed(this::submitPayOrder, 66L);
        }
    }

    private void recordInputText(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, "410a780ad77c30fdc366fb47b3f91776", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, "410a780ad77c30fdc366fb47b3f91776");
            return;
        }
        BehaviorRecorder.record(this.textInputView, text);
    }

    private void loadPrompt() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e011f3345c4c6f3125fe599d20e88db2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e011f3345c4c6f3125fe599d20e88db2");
            return;
        }
        // Loading is shown before the request, and both callbacks call hideLoading first, so every
        // result path removes it.
        showLoading();
        // The null first argument is passed to requestInfo unchanged; results arrive in one of the
        // two callbacks below.
        requestInfo(null, new ResultCallback<YodaResult>() {
            // Separate from the fragment's field: the callback methods pass this anonymous object,
            // not the fragment, to PatchProxy.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(String requestCode, YodaResult yodaResult) {
                if (PatchProxy.isSupport(new Object[]{requestCode, yodaResult}, this, changeQuickRedirect, false, "61f5c8cd7ae574c2a715e3a1e7846b2b", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{requestCode, yodaResult}, this, changeQuickRedirect, false, "61f5c8cd7ae574c2a715e3a1e7846b2b");
                    return;
                }
                MerchantTradeNumber.this.hideLoading();
                // parsePrompt turns the result into a Prompt, or gives null; the branches below
                // sort the null case by status and error.
                Prompt prompt = MerchantTradeNumber.this.parsePrompt(yodaResult, Map.class);
                if (prompt != null) {
                    // If updatePayType throws, the title and tip keep their previous
                    // content, but the date, number and refresh button are still updated.
                    MerchantTradeNumber.this.contentViewGroup.setVisibility(View.VISIBLE);
                    try {
                        MerchantTradeNumber.this.updatePayType(prompt.paytype);
                    } catch (Exception e) {
                        // Ignored: the pay type display is optional.
                    }
                    MerchantTradeNumber.this.updatePayDate(prompt.paydate);
                    MerchantTradeNumber.this.updatePayNo(prompt.payno);
                    MerchantTradeNumber.this.updateRefreshButton(prompt.remaincount);
                    // Clearing comes last, so digits typed against the previous prompt are dropped
                    // once the new date and number are shown.
                    MerchantTradeNumber.this.textInputView.clear();
                } else if (yodaResult.status == 0 && yodaResult.error != null) {
                    MerchantTradeNumber.this.hideContent();
                    MerchantTradeNumber.this.handleError(requestCode, yodaResult.error, false);
                } else if (!MerchantTradeNumber.this.isUnavailable()) {
                    ViewUtils2.showToast(MerchantTradeNumber.this.getActivity(), R.string.yoda_error_net);
                }
            }

            @Override
            public void onError(String requestCode, com.meituan.android.yoda.retrofit.Error error) {
                if (PatchProxy.isSupport(new Object[]{requestCode, error}, this, changeQuickRedirect, false, "d0b07503410ec0a71339876a023236ef", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{requestCode, error}, this, changeQuickRedirect, false, "d0b07503410ec0a71339876a023236ef");
                    return;
                }
                // The request failed outright, so loading is removed and the content hidden before
                // handleError reports the error.
                MerchantTradeNumber.this.hideLoading();
                MerchantTradeNumber.this.hideContent();
                // hideContent has just set GONE. This overrides it to INVISIBLE, so on this
                // path the group keeps its layout space, unlike the status-error path.
                MerchantTradeNumber.this.contentViewGroup.setVisibility(View.INVISIBLE);
                MerchantTradeNumber.this.handleError(requestCode, error, false);
            }
        });
    }

    private void hideContent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "df29ca49c08287684cac62de6ede8f8d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "df29ca49c08287684cac62de6ede8f8d");
            return;
        }
        // GONE collapses the group's space. The keyboard is hidden because the input
        // it serves is no longer shown.
        this.contentViewGroup.setVisibility(View.GONE);
        KeyboardUtils.hideKeyboard(this.textInputView);
    }

    private void updatePayType(String paytype) {
        // The guard is inverted as in onRefreshClick: the pay-type update runs only when isSupport
        // declines the call.
        if (!PatchProxy.isSupport(new Object[]{paytype}, this, changeQuickRedirect, false, "2ebb57e44a20d29db69815ead320ae56", 4611686018427387904L)) {
            // The pay type is compared case-insensitively with a string resource; any other value,
            // including null, makes equalsIgnoreCase return false and falls through to the second
            // branch.
            if (ViewUtils2.getString(R.string.yoda_complete_merchant_trade_number_use_zhifubao).equalsIgnoreCase(paytype)) {
                this.titleView.setTextWithIcon(ViewUtils2.getString(R.string.yoda_complete_merchant_trade_number_via_order_info), BitmapFactory.decodeResource(getResources(), R.drawable.yoda_icon_alipay), 3, 5);
                this.findHowTipView.setText(String.format(ViewUtils2.getString(R.string.yoda_complete_merchant_trade_number_tips1), new Object[0]));
                // Replacing the listener on every call keeps the link in step with the latest pay
                // type instead of the first one.
                this.findHowView.setOnClickListener(this::openAlipayOrderInfo);
                return;
            }
            this.titleView.setTextWithIcon(ViewUtils2.getString(R.string.yoda_complete_merchant_trade_number_use_wechat), BitmapFactory.decodeResource(getResources(), R.drawable.yoda_icon_wechat), 3, 5);
            this.findHowTipView.setText(ViewUtils2.getString(R.string.yoda_complete_merchant_trade_number_tips2));
            this.findHowView.setOnClickListener(this::openWechatOrderInfo);
            return;
        }
        PatchProxy.accessDispatch(new Object[]{paytype}, this, changeQuickRedirect, false, "2ebb57e44a20d29db69815ead320ae56");
    }

    private void openAlipayOrderInfo(View v) {
        if (!PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "15576dcc285d1a454f11d37800945d90", 4611686018427387904L)) {
            // Without a responseListener the tap is ignored. With one, the link is handed over
            // through onProcessing with this fragment's requestCode, and the listener decides what
            // to do with it.
            if (this.responseListener != null) {
                Bundle args = new Bundle();
                // The link is the plugin manager's base URL followed by a fixed path and query;
                // only the payordertype value differs from openWechatOrderInfo.
                args.putString("wenview_url", YodaPluginManager.getInstance().getBaseUrl() + "v2/app/orderIdExa?requestCode=j32f-42&payordertype=alipay&appType=4");
                this.responseListener.onProcessing(this.requestCode, 2147483644, args);
                return;
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "15576dcc285d1a454f11d37800945d90");
    }

    private void openWechatOrderInfo(View v) {
        if (!PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "0b2bfba627f79deb38777a821479a117", 4611686018427387904L)) {
            // Same flow as openAlipayOrderInfo, with the other payordertype value in the query.
            if (this.responseListener != null) {
                Bundle args = new Bundle();
                args.putString("wenview_url", YodaPluginManager.getInstance().getBaseUrl() + "v2/app/orderIdExa?requestCode=j32f-42&payordertype=wechat&appType=4");
                this.responseListener.onProcessing(this.requestCode, 2147483644, args);
                return;
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "0b2bfba627f79deb38777a821479a117");
    }

    private void updatePayDate(String paydate) {
        if (PatchProxy.isSupport(new Object[]{paydate}, this, changeQuickRedirect, false, "af778d7351299369bbae188322091086", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{paydate}, this, changeQuickRedirect, false, "af778d7351299369bbae188322091086");
            return;
        }
        // The format resource takes one argument, the date string from the prompt.
        String bodyFormat = ViewUtils2.getString(R.string.yoda_complete_merchant_trade_number_pay_time);
        TextView textView = this.dateView;
        Object[] objArr = new Object[1];
        // A null date becomes empty text, so String.format does not render it as the word null.
        if (paydate == null) {
            paydate = "";
        }
        objArr[0] = paydate;
        textView.setText(String.format(bodyFormat, objArr));
    }

    private void updatePayNo(String payno) {
        if (PatchProxy.isSupport(new Object[]{payno}, this, changeQuickRedirect, false, "fff9032e730a9a52bab803a798bc6481", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{payno}, this, changeQuickRedirect, false, "fff9032e730a9a52bab803a798bc6481");
            return;
        }
        String bodyFormat = ViewUtils2.getString(R.string.yoda_complete_merchant_trade_number_merchant_number);
        TextView textView = this.numberView;
        Object[] objArr = new Object[1];
        // As in updatePayDate, a null number becomes empty text before formatting.
        if (payno == null) {
            payno = "";
        }
        objArr[0] = payno;
        textView.setText(String.format(bodyFormat, objArr));
        // Must follow setText: the fit check measures the text that is now set on numberView.
        adjustNumberTextSize();
    }

    // Shrinks the number text until it fits the screen width, then gives the date the same size.
    private void adjustNumberTextSize() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4477ffdc4a2ce681f51a2ff008f892fd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4477ffdc4a2ce681f51a2ff008f892fd");
            return;
        }
        WindowManager wm = getActivity().getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // Worked example: on a screen 1080 pixels wide, if dpToPx(34) gives 102, the number may be
        // at most 978 pixels wide.
        float maxTextWidth = outMetrics.widthPixels - ViewUtils2.dpToPx(34.0f);
        // The paint shrinks one pixel per pass until the measured text fits; empty text measures 0
        // and never enters the loop. The size is changed on the TextView's own paint and is never
        // raised here, so a later, shorter number keeps the reduced size.
        while (this.numberView.getPaint().measureText(this.numberView.getText().toString()) > maxTextWidth) {
            TextPaint textPaint = this.numberView.getPaint();
            textPaint.setTextSize(textPaint.getTextSize() - 1.0f);
        }
        // The date is not measured; it takes the number's final size so both lines match.
        this.dateView.getPaint().setTextSize(this.numberView.getPaint().getTextSize());
    }

    private void updateRefreshButton(int remaincount) {
        if (PatchProxy.isSupport(new Object[]{new Integer(remaincount)}, this, changeQuickRedirect, false, "f3fc2790a727d3b6fd7153ec312d8b39", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(remaincount)}, this, changeQuickRedirect, false, "f3fc2790a727d3b6fd7153ec312d8b39");
        } else if (remaincount >= 3) {
            this.refreshTextView.setText(ViewUtils2.getString(R.string.yoda_complete_merchant_trade_number_another_group));
            this.refreshViewGroup.setVisibility(View.VISIBLE);
            this.refreshViewGroup.setEnabled(true);
        } else if (remaincount > 0) {
            this.refreshTextView.setText(String.format(ViewUtils2.getString(R.string.yoda_complete_merchant_trade_number_left_group), Integer.valueOf(remaincount)));
            this.refreshViewGroup.setVisibility(View.VISIBLE);
            this.refreshViewGroup.setEnabled(true);
        } else {
            this.refreshViewGroup.setVisibility(View.INVISIBLE);
            this.refreshViewGroup.setEnabled(false);
        }
    }

    private void submitPayOrder() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "86e46f04f4c74c73df3ec999f4ed09aa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "86e46f04f4c74c73df3ec999f4ed09aa");
            return;
        }
        // Loading stays until one of the listener callbacks below hides it.
        showLoading();
        HashMap<String, String> requestArgs = new HashMap<>();
        // getFullStr is read when this runs, after the delay from startCountdown, so it holds the
        // digits present at that moment.
        requestArgs.put("payOrderId", this.textInputView.getFullStr());
        // verify reports back through the listener below, and every callback hides loading first.
        verify(requestArgs, new YodaResultListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onError(String requestCode, com.meituan.android.yoda.retrofit.Error error) {
                if (PatchProxy.isSupport(new Object[]{requestCode, error}, this, changeQuickRedirect, false, "545e63a0c753e29b63d2f00dda5db8b1", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{requestCode, error}, this, changeQuickRedirect, false, "545e63a0c753e29b63d2f00dda5db8b1");
                    return;
                }
                MerchantTradeNumber.this.hideLoading();
                // Error code 121072 is handled by loading a fresh prompt instead of showing an
                // error; a null error skips this check and goes on to handleError.
                if (error != null && error.code == 121072) {
                    MerchantTradeNumber.this.loadPrompt();
                    return;
                }
                // handleError gets true here, unlike on the prompt paths; when it returns false,
                // the input boxes show the error state instead.
                if (!MerchantTradeNumber.this.handleError(requestCode, error, true)) {
                    MerchantTradeNumber.this.textInputView.showInputError();
                }
            }

            @Override
            public void onVerified(String requestCode, int resultCode, Bundle result) {
                if (PatchProxy.isSupport(new Object[]{requestCode, new Integer(resultCode), result}, this, changeQuickRedirect, false, "b36b2ab6bb85300aca61167841326403", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{requestCode, new Integer(resultCode), result}, this, changeQuickRedirect, false, "b36b2ab6bb85300aca61167841326403");
                    return;
                }
                MerchantTradeNumber.this.hideLoading();
                // The result is forwarded unchanged; with no responseListener it is dropped once
                // loading is hidden.
                if (MerchantTradeNumber.this.responseListener != null) {
                    MerchantTradeNumber.this.responseListener.onVerified(requestCode, resultCode, result);
                }
            }

            @Override
            public void onProcessing(String requestCode, int resultCode, Bundle result) {
                if (PatchProxy.isSupport(new Object[]{requestCode, new Integer(resultCode), result}, this, changeQuickRedirect, false, "96876818d38c6d0ac47bb10f42a9416e", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{requestCode, new Integer(resultCode), result}, this, changeQuickRedirect, false, "96876818d38c6d0ac47bb10f42a9416e");
                    return;
                }
                MerchantTradeNumber.this.hideLoading();
                // Forwards in the same way as onVerified, with the same null check on
                // responseListener.
                if (MerchantTradeNumber.this.responseListener != null) {
                    MerchantTradeNumber.this.responseListener.onProcessing(requestCode, resultCode, result);
                }
            }

            @Override
            public void onYodaResponse(String requestCode, String ret) {
                if (PatchProxy.isSupport(new Object[]{requestCode, ret}, this, changeQuickRedirect, false, "bbae078c4284f647de98d5632a7a5857", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{requestCode, ret}, this, changeQuickRedirect, false, "bbae078c4284f647de98d5632a7a5857");
                    return;
                }
                MerchantTradeNumber.this.hideLoading();
                // The raw response string is forwarded in the same way, after loading is hidden.
                if (MerchantTradeNumber.this.responseListener != null) {
                    MerchantTradeNumber.this.responseListener.onYodaResponse(requestCode, ret);
                }
            }

            @Override
            public void onCancel(String requestCode) {
                if (PatchProxy.isSupport(new Object[]{requestCode}, this, changeQuickRedirect, false, "b86ff76812b0dfd31a4c6e195376ffb1", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{requestCode}, this, changeQuickRedirect, false, "b86ff76812b0dfd31a4c6e195376ffb1");
                } else {
                    // A cancel only hides loading; nothing is forwarded to responseListener and
                    // the typed digits stay in place.
                    MerchantTradeNumber.this.hideLoading();
                }
            }
        });
    }
}
