/*
 * Shows a form for editing the receiver name and phone of one address and saves them through
 * ReceiverModifyViewModel. onCreate binds the views, injects the address id from the Intent, wires
 * the input events and the view model's output streams, and then asks the view model to load the
 * receiver. Text changes toggle the clear buttons, Save sends the current text, and the view model
 * answers through receiverInfo, toastMessage, updateSuccess and updateFailure. On success the
 * screen reports the result, returns RESULT_OK with the address id and closes. It also announces
 * the change on RxEventBus when the edited address is the current one.
 */
package com.priratia.xgfe.android.kmall.shop.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.meituan.peacock.widget.toast.PckToast;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.BaseActivity;
import com.priratia.xgfe.android.kmall.component.report.ReportHelper;
import com.priratia.xgfe.android.kmall.component.router.XGRouterPageInjector;
import com.priratia.xgfe.android.kmall.repo.http.KMResReceiver;
import com.priratia.xgfe.android.kmall.repo.http.KMResUpdateContactPerson;
import com.priratia.xgfe.android.kmall.usercenter.model.UserModel;
import com.priratia.xgfe.android.kmall.usercenter.viewmodel.ReceiverModifyViewModel;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.priratia.xgfe.android.kmall.utils.RxEventBus;

import java.util.HashMap;
import java.util.Map;

public class ReceiverModifyActivity extends BaseActivity {
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * This Intent extra key is used both to receive the id, read by the router's param injector, and
   * to hand it back in the result Intent.
   */
  public static final String KEY_POI_ADDRESS_ID = "KEY_ADDRESS";

  @BindView(R.id.btnBack)
  public ImageButton btnBack;
  @BindView(R.id.btnDeleteName)
  public ImageView btnDeleteName;
  @BindView(R.id.btnDeletePhone)
  public ImageView btnDeletePhone;
  @BindView(R.id.save)
  public Button btnSave;
  @BindView(R.id.etReceiverName)
  public EditText etReceiverName;
  @BindView(R.id.etReceiverPhone)
  public EditText etReceiverPhone;

  /**
   * Filled by the router injection in onCreate; stays 0 when the Intent carries no KEY_ADDRESS
   * extra.
   */
  public long selectedPoiAddressId;
  /**
   * Obtained through getObjectByType in onCreate before anything subscribes to its streams.
   */
  public ReceiverModifyViewModel receiverModifyViewModel;

