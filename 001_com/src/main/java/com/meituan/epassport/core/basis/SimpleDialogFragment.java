/*
 * Base for full-screen, frameless dialog fragments that report an API result of type T and push a
 * changed value of type U to a ChangeListener. onCreate picks the no-frame style and the dialog
 * theme. onActivityCreated strips the title and stretches a transparent window over the screen.
 * showLoading and dismissLoading toggle the inherited errorHandler. Each guarded method first asks
 * PatchProxy whether a patch takes the call, and if one does, it returns without running its own
 * body.
 */
package com.meituan.epassport.core.basis;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.meituan.epassport.base.BaseDialogFragment;
import com.meituan.epassport.theme.config.ThemeConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class SimpleDialogFragment<T, U> extends BaseDialogFragment implements ApiCallback<T> {

    /**
     * Patch hook passed to PatchProxy.isSupport by every guard in this class; when a guard reports
     * support, the method hands its arguments to accessDispatch and skips the rest of its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Receiver of changed values. It is set through setListener and cleared in onDestroy, so
     * subclasses must check it for null before calling onChanged.
     */
    protected ChangeListener<U> listener;

    public void setListener(ChangeListener<U> listener) {
        this.listener = listener;
    }

    public interface ChangeListener<U> {
        void onChanged(U val);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "");
            return;
        }
        super.onCreate(savedInstanceState);
        // setStyle only takes effect before the dialog is built, which is why it runs in onCreate.
        setStyle(STYLE_NO_FRAME, ThemeConfig.getDialogTheme());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "");
            return;
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "");
            return;
        }
        // The no-title feature has to be requested before super.onActivityCreated installs the
        // fragment's view as the dialog content, because requesting a window feature after content
        // is set throws.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }

        super.onActivityCreated(savedInstanceState);
        // Once the content is attached, the window is made transparent and sized MATCH_PARENT both
        // ways, so the layout draws its own backdrop. ADJUST_NOTHING keeps the soft keyboard from
        // resizing or panning it.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT);
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
    }

    /**
     * Left as a no-op, so subclasses inherit nothing to call.
     */
    @Override
    public void addControllerView(View view) {
    }

    @Override
    public void showLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            return;
        }
        errorHandler.setLoading(true);
    }

    @Override
    public void dismissLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            return;
        }
        errorHandler.setLoading(false);
    }

    @Override
    public FragmentManager getOwnerFragmentManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            return (FragmentManager) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
        }
        // Returns the child manager, so fragments shown from this dialog follow its lifecycle
        // rather than the host activity's.
        return getChildFragmentManager();
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            return;
        }
        super.onStop();
        // Keep the dialog's window visible while the dialog is still showing
        try {
            // Any failure here, such as a dialog whose window is null, is swallowed so that onStop
            // always completes.
            if (getDialog() != null && getDialog().isShowing()) {
                getDialog().getWindow().getDecorView().setVisibility(View.VISIBLE);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            return;
        }
        super.onDestroy();
        // Dropping the listener after destruction keeps later callbacks from reaching the former
        // owner.
        listener = null;
    }
}
