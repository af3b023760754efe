/*
 * Login screen at /mall/page/login: it hosts a LoginController inside llContainer, reacts to
 * LoginViewModel streams, and builds a register or contact dialog from a config string. onCreate
 * must keep its order: component injection, ARouter injection of isFinishToHome, layout and
 * ButterKnife binding, then the controller and the view-model subscriptions that read those
 * fields. Controller results arriving in onPostSuccess and onPostFailure are posted on the app
 * event bus as LoginResultEvent, while the loginSuccess stream closes the screen. isFinishToHome
 * is shared state: the route extra sets it, a successful login forces it true, and finish reads
 * it. Most methods first ask PatchProxy.isSupport and, on true, hand the call to accessDispatch
 * instead of running their body.
 */
package com.priratia.xgfe.android.kmall.view.login;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.meituan.epassport.EpassportException;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.network.model.BizApiResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.logger.Logger;
import com.priratia.xgfe.android.common.rxsupport.RxSchedulers;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.component.utils.ToastUtils;
import com.priratia.xgfe.android.kmall.App;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.config.parser.ConfigParser;
import com.priratia.xgfe.android.kmall.common.utils.PhoneUtils;
import com.priratia.xgfe.android.kmall.common.view.BaseActivity;
import com.priratia.xgfe.android.kmall.common.view.DialogFactory;
import com.priratia.xgfe.android.kmall.common.view.DialogHelper;
import com.priratia.xgfe.android.kmall.common.view.LoadingDialog;
import com.priratia.xgfe.android.kmall.model.AppSession;
import com.priratia.xgfe.android.kmall.model.ConfigSession;
import com.priratia.xgfe.android.kmall.model.statistics.StatisticsReporter;
import com.priratia.xgfe.android.kmall.presenter.user.LoginResultEvent;
import com.priratia.xgfe.android.kmall.presenter.user.LoginViewModel;
import com.priratia.xgfe.android.router.api.Router;

import java.util.List;

import javax.inject.Inject;

@Route(path = "/mall/page/login", extras = 4)
public class LoginActivity extends BaseActivity implements com.meituan.epassport.core.basis.b<BizApiResponse<User>> {
    /**
     * Intent extra key that the ARouter injector reads into isFinishToHome; a caller passing true
     * makes finish call Router.open(0, this) when the screen closes.
     */
    public static final String IS_FINISH_TO_HOME = "finishToHome";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created in onCreate; onPause and onDestroy call it inside try blocks, so any exception
     * there, including a NullPointerException when it was never created, is dropped.
     */
    private LoginController loginController;

    @Inject
    public Logger logger;

    @Inject
    public ConfigSession configSession;

    @Inject
    public AppSession appSession;

    @Inject
    public LoginViewModel loginViewModel;

    /**
     * Starts false; ARouter injection keeps that when the extra is absent, and
     * onLoginSuccess(true) sets it true.
     */
    @Autowired(name = IS_FINISH_TO_HOME)
    public boolean isFinishToHome = false;

    /**
     * Container for the controller's views; addControllerView inserts at index 1 here.
     */
    @BindView(R.id.ll_container)
    public LinearLayout llContainer;

    @BindView(R.id.login_back)
    public View btnBack;

    @BindView(R.id.login_reg)
    public View btnReg;

    /**
     * Holds only the most recently created loading dialog; onLoadingState(false) dismisses that
     * one.
     */
    public LoadingDialog progressDialog;

    public LoginActivity() {
    }

