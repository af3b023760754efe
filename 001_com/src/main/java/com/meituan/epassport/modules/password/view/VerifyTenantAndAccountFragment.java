/*
 * Asks for an account and, when the theme enables tenants, a tenant id, checks that the required
 * fields are filled, and passes both to a VerifyTenantAndAccountPresenter. newInstance stores the
 * launch type in the arguments, and onCreate reads it back before building the presenter with it
 * and the requestParams map. onViewCreated binds the inputs, themes the commit button and hides
 * the tenant row when tenants are off. The presenter answers through onVerifySuccess, which moves
 * on via the host's OnNextListener, or onVerifyFailed, which goes to handleException.
 */
package com.meituan.epassport.modules.password.view;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.meituan.epassport.R;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.core.view.InputClearText;
import com.meituan.epassport.modules.password.PasswordTrackKeys;
import com.meituan.epassport.modules.password.contract.OnNextListener;
import com.meituan.epassport.modules.password.contract.VerifyTenantAndAccountContract;
import com.meituan.epassport.modules.password.presenter.VerifyTenantAndAccountPresenter;
import com.meituan.epassport.theme.ThemeConfig;
import com.meituan.epassport.track.EventTracker;
import com.meituan.epassport.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * Fragment that verifies tenant and account
 */
public class VerifyTenantAndAccountFragment extends BaseFragment implements VerifyTenantAndAccountContract.IView {
    /**
     * Read by every method's PatchProxy.isSupport guard; when it reports support,
     * PatchProxy.accessDispatch runs instead and the method body is skipped.
     */
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Built in onCreate; it stays null if that body was skipped, which is why onDestroy checks it.
     */
    private VerifyTenantAndAccountPresenter presenter;
    private InputClearText tenantInput;
    private InputClearText accountInput;
    private Button commitButton;

    /**
     * Called only from onVerifySuccess; without it a successful check does nothing visible.
     */
    private OnNextListener nextListener;

    /**
     * Starts at 1 and stays 1 without the argument; it picks the tracking page and is passed to
     * the presenter.
     */
    private int launchType;

    /**
     * Handed to the presenter in onCreate; setRequestParams replaces the field and
     * getRequestParams returns its current value.
     */
    private Map<String, String> requestParams;

