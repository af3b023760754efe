/*
 * A description box for an after-sale request that keeps at most MAX_NUM characters, shows a live
 * character counter and a required-or-optional label, and can insert speech-to-text results.
 * Tapping the voice label reports the order number and requests audio and storage permissions; on
 * success it opens a VoiceInputDialog whose text is inserted at the cursor. bindData sets the
 * label and any saved remark, and it must run before reportOrderInfo can report anything. The
 * widget registers itself as its own TextWatcher, so every text change passes through
 * afterTextChanged, including those made by bindData, voice insertion and truncation.
 */
package com.priratia.xgfe.android.kmall.aftersale.widget.voice;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.annimon.stream.Optional;
import com.jakewharton.rxbinding.view.RxView;
import com.meituan.peacock.widget.toast.PeacockToast;
import com.priratia.xgfe.android.common.rxsupport.RxSchedulers;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.aftersale.data.bean.AfterSaleData;
import com.priratia.xgfe.android.kmall.appinit.AppModule;
import com.priratia.xgfe.android.kmall.commonwidget.BaseActivity;
import com.priratia.xgfe.android.kmall.component.report.ReportManager;
import com.priratia.xgfe.android.kmall.utils.ActivityUtils;
import com.priratia.xgfe.android.kmall.utils.AppLogger;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.annotation.CheckForNull;

import rx.functions.Action1;

public class AfterSaleTextInputLayout extends FrameLayout implements TextWatcher {
    /**
     * Upper bound on the characters kept in edtTextInput; afterTextChanged enforces it and the
     * counter displays it.
     */
    private static final int MAX_NUM = 500;
    @BindView(R.id.edtTextInput)
    public EditText edtTextInput;

    @BindView(R.id.tvVoiceInput)
    public TextView tvVoiceInput;

    @BindView(R.id.tvWordsCounter)
    public TextView tvWordsCounter;

    @BindView(R.id.tvRequired)
    public TextView tvRequired;

    /**
     * Null until bindData runs; reportOrderInfo reads orderNo from it.
     */
    public AfterSaleData afterSaleData;

    //<editor-fold desc="Lifecycle">

    public AfterSaleTextInputLayout(@NonNull Context context) {
        this(context, null);
    }

