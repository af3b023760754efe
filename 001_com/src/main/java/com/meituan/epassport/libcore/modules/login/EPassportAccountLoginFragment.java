/*
 * Shows a tenant, username and password login form and hands the typed values to whoever holds the
 * fragment. onCreateView inflates the layout. onViewCreated shows or hides the tenant row
 * according to ThemeConfig and caches the three input fields. The getters read from those cached
 * fields, so they depend on onViewCreated having run first. Every method first asks PatchProxy
 * whether a redirect is registered on changeQuickRedirect; if one is, the call is dispatched there
 * and the method's own body is skipped.
 */
package com.meituan.epassport.libcore.modules.login;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.epassport.R;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.core.view.ViewUtils;
import com.meituan.epassport.theme.config.ThemeConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Deprecated
public class EPassportAccountLoginFragment extends BaseFragment {
    /**
     * These three fields stay null until onViewCreated assigns them, and the getters pass them to
     * ViewUtils.getTextSafely exactly as they are.
     */
    private EditText tenantInput;
    private EditText usernameInput;
    private EditText passwordInput;

    /**
     * Static factory that builds a new instance and returns it typed as Fragment, unless a patch
     * dispatch supplies the result.
     */
    public static Fragment initProgressDialog() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "0dc2c07198819db494578782f4e61066", 4611686018427387904L)) {
            return (Fragment) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "0dc2c07198819db494578782f4e61066");
        }
        return new EPassportAccountLoginFragment();
    }

    /**
     * Shared by every instance and passed to each PatchProxy.isSupport check in this class to pick
     * the dispatched path or the local body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "ab0e5d8c493395a3329102f39070ddc0", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "ab0e5d8c493395a3329102f39070ddc0");
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.epassport_fragment_account_login, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "a1995c18c77fa17b30209e90d8bf015e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "a1995c18c77fa17b30209e90d8bf015e");
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // GONE rather than INVISIBLE, so the hidden tenant row also gives up its space; the tenant
        // field is still looked up below either way.
        view.findViewById(R.id.tenant_container).setVisibility(ThemeConfig.isTenantVisible() ? View.VISIBLE : View.GONE);
        tenantInput = view.findViewById(R.id.tenant);
        usernameInput = view.findViewById(R.id.username);
        passwordInput = view.findViewById(R.id.password);
    }

    public String getTenant() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ca3871603a1ef169689d5051c756a02c", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ca3871603a1ef169689d5051c756a02c");
        }
        // Reads the field even when the tenant row is hidden, so callers get whatever text it
        // holds.
        return ViewUtils.getTextSafely((TextView) tenantInput);
    }

    public String getUsername() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bc4f8e468fe6a578fd331de63d7868a5", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bc4f8e468fe6a578fd331de63d7868a5");
        }
        return ViewUtils.getTextSafely((TextView) usernameInput);
    }

    public String getPassword() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "63aba301f9a2ec42ca3d0ef4ab98b148", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "63aba301f9a2ec42ca3d0ef4ab98b148");
        }
        return ViewUtils.getTextSafely((TextView) passwordInput);
    }
}