    public VerifyTenantAndAccountFragment() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "2505c7c8d1e575baba30af9a67185319", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "2505c7c8d1e575baba30af9a67185319");
            return;
        }
        launchType = 1;
        requestParams = new HashMap<>();
    }

    /**
     * Stores launchType under "launch_type", the key onCreate reads; the bare constructor leaves
     * the launch type at 1.
     */
    public static VerifyTenantAndAccountFragment newInstance(int launchType) {
        if (PatchProxy.isSupport(new Object[]{new Integer(launchType)}, null, quickRedirect, true, "4eb81650ffebd856a556ae86ab7da9d1", 4611686018427387904L)) {
            return (VerifyTenantAndAccountFragment) PatchProxy.accessDispatch(new Object[]{new Integer(launchType)}, null, quickRedirect, true, "4eb81650ffebd856a556ae86ab7da9d1");
        }
        VerifyTenantAndAccountFragment newInstance = new VerifyTenantAndAccountFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("launch_type", launchType);
        newInstance.setArguments(bundle);
        return newInstance;
    }

    @Override // android.support.v4.app.Fragment
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, quickRedirect, false, "0922bd10ba8ff12ab5569a72ec168716", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, quickRedirect, false, "0922bd10ba8ff12ab5569a72ec168716");
            return;
        }
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Arguments are kept by the framework when it re-creates the fragment; a missing key
            // falls back to 1.
            launchType = getArguments().getInt("launch_type", 1);
        }
        // Built after the arguments are read because the presenter takes the launch type.
        presenter = new VerifyTenantAndAccountPresenter(this, launchType, requestParams);
        EventTracker.trackPageStart(PasswordTrackKeys.pageId(launchType, 0));
    }

    @Override // android.support.v4.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // to the container.
        return PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, quickRedirect, false, "86632874934757cb061fea7151feda39", 4611686018427387904L) ? (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, quickRedirect, false, "86632874934757cb061fea7151feda39") : inflater.inflate(R.layout.epassport_v2_fragment_verfiy_tenant_and_account, container, false);
    }

    @Override // android.support.v4.app.Fragment
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, quickRedirect, false, "e0aecaa16db302652ac81cd4d069dae3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, quickRedirect, false, "e0aecaa16db302652ac81cd4d069dae3");
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        tenantInput = view.findViewById(R.id.tenant_ict);
        accountInput = view.findViewById(R.id.account_ict);
        commitButton = view.findViewById(R.id.commit_btn);
        commitButton.setBackgroundResource(ThemeConfig.instance.getButtonBackgroundRes());
        // With tenants off, the divider and tenant row are hidden but tenantInput is still bound,
        // so onCommitClick reads it as an empty string.
        if (!ThemeConfig.instance.isTenantEnabled()) {
            view.findViewById(R.id.tenant_divider).setVisibility(View.GONE);
            view.findViewById(R.id.tenant_container).setVisibility(View.GONE);
        }
        commitButton.setOnClickListener(this::onCommitClick);
    }

    private void onCommitClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, "4559ea281330ecc416374d30cee18935", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect, false, "4559ea281330ecc416374d30cee18935");
            return;
        }
        // The account is checked first, so with both fields empty the account prompt wins. The
        // tenant id is required only when tenants are enabled: with them off, tenant "" and
        // account "abc" reach verifyAccount as ("", "abc").
        String tenantId = tenantInput.getText().toString();
        String account = accountInput.getText().toString();
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showToast(getContext(), getString(R.string.epassport_please_input_bus_acc));
        } else if (ThemeConfig.instance.isTenantEnabled() && TextUtils.isEmpty(tenantId)) {
            ToastUtils.showToast(getContext(), getString(R.string.epassport_please_input_bus_num));
        } else {
            presenter.verifyAccount(tenantId, account);
        }
    }

    @Override // com.meituan.epassport.modules.password.contract.VerifyTenantAndAccountContract.IView
    public void onVerifySuccess() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "ced1d33880839853aa9a75719d28e2a4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "ced1d33880839853aa9a75719d28e2a4");
        } else if (nextListener != null) {
            nextListener.onNext();
        }
    }

    @Override // com.meituan.epassport.modules.password.contract.VerifyTenantAndAccountContract.IView
    public void onVerifyFailed(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, this, quickRedirect, false, "dfee4f9b4d88d7b157080dff3af3f442", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, quickRedirect, false, "dfee4f9b4d88d7b157080dff3af3f442");
        } else {
            // Every failure goes straight to handleException, whatever the activity state.
            handleException(throwable);
        }
    }

    @Override // com.meituan.epassport.modules.password.contract.VerifyTenantAndAccountContract.IView
    public FragmentActivity getFragmentActivity() {
        // Gives the presenter the hosting activity, which Fragment.getActivity returns as null
        // when the fragment is not attached.
        return PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "7e57ba5c82055f910b44f00ca14fe5cd", 4611686018427387904L) ? (FragmentActivity) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "7e57ba5c82055f910b44f00ca14fe5cd") : getActivity();
    }

    @Override // com.meituan.epassport.modules.password.contract.VerifyTenantAndAccountContract.IView
    public void setRequestParams(Map<String, String> params) {
        this.requestParams = params;
    }

    @Override // com.meituan.epassport.modules.password.contract.VerifyTenantAndAccountContract.IView
    public Map<String, String> getRequestParams() {
        return this.requestParams;
    }

    /**
     * Must be set before verification succeeds, or onVerifySuccess has nothing to call.
     */
    public void setOnNextListener(OnNextListener listener) {
        nextListener = listener;
    }

    @Override // android.support.v4.app.Fragment
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "73e4810174c3c1cf96467db37a98b720", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "73e4810174c3c1cf96467db37a98b720");
            return;
        }
        super.onStart();
        // Start and stop use the same page id and key, so each visible period is reported as a
        // pair.
        EventTracker.trackPageStart(PasswordTrackKeys.pageId(launchType, 0), PasswordTrackKeys.pageKey(launchType, 0));
    }

    @Override // android.support.v4.app.Fragment
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "24aab0fcd5a2d5d81f16ebc78bbf881a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "24aab0fcd5a2d5d81f16ebc78bbf881a");
            return;
        }
        super.onStop();
        EventTracker.trackPageStop(PasswordTrackKeys.pageId(launchType, 0), PasswordTrackKeys.pageKey(launchType, 0));
    }

    @Override // android.support.v4.app.Fragment
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "afef6b0669fa30a2333ab7ef106f49c7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "afef6b0669fa30a2333ab7ef106f49c7");
            return;
        }
        super.onDestroy();
        // Lets the presenter release its work; skipped when the presenter was never built.
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

}
