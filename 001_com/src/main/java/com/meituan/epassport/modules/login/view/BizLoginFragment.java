/*
 * Hosts the login-method pages in a ViewPager, with an optional app logo and tab strip styled from
 * ThemeConfig.config. onCreate reads the Behavior and button_text arguments. onViewCreated, which
 * the lifecycle runs later, uses them to set logo visibility and to decide what reaches the
 * LoginPagerAdapter. The theme's login type decides the tabs: ACCOUNT or MOBILE hides them, and
 * any other type links them to the pager. onResume depends on logoContainer having been found in
 * onViewCreated. Each method first offers its call to a PatchProxy patch through quickRedirect.
 */
package com.meituan.epassport.modules.login.view;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.meituan.epassport.R;
import com.meituan.epassport.theme.EPassportTheme;
import com.meituan.epassport.theme.ThemeConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 登录页的容器Fragment，用于存放具体登录方式的Fragment
 */
@Deprecated
public class BizLoginFragment extends Fragment {
    public static ChangeQuickRedirect quickRedirect;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private LoginPagerAdapter pagerAdapter;

    // 用于判断是使用childFragmentManager还是fragmentManager
    private boolean useChildFragmentManager = true;

    private ViewGroup mainContainer;
    private ViewGroup logoContainer;
    private ImageView appLogoView;
    /**
     * 0 正常模式
     * <p>
     * 1 不显示logo
     **/
    private int behavior = 0;

    /**
     * Comes from the button_text argument; when non-empty it goes to the adapter's setAccount.
     */
    private String buttonText;

    public BizLoginFragment() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "eab738364ffc00b755aeb4354e9bd717", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "eab738364ffc00b755aeb4354e9bd717");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching to container; the framework attaches the returned view
        // itself.
        return PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, quickRedirect, false, "9ab9c14f75a0c6fc770ed91b75d12597", 4611686018427387904L) ? (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, quickRedirect, false, "9ab9c14f75a0c6fc770ed91b75d12597") : inflater.inflate(R.layout.epassport_login_view, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, quickRedirect, false, "c633184aad36a1b926ee19aabc23ebb2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, quickRedirect, false, "c633184aad36a1b926ee19aabc23ebb2");
            return;
        }

        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Missing keys give behavior 0 and a null buttonText; with no arguments the defaults
            // stay.
            behavior = getArguments().getInt("Behavior", 0);
            buttonText = getArguments().getString("button_text");
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "655b1ac411e7e4e6945093b5b30e5db0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "655b1ac411e7e4e6945093b5b30e5db0");
            return;
        }

        super.onResume();
        // For behavior 1, onViewCreated already hid the logo; this hides it again on every resume.
        if (behavior == 1) {
            logoContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, quickRedirect, false, "698dbed31dbbf1810bd0e1eab6bacf1b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, quickRedirect, false, "698dbed31dbbf1810bd0e1eab6bacf1b");
            return;
        }

        super.onViewCreated(view, savedInstanceState);

        applyThemeBackground(view);

        logoContainer = (ViewGroup) view.findViewById(R.id.biz_container_logo);
        mainContainer = (ViewGroup) view.findViewById(R.id.biz_container_main);
        appLogoView = (ImageView) view.findViewById(R.id.biz_iv_app_logo);
        // The logo shows only when the theme supplies a logo resource id above 0 and behavior is
        // 0. Example: a logo id with behavior 1 gives GONE, and a logo id of 0 gives GONE whatever
        // behavior is.
        if (ThemeConfig.config.getAppLogoRes() > 0 && behavior == 0) {
            logoContainer.setVisibility(View.VISIBLE);
            appLogoView.setBackgroundResource(ThemeConfig.config.getAppLogoRes());
        } else {
            logoContainer.setVisibility(View.GONE);
        }

        // With useChildFragmentManager true, the pages become child fragments of this one and
        // follow its lifecycle.
        pagerAdapter = new LoginPagerAdapter(getPagerFragmentManager(), getContext());
        // behavior reaches the adapter only together with a non-empty buttonText. With Behavior 1
        // and no button_text, the adapter gets neither value, though the logo is still hidden.
        if (!TextUtils.isEmpty(buttonText)) {
            pagerAdapter.setAccount(buttonText);
            pagerAdapter.setBehaviorMark(behavior);
        }

        viewPager = (ViewPager) view.findViewById(R.id.biz_login_viewpager);
        viewPager.setAdapter(pagerAdapter);
        tabLayout = (TabLayout) view.findViewById(R.id.biz_login_tab);

        EPassportTheme.LoginType loginType = ThemeConfig.config.getLoginType();
        if (loginType == EPassportTheme.LoginType.ACCOUNT || loginType == EPassportTheme.LoginType.MOBILE) {
            tabLayout.setVisibility(View.GONE);
        } else {
            // The indicator and selected tab text use the theme color; unselected tab text uses
            // epassport_login_tab_normal.
            tabLayout.setVisibility(View.VISIBLE);
            tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(getContext(), ThemeConfig.config.getThemeColor()));
            tabLayout.setTabTextColors(getResources().getColor(R.color.epassport_login_tab_normal), ContextCompat.getColor(getContext(), ThemeConfig.config.getThemeColor()));
            // setupWithViewPager builds the tabs from the adapter's page titles, so viewPager must
            // already have its adapter, as set above.
            tabLayout.setupWithViewPager(viewPager);
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        }
    }

    /**
     * 获得tab的pager的FragmentManager
     */
    private FragmentManager getPagerFragmentManager() {
        // Chooses the child manager while useChildFragmentManager is true, otherwise the manager
        // hosting this fragment.
        return PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "40659c2da5097c9eef0cf3be1ca0fc9b", 4611686018427387904L) ? (FragmentManager) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "40659c2da5097c9eef0cf3be1ca0fc9b") : useChildFragmentManager ?
                getChildFragmentManager() : getFragmentManager();
    }

    /**
     * 替换背景色
     */
    private void applyThemeBackground(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, "286d54af45d73dfc6d6199081149ca4c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect, false, "286d54af45d73dfc6d6199081149ca4c");
            return;
        }

        // The value is a color resource id resolved through ContextCompat.getColor; -1 skips the
        // change and keeps the layout's own background.
        int backgroundColor = ThemeConfig.config.getBackgroundColor();
        if (backgroundColor != -1) {
            view.setBackgroundColor(ContextCompat.getColor(getActivity(), backgroundColor));
        }
    }
}