    /**
     * Subscribes to five view-model streams, each moved through RxSchedulers.transformer and with
     * its handler wrapped by RxLogger.wrap, and only then starts loadUser and loadConfig.
     */
    private void bindViewModel() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ad1e28b0bb61c8dbfbfed350f94c48be", 4611686018427387904L, new Class[0], Void.TYPE)) {
            this.loginViewModel.loginSuccess.observe().compose(this.bindToLifecycle()).compose(RxSchedulers.transformer()).subscribe(RxLogger.wrap(this::onLoginSuccess));
            this.loginViewModel.errorMessage.observe().compose(this.bindToLifecycle()).compose(RxSchedulers.transformer()).subscribe(RxLogger.wrap(this::onLoginError));
            // toastMessage is the one stream subscribed without bindToLifecycle, so its
            // subscription is not ended by this activity's lifecycle.
            this.loginViewModel.toastMessage.observe().compose(RxSchedulers.transformer()).subscribe(RxLogger.wrap(this::onLoginToast));
            this.loginViewModel.loading.observe().compose(this.bindToLifecycle()).compose(RxSchedulers.transformer()).subscribe(RxLogger.wrap(this::onLoadingState));
            this.loginViewModel.registerDialog.observe().compose(this.bindToLifecycle()).compose(RxSchedulers.transformer()).subscribe(RxLogger.wrap(this::onRegisterDialog));
            this.loginViewModel.loadUser();
            this.loginViewModel.loadConfig();
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ad1e28b0bb61c8dbfbfed350f94c48be", new Class[0], Void.TYPE);
        }
    }

    /**
     * No-op; the progress dialog in this class is driven only by onLoadingState.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void dismissLoading() {
    }

    @Override
    public void addControllerView(View view) {
        if (!PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "3794036868164418a841184055b9662c", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            // The null check skips the add when llContainer is not bound; index 1 puts the view
            // after the first child and needs the container to hold at least one child already, or
            // addView throws.
            if (this.llContainer != null) {
                this.llContainer.addView(view, 1);
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "3794036868164418a841184055b9662c", new Class[]{View.class}, Void.TYPE);
        }
    }

    @Override
    public FragmentManager getOwnerFragmentManager() {
        // Returns the support fragment manager, the same one onCreate passes to LoginController.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "deaaa45380b98b92c379eebb983eb3ff", 4611686018427387904L, new Class[0], FragmentManager.class) ? (FragmentManager)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "deaaa45380b98b92c379eebb983eb3ff", new Class[0], FragmentManager.class) : this.getSupportFragmentManager();
    }

    @Override
    public FragmentActivity getActivity() {
        // Returns this activity directly, with no PatchProxy check.
        return this;
    }

    @Override
    public int mode() {
        // Unless dispatched by PatchProxy, the value is whatever c.a() returns; onCreate passes it
        // to the LoginController constructor.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "968362e1e96c309a27c35a179badae17", 4611686018427387904L, new Class[0], Integer.TYPE) ? (Integer)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "968362e1e96c309a27c35a179badae17", new Class[0], Integer.TYPE) : com.meituan.epassport.core.controller.extra.c.a();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "590c0e314129c8e58019a05b1019c29c", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            // The enter transition uses the bottom_top_in / alp_out pair, set before
            // super.onCreate.
            this.overridePendingTransition(R.anim.bottom_top_in, R.anim.alp_out);
            super.onCreate(savedInstanceState);
            // Component injection has to come before anything reads logger, configSession,
            // appSession or loginViewModel, above all bindViewModel at the end.
            App.component(this).page().build().inject(this);
            // Fills isFinishToHome from the finishToHome extra through the ARouter injector.
            ARouter.getInstance().inject(this);
            this.setContentView(R.layout.activity_login);
            // Binds llContainer, btnBack and btnReg from the layout just set; the controller and
            // click listeners below need these views bound.
            ButterKnife.bind(this);
            com.meituan.android.yoda.plugins.c.a().d();
            // The controller gets llContainer and the mode() value; this same instance is paused
            // in onPause and released in onDestroy.
            this.loginController = new LoginController(this, this.llContainer, this.mode(), this.getSupportFragmentManager());
            // An exposure is reported under page_login on each onCreate.
            StatisticsReporter.reportExposure(this, "b_ezwizadv", "page_login", null);
            this.btnBack.setOnClickListener(this::onBackClick);
            this.btnReg.setOnClickListener(this::onRegisterClick);
            // Runs last, so the injected view model and bound views exist before any handler can
            // fire.
            this.bindViewModel();
        } else {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "590c0e314129c8e58019a05b1019c29c", new Class[]{Bundle.class}, Void.TYPE);
        }
    }

    @Override
    public void onPause() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "239a3551d7acb109732d4e53f21d3893", 4611686018427387904L, new Class[0], Void.TYPE)) {
            super.onPause();

            // Any exception from pause is discarded, so onPause still completes after
            // super.onPause has run.
            try {
                this.loginController.pause();
            } catch (Exception e) {
                // ignored
            }
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "239a3551d7acb109732d4e53f21d3893", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onResume() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3a1737e2c04d91ebc100d0dc1fbe639e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            // The page-start report is sent before super.onResume, on every resume rather than
            // only the first.
            StatisticsReporter.reportPageStart(this, "page_login");
            super.onResume();
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3a1737e2c04d91ebc100d0dc1fbe639e", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onDestroy() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ed6f2fa9f7e19b57f9e090a93c25ec0a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            super.onDestroy();

            // As in onPause, a failing or missing controller cannot break onDestroy.
            try {
                this.loginController.release();
            } catch (Exception e) {
                // ignored
            }
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ed6f2fa9f7e19b57f9e090a93c25ec0a", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onPostSuccess(BizApiResponse<User> bizApiResponse) {
        if (!PatchProxy.isSupport(new Object[]{bizApiResponse}, this, changeQuickRedirect, false, "c6eb35cea9f1d73db274f35746014b08", 4611686018427387904L, new Class[]{BizApiResponse.class}, Void.TYPE)) {
            // With a null response or null user data, neither the user call nor the event happens,
            // so a success event from here always carries a user.
            if (bizApiResponse != null && bizApiResponse.getData() != null) {
                com.meituan.epassport.core.extra.c.a(this.getApplicationContext(), bizApiResponse.getData());
                App.component(this).eventBus().post(new LoginResultEvent(bizApiResponse.getData()));
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{bizApiResponse}, this, changeQuickRedirect, false, "c6eb35cea9f1d73db274f35746014b08", new Class[]{BizApiResponse.class}, Void.TYPE);
        }
    }

    @Override
    public void onPostFailure(EpassportException e) {
        if (!PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, "f93f3fd7b73cc9ca03bd911b4c182558", 4611686018427387904L, new Class[]{EpassportException.class}, Void.TYPE)) {
            // Posts the user-facing text from getShowMessage and logs getPrintMessage at error
            // level; there is no null check, so e must be non-null.
            App.component(this).eventBus().post(new LoginResultEvent(e.getShowMessage()));
            this.logger.log(Logger.Level.E, "login failed {0}", e.getPrintMessage());
        } else {
            PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false, "f93f3fd7b73cc9ca03bd911b4c182558", new Class[]{EpassportException.class}, Void.TYPE);
        }
    }

    private void onLoginSuccess(Boolean success) {
        if (!PatchProxy.isSupport(new Object[]{success}, this, changeQuickRedirect, false, "2a3deac866739ab1b3eb21dfa9e74d50", 4611686018427387904L, new Class[]{Boolean.class}, Void.TYPE)) {
            // Only true sets isFinishToHome; false keeps the route extra's value, and finish runs
            // either way. Opened without the extra, true leads finish to call Router.open(0,
            // this), while false only closes the screen; a null value would throw on unboxing.
            if (success.booleanValue()) {
                this.isFinishToHome = true;
            }

            this.finish();
        } else {
            PatchProxy.accessDispatch(new Object[]{success}, this, changeQuickRedirect, false, "2a3deac866739ab1b3eb21dfa9e74d50", new Class[]{Boolean.class}, Void.TYPE);
        }
    }

    private void onLoginError(String message) {
        if (!PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "08d2bd103560b7dd533923783cde0607", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            // Error text from the view model is shown unchanged as a toast on this activity.
            ToastUtils.builder().text(message).show(this);
        } else {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "08d2bd103560b7dd533923783cde0607", new Class[]{String.class}, Void.TYPE);
        }
    }

    private void onLoginToast(String message) {
        if (!PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "1cba0816bf62e3d5810602b2865945b7", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            // Prefixes a fixed text to the message and shows it with App.context(this) as the
            // context rather than the activity.
            ToastUtils.builder().text("\u5df2\u5207\u6362\u81f3\u5546\u5bb6\u6240\u5728\u57ce\u5e02:" + message).show(App.context(this));
        } else {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "1cba0816bf62e3d5810602b2865945b7", new Class[]{String.class}, Void.TYPE);
        }
    }

    private void onLoadingState(Boolean arg) {
        if (!PatchProxy.isSupport(new Object[]{arg}, this, changeQuickRedirect, false, "97dea698fc8451236162f208d7e7e6ac", 4611686018427387904L, new Class[]{Boolean.class}, Void.TYPE)) {
            // true always builds a new LoadingDialog and overwrites progressDialog; false
            // dismisses the stored dialog, or does nothing if none was ever created.
            if (arg.booleanValue()) {
                this.progressDialog = new LoadingDialog(this);
                DialogHelper.show(this.progressDialog);
            } else if (this.progressDialog != null) {
                this.progressDialog.dismiss();
            }

        } else {
            PatchProxy.accessDispatch(new Object[]{arg}, this, changeQuickRedirect, false, "97dea698fc8451236162f208d7e7e6ac", new Class[]{Boolean.class}, Void.TYPE);
        }
    }

    private void onRegisterDialog(Boolean arg) {
        if (!PatchProxy.isSupport(new Object[]{arg}, this, changeQuickRedirect, false, "f8de7e8f430ea2264648b96c6c596468", 4611686018427387904L, new Class[]{Boolean.class}, Void.TYPE)) {
            // false is ignored; the dialog opens only on true.
            if (arg.booleanValue()) {
                this.showRegisterDialog();
            }

        } else {
            PatchProxy.accessDispatch(new Object[]{arg}, this, changeQuickRedirect, false, "f8de7e8f430ea2264648b96c6c596468", new Class[]{Boolean.class}, Void.TYPE);
        }
    }

    public static String[] getRegMessageArray(String source) {
        // Splits on the platform line separator, "\n" on Android: "Call us\n\nHotline
        // <tel>123</tel>" becomes ["Call us", "", "Hotline <tel>123</tel>"]. String.split drops
        // trailing empty pieces, and inner empty lines remain for isNotBlank to remove.
        return PatchProxy.isSupport(new Object[]{source}, (Object)null, changeQuickRedirect, true, "fa189d02e35547a58d38a938dd735f2b", 4611686018427387904L, new Class[]{String.class}, String[].class) ? (String[])((String[])PatchProxy.accessDispatch(new Object[]{source}, (Object)null, changeQuickRedirect, true, "fa189d02e35547a58d38a938dd735f2b", new Class[]{String.class}, String[].class)) : source.split(System.getProperty("line.separator"));
    }

    private static boolean isNotBlank(String content) {
        // Rejects only null and empty strings; TextUtils.isEmpty treats " " as non-empty, so a
        // whitespace-only line passes and becomes a dialog entry.
        return PatchProxy.isSupport(new Object[]{content}, (Object)null, changeQuickRedirect, true, "d0e466f561dfb6bafd6907ceff179dca", 4611686018427387904L, new Class[]{String.class}, Boolean.TYPE) ? ((Boolean)PatchProxy.accessDispatch(new Object[]{content}, (Object)null, changeQuickRedirect, true, "d0e466f561dfb6bafd6907ceff179dca", new Class[]{String.class}, Boolean.TYPE)).booleanValue() : !TextUtils.isEmpty(content);
    }

    private void showRegisterDialog() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4da512006d14c528c25f482f304daffa", 4611686018427387904L, new Class[0], Void.TYPE)) {
            // The config text from configSession.getConfig(ConfigParser.class) is split into
            // lines, and each non-empty line becomes one entry; the example above yields two
            // entries, "Call us" and "Hotline <tel>123</tel>".
            List<String> registerOptions = Stream.of(getRegMessageArray(this.configSession.getConfig(ConfigParser.class))).filter(LoginActivity::isNotBlank).collect(Collectors.toList());
            // If the config holds no non-empty lines, a fixed toast is shown in place of an empty
            // dialog.
            if (registerOptions.isEmpty()) {
                ToastUtils.builder().text("\u6570\u636e\u683c\u5f0f\u9519\u8bef").show(this);
            } else {
                DialogFactory.AlertDialogBuilder registerDialog = (new DialogFactory.AlertDialogBuilder()).setTitle(this.getString(R.string.gentle_hint));
                // Entries are added in config order, each through onRegisterOption, which decides
                // whether it gets a click action.
                Stream.of(registerOptions).forEach(option -> onRegisterOption(registerDialog, option));
                // Showing a dialog on a finishing or destroyed activity can fail, and this method
                // is reached both from a button click and from the registerDialog stream.
                if (!this.isFinishing() && !this.isDestroyed()) {
                    DialogHelper.show(DialogFactory.create(this, registerDialog));
                }
            }

        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4da512006d14c528c25f482f304daffa", new Class[0], Void.TYPE);
        }
    }

    void onTelClick(final String telNumber, View view) {
        if (!PatchProxy.isSupport(new Object[]{telNumber, view}, this, changeQuickRedirect, false, "04242db0dfe33dbc157191fa3497c066", 4611686018427387904L, new Class[]{String.class, View.class}, Void.TYPE)) {
            // Click target set in onRegisterOption; dials telNumber through PhoneUtils.dial.
            PhoneUtils.dial(this, telNumber);
        } else {
            PatchProxy.accessDispatch(new Object[]{telNumber, view}, this, changeQuickRedirect, false, "04242db0dfe33dbc157191fa3497c066", new Class[]{String.class, View.class}, Void.TYPE);
        }
    }

    void onBackClick(View view) {
        if (!PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "c707ec5f43ebff1ec2a95a4abcd77f69", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            // The back button behaves like the system back key.
            this.onBackPressed();
        } else {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "c707ec5f43ebff1ec2a95a4abcd77f69", new Class[]{View.class}, Void.TYPE);
        }
    }

    void onRegisterClick(View view) {
        if (!PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "166eb1f8cb9bc6432e496c219d616472", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            // Logs the click under page_login, then opens the same dialog the registerDialog
            // stream can open.
            StatisticsReporter.reportClick(this, "b_52kh77ts", "page_login", null);
            this.showRegisterDialog();
        } else {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "166eb1f8cb9bc6432e496c219d616472", new Class[]{View.class}, Void.TYPE);
        }
    }

    void onRegisterOption(DialogFactory.AlertDialogBuilder dialogBuilder, String source) {
        if (!PatchProxy.isSupport(new Object[]{dialogBuilder, source}, this, changeQuickRedirect, false, "aa721ebaee194bf8e99a8e434f670ae7", 4611686018427387904L, new Class[]{DialogFactory.AlertDialogBuilder.class, String.class}, Void.TYPE)) {
            // An entry with neither tag is plain text with no click action; having either tag is
            // enough to make it clickable.
            if (!source.contains("<tel>") && !source.contains("</tel>")) {
                dialogBuilder.setContent(source, null);
            } else {
                // Only the tags are removed from the label. "Hotline <tel>123</tel>" shows
                // "Hotline 123", and the number between the tags, "123", is dialed.
                String telNumber = source.replace("<tel>", "").replace("</tel>", "");
                // indexOf finds the first occurrence of each tag, so only the text inside the
                // first pair is dialed, trimmed: "<tel> 123 </tel>" dials "123".
                int telStart = source.indexOf("<tel>");
                int telEnd = source.indexOf("</tel>");
                // With only one tag, or with </tel> before <tel>, the dial number falls back to
                // the whole label without tags, so "Hotline <tel>123" dials "Hotline 123".
                String dialNumber = telStart >= 0 && telEnd > telStart
                        ? source.substring(telStart + "<tel>".length(), telEnd).trim() : telNumber;
                // The lambda captures its own dialNumber, so each entry dials the number parsed
                // from its own line.
                dialogBuilder.setContent(telNumber, view -> onTelClick(dialNumber, view));
            }

        } else {
            PatchProxy.accessDispatch(new Object[]{dialogBuilder, source}, this, changeQuickRedirect, false, "aa721ebaee194bf8e99a8e434f670ae7", new Class[]{DialogFactory.AlertDialogBuilder.class, String.class}, Void.TYPE);
        }
    }

    @Override
    public void finish() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d83a64b2438e1d2a8c839d645cfe62e3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            // overridePendingTransition has to follow finish immediately to replace the default
            // close animation; 0 means no enter animation for the screen underneath.
            super.finish();
            this.overridePendingTransition(0, R.anim.top_bottom_out);
            // The flag is read only after the screen is finishing: true from the route extra or
            // from onLoginSuccess(true) leads to Router.open(0, this).
            if (this.isFinishToHome) {
                Router.open(0, this);
            }

        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d83a64b2438e1d2a8c839d645cfe62e3", new Class[0], Void.TYPE);
        }
    }

}
