/*
 * Builds the deprecated login screen: the theme, toolbar, background, logo and tab strip all come
 * from ThemeConfig settings, and the login forms sit in a ViewPager fed by LoginPagerAdapter.
 * onCreate reads the "Behavior" extra, sets up the views and the adapter, and then passes the mark
 * to the adapter. A keyboard helper calls back into onVisibilityChanged to slide the logo and the
 * form up while the keyboard is shown. A broadcast receiver is registered in onCreate and
 * unregistered in onDestroy, and it closes the screen when a kill_login_event arrives.
 */
package com.meituan.epassport.modules.login.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.meituan.epassport.R;
import com.meituan.epassport.base.BaseTabActivity;
import com.meituan.epassport.base.BaseToolbarActivity;
import com.meituan.epassport.theme.EPassportTheme;
import com.meituan.epassport.theme.config.ThemeConfig;
import com.meituan.epassport.utils.KeyboardVisibilityHelper;

@Deprecated
public class LoginActivity extends BaseTabActivity implements KeyboardVisibilityHelper.KeyboardVisibilityListener {

    private static final String TAG = "LoginActivity";
    /**
     * The same action string is used both to build the IntentFilter and to check each received
     * intent, so the two must stay identical.
     */
    private static final String KILL_LOGIN_EVENT = "kill_login_event";


    private ViewGroup mRoot;
    private TabLayout mTabLayout;
    private ViewGroup mVGLogo;//logo所在布局
    private ViewGroup mVGMain;//主体多样化登录view布局
    private ImageView mIvAppLogo;//appLogo

    private ViewPager mViewPager;
    private LoginPagerAdapter mPageAdapter;
    private KeyboardVisibilityHelper mKeyboardDetector;
    /**
     * 收到 kill_login_event 广播时关闭登录界面
     */
    private BroadcastReceiver mBroadcastReceiver;
    /**
     * 打点标记，从 Intent 的 "Behavior" 参数读取
     */
    public int mBehaviorMark;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The theme is set before super.onCreate so that it is already in force when the views are
        // inflated; View.NO_ID means no custom theme is configured.
        if (ThemeConfig.getThemeStyle() != View.NO_ID) {
            setTheme(ThemeConfig.getThemeStyle());
        }
        super.onCreate(savedInstanceState);

        initContentView(R.layout.epassport_login_view,true);

        Bundle bundle = getIntent().getExtras();

        // With no extras the behavior mark falls back to 0 and the screen is still set up.
        if (bundle != null) {
            mBehaviorMark = bundle.getInt("Behavior", 0);
        } else {
            mBehaviorMark = 0;
        }

