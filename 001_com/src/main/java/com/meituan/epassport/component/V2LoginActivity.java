/*
 * Base login screen for subclasses to extend: it builds a themed login layout, puts a login
 * controller's view pager into the root layout, and passes the login API results on to the
 * abstract onSuccess and onFailure. onCreate sets up the views first, then creates the
 * LoginViewController, which needs mRootView, and only then adds the page listener and the
 * broadcast receiver. The page listener stores the selected page in pagerLastPosition, and a tap
 * on the warning text reads it to open either the find-account dialog or voice verification. While
 * the keyboard is showing, the logo and the views below the header slide up, and a
 * "kill_login_event" broadcast closes the screen.
 */
package com.meituan.epassport.component;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.epassport.EpassportException;
import com.meituan.epassport.R;
import com.meituan.epassport.component.voice.YodaVoiceFragment;
import com.meituan.epassport.constants.AccountGlobal;
import com.meituan.epassport.core.basis.ApiCallback;
import com.meituan.epassport.core.controller.business.LoginViewController;
import com.meituan.epassport.core.controller.extra.ControllerMode;
import com.meituan.epassport.core.controller.extra.DefaultPagerAdapter;
import com.meituan.epassport.core.error.LoadingProvider;
import com.meituan.epassport.utils.AccountStorage;
import com.meituan.epassport.core.view.ViewUtils;
import com.meituan.epassport.core.view.business.SimpleActionBar;
import com.meituan.epassport.dialog.FindAccountChoiceDialog;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.network.model.BizApiResponse;
import com.meituan.epassport.theme.ThemeConfig;
import com.meituan.epassport.utils.KeyboardVisibilityHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.readystatesoftware.systembartint.SystemBarTintManager;

/**
 * Subclasses must implement onSuccess and onFailure. mode() is public and not final, so a subclass
 * can override it, and getParttype reads the result to decide whether the account part type
 * applies.
 */
