/*
 * Screen for editing the recipient name and phone of one receiver address. onCreate injects the
 * view model, binds views, fills receiver from the Intent and wires the UI and view-model streams.
 * It then asks the view model to load the record by the receiver's poi address id, and the loaded
 * record fills both text fields. Save sends the same id with the current field text to
 * updateReceiver. An update event returns RESULT_OK with the receiver and closes the screen, while
 * toast and error events show a toast.
 */
package com.priratia.xgfe.android.kmall.view.address.receiver;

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

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.component.utils.ToastUtils;
import com.priratia.xgfe.android.kmall.App;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.view.BaseActivity;
import com.priratia.xgfe.android.kmall.presenter.user.ReceiverModifyViewModel;
import com.priratia.xgfe.android.kmall.repo.http.KMBuyer;
import com.priratia.xgfe.android.kmall.repo.http.KMResReceiver;
import com.priratia.xgfe.android.kmall.repo.http.KMResUpdateContactPerson;

/**
 * Callers navigate here by this path and are expected to put a KMBuyer.KMPoi extra under
 * KEY_ADDRESS.
 */
@Route(path = "/mall/page/editReceiverInfo", extras = 1)
public class ReceiverModifyActivity extends BaseActivity {
  /**
   * The same key names the incoming extra and the extra in the RESULT_OK Intent.
   */
  public static final String KEY_ADDRESS = "KEY_ADDRESS";
  public static ChangeQuickRedirect changeQuickRedirect;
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
   * Read in onCreate and onSaveClicked through getPoiAddressId, so it must be non-null once
   * injection has run.
   */
  @Autowired(name = KEY_ADDRESS)
  public KMBuyer.KMPoi receiver;

  /**
   * Not assigned in this class; it has to be set before bindViewModel subscribes to its events.
   */
  public ReceiverModifyViewModel receiverModifyViewModel;

