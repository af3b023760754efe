/*
 * Hosts the login fragment in a screen without a title bar, slides the whole container up while
 * the soft keyboard is visible, and passes activity results on to the fragment. onCreate commits
 * the fragment synchronously and then registers this activity as the keyboard listener, so later
 * visibility changes and results always find loginFragment set.
 */
package com.meituan.epassport.libcore.modules.loginv2;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;

import com.meituan.epassport.R;
import com.meituan.epassport.utils.KeyboardVisibilityHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class EPassportLoginActivityV2 extends AppCompatActivity implements KeyboardVisibilityHelper.KeyboardVisibilityListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once in onCreate; onActivityResult forwards results to it.
     */
    public EPassportLoginFragmentV2 loginFragment;
    private int animateY;
    private View mRootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "7addb26df91a490923fa6bfdb5108e74", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "7addb26df91a490923fa6bfdb5108e74");

            return;
        }
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.epassport_activity_login_layout_v2);
        mRootView = findViewById(R.id.container);

        // A pixel offset, so the slide distance matches the dimension resource on every screen
        // density.
        animateY = getResources().getDimensionPixelSize(R.dimen.dp_70);

        loginFragment = EPassportLoginFragmentV2.newInstance();
        // Committing now makes the fragment attached before onCreate returns, and allowing state
        // loss avoids an exception if the state has already been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, loginFragment).commitNowAllowingStateLoss();

        // Shift the content up while the soft keyboard is shown
        KeyboardVisibilityHelper keyboardVisibilityHelper = new KeyboardVisibilityHelper();
        keyboardVisibilityHelper.attach(this);
        keyboardVisibilityHelper.setListener(this);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {

        if (PatchProxy.isSupport(new Object[]{visible ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "5755ddbd880775c42513b160cd1221ed", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{visible ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "5755ddbd880775c42513b160cd1221ed");

            return;
        }
        // Visible moves the container up by animateY and hidden returns it to 0, over 100 ms; for
        // example, a dimension of 210 px gives a translation of -210.
        mRootView.animate().translationY(visible ? -animateY : 0).setDuration(100);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, changeQuickRedirect, false, "b37ce77a9bfdf6722a8f0fb43eec9605", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, changeQuickRedirect, false, "b37ce77a9bfdf6722a8f0fb43eec9605");

            return;
        }
        super.onActivityResult(requestCode, resultCode, data);

        // The fragment's onActivityResult is called directly with the same three values, and the
        // call is skipped while loginFragment is null.
        if (loginFragment != null) {
            loginFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
