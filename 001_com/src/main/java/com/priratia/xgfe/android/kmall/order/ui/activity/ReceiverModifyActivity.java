/*
 * A screen for editing the recipient name and phone of an address handed over in the launching
 * Intent. onCreate binds the views, lets the router injector fill receiver, wires click and text
 * streams to handlers, subscribes to the view model's streams and then asks the view model to load
 * by the address id. The order matters: views must be bound before streams are made from them, and
 * receiver must be injected before its id is read. Save passes the id and the current field text
 * to the view model; a contact-update event returns RESULT_OK with the receiver attached and
 * closes the screen.
 */
package com.priratia.xgfe.android.kmall.order.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.component.utils.ToastHelper;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.BaseActivity;
import com.priratia.xgfe.android.kmall.component.router.XGRouterPageInjector;
import com.priratia.xgfe.android.kmall.repo.http.KMBuyer;
import com.priratia.xgfe.android.kmall.repo.http.KMResReceiver;
import com.priratia.xgfe.android.kmall.repo.http.KMResUpdateContactPerson;
import com.priratia.xgfe.android.kmall.usercenter.viewmodel.ReceiverModifyViewModel;

public class ReceiverModifyActivity extends BaseActivity {

    /**
     * Shared key: the param injector reads the incoming address under it and onContactUpdated
     * writes the result under it.
     */
    public static final String KEY_ADDRESS = "KEY_ADDRESS";

    @BindView(R.id.btnBack)
    public ImageButton btnBack;
    @BindView(R.id.etReceiverName)
    public EditText etReceiverName;
    @BindView(R.id.btnDeleteName)
    public ImageView btnDeleteName;
    @BindView(R.id.etReceiverPhone)
    public EditText etReceiverPhone;
    @BindView(R.id.btnDeletePhone)
    public ImageView btnDeletePhone;
    @BindView(R.id.save)
    public Button btnSave;

    /**
     * Filled by the router param injector from the launching Intent, not by this class; its
     * address id drives both loading and saving.
     */
    public KMBuyer.KMPoi receiver;

    public ReceiverModifyViewModel receiverModifyViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receiver_modify);

        // Must be set before bindViewModel subscribes to its streams and before the load call at
        // the end of onCreate.
        receiverModifyViewModel = getObjectByType(ReceiverModifyViewModel.class);
        // Views must be bound before bindViewEvent, since RxView and RxTextView build their
        // streams from these fields.
        ButterKnife.bind(this);
        // Sets receiver, which the next calls read.
        XGRouterPageInjector.getInstance().inject(this);

        bindViewEvent();
        bindViewModel();

        // Requires the Intent to have carried KEY_ADDRESS; with no extra, receiver is null and
        // this call throws.
        receiverModifyViewModel.loadReceiver(receiver.getPoiAddressId());
    }

    private void bindViewEvent() {
        RxView.clicks(btnBack)
                .subscribe(RxLogger.log(this::onBackClick));
        // the clear buttons are hidden while their field is empty
        RxTextView.a(etReceiverName)
                .map(TextUtils::isEmpty)
                .distinctUntilChanged()
                .subscribe(RxLogger.log(this::updateDeleteNameVisibility));
        // Each text change maps to whether the field is empty, and distinctUntilChanged passes on
        // only changes in that flag: typing "a" then "ab" gives a single false, so visibility is
        // set once.
        RxTextView.a(etReceiverPhone)
                .map(TextUtils::isEmpty)
                .distinctUntilChanged()
                .subscribe(RxLogger.log(this::updateDeletePhoneVisibility));
        RxView.clicks(btnDeleteName)
                .subscribe(RxLogger.log(this::clearName));
        RxView.clicks(btnDeletePhone)
                .subscribe(RxLogger.log(this::clearPhone));
        RxView.clicks(btnSave)
                .subscribe(RxLogger.log(this::save));
    }

    private void bindViewModel() {
        // Each view model stream is composed with BaseActivity's mainAndLifecycle() before the
        // handler is subscribed.
        receiverModifyViewModel.errorMessage.observe()
                .compose(mainAndLifecycle())
                .subscribe(RxLogger.log(this::showErrorToast));
        receiverModifyViewModel.messageToast.observe()
                .compose(mainAndLifecycle())
                .subscribe(RxLogger.log(this::onReceiverLoaded));
        receiverModifyViewModel.contactUpdate.observe()
                .compose(mainAndLifecycle())
                .subscribe(RxLogger.log(this::onContactUpdated));
        receiverModifyViewModel.receiverLoad.observe()
                .compose(mainAndLifecycle())
                .subscribe(RxLogger.log(this::showMessageToast));
    }

    /**
     * Takes Void so it can serve as a method reference for the click stream; the value is ignored.
     */
    private void onBackClick(Void v) {
        onBackPressed();
    }

    void updateDeleteNameVisibility(Boolean empty) {
        btnDeleteName.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    void updateDeletePhoneVisibility(Boolean empty) {
        btnDeletePhone.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    /**
     * Setting empty text makes the name text stream emit true, so the clear button is hidden
     * through the chain above.
     */
    void clearName(Void v) {
        etReceiverName.setText("");
    }

    void clearPhone(Void v) {
        etReceiverPhone.setText("");
    }

    /**
     * Sends the text exactly as typed; this method does no trimming or empty check.
     */
    void save(Void v) {
        receiverModifyViewModel.updateReceiver(receiver.getPoiAddressId(),
                etReceiverName.getText().toString(), etReceiverPhone.getText().toString());
    }

    void showErrorToast(String error) {
        ToastHelper.builder()
                .message(error)
                .show(this);
    }

    void onReceiverLoaded(KMResReceiver kmResReceiver) {
        etReceiverName.setText(kmResReceiver.getData().getRecipientName());
        etReceiverPhone.setText(kmResReceiver.getData().getRecipientTel());
    }

    /**
     * The response body is not read; the result carries the same receiver object that came in, not
     * the edited name or phone.
     */
    void onContactUpdated(KMResUpdateContactPerson kmResUpdateContactPerson) {
        setResult(Activity.RESULT_OK, new Intent().putExtra(KEY_ADDRESS, receiver));
        finish();
    }

    void showMessageToast(String message) {
        ToastHelper.builder()
                .message(message)
                .show(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(Activity.RESULT_CANCELED);
    }
}
