/*
 * Hosts the login screen. onCreate applies the configured theme, inflates the layout, places an
 * EPassportLoginFragment in the container and registers the activity as the keyboard listener.
 * onVisibilityChanged then slides the container up by animateY when the keyboard shows and back to
 * zero when it hides. mRootView and animateY are set in onCreate and read by the listener, so the
 * listener relies on onCreate having finished. Both methods defer to a PatchProxy dispatch when
 * one is registered.
 */
package com.meituan.epassport.libcore.modules.login;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;

import com.meituan.epassport.R;
import com.meituan.epassport.theme.config.ThemeConfig;
import com.meituan.epassport.utils.KeyboardVisibilityHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Deprecated
public class EPassportLoginActivity extends AppCompatActivity implements KeyboardVisibilityHelper.KeyboardVisibilityListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Pixel offset for lifting the container, converted from dp_70 once in onCreate so the
     * listener needs no resource lookup.
     */
    private int animateY;

    private View mRootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "c57cde4f7e1b016029b83c9b8f469727", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "c57cde4f7e1b016029b83c9b8f469727");
            return;
        }
        super.onCreate(savedInstanceState);
        // A value of -1 means no theme is configured, and the activity keeps its default theme.
        if (ThemeConfig.getThemeId() != -1) {
            setTheme(ThemeConfig.getThemeId());
        }
        // Window features must be requested before setContentView adds content, or Android throws.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.epassport_activity_login);
        mRootView = findViewById(R.id.container);
        animateY = getResources().getDimensionPixelSize(R.dimen.dp_70);
        EPassportLoginFragment fragment = EPassportLoginFragment.initProgressDialog();
        // commitNowAllowingStateLoss runs the transaction synchronously and does not throw if the
        // state has already been saved.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, fragment)
                .commitNowAllowingStateLoss();

        // The helper reports keyboard show and hide events to onVisibilityChanged through this
        // activity as its listener.
        KeyboardVisibilityHelper keyboardHelper = new KeyboardVisibilityHelper();
        keyboardHelper.attach(this);
        keyboardHelper.setListener(this);
    }

    @Override
    public void onVisibilityChanged(boolean visibility) {
        if (PatchProxy.isSupport(new Object[]{new Byte(visibility ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "8b7e6edf99070706f6fe09b195a785e1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(visibility ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "8b7e6edf99070706f6fe09b195a785e1");
            return;
        }
        // For example, at density 2.0 animateY is 140, so the root moves to -140 px over 100 ms
        // while the keyboard is up and returns to 0 when it closes.
        mRootView.animate().translationY(visibility ? -animateY : 0).setDuration(100);
    }
}
