/*
 * Runs the add-account screen. onCreate sets up the layout and toolbar, builds an
 * AccountLoginViewState from theme settings, then calls showFragment, which reuses or creates an
 * AccountLoginFragment in the add_fragment container and binds it to an AddAccountPresenter
 * holding both the fragment and this activity. Each method first asks PatchProxy whether the call
 * is redirected; if it is, the call goes there and the method's own body is skipped.
 */
package com.meituan.epassport.modules.addAccount;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.meituan.epassport.R;
import com.meituan.epassport.base.BaseActivity;
import com.meituan.epassport.modules.login.model.AccountLoginViewState;
import com.meituan.epassport.modules.login.view.AccountLoginFragment;
import com.meituan.epassport.utils.ResourceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Deprecated
public class AddAccountActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Resolved once at class initialization and used as the first argument only when a new
     * fragment must be created.
     */
    private static final String ADD_ACCOUNT = ResourceUtils.getString(R.string.epassport_sub_edit_account_save);

    private AccountLoginFragment mAccountLoginFragment;
    private AccountLoginViewState mViewState;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "85f551ac62f27bba363d77dd9ddb2aac", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "85f551ac62f27bba363d77dd9ddb2aac");
            return;
        }
        super.onCreate(savedInstanceState);
        initContentView(R.layout.epassport_acount_add, true);
        showBackButton();
        setBackButtonImage(com.meituan.epassport.theme.config.ThemeConfig.getBackButtonImage());
        setToolbarTitle(getString(R.string.epassport_add_account));
        // Tenant input follows the theme setting and keepWaimaiHint is forced off, while the other
        // two flags keep the Builder's false defaults. This must run before showFragment, which
        // hands mViewState to the fragment.
        mViewState = new AccountLoginViewState.Builder()
                .keepTenantInput(com.meituan.epassport.theme.config.ThemeConfig.isTenantInputEnabled())
                .keepWaimaiHint(false)
                .build();
        showFragment();
    }

    private void showFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e5ae0238aa91eb8151e1f6d676308992", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e5ae0238aa91eb8151e1f6d676308992");
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        // After the activity is recreated, the fragment manager restores the earlier fragment into
        // this container, so looking it up first avoids adding a second copy.
        mAccountLoginFragment = (AccountLoginFragment) fragmentManager.findFragmentById(R.id.add_fragment);
        if (mAccountLoginFragment == null) {
            mAccountLoginFragment = AccountLoginFragment.newInstance(ADD_ACCOUNT, null, 2);
        }

        // Both branches give the fragment this view state and a new presenter bound to the current
        // activity instance; only a fragment not yet attached gets added.
        if (mAccountLoginFragment.isAdded()) {
            mAccountLoginFragment.setViewState(mViewState).setPresenter(new AddAccountPresenter(mAccountLoginFragment, this));
        } else {
            mAccountLoginFragment.setViewState(mViewState).setPresenter(new AddAccountPresenter(mAccountLoginFragment, this));
            // commitAllowingStateLoss does not throw if state was already saved, but then this add
            // can be lost on restore.
            fragmentManager.beginTransaction().add(R.id.add_fragment, mAccountLoginFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b553b3ea25d4d12dcc5ac6e537e05c64", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b553b3ea25d4d12dcc5ac6e537e05c64");
            return;
        }
        super.onDestroy();
    }

}
