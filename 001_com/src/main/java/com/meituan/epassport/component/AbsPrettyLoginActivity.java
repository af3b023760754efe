/*
 * Hosts a themed login screen: onCreate applies the configured theme, inflates the layout, wires
 * the close, forgot-tenant, forgot-account and register links, tints the status bar and creates a
 * LoginViewController for the root view. A login view passed to addControllerView is inserted into
 * the root layout, and its pager and tab bar are kept. The tab bar's height, measured on window
 * focus, sets how far the form and toolbar slide up while the soft keyboard is shown. As the
 * ApiCallback for login, the class stores a successful user before handing it to the subclass's
 * onSuccess, and routes errors to onFailure. Subclasses also choose the register screen and may
 * take over register clicks. The constructor and every non-abstract method except getActivity
 * first ask PatchProxy whether a replacement is registered; if one is, they dispatch to it and
 * skip their own body.
 */
package com.meituan.epassport.component;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.EpassportException;
import com.meituan.epassport.R;
import com.meituan.epassport.component.register.AbsPrettyRegisterActivity;
import com.meituan.epassport.component.register.DefaultRegisterActivity;
import com.meituan.epassport.constants.AccountGlobal;
import com.meituan.epassport.core.basis.ApiCallback;
import com.meituan.epassport.core.controller.business.LoginViewController;
import com.meituan.epassport.core.controller.extra.ControllerMode;
import com.meituan.epassport.core.controller.extra.DefaultPagerAdapter;
import com.meituan.epassport.core.error.LoadingProvider;
import com.meituan.epassport.utils.AccountStorage;
import com.meituan.epassport.core.view.ViewUtils;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.network.model.BizApiResponse;
import com.meituan.epassport.plugins.callbacks.EpassportPlugins;
import com.meituan.epassport.theme.ThemeConfig;
import com.meituan.epassport.utils.KeyboardVisibilityHelper;
import com.meituan.epassport.widgets.BottomDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.readystatesoftware.systembartint.SystemBarTintManager;

