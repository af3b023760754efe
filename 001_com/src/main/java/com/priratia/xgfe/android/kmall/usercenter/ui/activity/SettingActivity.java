/*
 * Settings screen for the mall app: it shows the store card, account and security entries, app
 * update, cache, network check, log upload and logout. onCreate runs a fixed order: initViews
 * looks up every view and binds clicks, bindViewModels creates the four view models and subscribes
 * to their streams, refreshLoginState shows or hides sections and starts loads, and initAppUpdate
 * registers with the update manager. That order matters because later steps read the view fields
 * and view models set by earlier ones. Logout goes from the button through a confirm dialog to
 * LogoutViewModel, whose success stream releases the epassport plugins and routes to the main
 * page.
 */
package com.priratia.xgfe.android.kmall.usercenter.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.annimon.stream.Optional;
import com.jakewharton.rxbinding.view.RxView;
import com.rentenia.android.rxsupport.subscriber.RxSubscribers;
import com.rentenia.android.toast.KLToast;
import com.rentenia.android.ui.kldialog.KLDialogWrapper;
import com.priratia.xgfe.lint.utils.ClickLintUtils;
import com.meituan.epassport.manage.EpassportManage;
import com.meituan.epassport.manage.plugins.ManagePlugins;
import com.meituan.epassport.manage.plugins.callbacks.ResetPasswordCallback;
import com.sankuai.common.utils.NetworkUtils;
import com.priratia.xgfe.android.common.logger.Logger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.BaseActivity;
import com.priratia.xgfe.android.kmall.component.appupdate.AppUpdateManager;
import com.priratia.xgfe.android.kmall.component.push.PushTokenManager;
import com.priratia.xgfe.android.kmall.component.push.SharkPushManager;
import com.priratia.xgfe.android.kmall.component.report.ReportHelper;
import com.priratia.xgfe.android.kmall.component.router.PageRouter;
import com.priratia.xgfe.android.kmall.component.router.XGRouterHelps;
import com.priratia.xgfe.android.kmall.login.BindPhoneManager;
import com.priratia.xgfe.android.kmall.login.viewmodel.LogoutViewModel;
import com.priratia.xgfe.android.kmall.repo.http.KMStoreDetail;
import com.priratia.xgfe.android.kmall.repo.http.setting.KMResSettings;
import com.priratia.xgfe.android.kmall.usercenter.model.UserInfoModel;
import com.priratia.xgfe.android.kmall.usercenter.viewmodel.CacheViewModel;
import com.priratia.xgfe.android.kmall.usercenter.viewmodel.SettingsViewModel;
import com.priratia.xgfe.android.kmall.usercenter.viewmodel.StoreDetailViewModel;
import com.priratia.xgfe.android.kmall.utils.AppLogger;
import com.priratia.xgfe.android.router.annotation.Route;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 设置
 *
 */
@Route(path = "/mall/page/my/setting")
public class SettingActivity extends BaseActivity {

  /**
   * View fields are assigned once in initViews from activity_setting; the later methods assume
   * they are non-null.
   */
  public TextView storeName;
  public TextView storeAddress;
  public LinearLayout businessLicenseLayout;
  public TextView businessLicenceText;
  public LinearLayout poiCategoryLayout;
  public TextView poiName;
  public LinearLayout consigneeLayout;
  public TextView consigneeInfo;
  public LinearLayout storeInfoManage;
  public TextView streetInfo;
  public RelativeLayout streetAddress;
  public TextView poiManageDesc;
  public View storeDetailLayout;
  public View storeFailedLayout;
  public TextView refreshStore;
  public LinearLayout loginLayout;
  public TextView updatePhone;
  public TextView aboutUs;
  public TextView uploadLog;
  public TextView settingTitle;
  public ImageView updateRedPoint;
  public Button logoutButton;
  public LinearLayout modifyPayPasswordLayout;
  public ImageView payPasswordRedDot;
  public TextView permissionSetting;
  public TextView privacyManage;
  public TextView userPrivacy;
  public TextView thirdPartyInfo;
  public View logoffDivider;
  public LinearLayout logoffLayout;
  public TextView uniformInvoice;