        // Order matters here: findView creates mPageAdapter, so initBehavior must run after it.
        // The keyboard callback also uses the view groups that findView looks up.
        initToolBar();
        findView();
        initListener();
        initBroadcastReceiver();
        initBehavior();
    }


    /**
     * 传递打点
     */
    private void initBehavior() {

        // The mark is stored in the adapter and only read when getItem builds a fragment, so only
        // fragments created after this call receive it.
        mPageAdapter.setBehaviorMark(mBehaviorMark);
    }

    /**
     * 注册广播，收到 kill_login_event 时 finish 登录界面
     */
    private void initBroadcastReceiver() {
        //接收广播
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // getAction() can be null, so it is checked before equals to avoid a
                // NullPointerException.
                if (intent.getAction() != null && intent.getAction().equals(KILL_LOGIN_EVENT)) {
                    //如果接收到相应退出广播 finish掉自己
                    LoginActivity.this.finish();
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(KILL_LOGIN_EVENT);
        registerReceiver(mBroadcastReceiver, filter);
    }

    /**
     * The root keeps its layout background unless a background colour resource is configured.
     */
    private void setBackground(ViewGroup mRoot) {
        int res = ThemeConfig.getBackgroundColor();
        if (res != View.NO_ID) {
            mRoot.setBackgroundColor(ContextCompat.getColor(this,res));
        }
    }

    @Override
    public BaseToolbarActivity.UIParams.Builder builder() {
        // This gives the base toolbar an 18-size title in the normal tab colour.
        return new BaseToolbarActivity.UIParams.Builder().setTextSize(18).setTextColor(R.color.epassport_login_tab_normal);
    }

    private void initToolBar() {
        setToolbarTitle(R.string.epassport_account_login);
        setToolbarTitleSize(18);
        // This test is exact equality, not a bit test: a screen started with NEW_TASK|CLEAR_TASK
        // has no back button image, but NEW_TASK alone, or those two flags plus any other, still
        // gets one.
        if (getIntent().getFlags() != (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)) {
            setBackButtonImage(ThemeConfig.getBackButtonImage());
        }
        int rightViewText = ThemeConfig.getRightViewText();
        if (rightViewText != View.NO_ID) {
            setRightViewText(rightViewText);
        }
        setRightViewTextColor(ThemeConfig.getAccentColor());
        setRightViewTextSize(18);

        View.OnClickListener rightViewClickListener = ThemeConfig.getRightClickListener();
        if(rightViewClickListener != null){
            setRightClickListener(rightViewClickListener);
        }
    }


    private void initListener() {
        mKeyboardDetector = new KeyboardVisibilityHelper();
        mKeyboardDetector.attach(this);
        mKeyboardDetector.setListener(this);
    }

    private void findView() {

        mRoot = (ViewGroup) findViewById(R.id.root_login);
        setBackground(mRoot);

        mVGLogo = (ViewGroup) findViewById(R.id.biz_container_logo);
        mVGMain = (ViewGroup) findViewById(R.id.biz_container_main);
        mIvAppLogo = (ImageView) findViewById(R.id.biz_iv_app_logo);


        // A logo resource id of zero or less hides the whole logo container, so it takes up no
        // space.
        if (ThemeConfig.getLogoResId() > 0) {

            mVGLogo.setVisibility(View.VISIBLE);
            mIvAppLogo.setBackgroundResource(ThemeConfig.getLogoResId());
        } else {
            mVGLogo.setVisibility(View.GONE);
        }


        mPageAdapter = new LoginPagerAdapter(getSupportFragmentManager(), LoginActivity.this);
        mViewPager = (ViewPager) findViewById(R.id.biz_login_viewpager);
        mViewPager.setAdapter(mPageAdapter);
        mTabLayout = (TabLayout) findViewById(R.id.biz_login_tab);
        EPassportTheme.LoginType type = ThemeConfig.getLoginType();
        // Single-form login types hide the tabs and never link them to the pager, so no page
        // titles are needed for them.
        if (type == EPassportTheme.LoginType.ACCOUNT || type == EPassportTheme.LoginType.MOBILE) {
            mTabLayout.setVisibility(View.GONE);

        } else {
            mTabLayout.setVisibility(View.VISIBLE);
            mTabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, ThemeConfig.getAccentColor()));

            // The two colours are the normal tab text colour and the selected tab text colour, and
            // the selected one matches the indicator accent.
            mTabLayout.setTabTextColors(getResources().getColor(R.color.epassport_login_tab_normal)
                    , ContextCompat.getColor(this, ThemeConfig.getAccentColor()));

            // setupWithViewPager builds one tab per adapter page and takes its labels from
            // getPageTitle.
            mTabLayout.setupWithViewPager(mViewPager);
            mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        }
    }


    @Override
    public void onVisibilityChanged(boolean visibility) {

        // When the keyboard appears, both groups move up by the logo's height, for example -120 px
        // for a 120 px logo, so the form slides into the logo's place; when it hides, both return
        // to 0. A GONE logo has height 0, so nothing moves.
        mVGLogo.animate().translationY(visibility ? -mVGLogo.getHeight() : 0).setDuration(100);
        mVGMain.animate().translationY(visibility ? -mVGLogo.getHeight() : 0).setDuration(100);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // If the receiver was never registered, unregistering it would throw.
            unregisterReceiver(mBroadcastReceiver);
        } catch (Exception ignored) {
            //广播未注册时注销会抛异常
        }
    }
}