  @Override
  public void onBackPressed() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = ReceiverModifyActivity.changeQuickRedirect;
    if (PatchProxy.isSupport(
        objArr, this, changeQuickRedirect, false, "13559cef250b5fd64e6a9bbaa04d569a", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "13559cef250b5fd64e6a9bbaa04d569a");
      return;
    }
    // Both the system back key and the on-screen back button, through onBackButtonClick, end up
    // here.
    super.onBackPressed();
    setResult(RESULT_CANCELED);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    Object[] objArr = {savedInstanceState};
    ChangeQuickRedirect changeQuickRedirect = ReceiverModifyActivity.changeQuickRedirect;
    if (PatchProxy.isSupport(
        objArr, this, changeQuickRedirect, false, "3ad21f8ce3e32b0dc3d44a1b996bcb93", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "3ad21f8ce3e32b0dc3d44a1b996bcb93");
      return;
    }
    super.onCreate(savedInstanceState);
    // The layout must be set before ButterKnife.bind, which looks up the @BindView fields in it.
    setContentView(R.layout.activity_receiver_modify);
    receiverModifyViewModel = getObjectByType(ReceiverModifyViewModel.class);
    ButterKnife.bind(this);
    // Injection has to come before loadReceiver below, which reads selectedPoiAddressId.
    XGRouterPageInjector.getInstance().inject(this);
    bindViewEvent();
    bindViewModel();
    // Runs last, so the receiverInfo subscription made in bindViewModel already exists when the
    // load starts.
    receiverModifyViewModel.loadReceiver(selectedPoiAddressId);
  }

  private void bindViewEvent() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = ReceiverModifyActivity.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e2c778adf390edcb51be245d991e888a", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e2c778adf390edcb51be245d991e888a");
      return;
    }
    RxView.clicks(btnBack).subscribe(RxLogger.safeAction(this::onBackButtonClick));

    // textChanges emits the current text on subscribe, so each clear button gets its first state
    // at once. distinctUntilChanged passes only flips: typing into an empty field emits true, then
    // false once, and further characters emit nothing.
    RxTextView.textChanges(etReceiverName).map(text -> text.length() == 0).distinctUntilChanged().subscribe(RxLogger.safeAction(this::updateDeleteNameButton));
    RxTextView.textChanges(etReceiverPhone).map(text -> text.length() == 0).distinctUntilChanged().subscribe(RxLogger.safeAction(this::updateDeletePhoneButton));

    // Clearing sets the text to empty, which flows back through the textChanges stream above and
    // hides the matching clear button.
    RxView.clicks(btnDeleteName).subscribe(RxLogger.safeAction(this::clearReceiverName));
    RxView.clicks(btnDeletePhone).subscribe(RxLogger.safeAction(this::clearReceiverPhone));

    RxView.clicks(btnSave).subscribe(RxLogger.safeAction(this::saveReceiver));
  }

  private void onBackButtonClick(Void aVoid) {
    Object[] objArr = {aVoid};
    ChangeQuickRedirect changeQuickRedirect = ReceiverModifyActivity.changeQuickRedirect;
    if (PatchProxy.isSupport(
        objArr, this, changeQuickRedirect, false, "5614eea00f64b8cb9e0bc09da6f7a846", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "5614eea00f64b8cb9e0bc09da6f7a846");
      return;
    }
    onBackPressed();
  }

  private void updateDeleteNameButton(Boolean isEmpty) {
    Object[] objArr = {isEmpty};
    ChangeQuickRedirect changeQuickRedirect = ReceiverModifyActivity.changeQuickRedirect;
    if (PatchProxy.isSupport(
        objArr, this, changeQuickRedirect, false, "560acc2dc9fc132ed01306d0955d7a24", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "560acc2dc9fc132ed01306d0955d7a24");
      return;
    }
    btnDeleteName.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
  }

  private void updateDeletePhoneButton(Boolean isEmpty) {
    Object[] objArr = {isEmpty};
    ChangeQuickRedirect changeQuickRedirect = ReceiverModifyActivity.changeQuickRedirect;
    if (PatchProxy.isSupport(
        objArr, this, changeQuickRedirect, false, "dfc79a70303aae36c509ca42c38cf591", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "dfc79a70303aae36c509ca42c38cf591");
      return;
    }
    btnDeletePhone.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
  }

  private void clearReceiverName(Void aVoid) {
    Object[] objArr = {aVoid};
    ChangeQuickRedirect changeQuickRedirect = ReceiverModifyActivity.changeQuickRedirect;
    if (PatchProxy.isSupport(
        objArr, this, changeQuickRedirect, false, "3952f00b285a3c7aebac4da6e63fedbc", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "3952f00b285a3c7aebac4da6e63fedbc");
      return;
    }
    etReceiverName.setText("");
  }

  private void clearReceiverPhone(Void aVoid) {
    Object[] objArr = {aVoid};
    ChangeQuickRedirect changeQuickRedirect = ReceiverModifyActivity.changeQuickRedirect;
    if (PatchProxy.isSupport(
        objArr, this, changeQuickRedirect, false, "8b39e962332fe26b6e0ee1457286bbf7", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "8b39e962332fe26b6e0ee1457286bbf7");
      return;
    }
    etReceiverPhone.setText("");
  }

  private void saveReceiver(Void aVoid) {
    Object[] objArr = {aVoid};
    ChangeQuickRedirect changeQuickRedirect = ReceiverModifyActivity.changeQuickRedirect;
    if (PatchProxy.isSupport(
        objArr, this, changeQuickRedirect, false, "9be01f63cbb3ea4e915e3b652b8c8e3a", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "9be01f63cbb3ea4e915e3b652b8c8e3a");
      return;
    }
    // Sends the text exactly as typed, with no trimming or checks here; the outcome arrives later
    // on updateSuccess or updateFailure.
    receiverModifyViewModel.updateReceiver(Long.valueOf(selectedPoiAddressId),
        etReceiverName.getText().toString(),
        etReceiverPhone.getText().toString());
  }

  private void bindViewModel() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = ReceiverModifyActivity.changeQuickRedirect;
    if (PatchProxy.isSupport(
        objArr, this, changeQuickRedirect, false, "fc4a28fd4b1940fa28272d1dfc1e2c14", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "fc4a28fd4b1940fa28272d1dfc1e2c14");
      return;
    }
    // Each output stream passes through mainAndLifecycle() before it reaches its handler.
    receiverModifyViewModel.toastMessage.observe()
        .compose(mainAndLifecycle())
        .subscribe(RxLogger.safeAction(this::showToast));

    receiverModifyViewModel.receiverInfo.observe()
        .compose(mainAndLifecycle())
        .subscribe(RxLogger.safeAction(this::fillReceiverInfo));

    receiverModifyViewModel.updateSuccess.observe()
        .compose(mainAndLifecycle())
        .subscribe(RxLogger.safeAction(this::onUpdateSuccess));

    receiverModifyViewModel.updateFailure.observe()
        .compose(mainAndLifecycle())
        .subscribe(RxLogger.safeAction(this::onUpdateFailed));
  }

  private void showToast(String s) {
    Object[] objArr = {s};
    ChangeQuickRedirect changeQuickRedirect = ReceiverModifyActivity.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "afaac7080d05a083cfdf3e452fca0508", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "afaac7080d05a083cfdf3e452fca0508");
      return;
    }
    PckToast.make(this, s, PckToast.Duration.SHORT).show();
  }

  private void fillReceiverInfo(KMResReceiver kmResReceiver) {
    Object[] objArr = {kmResReceiver};
    ChangeQuickRedirect changeQuickRedirect = ReceiverModifyActivity.changeQuickRedirect;
    if (PatchProxy.isSupport(
        objArr, this, changeQuickRedirect, false, "c8b25fe95a8188615bb59eaab8953a55", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c8b25fe95a8188615bb59eaab8953a55");
      return;
    }
    // Expects getData() to be non-null. Setting the text here also fires textChanges, so the clear
    // buttons follow the loaded values.
    etReceiverName.setText(kmResReceiver.getData().getRecipientName());
    etReceiverPhone.setText(kmResReceiver.getData().getRecipientTel());
  }

  private void onUpdateSuccess(KMResUpdateContactPerson kmResUpdateContactPerson) {
    Object[] objArr = {kmResUpdateContactPerson};
    ChangeQuickRedirect changeQuickRedirect = ReceiverModifyActivity.changeQuickRedirect;
    if (PatchProxy.isSupport(
        objArr, this, changeQuickRedirect, false, "d8988f4e939bfa723c366266c3fea48e", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d8988f4e939bfa723c366266c3fea48e");
      return;
    }
    // The result is set before finish so the caller receives RESULT_OK with the same address id.
    // The event bus step still runs after finish, because finish only schedules the close.
    reportUpdate("success");
    setResult(RESULT_OK, new Intent().putExtra(KEY_POI_ADDRESS_ID, selectedPoiAddressId));
    finish();
    onUpdateReceiverInfoSuccess();
  }

  private void onUpdateFailed(String reason) {
    Object[] objArr = {reason};
    ChangeQuickRedirect changeQuickRedirect = ReceiverModifyActivity.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "9041f6cfa70cd01ebdd0883d36342078", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "9041f6cfa70cd01ebdd0883d36342078");
      return;
    }
    // The reason is appended to the report value, e.g. a reason of timeout gives failed+timeout,
    // and is also shown as a toast.
    reportUpdate("failed+" + reason);
    PckToast.make(this, reason, PckToast.Duration.SHORT).show();
  }

  private void reportUpdate(String result) {
    Object[] objArr = {result};
    ChangeQuickRedirect changeQuickRedirect = ReceiverModifyActivity.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "1ccaafdcbc2f7e022e8964411cdb451d", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "1ccaafdcbc2f7e022e8964411cdb451d");
      return;
    }
    // Builds the nested payload {custom: {result: ...}} that is passed to ReportHelper.reportClick
    // together with its event and page ids.
    Map<String, String> customReportMap = new HashMap<>(1);
    customReportMap.put("result", result);
    Map<String, Object> customReport = new HashMap<>();
    customReport.put("custom", customReportMap);
    ReportHelper.reportClick(this, "b_kuailv_5idfv1tf_mc", "page_edit_receiver", customReport);
  }

  private void onUpdateReceiverInfoSuccess() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = ReceiverModifyActivity.changeQuickRedirect;
    if (PatchProxy.isSupport(
        objArr, this, changeQuickRedirect, false, "c117f96c7f37823209b1c9da1debc8c7", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c117f96c7f37823209b1c9da1debc8c7");
      return;
    }
    LogUtils2.logInfo("onUpdateReceiverInfoSuccess(), {0}", Long.valueOf(selectedPoiAddressId));

    // Only the address currently selected in UserModel triggers the bus event; e.g. editing id 42
    // while the current id is 42 posts it, while editing 43 does not.
    if (selectedPoiAddressId == UserModel.getInstance().getCurrentPoiAddressId()) {
      // Subscribers to receiverUpdated receive this constant message string.
      RxEventBus.instance.receiverUpdated.post("修改收货人信息成功");
    }
  }
}