public abstract class AbsPrettyLoginActivity extends AppCompatActivity
        implements ApiCallback<BizApiResponse<User>>, KeyboardVisibilityHelper.KeyboardVisibilityListener {
    /**
     * Shared by all instances. Each PatchProxy.isSupport call below passes it together with a
     * per-method key string, and when support is reported, accessDispatch runs in place of the
     * method's body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String KILL_LOGIN_EVENT = "kill_login_event";
    private TextView forgetAccount;
    private TextView forgetTenant;
    private LinearLayout mRootView;
    private LoadingProvider loadingProvider;
    private TextView mWaringText;
    private LoginViewController mLoginViewController;
    private ViewPager mViewPager;
    private ViewGroup tabView;
    private String tenant;
    private ViewGroup loginView;
    private ViewGroup toolbar;
    private String login;
    /**
     * Holds the measured height of tabView, read in onWindowFocusChanged. onVisibilityChanged
     * moves the toolbar up by this amount, and it stays 0 until the first focus change.
     */
    private int toolbarHeight;
    /**
     * Read once in initView from the toolbar's layout params and added to the tab height to make
     * animationDistance.
     */
    private int toolbarMarginBottom;

    /**
     * 把  toolbar的bottom margin  和 tab导航的height 相加，就是 loginView 移动的distance。
     * {@link #onWindowFocusChanged(boolean)}
     */
    private int animationDistance;

    protected ImageView closeImage;
    private SystemBarTintManager mSystemBarTintManager;
    /**
     * Child index at which addControllerView inserts the login view into mRootView. With the value
     * 1 set in the constructor, the login view becomes the second child of the root layout.
     */
    private int POSITION_LOGIN_VIEW;

    public AbsPrettyLoginActivity() {
        // When a replacement is registered, its dispatch runs instead of the assignment below, and
        // POSITION_LOGIN_VIEW keeps the int default of 0.
        if (PatchProxy.isSupport(new Object[]{}, this,
                changeQuickRedirect, false, "a461163e7f7bca97b10ba3da232aeebe",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this,
                    changeQuickRedirect, false, "a461163e7f7bca97b10ba3da232aeebe");
            return;
        }
        POSITION_LOGIN_VIEW = 1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this,
                changeQuickRedirect, false, "d84aca8d10fd2331269c03ea014c0041",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this,
                    changeQuickRedirect, false, "d84aca8d10fd2331269c03ea014c0041");
            return;
        }
        // -1 means no theme is configured, and the current theme is kept. The theme is set before
        // super.onCreate so that the window and the inflated layout take it.
        if (ThemeConfig.getThemeResId() != -1) {
            setTheme(ThemeConfig.getThemeResId());
        }
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, so this call has
        // to stay above the inflation.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.epassport_pretty_activity_login);
        // initView must follow setContentView, because its findViewById calls look up views in the
        // inflated layout. initViewAction must come after initView, because it attaches listeners
        // to the views initView stored.
        initView();

        initViewAction();
        // The status bar is made translucent and then tinted with the SDK's status bar color
        // through SystemBarTintManager.
        ViewUtils.setTranslucentStatusBar(this);
        mSystemBarTintManager = new SystemBarTintManager(this);
        mSystemBarTintManager.setStatusBarTintEnabled(true);
        mSystemBarTintManager.setStatusBarTintResource(R.color.epassport_status_bar_color);
        // The root view gets an insets listener built around the tint manager only when it fits
        // system windows.
        if (ViewCompat.getFitsSystemWindows(mRootView)) {
            ViewCompat.setOnApplyWindowInsetsListener(mRootView, new ViewUtils.WindowInsetsListener(mSystemBarTintManager));
        }
        // The controller is created last, once mRootView is set and the views are wired.
        mLoginViewController = LoginViewController.create(this, mRootView);
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[]{}, this,
                changeQuickRedirect, false, "69ca2512c592b161151332992ccb20b5",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this,
                    changeQuickRedirect, false, "69ca2512c592b161151332992ccb20b5");
            return;
        }
        mRootView = (LinearLayout) findViewById(R.id.root_activity_login);
        mWaringText = (TextView) findViewById(R.id.register_warning_tv);
        loadingProvider = new LoadingProvider(this);
        closeImage = (ImageView) findViewById(R.id.login_image_close);
        forgetTenant = (TextView) findViewById(R.id.forget_tenant_tv);
        // A tenant type of 0 hides the forgot-tenant link; any other value shows it.
        if (AccountGlobal.INSTANCE.getAccountParams().getTenantType() != 0) {
            forgetTenant.setVisibility(View.VISIBLE);
        } else {
            forgetTenant.setVisibility(View.GONE);
        }
        forgetAccount = (TextView) findViewById(R.id.forget_account_tv);
        // The helper reports keyboard show and hide events to this activity's onVisibilityChanged.
        KeyboardVisibilityHelper keyboardVisibilityHelper = new KeyboardVisibilityHelper();
        keyboardVisibilityHelper.attach(this);
        keyboardVisibilityHelper.setListener(this);
        toolbar = (ViewGroup) findViewById(R.id.toolbar_login);

        // The cast assumes the toolbar's layout params carry margins. Only the bottom margin is
        // kept, for use in animationDistance.
        ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) toolbar.getLayoutParams();
        toolbarMarginBottom = margin.bottomMargin;

    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, "1e44edc6df8bfdb4438b38e30632da46",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this,
                    changeQuickRedirect, false, "1e44edc6df8bfdb4438b38e30632da46");
            return;
        }
        // Both views slide over 100 ms. When the keyboard is shown, loginView moves up by
        // animationDistance and the toolbar by toolbarHeight; when it is hidden, both return to 0.
        // Example: a tab height of 120 px and a bottom margin of 24 px move loginView to -144 px
        // and the toolbar to -120 px. loginView must already be set by addControllerView.
        loginView.animate().translationY(visible ? -animationDistance : 0).setDuration(100).start();
        toolbar.animate().translationY(visible ? -toolbarHeight : 0).setDuration(100).start();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (PatchProxy.isSupport(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, "700a14cdcbbfb1df391d9205f96120a4",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this,
                    changeQuickRedirect, false, "700a14cdcbbfb1df391d9205f96120a4");
            return;
        }
        super.onWindowFocusChanged(hasFocus);
        // Recomputed on every focus change, whether focus is gained or lost. tabView is set by
        // addControllerView, so that call must happen before the first focus change.
        toolbarHeight = tabView.getHeight();// 这个方法只有在：onWindowFocusChanged 中才能获取到高度
        animationDistance = toolbarHeight + toolbarMarginBottom;// 把 toolbar的marginbottom 也要算上

    }

    @Override
    public void addControllerView(View loginView) {
        if (PatchProxy.isSupport(new Object[]{loginView}, this,
                changeQuickRedirect, false, "f4b2f56e58cf140b8c041df4a2788da6",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{loginView}, this,
                    changeQuickRedirect, false, "f4b2f56e58cf140b8c041df4a2788da6");
            return;
        }
        // Keeps the view, inserts it into the root layout at POSITION_LOGIN_VIEW and looks up its
        // pager and tab bar. onSetResult needs the pager's adapter to be a DefaultPagerAdapter,
        // and onWindowFocusChanged reads the tab bar's height.
        this.loginView = (ViewGroup) loginView;
        mRootView.addView(loginView, POSITION_LOGIN_VIEW);
        mViewPager = (ViewPager) loginView.findViewById(R.id.login_controller_viewPager);
        tabView = (ViewGroup) loginView.findViewById(R.id.login_controller_tab);
    }

    private void initViewAction() {
        if (PatchProxy.isSupport(new Object[]{}, this,
                changeQuickRedirect, false, "b247fa2cad61d90168f077f3a960a400",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this,
                    changeQuickRedirect, false, "b247fa2cad61d90168f077f3a960a400");
            return;
        }

        // Only when the theme turns warning text on is the register link shown, made clickable,
        // given the register handler and colored from ThemeConfig. Otherwise it is gone and gets
        // no listener.
        if (ThemeConfig.isWarningTextVisible()) {
            mWaringText.setVisibility(View.VISIBLE);
            mWaringText.setClickable(true);
            mWaringText.setOnClickListener(this::handleRegisterClick);
            mWaringText.setTextColor(ContextCompat.getColor(this, ThemeConfig.getWarningTextColorResId()));
        } else {
            mWaringText.setVisibility(View.GONE);
        }

        // Each listener is a method reference to one of the final handlers below.
        closeImage.setOnClickListener(this::handleCloseClick);
        forgetTenant.setOnClickListener(this::handleForgetTenantClick);
        forgetAccount.setOnClickListener(this::handleForgetAccountClick);
    }

    /**
     * 点击注册
     *
     * @param view view
     */
    final void handleRegisterClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this,
                changeQuickRedirect, false, "f3714268565db6bda92d984faecb371a",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this,
                    changeQuickRedirect, false, "f3714268565db6bda92d984faecb371a");
            return;
        }
        // If a subclass returns true from onRegisterClick, it has handled the tap itself and
        // nothing is started. Otherwise the register activity starts: the class from
        // intentActivity() when it is non-null, or DefaultRegisterActivity when it is null.
        if (!onRegisterClick(view)) {
            Class<? extends AbsPrettyRegisterActivity> registerActivity = intentActivity() != null ? intentActivity() : DefaultRegisterActivity.class;
            Intent startRegister = new Intent(this, registerActivity);
            startActivity(startRegister);
        }
    }

    /**
     * 点击关闭
     *
     * @param view view
     */
    final void handleCloseClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this,
                changeQuickRedirect, false, "276cb0d2a11bff914f69cc245ce276b8",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this,
                    changeQuickRedirect, false, "276cb0d2a11bff914f69cc245ce276b8");
            return;
        }
        // Closing only finishes this activity; no result is set here.
        finish();
    }

    /**
     * 点击了忘记团队
     *
     * @param view
     */
    final void handleForgetTenantClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this,
                changeQuickRedirect, false, "2213524039ec90fe79706e3bde61a1bd",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this,
                    changeQuickRedirect, false, "2213524039ec90fe79706e3bde61a1bd");
            return;
        }
        // The SDK's forgot-tenant flow starts first, and then the plugin login callback is
        // notified with this activity as its argument.
        EPassportSDK.getInstance().v2ForgetTenant(this);
        EpassportPlugins.getInstance().getLoginCallback().onForgetTenant(getActivity());
    }

    /**
     * 点击了忘记密码
     *
     * @param view
     */
    final void handleForgetAccountClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this,
                changeQuickRedirect, false, "26ef744bd302e5a06ad9ffb60d0284d0",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this,
                    changeQuickRedirect, false, "26ef744bd302e5a06ad9ffb60d0284d0");
            return;
        }
        // Delegates to forgetAccOrPwd, which is public and not final, so subclasses can call or
        // override it.
        forgetAccOrPwd();
    }

    /**
     * 这里会弹出底部对话框
     */
    public void forgetAccOrPwd() {
        if (PatchProxy.isSupport(new Object[]{}, this,
                changeQuickRedirect, false, "994b3923d4f6212d0aa0ecc8f3983aea",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this,
                    changeQuickRedirect, false, "994b3923d4f6212d0aa0ecc8f3983aea");
            return;
        }

        // A new dialog styled with BottomDialogs is created on each call.
        new BottomDialog(this, R.style.BottomDialogs).show();
    }

    @Override
    public FragmentActivity getActivity() {
        return this;
    }

    @Override
    public void showLoading() {
        if (PatchProxy.isSupport(new Object[]{}, this,
                changeQuickRedirect, false, "51a6d459795a184e687838951899f4dc",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this,
                    changeQuickRedirect, false, "51a6d459795a184e687838951899f4dc");
            return;
        }
        // Loading state lives in the LoadingProvider created in initView; showLoading and
        // dismissLoading switch it on and off.
        loadingProvider.setLoading(true);
    }

    @Override
    public void dismissLoading() {
        if (PatchProxy.isSupport(new Object[]{}, this,
                changeQuickRedirect, false, "964b40a543d04488331eacad70a01510",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this,
                    changeQuickRedirect, false, "964b40a543d04488331eacad70a01510");
            return;
        }
        loadingProvider.setLoading(false);
    }

    @Override
    public FragmentManager getOwnerFragmentManager() {
        if (PatchProxy.isSupport(new Object[]{}, this,
                changeQuickRedirect, false, "676dce9f454b242443f7e4334d2423f5",
                4611686018427387904L)) {
            // When a replacement is registered, it supplies the manager, and its result is cast
            // and returned instead of the support fragment manager.
            return (FragmentManager) PatchProxy.accessDispatch(new Object[]{}, this,
                    changeQuickRedirect, false, "676dce9f454b242443f7e4334d2423f5");
        }
        return getSupportFragmentManager();
    }

    @Override
    public int mode() {
        if (PatchProxy.isSupport(new Object[]{}, this,
                changeQuickRedirect, false, "691e6adeb56d2601125a68076001c941",
                4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{}, this,
                    changeQuickRedirect, false, "691e6adeb56d2601125a68076001c941")).intValue();
        }
        // Controller mode comes from ControllerMode.defaultMode(), and subclasses can override
        // this method to change it.
        return ControllerMode.defaultMode();
    }

    @Override
    public void onPostSuccess(BizApiResponse<User> response) {
        if (PatchProxy.isSupport(new Object[]{response}, this,
                changeQuickRedirect, false, "4859145e1b6691e459a729c6d9eb958b",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{response}, this,
                    changeQuickRedirect, false, "4859145e1b6691e459a729c6d9eb958b");
            return;
        }
        // A null response, or one without data, is dropped: nothing is stored and onSuccess is not
        // called. The user is saved to AccountStorage before onSuccess runs, so the subclass's
        // handler runs with the user already stored.
        if (response != null && response.getData() != null) {
            AccountStorage.saveUser(getApplicationContext(), response.getData());
            onSuccess(response.getData());
        }
    }

    @Override
    public void onPostFailure(EpassportException e) {
        if (PatchProxy.isSupport(new Object[]{e}, this,
                changeQuickRedirect, false, "f083ad43f47053e8a979265d935777ec",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{e}, this,
                    changeQuickRedirect, false, "f083ad43f47053e8a979265d935777ec");
            return;
        }
        // Errors go straight to the subclass's onFailure; this method does not change the loading
        // state.
        onFailure(e);
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[]{}, this,
                changeQuickRedirect, false, "8c3342d48bcfae0016eececb8e44c853",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this,
                    changeQuickRedirect, false, "8c3342d48bcfae0016eececb8e44c853");
            return;
        }
        // An exception thrown by the controller's onPause is caught and dropped, so it does not
        // escape the activity's own pause.
        super.onPause();
        try {
            mLoginViewController.onPause();
        } catch (Exception e) {
            /* ignore */
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[]{}, this,
                changeQuickRedirect, false, "2eb73f94be8f80485318d2bf458fd443",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this,
                    changeQuickRedirect, false, "2eb73f94be8f80485318d2bf458fd443");
            return;
        }
        // super.onDestroy runs first. An exception thrown by the controller's onDestroy is then
        // caught and dropped.
        super.onDestroy();
        try {
            mLoginViewController.onDestroy();
        } catch (Exception e) {
            /* ignore */
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{requestCode, resultCode, intent}, this,
                changeQuickRedirect, false, "3a1b3fa4d57e8830970a46a7f0eedd3e",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, resultCode, intent}, this,
                    changeQuickRedirect, false, "3a1b3fa4d57e8830970a46a7f0eedd3e");
            return;
        }
        // Only request codes 1 and 100 are handled, and only with RESULT_OK and a non-null intent.
        // The login and tenant extras are read and copied into the account page by onSetResult. An
        // extra that is absent arrives as null.
        if (requestCode == 1 || requestCode == 100) {
            if (resultCode == RESULT_OK) {
                if (intent != null) {
                    login = intent.getStringExtra("login");
                    tenant = intent.getStringExtra("tenant");
                    onSetResult();
                }

            }
        }
    }

    private void onSetResult() {
        if (PatchProxy.isSupport(new Object[]{}, this,
                changeQuickRedirect, false, "56d2e02bcdc211abc4c6535695eb9a31",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this,
                    changeQuickRedirect, false, "56d2e02bcdc211abc4c6535695eb9a31");
            return;
        }
        // Assumes the pager set in addControllerView has a DefaultPagerAdapter. The account page
        // may be null, and both the username and tenant fields must be found; if either is
        // missing, neither is filled.
        ViewGroup root = ((DefaultPagerAdapter) mViewPager.getAdapter()).getAccountPage();
        if (root != null) {
            EditText accountEdit = (EditText) root.findViewById(R.id.username);
            EditText tenantEdit = (EditText) root.findViewById(R.id.tenant);
            if (accountEdit != null && tenantEdit != null) {
                tenantEdit.setText(tenant);
                accountEdit.setText(login);
            }
        }
    }

    /**
     * 注册Activity的class
     */
    public abstract Class<? extends AbsPrettyRegisterActivity> intentActivity();

    /**
     * 点击注册，返回 true 表示已自行处理
     */
    public abstract boolean onRegisterClick(View view);

    /**
     * 登录成功
     *
     * @param user user
     */
    public abstract void onSuccess(User user);

    /**
     * 登录失败
     *
     * @param e error
     */
    public abstract void onFailure(EpassportException e);
}