    /**
     * Created fresh in bindViewModels on each onCreate; their streams drive all data shown on this
     * screen.
     */
    public StoreDetailViewModel storeDetailViewModel;
    public SettingsViewModel settingsViewModel;
    public CacheViewModel cacheViewModel;
    public LogoutViewModel loginViewModel;
  /**
   * True only when the user is logged in and is not a sub account; set in refreshLoginState and
   * gates the login-only layout and the settings load.
   */
  public boolean loggedIn;

  @Override
  public String getPageCid() {
    // Page id, also passed as the page argument in every report call below.
    return "c_kuailv_tbgm18qr";
  }

  @Override
  public void finish() {
    // Runs after super.finish so the ManagePlugins callbacks set by openForgetPassword are
    // released when the screen closes; onLogoutSuccess does the same release.
    super.finish();
    clearEpassportCallbacks();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_setting);
    initViews();
    bindViewModels();
    refreshLoginState();
    initAppUpdate();
  }

  @Override
  public void onRestart() {
    // Runs when returning from another activity; store detail is reloaded only for logged-in
    // users, because refreshLoginState hides the store views otherwise.
    super.onRestart();
    if (UserInfoModel.getInstance().isLogin()) {
      storeDetailViewModel.loadStoreDetail();
    }
  }

  private void onRefreshStoreClick(Void v) {
    // Shown inside the failed-load layout; retrying emits again on storeInfo or loadFailed, which
    // swap the two layouts.
    storeDetailViewModel.loadStoreDetail();
  }

  private void onBackClick(Void v) {
    finish();
  }

  private void openUniformInvoice(KMResSettings settings, Void v) {
    // Only bound when uniformInvoiceService is non-empty, see updateSettings; the settings passed
    // in are the ones captured at binding time.
    PageRouter.getInstance().openUrl(this, settings.data.uniformInvoiceService);
    reportTabClick("tongyikaipiao");
  }

  private void openBusinessScope(Void v) {
    // The poi address id is appended as a query parameter to a fixed web page.
    PageRouter.getInstance().openWebPage("https://shop.example/m/businessFormat?poiAddressId=" + UserInfoModel.getInstance().getPoiAddressId(), this);
    reportTabClick("businessscope");
  }

  private void handleLogoutClick(Void v) {
    // The same button logs out or logs in: logged-in users get the confirm dialog, others are sent
    // to the login page and a "login" tab click is reported.
    if (UserInfoModel.getInstance().isLogin()) {
      showLogoutDialog();
    } else {
      reportTabClick("login");
      PageRouter.getInstance().toLogin(this);
    }
  }

  private void openPermissionSetting(Void v) {
    // The comma-separated list names the permission groups the permission page should show.
    PageRouter.getInstance().openPermissionSetting(this, "location,storage,microphone,camera,contact");
  }

  private void openPrivacyManage(Void v) {
    PageRouter.getInstance().openPrivacyManage(this);
  }

  private void openModifyPassword(Void v) {
    //埋点
    AppLogger.getInstance().log(Logger.Level.ACT, "修改密码.");
    reportTabClick("password");
    AppLogger.trace("SettingActivity startModifyPasswordActivity");
    EpassportManage.startModifyPassword(this);
  }

  private void openForgetPassword(Void v) {
    AppLogger.debug("点击忘记登录密码");
    AppLogger.trace("SettingActivity forgetPassword");
    // 重置密码成功后会回调
    ManagePlugins.setResetPasswordCallback(new ResetPasswordCallback() {
      @Override
      public boolean onResetSuccess(FragmentActivity activity) {
        AppLogger.info("重置密码成功");
        AppLogger.trace("SettingActivity onResetPasswordSuccess");
        logoutFromActivity(SettingActivity.this);
        return true;
      }
    });
    // 打开重置密码的界面
    EpassportManage.startResetPassword(this, 2);
    reportTabClick("forgotpassword");
    // Reports a separate click event in addition to the generic tab click above.
    ReportHelper.reportClick(this, "b_kuailv_h1tuw48u_mc", "c_kuailv_tbgm18qr", null);
  }

    private void openPayPasswordSetting(Void v) {
        reportTabClick("paypassword");
        XGRouterHelps.getInstance().routeToSetupPayPassword(this);
    }

    private void openUserPrivacy(Void v) {
        reportTabClick("userprivacy");
        PageRouter.getInstance().openPrivacyPolicy(this);
    }

    private void openThirdPartyInfo(Void v) {
        reportTabClick("thirdinfo");
        PageRouter.getInstance().openThirdPartyInfo(this);
    }

    private void openShopInfo(Void v) {
        PageRouter.getInstance().openPoiAddressEdit(this, UserInfoModel.getInstance().getPoiAddressId(), null);
        reportTabClick("shopinfo");
    }

    /**
     * Same action as openShopInfo but takes a View, because streetAddress uses a plain
     * OnClickListener rather than ClickLintUtils.
     */
    private void openShopInfoFromView(View view) {
        PageRouter.getInstance().openPoiAddressEdit(this, UserInfoModel.getInstance().getPoiAddressId(), null);
        reportTabClick("shopinfo");
    }

    private void openPoiManagement(Void v) {
        PageRouter.getInstance().openPoiInfoManage(this);
        reportTabClick("poiinformanagement");
    }

    private void openChangeCellphone(Void v) {
        reportTabClick("cellphone");
        BindPhoneManager.getInstance().bindPhone(this);
    }

    private void openAboutUs(Void v) {
        PageRouter.getInstance().openAboutUs(this);
        reportTabClick("aboutus");
    }

    private void checkAppUpdate(Void v) {
        reportTabClick("checkupdates");
        AppUpdateManager.getInstance().checkUpdate(this,true, true, null);
    }

    private void clearCache(Void v) {
        reportTabClick("cache");
        cacheViewModel.clearCache();
    }

    private void checkNetwork(Void v) {
        reportTabClick("checknetwork");
        PageRouter.getInstance().openNetworkCheck(this);
    }

  private void onLogoutConfirmed(DialogInterface dialog, int which) {
    // Logout starts before the dialog is dismissed; the result comes back through
    // loginViewModel.logoutSuccess.
    logoutAndClearData();
    dialog.dismiss();
  }

  private void showLogoutDialog() {
    reportTabClick("logoff");
    // Positive button confirms logout, negative only dismisses; the "logoff" tab click is reported
    // when the dialog opens, not on confirm.
    new KLDialogWrapper.Builder2(this)
        .setTitle("确认退出吗")
        .setPositiveButton("退出", (dialog, which) -> onLogoutConfirmed(dialog, which))
        .setNegativeButton("取消", (dialog, which) -> onCancelLogout(dialog, which))
        .create()
        .showSafely();
  }

  private void logoutAndClearData() {
    // Push is detached first (push manager told, token unbound), then the server logout is
    // requested through the view model.
    SharkPushManager.getInstance().onUserLogout();
    PushTokenManager.getInstance().unbindPushToken();
    loginViewModel.logout();
  }

  private void bindViewModels() {
    storeDetailViewModel = new StoreDetailViewModel();
    settingsViewModel = new SettingsViewModel();
    cacheViewModel = new CacheViewModel();
    loginViewModel = new LogoutViewModel();

    // Each subscription is composed with bindToLifecycle so it ends with the activity, and
    // onNextOnly reacts only to emitted values.
    storeDetailViewModel.storeInfo.asObservable().compose(bindToLifecycle()).subscribe(RxSubscribers.onNextOnly(info -> showStoreInfo(info)));
    storeDetailViewModel.businessLicense.asObservable().compose(bindToLifecycle()).subscribe(RxSubscribers.onNextOnly(license -> showBusinessLicense(license)));
    storeDetailViewModel.loadFailed.asObservable().compose(bindToLifecycle()).subscribe(RxSubscribers.onNextOnly(s -> showStoreLoadFailed(s)));
    settingsViewModel.settings.asObservable().compose(bindToLifecycle()).subscribe(RxSubscribers.onNextOnly(settings -> updateSettings(settings)));
    // During onCreate loggedIn still holds its default false here, because refreshLoginState runs
    // afterwards, so on first creation the initial loads come from refreshLoginState.
    if (loggedIn) {
      settingsViewModel.loadSettings();
      storeDetailViewModel.loadStoreDetail();
    }
    cacheViewModel.cleared.asObservable().compose(bindToLifecycle()).subscribe(RxSubscribers.onNextOnly(b -> onCacheCleared(b)));
    loginViewModel.logoutSuccess.asObservable().compose(bindToLifecycle()).subscribe(RxSubscribers.onNextOnly(b -> onLogoutSuccess(b)));
    AppUpdateManager.getInstance().getUpgradeStatus().asObservable().compose(bindToLifecycle()).subscribe(RxSubscribers.onNextOnly(b -> updateAppUpdateRedPoint(b)));
    // Upload clicks are subscribed through RxView directly, without ClickLintUtils or the
    // lifecycle binding used above.
    RxView.clicks(uploadLog).subscribe(RxSubscribers.onNextOnly(v -> uploadLogs(v)));
  }

  private void refreshLoginState() {
    // Two login notions are used: loggedIn excludes sub accounts, while the isLogin checks below
    // do not. Example: a logged-in sub account gets loginLayout hidden and no settings load, so
    // updateSettings never runs, but still gets "user_logout" on the button, the store detail load
    // and the user privacy entry.
    loggedIn = UserInfoModel.getInstance().isLogin() && !UserInfoModel.getInstance().isSubAccount();
    loginLayout.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
    logoutButton.setText(UserInfoModel.getInstance().isLogin() ? R
        .string.user_logout : R.string.click_to_login);
    // Settings are loaded only for non-sub accounts; their result drives phone binding, pay
    // password dot, logoff and uniform invoice through updateSettings.
    if (loggedIn) {
      settingsViewModel.loadSettings();
    }
    if (UserInfoModel.getInstance().isLogin()) {
      storeDetailViewModel.loadStoreDetail();
      userPrivacy.setVisibility(View.VISIBLE);
      findViewById(R.id.view_user_privacy).setVisibility(View.VISIBLE);
    } else {
      // Logged-out state hides every store-related row, both store layouts and the uniform invoice
      // entry, so no stale data stays visible.
      storeFailedLayout.setVisibility(View.GONE);
      storeDetailLayout.setVisibility(View.GONE);
      businessLicenseLayout.setVisibility(View.GONE);
      uniformInvoice.setVisibility(View.GONE);
      findViewById(R.id.business_license_divider).setVisibility(View.GONE);
      userPrivacy.setVisibility(View.GONE);
      findViewById(R.id.view_user_privacy).setVisibility(View.GONE);
    }
  }

  private void clearEpassportCallbacks() {
    ManagePlugins.releaseCallbacks();
    ManagePlugins.releasePlugins();
  }

  /**
   * Called on each settings emission; the logoff and uniform invoice clicks are rebound each time,
   * so the click always uses the latest settings object.
   */
  private void updateSettings(KMResSettings settings) {
    updatePhone.setText(settings.data.hasBindTel ? R.string.update_phone : R.string.bind_phone);
    payPasswordRedDot.setVisibility(settings.data.showBalancePwdRemind ? View.VISIBLE : View.GONE);
      // The logoff entry and its divider appear only when the server sends a non-empty logoffUrl;
      // an empty or null url hides both.
      if (!TextUtils.isEmpty(settings.data.logoffUrl)) {
          logoffDivider.setVisibility(View.VISIBLE);
          logoffLayout.setVisibility(View.VISIBLE);
          ClickLintUtils.bindClick(logoffLayout, RxSubscribers.onNextOnly(v -> openLogoff(settings, v)));
      } else {
          logoffDivider.setVisibility(View.GONE);
          logoffLayout.setVisibility(View.GONE);
      }

      if (!TextUtils.isEmpty(settings.data.uniformInvoiceService)) {
          uniformInvoice.setVisibility(View.VISIBLE);
      // An exposure event is reported each time the entry is shown, with the fixed status "-999".
      reportTabStatus("tongyikaipiao", "-999");
          ClickLintUtils.bindClick(uniformInvoice, RxSubscribers.onNextOnly(v -> openUniformInvoice(settings, v)));
      } else {
          uniformInvoice.setVisibility(View.GONE);
      }
  }

  private void initViews() {
    storeName = findViewById(R.id.store_name);
    storeAddress = findViewById(R.id.store_address);
      businessLicenseLayout = findViewById(R.id.ll_business_license);
      businessLicenceText = findViewById(R.id.tv_business_licence);

    poiCategoryLayout = findViewById(R.id.poiCategoryInfo);
    poiName = findViewById(R.id.poi_name);
    consigneeLayout= findViewById(R.id.store_consignee);
    consigneeInfo = findViewById(R.id.consignee_info);
      storeInfoManage = findViewById(R.id.ll_storeInfo_manage);
      streetInfo = findViewById(R.id.street_info);
      streetAddress = findViewById(R.id.street_address);
      poiManageDesc = findViewById(R.id.tv_poi_manage_desc);

    storeDetailLayout = findViewById(R.id.layout_store_detail);
    storeFailedLayout = findViewById(R.id.layout_store_failed);
    refreshStore = findViewById(R.id.tv_refresh_store);
    loginLayout = findViewById(R.id.ll_login);
    updatePhone = findViewById(R.id.update_phone);
    // Made visible here; refreshLoginState then hides it for logged-out users and sub accounts.
    loginLayout.setVisibility(View.VISIBLE);
      uniformInvoice = findViewById(R.id.tv_uniform_invoice);
      aboutUs = findViewById(R.id.tv_about_us);
      uploadLog = findViewById(R.id.tv_upload_log);
      settingTitle = findViewById(R.id.tv_setting_title);
      updateRedPoint = findViewById(R.id.iv_update_redpoint);
      TextView version = findViewById(R.id.tv_version);
    // The version label is a fixed string set here, not read from the package.
    version.setText("4.7.1");
    logoutButton = findViewById(R.id.btn_logout);
    modifyPayPasswordLayout = findViewById(R.id.ll_modify_pay_password);
    payPasswordRedDot = findViewById(R.id.iv_pay_password_red_dot);
      permissionSetting = findViewById(R.id.tv_permission_setting);
      privacyManage = findViewById(R.id.tv_privacy_manage);
      userPrivacy = findViewById(R.id.tv_user_privacy);
      thirdPartyInfo = findViewById(R.id.tv_third_party_info);
      logoffDivider = findViewById(R.id.view_logoff_divider);
      logoffLayout = findViewById(R.id.ll_logoff);


    // Binding happens after all lookups above, because the listeners use those fields.
    bindClickListeners();
  }

  private void bindClickListeners() {
    ClickLintUtils.bindClick(refreshStore, RxSubscribers.onNextOnly(v -> onRefreshStoreClick(v)));
      ClickLintUtils.bindClick(poiCategoryLayout, RxSubscribers.onNextOnly(v -> openBusinessScope(v)));
    ClickLintUtils.bindClick(consigneeLayout, RxSubscribers.onNextOnly(v -> openShopInfo(v)));
      streetAddress.setOnClickListener(view -> openShopInfoFromView(view));
      ClickLintUtils.bindClick(storeInfoManage, RxSubscribers.onNextOnly(v -> openPoiManagement(v)));
    ClickLintUtils.bindClick(updatePhone, RxSubscribers.onNextOnly(v -> openChangeCellphone(v)));
      ClickLintUtils.bindClick(aboutUs, RxSubscribers.onNextOnly(v -> openAboutUs(v)));
    // These rows have no field and are looked up only for binding.
    ClickLintUtils.bindClick(findViewById(R.id.rl_check_update), RxSubscribers.onNextOnly(v -> checkAppUpdate(v)));
    ClickLintUtils.bindClick(findViewById(R.id.tv_clear_cache), RxSubscribers.onNextOnly(v -> clearCache(v)));
    ClickLintUtils.bindClick(findViewById(R.id.tv_check_network), RxSubscribers.onNextOnly(v -> checkNetwork(v)));
    ClickLintUtils.bindClick(logoutButton, RxSubscribers.onNextOnly(v -> handleLogoutClick(v)));
    ClickLintUtils.bindClick(findViewById(R.id.iv_back), RxSubscribers.onNextOnly(v -> onBackClick(v)));
    ClickLintUtils.bindClick(findViewById(R.id.tv_update_password), RxSubscribers.onNextOnly(v -> openModifyPassword(v)));
    ClickLintUtils.bindClick(findViewById(R.id.tv_forget_password), RxSubscribers.onNextOnly(v -> openForgetPassword(v)));
    ClickLintUtils.bindClick(modifyPayPasswordLayout, RxSubscribers.onNextOnly(v -> openPayPasswordSetting(v)));
      ClickLintUtils.bindClick(permissionSetting, RxSubscribers.onNextOnly(v -> openPermissionSetting(v)));
      ClickLintUtils.bindClick(privacyManage, RxSubscribers.onNextOnly(v -> openPrivacyManage(v)));
      ClickLintUtils.bindClick(userPrivacy, RxSubscribers.onNextOnly(v -> openUserPrivacy(v)));
      ClickLintUtils.bindClick(thirdPartyInfo, RxSubscribers.onNextOnly(v -> openThirdPartyInfo(v)));
  }

  /**
   * info itself is not null-checked; each text field is set only when its value is non-null, so a
   * null keeps the previous text.
   */
  private void showStoreInfo(KMStoreDetail.StoreInfo info) {
    storeDetailLayout.setVisibility(View.VISIBLE);
    storeFailedLayout.setVisibility(View.GONE);
      Optional.ofNullable(info.getName()).ifPresent(s -> setStoreName(s));
      Optional.ofNullable(info.getRecipientAddress()).ifPresent(s -> setStoreAddress(s));
      // Row visibility uses isEmpty while setPoiName below only skips null, so an empty category
      // hides the row but still sets its text to "".
      poiCategoryLayout.setVisibility(TextUtils.isEmpty(info.getPoiCategoryInfo()) ? View.GONE : View.VISIBLE);

      // Street and consignee are exclusive. Example: street "" and consignee "A" gives the street
      // row hidden and consignee shown with "A"; street "S" shows the street row with "S" and
      // hides consignee whatever it holds.
      if (!TextUtils.isEmpty(info.getStreet())){
          streetAddress.setVisibility(View.VISIBLE);
          consigneeLayout.setVisibility(View.GONE);
          Optional.ofNullable(info.getStreet()).ifPresent(s -> setStreetInfo(s));
      }else{
          streetAddress.setVisibility(View.GONE);
          consigneeLayout.setVisibility(TextUtils.isEmpty(info.getConsigneeInfo()) ? View.GONE : View.VISIBLE);
          Optional.ofNullable(info.getConsigneeInfo()).ifPresent(s -> setConsigneeInfo(s));
      }
      storeInfoManage.setVisibility(TextUtils.isEmpty(info.getPoiInfoManageDesc()) ? View.GONE : View.VISIBLE);
      Optional.ofNullable(info.getPoiCategoryInfo()).ifPresent(s -> setPoiName(s));
      Optional.ofNullable(info.getPoiInfoManageDesc()).ifPresent(s -> setPoiManageDesc(s));

  }

    private void onBusinessLicenseClick(KMStoreDetail.BusinessLicense businessLicense, View view) {
      // Clicks with an empty url do nothing, not even the report.
      if (!TextUtils.isEmpty(businessLicense.url)) {
          // The report carries the numeric audit status of the license that was clicked.
          reportBusinessLicenseClick(businessLicense.auditStatus);
          PageRouter.getInstance().openUrl(this, businessLicense.url);
      }
    }

  private void showBusinessLicense(KMStoreDetail.BusinessLicense businessLicense) {
    // A null license hides the row and its divider; otherwise the row is shown and its click
    // listener is replaced to capture this emission.
    if (businessLicense != null) {
      businessLicenseLayout.setVisibility(View.VISIBLE);

      // The status text is shown only when non-empty, so the row can appear without a status
      // label.
      if (!TextUtils.isEmpty(businessLicense.auditStatusText)) {
        businessLicenceText.setVisibility(View.VISIBLE);
        businessLicenceText.setText(businessLicense.auditStatusText);
      } else {
          businessLicenceText.setVisibility(View.GONE);
      }
      businessLicenseLayout.setOnClickListener(v -> onBusinessLicenseClick(businessLicense, v));
      findViewById(R.id.business_license_divider).setVisibility(View.VISIBLE);
    } else {
      businessLicenseLayout.setVisibility(View.GONE);
      findViewById(R.id.business_license_divider).setVisibility(View.GONE);
    }
  }

    private void showStoreLoadFailed(String error) {
    // The error text is not shown; only the two store layouts are swapped, leaving the refresh
    // entry to retry.
    storeDetailLayout.setVisibility(View.GONE);
    storeFailedLayout.setVisibility(View.VISIBLE);
  }

  private void onLogoutSuccess(Boolean success) {
    AppLogger.getInstance().log(Logger.Level.ACT, "用户退出登录成功");
    // Releases the epassport callbacks before leaving, then routes to the main page with the given
    // arguments.
    clearEpassportCallbacks();
    PageRouter.getInstance().toMain(0, 2, null, SettingActivity.this);
  }

  private void updateAppUpdateRedPoint(Boolean support) {
    // The null check guards the view lookup; support is unboxed, so a null Boolean emission would
    // throw here.
    if (updateRedPoint != null) {
      updateRedPoint.setVisibility(support ? View.VISIBLE : View.GONE);
    }
  }

  private void enableUploadLog() {
    // Called after the five-second delay to restore the label and allow another upload.
    uploadLog.setEnabled(true);
    uploadLog.setText(getString(R.string.upload_log));
  }

  private void uploadLogs(Void v) {
    // Offline: only a short toast is shown, and the button state is left unchanged.
    if (!NetworkUtils.isNetworkConnected(this)) {
      KLToast.create(this, getString(R.string.network_failure_please_retry), 0).show();
    } else {
      uploadLog.setEnabled(false);
      uploadLog.setText(getString(R.string.uploading_log));
      // The button stays disabled for five seconds on the main thread; onCompleteOnly re-enables
      // it when the delayed item completes, and bindToLifecycle drops this if the activity goes
      // away first.
      Observable.just(true).delay(5, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(RxSubscribers.onCompleteOnly(() -> enableUploadLog()));
      // The first argument is passed to AppLogger.upload unchanged; the label marks the upload as
      // manual from this page.
      AppLogger.upload(1, "设置页手动上报");
    }
  }

    private void openLogoff(KMResSettings settings, Void v) {
        // Only bound when logoffUrl is non-empty, see updateSettings.
        PageRouter.getInstance().openUrl(this, settings.data.logoffUrl);
        reportTabClick("logoff");
    }

  private void initAppUpdate() {
    // Registers this activity with the update manager; the red point follows getUpgradeStatus
    // subscribed in bindViewModels.
    AppUpdateManager.getInstance().register(this);
  }

  private void setStoreName(String storeNameText) {
    storeName.setText(storeNameText);
  }

  private void setStoreAddress(String storeAddressText) {
    storeAddress.setText(storeAddressText);
  }

    private void setStreetInfo(String streetInfoText) {
    streetInfo.setText(streetInfoText);
  }

    private void setConsigneeInfo(String consigneeInfoText) {
    consigneeInfo.setText(consigneeInfoText);
  }

    private void setPoiName(String poiNameText) {
    poiName.setText(poiNameText);
  }

    private void setPoiManageDesc(String poiManageDescText) {
    poiManageDesc.setText(poiManageDescText);
  }

  private void onCacheCleared(Boolean success) {
    // The toast is shown for any emitted value, true or false.
    KLToast.create(this, "缓存清理成功", 0).show();
  }

  @Override
  public void onLoginStatesChange(boolean isSuccess) {
    // Only a successful change re-evaluates the layout; a failed one leaves the screen as it was.
    if (isSuccess) {
      refreshLoginState();
    }
  }

  private static void onCancelLogout(DialogInterface dialog, int which) {
    dialog.dismiss();
  }

  /**
   * Static entry used by the reset-password callback to run logoutAndClearData on the given
   * instance.
   */
  public static void logoutFromActivity(SettingActivity activity) {
    activity.logoutAndClearData();
  }

  private void reportBusinessLicenseClick(int status) {
    // Uses the same click event id as reportTabClick, but with a numeric status and the poi
    // address id added; the labels go under the "custom" key.
    Map<String, Object> labels = new HashMap<>();
    labels.put("tab_name", "businesslicense");
    labels.put("poi_address_id", UserInfoModel.getInstance().getPoiAddressId());
    labels.put("status", status);

    Map<String, Object> map = new HashMap<>();
    map.put("custom", labels);
    ReportHelper.reportClick(this, "b_kuailv_mb23itth_mc", "c_kuailv_tbgm18qr", map);
  }

    private void reportTabClick(String tabName) {
        Map<String, Object> labels = new HashMap<>();
        labels.put("tab_name", tabName);
        // Every tab click carries the fixed status string "-999"; only reportBusinessLicenseClick
        // sends a real status.
        labels.put("status","-999");

        Map<String, Object> map = new HashMap<>();
        map.put("custom", labels);
        ReportHelper.reportClick(this, "b_kuailv_mb23itth_mc", "c_kuailv_tbgm18qr", map);
    }

    private void reportTabStatus(String tabName,String status) {
        Map<String, Object> labels = new HashMap<>();
        labels.put("tab_name", tabName);
        labels.put("status", status);

        Map<String, Object> map = new HashMap<>();
        map.put("custom", labels);
        // Exposure counterpart of reportTabClick: same label shape but a view event id and a
        // caller-given status.
        ReportHelper.reportView(this, "b_kuailv_mb23itth_mv", "c_kuailv_tbgm18qr", map);
    }
}
