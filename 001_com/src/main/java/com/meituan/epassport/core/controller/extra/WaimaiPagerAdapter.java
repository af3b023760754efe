/*
 * Adds a tappable checkbox row to each page of the default login pager, the account page and the
 * mobile page, and gives each page its own login click handling. After the base class binds a
 * page, bindAccountView or bindMobileView relabels the button in verification mode, inserts an
 * inflated checkbox row at a fixed child index, and replaces the button's click listener. Clicks
 * go through the static dispatch methods to the private handlers. Each handler validates, records
 * a click event, and passes the login info built by the base class to callback. Once a page is
 * bound, its checkbox is kept in a field.
 */
package com.meituan.epassport.core.controller.extra;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.epassport.R;
import com.meituan.epassport.core.view.ViewUtils;
import com.meituan.epassport.core.view.basis.SimpleCheckbox;
import com.meituan.epassport.track.EventTracker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WaimaiPagerAdapter extends DefaultPagerAdapter {
    /**
     * Every PatchProxy.isSupport guard in this class checks this field. When a guard reports
     * support, the call goes to PatchProxy.accessDispatch and the method body below the guard is
     * skipped.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * The checkbox row added to the account page by bindAccountView. It is null until that method
     * runs.
     */
    protected SimpleCheckbox firstCheckbox;
    /**
     * The checkbox row added to the mobile page by bindMobileView. It is null until that method
     * runs.
     */
    protected SimpleCheckbox secondCheckbox;

    @Override
    public void bindAccountView(LinearLayout view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "");
            return;
        }
        // The base binding runs first so that the button, input and children used below are in
        // place. The checkbox goes in at index 3, so the layout must already hold at least three
        // children, because addView throws for a larger index.
        super.bindAccountView(view);
        if (ControllerMode.isVerificationMode(loginType)) {
            accountLoginButton.setText(R.string.epassport_verify_user);
            usernameInput.setHint(R.string.epassport_pretty_waimai_hint);
        }
        firstCheckbox = addCheckbox(view, 3);
        // This replaces any listener the base class set. Account clicks now reach onAccountLogin
        // through dispatchFirstClick.
        accountLoginButton.setOnClickListener(v -> dispatchFirstClick(this, v));
    }

    private void onAccountLogin(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "");
            return;
        }
        // validateAccount in this class always returns true, so every click records the event and
        // calls callback.onAccountLogin.
        if (validateAccount()) {
            EventTracker.trackClick("", "", "");
            callback.onAccountLogin(buildAccountLoginInfo());
        }
    }

    @Override
    public void bindMobileView(LinearLayout view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "");
            return;
        }
        super.bindMobileView(view);
        if (ControllerMode.isVerificationMode(loginType)) {
            mobileLoginButton.setText(R.string.epassport_verify_user);
        }
        // The mobile page uses index 4 where the account page uses 3. The mobile layout must hold
        // at least four children after the base binding.
        secondCheckbox = addCheckbox(view, 4);
        // Mobile clicks now reach onMobileLogin through dispatchSecondClick, in place of whatever
        // listener the base class set.
        mobileLoginButton.setOnClickListener(v -> dispatchSecondClick(this, v));
    }

    private void onMobileLogin(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "");
            return;
        }
        // This check delegates to the base class's validateMobile. If it fails, nothing is tracked
        // and the callback is not called.
        if (validateMobile()) {
            EventTracker.trackClick("", "", "");
            callback.onMobileLogin(buildMobileLoginInfo());
        }
    }

    private SimpleCheckbox addCheckbox(ViewGroup parent, int index) {
        if (PatchProxy.isSupport(new Object[]{parent, new Integer(index)}, this, patchRedirect, false, "", 4611686018427387904L)) {
            return (SimpleCheckbox) PatchProxy.accessDispatch(new Object[]{parent, new Integer(index)}, this, patchRedirect, false, "");
        }
        // The row is inflated without a parent, so it has no layout params until addView supplies
        // LinearLayout defaults. That is why the top margin is set only after addView, and why the
        // cast to MarginLayoutParams holds.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.epassport_verify_checkbox, null);
        parent.addView(layout, index);
        ((ViewGroup.MarginLayoutParams) layout.getLayoutParams()).topMargin = ViewUtils.dpToPx(parent.getContext(), 5.0F);
        SimpleCheckbox checkbox = (SimpleCheckbox) layout.findViewById(R.id.simple_checkbox);
        TextView hint = (TextView) layout.findViewById(R.id.simple_hint);
        // The hint is made INVISIBLE, not GONE, so it still takes up its space in the row.
        hideHint(hint);
        // Tapping anywhere on the row, not just the box, toggles the checkbox captured above.
        layout.setOnClickListener(v -> dispatchToggle(checkbox, v));
        return checkbox;
    }


    private static void toggleCheckbox(SimpleCheckbox checkbox, View view) {
        if (PatchProxy.isSupport(new Object[]{checkbox, view}, null, patchRedirect, true, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{checkbox, view}, null, patchRedirect, true, "");
            return;
        }
        checkbox.toggle();
    }

    public void hideHint(TextView hint) {
        if (PatchProxy.isSupport(new Object[]{hint}, this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{hint}, this, patchRedirect, false, "");
            return;
        }
        hint.setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean validateAccount() {
        // Account validation always passes in this class.
        return true;
    }

    @Override
    public boolean validateMobile() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
        }
        return super.validateMobile();
    }

    protected WaimaiPagerAdapter() {
        super(null);
    }

    /**
     * These static bridges let the lambdas in the bind methods reach the private handlers. Each
     * one only forwards its arguments.
     */
    public static void dispatchFirstClick(WaimaiPagerAdapter adapter, View view) {
        adapter.onAccountLogin(view);
    }

    public static void dispatchToggle(SimpleCheckbox checkbox, View view) {
        toggleCheckbox(checkbox, view);
    }

    public static void dispatchSecondClick(WaimaiPagerAdapter adapter, View view) {
        adapter.onMobileLogin(view);
    }
}