  public ReceiverModifyActivity() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d36a32432b2839b61923616fb8ee999e", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d36a32432b2839b61923616fb8ee999e", new Class[0], Void.TYPE);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // A patched onCreate returns before super.onCreate and all of the setup below.
    if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "852f8f8009001cd77cf53a1f454594fc", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "852f8f8009001cd77cf53a1f454594fc", new Class[]{Bundle.class}, Void.TYPE);
      return;
    }
    super.onCreate(savedInstanceState);
    // The layout must be set before ButterKnife.bind, because the binding searches the window's
    // decor view for each required view and throws if one is missing.
    this.setContentView(R.layout.activity_receiver_modify);
    App.getComponent(this).page().build().inject(this);
    ButterKnife.bind(this);
    // Fills receiver from the Intent; this must come before loadReceiver below, which dereferences
    // it.
    ARouter.getInstance().inject(this);
    bindViewEvent();
    // Subscriptions to the view model's events are made before the load is started, so the load's
    // result already has handlers in place.
    bindViewModel();
    // longValue unboxes the id, so a null id throws here.
    receiverModifyViewModel.loadReceiver(receiver.getPoiAddressId().longValue());
  }

  @Override
  public void onBackPressed() {
    if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "b60b69c876baee9c8d3afe1016cd95b2", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "b60b69c876baee9c8d3afe1016cd95b2", new Class[0], Void.TYPE);
      return;
    }
    super.onBackPressed();
    this.setResult(Activity.RESULT_CANCELED);
  }

  private void bindViewEvent() {
    if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "3c52fa1a0e3fa836649c143c389c814b", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "3c52fa1a0e3fa836649c143c389c814b", new Class[0], Void.TYPE);
      return;
    }
    // Routing through onBackPressed gives the on-screen back button the same RESULT_CANCELED path
    // as the system back key.
    RxView.clicks(btnBack).subscribe(RxLogger.wrap(this::onBackClicked));
    // each clear button is hidden while its field is empty
    RxTextView.textChanges(etReceiverName).map(TextUtils::isEmpty).distinctUntilChanged().subscribe(RxLogger.wrap(this::onNameEmptyChanged));
    // distinctUntilChanged emits only on transitions; typing "1" then "13" into an empty field
    // emits true then false once, not once per character.
    RxTextView.textChanges(etReceiverPhone).map(TextUtils::isEmpty).distinctUntilChanged().subscribe(RxLogger.wrap(this::onPhoneEmptyChanged));
    RxView.clicks(btnDeleteName).subscribe(RxLogger.wrap(this::onDeleteNameClicked));
    RxView.clicks(btnDeletePhone).subscribe(RxLogger.wrap(this::onDeletePhoneClicked));
    // Save passes whatever text is in the fields; no check for empty input is made in this class.
    RxView.clicks(btnSave).subscribe(RxLogger.wrap(this::onSaveClicked));
  }

  public final void onBackClicked(Void aVoid) {
    if (PatchProxy.isSupport(new Object[]{aVoid}, this, changeQuickRedirect, false, "7e2a8067153fd04dcf34d163ebfe5dcd", 4611686018427387904L, new Class[]{Void.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{aVoid}, this, changeQuickRedirect, false, "7e2a8067153fd04dcf34d163ebfe5dcd", new Class[]{Void.class}, Void.TYPE);
      return;
    }
    onBackPressed();
  }

  public final void onNameEmptyChanged(Boolean aBoolean) {
    if (PatchProxy.isSupport(new Object[]{aBoolean}, this, changeQuickRedirect, false, "9a5228c1eff60d06c9a779bcfe6b66c3", 4611686018427387904L, new Class[]{Boolean.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{aBoolean}, this, changeQuickRedirect, false, "9a5228c1eff60d06c9a779bcfe6b66c3", new Class[]{Boolean.class}, Void.TYPE);
      return;
    }
    // true means the field is empty, so the clear button is GONE; any text makes it VISIBLE.
    btnDeleteName.setVisibility(aBoolean ? View.GONE : View.VISIBLE);
  }

  public final void onPhoneEmptyChanged(Boolean aBoolean) {
    if (PatchProxy.isSupport(new Object[]{aBoolean}, this, changeQuickRedirect, false, "41f75eae49395fc4331be1d2bb5d2f74", 4611686018427387904L, new Class[]{Boolean.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{aBoolean}, this, changeQuickRedirect, false, "41f75eae49395fc4331be1d2bb5d2f74", new Class[]{Boolean.class}, Void.TYPE);
      return;
    }
    btnDeletePhone.setVisibility(aBoolean ? View.GONE : View.VISIBLE);
  }

  public final void onDeleteNameClicked(Void aVoid) {
    if (PatchProxy.isSupport(new Object[]{aVoid}, this, changeQuickRedirect, false, "58f3e68df9dc44b90ab27ab17cbc4e0a", 4611686018427387904L, new Class[]{Void.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{aVoid}, this, changeQuickRedirect, false, "58f3e68df9dc44b90ab27ab17cbc4e0a", new Class[]{Void.class}, Void.TYPE);
      return;
    }
    // Clearing the text fires the name stream with isEmpty true, which hides this same button.
    etReceiverName.setText("");
  }

  public final void onDeletePhoneClicked(Void aVoid) {
    if (PatchProxy.isSupport(new Object[]{aVoid}, this, changeQuickRedirect, false, "aa61cf4f97e918f854cf77a90dcea5b4", 4611686018427387904L, new Class[]{Void.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{aVoid}, this, changeQuickRedirect, false, "aa61cf4f97e918f854cf77a90dcea5b4", new Class[]{Void.class}, Void.TYPE);
      return;
    }
    etReceiverPhone.setText("");
  }

  public final void onSaveClicked(Void aVoid) {
    if (PatchProxy.isSupport(new Object[]{aVoid}, this, changeQuickRedirect, false, "3b277cba53bec22b209710663af05ed3", 4611686018427387904L, new Class[]{Void.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{aVoid}, this, changeQuickRedirect, false, "3b277cba53bec22b209710663af05ed3", new Class[]{Void.class}, Void.TYPE);
      return;
    }
    // The id always comes from the receiver passed in, not from the loaded record; name and phone
    // are sent as plain strings, possibly empty.
    receiverModifyViewModel.updateReceiver(receiver.getPoiAddressId(), etReceiverName.getText().toString(), etReceiverPhone.getText().toString());
  }

  private void bindViewModel() {
    if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "8c03f8f7efa40abe61a298947c3961d1", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "8c03f8f7efa40abe61a298947c3961d1", new Class[0], Void.TYPE);
      return;
    }
    // Each of the four view-model streams is composed with mainAndLifecycle and feeds exactly one
    // handler below.
    receiverModifyViewModel.toastEvent.asObservable().compose(mainAndLifecycle()).subscribe(RxLogger.wrap(this::onToastMessage));
    receiverModifyViewModel.receiverEvent.asObservable().compose(mainAndLifecycle()).subscribe(RxLogger.wrap(this::onReceiverLoaded));
    receiverModifyViewModel.updateEvent.asObservable().compose(mainAndLifecycle()).subscribe(RxLogger.wrap(this::onReceiverUpdated));
    receiverModifyViewModel.errorEvent.asObservable().compose(mainAndLifecycle()).subscribe(RxLogger.wrap(this::onErrorMessage));
  }

  public final void onToastMessage(String s) {
    if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, "76963c390c5a67d4ffa8f8f9526e451b", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, false, "76963c390c5a67d4ffa8f8f9526e451b", new Class[]{String.class}, Void.TYPE);
      return;
    }
    // Shows the view model's message as a toast, the same way onErrorMessage does.
    ToastUtils.getInstance().text(s).show(this);
  }

  public final void onReceiverLoaded(KMResReceiver kmResReceiver) {
    if (PatchProxy.isSupport(new Object[]{kmResReceiver}, this, changeQuickRedirect, false, "e657b16ccbf62ebd8ed63803ed8f3a4d", 4611686018427387904L, new Class[]{KMResReceiver.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{kmResReceiver}, this, changeQuickRedirect, false, "e657b16ccbf62ebd8ed63803ed8f3a4d", new Class[]{KMResReceiver.class}, Void.TYPE);
      return;
    }
    // getData is dereferenced without a check, so a response with no data throws here.
    etReceiverName.setText(kmResReceiver.getData().getRecipientName());
    etReceiverPhone.setText(kmResReceiver.getData().getRecipientTel());
  }

  public final void onReceiverUpdated(KMResUpdateContactPerson kmResUpdateContactPerson) {
    if (PatchProxy.isSupport(new Object[]{kmResUpdateContactPerson}, this, changeQuickRedirect, false, "cccd2cb022ac42ea79fbfe540248d42e", 4611686018427387904L, new Class[]{KMResUpdateContactPerson.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{kmResUpdateContactPerson}, this, changeQuickRedirect, false, "cccd2cb022ac42ea79fbfe540248d42e", new Class[]{KMResUpdateContactPerson.class}, Void.TYPE);
      return;
    }
    // The result extra carries receiver as it arrived in the Intent; this class never writes the
    // edited name or phone into it.
    this.setResult(Activity.RESULT_OK, new Intent().putExtra(KEY_ADDRESS, receiver));
    finish();
  }

  public final void onErrorMessage(String s) {
    if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, "86533606e8b7851475ceb408c5049578", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, false, "86533606e8b7851475ceb408c5049578", new Class[]{String.class}, Void.TYPE);
      return;
    }
    // Errors are only shown; the screen stays open, so the user can edit and save again.
    ToastUtils.getInstance().text(s).show(this);
  }
}
