/*
 * Shows the registration fragment full-screen with no title bar, and slides its container up while
 * the soft keyboard is open. onCreate installs the fragment, registers this activity with a
 * keyboard visibility helper, and caches the container and a fixed pixel offset;
 * onVisibilityChanged animates the container by that offset.
 */
package com.meituan.epassport.libcore.modules.register;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;

import com.meituan.epassport.R;
import com.meituan.epassport.utils.KeyboardVisibilityHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Deprecated
public class EPassportRegisterActivity extends AppCompatActivity implements KeyboardVisibilityHelper.KeyboardVisibilityListener {

    /**
     * Static redirect that PatchProxy checks on entry to each method; when it reports support, the
     * call is dispatched there and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private View mRootView;
    /**
     * Upward shift in pixels, read from a dimension resource in onCreate.
     */
    private int animateY;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "623997c84029f05950441a61a3139d16", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "623997c84029f05950441a61a3139d16");
            return;
        }

        super.onCreate(savedInstanceState);
        // Must run before setContentView, which would otherwise throw.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.epassport_activity_register);

        // Commits synchronously, so the fragment is attached when onCreate returns, even if state
        // was already saved.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, EPassportRegisterFragment.initProgressDialog())
                .commitNowAllowingStateLoss();

        KeyboardVisibilityHelper helper = new KeyboardVisibilityHelper();
        helper.attach((Activity) this);
        helper.setListener((KeyboardVisibilityHelper.KeyboardVisibilityListener) this);

        animateY = getResources().getDimensionPixelSize(R.dimen.dp_84);
        mRootView = findViewById(R.id.container);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {

        // The boolean is boxed as a Byte (1 for visible, 0 for hidden) to fit the Object argument
        // array.
        if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "becb8183058090089209aa93b0e13f22", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "becb8183058090089209aa93b0e13f22");
            return;
        }

        // Shift the content up while the soft keyboard is shown
        mRootView.animate()
                .translationY(visible ? -animateY : 0.0F)
                .setDuration(100L);
    }
}