    public AfterSaleTextInputLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AfterSaleTextInputLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with attachToRoot true places the views under this widget, so ButterKnife.bind
        // can find them here and initListeners can use them right after.
        LayoutInflater.from(context).inflate(R.layout.view_after_sale_text_input_layout, this, true);
        ButterKnife.bind(this);
        initListeners();
    }

    private void initListeners() {
        // throttleFirst lets the first tap through and drops further taps for one second, so a
        // double tap cannot start two permission requests or open two dialogs.
        RxView.clicks(tvVoiceInput)
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(RxSchedulers.<Void>applySchedulers())
                .subscribe(RxLogger.createSubscriber(this::onVoiceClick));
        edtTextInput.addTextChangedListener(this);
    }
    //</editor-fold>

    //<editor-fold desc="Binding Event Methods">

    public final void onVoiceClick(Void event) {
        reportOrderInfo();
        prepareVoiceRecord();
    }

    //</editor-fold>

    //<editor-fold desc="DataSource Binding">

    public final void bindData(AfterSaleData afterSaleData) {
        this.afterSaleData = afterSaleData;
        // The required label appears only when data is present and descriptionForced is true; null
        // data and a false flag both lead to the optional label.
        Optional.ofNullable(afterSaleData)
                .filter(d -> d.descriptionForced)
                .ifPresentOrElse(this::showRequiredLabel,
                        this::showOptionalLabel);
        // A null or empty remark leaves the current text untouched.
        if (afterSaleData == null || TextUtils.isEmpty(afterSaleData.reasonRemark)) {
            return;
        }
        edtTextInput.setText(afterSaleData.reasonRemark);
        // The cursor goes to the end of the restored remark, so later voice input appends after
        // it; setText above already fired afterTextChanged, which refreshed the counter.
        edtTextInput.setSelection(afterSaleData.reasonRemark.length());
        edtTextInput.clearFocus();
    }

    public final void showRequiredLabel(AfterSaleData afterSaleData) {
        tvRequired.setText(AppModule.getContext().getString(R.string.required_info_with_brackets));
    }

    public final void showOptionalLabel() {
        tvRequired.setText(AppModule.getContext().getString(R.string.optional_info_with_brackets));
    }
    //</editor-fold>

    //<editor-fold desc="Getters">

    public final String getInputText() {
        Editable editable = edtTextInput.getText();
        // Never returns null: a missing Editable is reported as an empty string.
        return (editable == null) ? "" : editable.toString();
    }
    //</editor-fold>

    //<editor-fold desc="Voice Input Methods">

    private void requestVoicePermission(@NonNull Action1<Boolean> callback) {
        AppLogger.info("AfterSaleTextInputLayout requestVoiceRecordPermission()");
        BaseActivity activity = getActivity();
        // With no live BaseActivity there is nothing to request permissions from, so the callback
        // gets false at once and the no-permission toast follows.
        if (!ActivityUtils.isActivityAlive(activity)) {
            callback.call(false);
            return;
        }
        // With several permissions, RxPermissions.request emits one combined result that is true
        // only when all three are granted, so a denied storage permission also blocks voice input.
        new RxPermissions(activity)
                .request(Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(RxLogger.createSubscriber(
                        granted -> {
                            AppLogger.info("AfterSaleTextInputLayout requestVoiceRecordPermission() granted: {0}", granted);
                            callback.call(granted);
                        },
                        e -> {
                            // A failed request is treated like a denial, so the caller still
                            // receives an answer.
                            AppLogger.error("AfterSaleTextInputLayout requestVoiceRecordPermission() error: {0}", e);
                            callback.call(false);
                        }));
    }

    private void prepareVoiceRecord() {
        AppLogger.info("AfterSaleTextInputLayout prepareVoiceRecord()");
        requestVoicePermission(this::onPermissionResult);
    }

    public final void onPermissionResult(Boolean hasPermission) {
        if (hasPermission) {
            showVoiceInputDialog();
        } else {
            PeacockToast.makeText(getContext(), getContext().getString(R.string.no_permission_tip),
                    PeacockToast.Duration.SHORT).show();
        }
    }

    private void showVoiceInputDialog() {
        AppLogger.info("AfterSaleTextInputLayout showVoiceInputDialog()");
        BaseActivity activity = getActivity();
        // The activity may have finished while the permission prompt was open, so liveness is
        // checked again before its fragment manager is used.
        if (!ActivityUtils.isActivityAlive(activity)) {
            return;
        }
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        if (fragmentManager == null) {
            return;
        }
        VoiceInputDialog dialog = new VoiceInputDialog();
        // A non-cancelable DialogFragment is not dismissed by Back or by a tap outside it.
        dialog.setCancelable(false);
        dialog.setCallback(this::onVoiceResult);
        // Failures of show are logged and swallowed, so the widget stays usable without the
        // dialog.
        try {
            dialog.show(fragmentManager, VoiceInputDialog.class.getName());
        } catch (Throwable e) {
            AppLogger.error("AfterSaleTextInputLayout showVoiceInputDialog() error, {0}", e.getMessage());
        }
    }

    public final void onVoiceResult(String text) {
        insertVoiceText(text);
    }

    private void insertVoiceText(@CheckForNull String voice) {
        AppLogger.info("AfterSaleTextInputLayout onVoiceInputComplete(), {0}", voice);
        Editable editable = edtTextInput.getEditableText();
        if (editable == null) {
            return;
        }
        // A null result becomes the empty string, so the insert or append below leaves the text
        // unchanged.
        voice = (voice == null) ? "" : voice;
        // Insert at the cursor when it lies inside the text, otherwise append
        int index = edtTextInput.getSelectionStart();
        // getSelectionStart gives -1 when there is no cursor and the length when the cursor is at
        // the end, and both cases append. With text "abcd", cursor 2 and voice "XY", the result is
        // "abXYcd"; afterTextChanged then trims it if it exceeds MAX_NUM.
        if (index >= 0 && index < editable.length()) {
            editable.insert(index, voice);
        } else {
            editable.append(voice);
        }
    }

    @CheckForNull
    @SuppressLint("TypeForceCastDetector")
    private BaseActivity getActivity() {
        Context context = getContext();
        // A context that is not a BaseActivity, such as a wrapping context, yields null; both
        // callers pass the result to ActivityUtils.isActivityAlive before using it.
        return (context instanceof BaseActivity) ? (BaseActivity) context : null;
    }
    //</editor-fold>

    //<editor-fold desc="TextWatcher">

    @Override
    public void afterTextChanged(Editable s) {
        // The Editable is read back from the EditText rather than from the parameter s; if it is
        // null, both truncation and the counter update are skipped.
        Editable editable = edtTextInput.getEditableText();
        if (editable == null) {
            return;
        }
        final int length = editable.length();
        // Cut the input down to MAX_NUM characters, otherwise update the counter
        if (length > MAX_NUM) {
            // Only the first MAX_NUM characters are kept. setText re-enters afterTextChanged with
            // exactly MAX_NUM characters, and that second pass updates the counter. Pasting 520
            // characters leaves 500, with the cursor at 500 and the counter showing 500 of 500.
            CharSequence newText = editable.toString().substring(0, MAX_NUM);
            edtTextInput.setText(newText);
            edtTextInput.setSelection(MAX_NUM);
        } else {
            // The format string receives the current length first and the limit second.
            tvWordsCounter.setText(String.format(getResources().getString(R.string.edit_txt_unit), length, MAX_NUM));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
    //</editor-fold>

    //<editor-fold desc="Misc">

    public void reportOrderInfo() {
        // Nothing is reported before bindData or when the order number is empty.
        if (afterSaleData == null || TextUtils.isEmpty(afterSaleData.orderNo)) {
            return;
        }
        Map<String, Object> orderIdMap = ReportManager.buildMap("order_id", (Object) afterSaleData.orderNo);
        Map<String, Object> customData = new HashMap<>(1);
        // The map built by ReportManager.buildMap is nested under the key custom in the data
        // passed to report.
        customData.put("custom", orderIdMap);
        ReportManager.report(this, "", "", customData);
    }
    //</editor-fold>
}