@Deprecated
public abstract class V2LoginActivity extends AppCompatActivity
        implements ApiCallback<BizApiResponse<User>>, KeyboardVisibilityHelper.KeyboardVisibilityListener {
    /**
     * Each method of the activity first asks PatchProxy whether a replacement is registered under
     * this static field; if one is, the call goes there and the method body is skipped. Like any
     * static field it stays null until something assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A broadcast whose action is exactly this string makes the receiver from
     * initBroadcastReceiver finish this activity; the comparison is case-sensitive.
     */
    private static final String KILL_LOGIN_EVENT = "kill_login_event";
    private LinearLayout mRootView;

    private View mLogoContainer;
    private TextView mWaringText;
    private LoginViewController mLoginViewController;

    private ImageView mImageLogo;
    //返回结果中的login与tenant
    private String login;
    private String tenant;

    private int POSITION_LOGIN_VIEW;
    private LoadingProvider loadingProvider;
    private SimpleActionBar mSimpleActionBar;
    private BroadcastReceiver mBroadcastReceiver;
    private SystemBarTintManager mSystemBarTintManager;

    /**
     * Page index recorded by the page listener and read by onSwitchClick. It starts at 0, so a tap
     * on the warning text before any page change opens the find-account dialog.
     */
    private int pagerLastPosition;
    private ViewPager mViewPager;

    /**
     * Starts the tap routing on page 0. If PatchProxy dispatches, these assignments are skipped
     * and both ints stay at the Java default of 0.
     */
    public V2LoginActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bfcaaf85b1e287add9d7e36e1709044f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bfcaaf85b1e287add9d7e36e1709044f");
            return;
        }
        POSITION_LOGIN_VIEW = 3;
        pagerLastPosition = 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "3ca656c385eb9a08b2902bcb85e96d5a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "3ca656c385eb9a08b2902bcb85e96d5a");
            return;
        }
        // A theme id of -1 means no theme override. The theme is set before super.onCreate so
        // that the window and the inflated layout take it.
        if (ThemeConfig.INSTANCE.getThemeResId() != -1) {
            setTheme(ThemeConfig.INSTANCE.getThemeResId());
        }
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this call sits between
        // super.onCreate and the layout inflation.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.epassport_v2_activity_login);
        // initView binds the views and the LoadingProvider that initViewAction and the later steps
        // use, so these two calls must stay in this order.
        initView();
        initViewAction();
        ViewUtils.setTranslucentStatusBar(this);
        mSystemBarTintManager = new SystemBarTintManager(this);
        mSystemBarTintManager.setStatusBarTintEnabled(true);
        mSystemBarTintManager.setStatusBarTintResource(R.color.epassport_status_bar_color);
        // apply WindowInsets to rootView
        if (ViewCompat.getFitsSystemWindows(mRootView)) {
            ViewCompat.setOnApplyWindowInsetsListener(mRootView, new ViewUtils.WindowInsetsListener(mSystemBarTintManager));
        }
        // The controller gets mRootView, so it must be created after initView.
        // setViewPagerListener must come after this line because it registers the listener on this
        // controller.
        mLoginViewController = LoginViewController.create(this, mRootView);
        setViewPagerListener();
        // The receiver is registered here on every creation and unregistered in onDestroy, so each
        // instance registers and unregisters its own receiver once.
        initBroadcastReceiver();
    }


    // 设置ViewPager页面切换监听，更新提示文字
    private void setViewPagerListener() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "eab904cff6396d619592941892a56ad9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "eab904cff6396d619592941892a56ad9");
            return;
        }
        mLoginViewController.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public static ChangeQuickRedirect pageChangeRedirect;

            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                if (PatchProxy.isSupport(new Object[]{i}, this, pageChangeRedirect, false, "d96e91f574dba76b222f1d56011e6a4f", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{i}, this, pageChangeRedirect, false, "d96e91f574dba76b222f1d56011e6a4f");
                    return;
                }
                // A part type of 10 or more overrides the page: the text always invites password
                // recovery and the position is pinned to 0. For example, part type 12 on page 1
                // still shows the forget-password text, and a tap opens the find-account dialog.
                if (getParttype() >= 10) {
                    mWaringText.setText(R.string.epassport_login_forget_password);
                    pagerLastPosition = 0;
                    return;
                }
                // Page 1 shows the voice prompt and records 1. Any other page shows the
                // forget-password text but records its real index, so on page 2 the position is 2,
                // and onSwitchClick does nothing for a tap.
                if (i == 1) {
                    mWaringText.setText(R.string.epassport_login_mobile_yoda_voice);
                } else {
                    mWaringText.setText(R.string.epassport_login_forget_password);
                }
                pagerLastPosition = i;
            }


            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

    }

    /**
     * Returns the part type from the global account params only when the current mode() does not
     * use the default part type. Otherwise it returns 0, which is below the threshold of 10 that
     * onPageSelected checks.
     */
    private int getParttype() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2aeab5f4ab25d5ab7e97b8d7c2930fb3", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2aeab5f4ab25d5ab7e97b8d7c2930fb3");
        }
        if (!ControllerMode.usesDefaultPartType(mode())) {
            return AccountGlobal.INSTANCE.getAccountParams().getPartType();
        }
        return 0;
    }

    // 切换按钮点击事件
    private void onSwitchClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c289bd7723a9644e14194cb1c3c03b02", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c289bd7723a9644e14194cb1c3c03b02");
            return;
        }
        if (this.pagerLastPosition == 0) {
            forgetAccOrPwd();
        }
        if (this.pagerLastPosition == 1) {
            try {
                YodaVoiceFragment.show(this, null);
            } catch (EpassportException e) {
                e.printStackTrace();
            }
        }
    }

    // 初始化View
    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2e63b03218a3b89d28f347b3f9ef89a1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2e63b03218a3b89d28f347b3f9ef89a1");
            return;
        }
        mLogoContainer = findViewById(R.id.container_logo);
        mRootView = (LinearLayout) findViewById(R.id.root_activity_login);

        mWaringText = (TextView) findViewById(R.id.login_warning_tv);

        mImageLogo = (ImageView) findViewById(R.id.iv_app_logo);
        loadingProvider = new LoadingProvider(this);
        mSimpleActionBar = (SimpleActionBar) findViewById(R.id.action_bar);
        KeyboardVisibilityHelper keyboardHelper = new KeyboardVisibilityHelper();
        keyboardHelper.attach((Activity) this);
        keyboardHelper.setListener((KeyboardVisibilityHelper.KeyboardVisibilityListener) this); // subscribe to keyboard visibility change
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "37929cd49a7d33d3eb6df4eb6d0ac6fa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "37929cd49a7d33d3eb6df4eb6d0ac6fa");
            return;
        }
        // The shift equals the current height of the logo container. For example, with a 200-pixel
        // container, the logo moves to translationY -200 over 100 ms when the keyboard opens and
        // returns to 0 when it closes.
        mImageLogo.animate().translationY(visible ? -mLogoContainer.getHeight() : 0).setDuration(100).start();
        // Children from index 3 on are moved, which covers the controller view that
        // addControllerView inserts at index 3 and everything after it; the first three children
        // of the root stay in place.
        for (int i = 3; i < mRootView.getChildCount(); i++) {
            mRootView.getChildAt(i).animate().translationY(visible ? -mLogoContainer.getHeight() : 0).setDuration(100).start();
        }
    }

    @Override
    public void addControllerView(View controllerView) {
        if (PatchProxy.isSupport(new Object[]{controllerView}, this, changeQuickRedirect, false, "2a67f1e30e98665641c1dede8daafbd6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{controllerView}, this, changeQuickRedirect, false, "2a67f1e30e98665641c1dede8daafbd6");
            return;
        }
        mRootView.addView(controllerView, 3);
        mViewPager = (ViewPager) controllerView.findViewById(R.id.login_controller_viewPager);
    }

    // 初始化点击事件
    private void initViewAction() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d1ba7a9d920ee145188c54497705ebb8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d1ba7a9d920ee145188c54497705ebb8");
            return;
        }
        mWaringText.setClickable(true);
        // The logo is made visible only for a positive resource id; otherwise it keeps the
        // visibility the layout gives it.
        if (ThemeConfig.INSTANCE.getLogoResId() > 0) {
            mImageLogo.setVisibility(View.VISIBLE);
            mImageLogo.setBackgroundResource(ThemeConfig.INSTANCE.getLogoResId());
        }
        mWaringText.setOnClickListener(this::onWaringClick);
        mWaringText.setTextColor(ContextCompat.getColor(this, ThemeConfig.INSTANCE.getWarningTextColorResId()));
        if (ThemeConfig.INSTANCE.isWarningTextVisible()) {
            mWaringText.setVisibility(View.VISIBLE);
        } else {
            mWaringText.setVisibility(View.GONE);
        }
        ViewUtils.applyThemeBackground(mRootView);
        // The flag comparison is an exact equality. The left image of the action bar is set to
        // null unless the launch flags are exactly NEW_TASK plus CLEAR_TASK; even those two flags
        // plus a third count as different.
        if (getIntent().getFlags() != (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)) {
            mSimpleActionBar.setLeftImage(null);
        }
    }

    /**
     * Bound as a method reference in initViewAction; it only passes the tap on to onSwitchClick.
     */
    final void onWaringClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "0821ccacafb8aad924b187d08d4ed97c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "0821ccacafb8aad924b187d08d4ed97c");
            return;
        }
        onSwitchClick();
    }

    /**
     * Public, so subclasses and other callers can open the find-account choice dialog directly on
     * the support fragment manager.
     */
    public void forgetAccOrPwd() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "103512b50b30c23ef0a98d07b0559271", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "103512b50b30c23ef0a98d07b0559271");
            return;
        }
        FindAccountChoiceDialog.show2(getSupportFragmentManager());
    }

    @Override
    public FragmentActivity getActivity() {
        return this;
    }

    @Override
    public void showLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "223c782fa26e0ae8848b69348635eac0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "223c782fa26e0ae8848b69348635eac0");
            return;
        }
        loadingProvider.setLoading(true);
    }

    @Override
    public void dismissLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5097c76378a2244b07209550383af102", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5097c76378a2244b07209550383af102");
            return;
        }
        loadingProvider.setLoading(false);
    }

    @Override
    public FragmentManager getOwnerFragmentManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6a7a5628df7386000ffd0fced9b6faa8", 4611686018427387904L)) {
            return (FragmentManager) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6a7a5628df7386000ffd0fced9b6faa8");
        }
        return getSupportFragmentManager();
    }

    @Override
    public int mode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "efb0bbf0ac585308a0995e41cf951b69", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "efb0bbf0ac585308a0995e41cf951b69");
        }
        return ControllerMode.defaultMode();
    }

    @Override
    public void onPostSuccess(BizApiResponse<User> userBizApiResponse) {
        if (PatchProxy.isSupport(new Object[]{userBizApiResponse}, this, changeQuickRedirect, false, "f2d14c9d7b3ae294f2e2ae00649ee48f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{userBizApiResponse}, this, changeQuickRedirect, false, "f2d14c9d7b3ae294f2e2ae00649ee48f");
            return;
        }
        // The user is saved to account storage before onSuccess runs, so a subclass can read it
        // there. A null response or null data does nothing at all: neither onSuccess nor onFailure
        // is called.
        if (userBizApiResponse != null && userBizApiResponse.getData() != null) {
            AccountStorage.saveUser(getApplicationContext(), userBizApiResponse.getData());
            onSuccess(userBizApiResponse.getData());
        }

    }

    @Override
    public void onPostFailure(EpassportException e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, "f395b7df8b9d6d2c581d58c36c6508a5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false, "f395b7df8b9d6d2c581d58c36c6508a5");
            return;
        }
        onFailure(e);
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "43082036966c181a0f42876c99101797", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "43082036966c181a0f42876c99101797");
            return;
        }
        super.onPause();
        // The controller is paused after the superclass, so the framework's pause steps for the
        // activity run first.
        mLoginViewController.onPause();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dc61f768ad1f61a4c06e8acd8fdbd77a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dc61f768ad1f61a4c06e8acd8fdbd77a");
            return;
        }
        super.onDestroy();
        // The controller is destroyed and then the receiver is unregistered. Any exception from
        // unregisterReceiver is swallowed, so destruction always completes.
        mLoginViewController.onDestroy();
        try {
            unregisterReceiver(mBroadcastReceiver);
        } catch (Exception e) {
            // receiver may not be registered
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "1b728b41117840bcce57331672a1164e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "1b728b41117840bcce57331672a1164e");
            return;
        }
        // 载入返回的login与tenant
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            login = data.getStringExtra("login");
            tenant = data.getStringExtra("tenant");
            onSetResult();
        }
    }

    private void onSetResult() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b301ff81018cbe6509116042e579d9b9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b301ff81018cbe6509116042e579d9b9");
            return;
        }
        // For example, login "alice" with an empty tenant leaves both fields as they are; both
        // values must be non-empty.
        boolean hasData = !TextUtils.isEmpty(login) && !TextUtils.isEmpty(tenant);
        if (hasData) {
            // Assumes the pager adapter is a DefaultPagerAdapter and that mViewPager has been set
            // by addControllerView. Missing pages or fields are skipped through the null checks
            // below.
            ViewGroup accountView = ((DefaultPagerAdapter) mViewPager.getAdapter()).getAccountPage();
            if (accountView != null) {
                EditText etUsername = (EditText) accountView.findViewById(R.id.username);
                EditText etTenant = (EditText) accountView.findViewById(R.id.tenant);
                if (etUsername != null && etTenant != null) {
                    etTenant.setText(tenant);
                    etUsername.setText(login);
                }
            }
        }
    }

    /**
     * Called only from onPostSuccess, after the user has been saved, and only with non-null data.
     */
    public abstract void onSuccess(User user);

    /**
     * Receives every EpassportException that reaches onPostFailure, unchanged.
     */
    public abstract void onFailure(EpassportException e);

    private void initBroadcastReceiver() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e03d4d3025809b30b99bad5d32823aca", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e03d4d3025809b30b99bad5d32823aca");
            return;
        }
        mBroadcastReceiver = new BroadcastReceiver() {
            public static ChangeQuickRedirect receiverRedirect;

            @Override
            public void onReceive(Context context, Intent intent) {
                if (PatchProxy.isSupport(new Object[]{context, intent}, this, receiverRedirect, false, "0598e39f400975f7d018e7c7ab1dd95e", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{context, intent}, this, receiverRedirect, false, "0598e39f400975f7d018e7c7ab1dd95e");
                    return;
                }
                // An intent with no action is ignored, because the null check comes before the
                // equals call.
                if (null != intent.getAction() && intent.getAction().equals(KILL_LOGIN_EVENT)) {
                    finish();
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(KILL_LOGIN_EVENT);
        // Registered dynamically with a filter for a single action, so only the kill event reaches
        // onReceive.
        registerReceiver(mBroadcastReceiver, intentFilter);
    }

}
