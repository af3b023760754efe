/*
 * A base fragment that tracks whether its view exists, owns a lazily created loading dialog, and
 * collects service card stores that it retires when the view or fragment is destroyed. The
 * constructor creates a LoginHelper, and on each resume this fragment is passed to the helper's
 * track call and the risk control position is refreshed. Each method first checks
 * PatchProxy.isSupport with changeQuickRedirect; when that returns true, the call goes to
 * PatchProxy.accessDispatch and the local body is skipped.
 */
package com.priratia.xgfe.android.kmall.commonwidget;

import android.os.Bundle;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.component.rxsupport.architecture.XGRxFragment;
import com.priratia.xgfe.android.kmall.component.riskcontrol.RiskControlModel;
import com.priratia.xgfe.android.kmall.homepage.servicecard.ServiceCardStore;
import com.priratia.xgfe.android.kmall.utils.LoginHelper;

import java.util.HashSet;
import java.util.Set;

public class BaseFragment extends XGRxFragment implements LoginHelper.LoginStateListener{

    /**
     * Static, so one value is shared by every instance; each method passes it to
     * PatchProxy.isSupport before running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set true in onViewCreated but reset only in onDestroy, so between onDestroyView and
     * onDestroy it still reads true.
     */
    private boolean viewCreated;

    /**
     * Created on the first showLoading with a context, then reused; hideLoading dismisses it but
     * keeps the instance.
     */
    private LoadingDialog loadingDialog;

    /**
     * Assigned only in the constructor's local branch, so it stays null when the constructor is
     * dispatched through PatchProxy; stopTracking checks for that.
     */
    private LoginHelper tracker;

    /**
     * Null until the first addServiceCard and set back to null after each clear, so every later
     * add starts a fresh set.
     */
    private Set<ServiceCardStore> serviceCards;

    public BaseFragment() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "c12e9cef71a708e72dba725ac5df7c1f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "c12e9cef71a708e72dba725ac5df7c1f");
        } else {
            tracker = new LoginHelper();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "8ff803421d3a458e6f0889c1f1c8ce4e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "8ff803421d3a458e6f0889c1f1c8ce4e");
        } else {
            super.onViewCreated(view, savedInstanceState);
            viewCreated = true;
        }
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "b1fb17bd2cfdb3d764fad5c37940b2ea", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "b1fb17bd2cfdb3d764fad5c37940b2ea");
        } else {
            super.onDestroyView();
            // Cards are retired when the view goes; the second call from onDestroy then finds the
            // set null and does nothing.
            clearServiceCards();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "9c7731506cbde38ea3991267a76a4701", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "9c7731506cbde38ea3991267a76a4701");
        } else {
            super.onDestroy();
            viewCreated = false;
            clearServiceCards();
        }
    }

    /**
     * Empty on purpose so subclasses override only when they care about login changes.
     */
    @Override
    public void onLoginStatesChange(boolean isLogin) {

    }

    /**
     * activity是否为空或处于finishing、destroyed状态
     */
    public boolean isActivityFinished() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "ef8ee15394e07e348b00f37a3be77032", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "ef8ee15394e07e348b00f37a3be77032");
        }
        // A null activity means the fragment is detached, which counts as finished just like a
        // destroyed or finishing activity.
        if (getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()) {
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "bec6cbfedc0f18a342a90bdd16b86d6e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "bec6cbfedc0f18a342a90bdd16b86d6e");
        } else {
            super.onResume();
            // Runs on every resume and passes this fragment, which implements
            // LoginHelper.LoginStateListener, to the helper.
            tracker.track(this);
            RiskControlModel.getInstance().refreshPosition();
        }
    }


    public void stopTracking() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "8fe1c6d7cd4de102b7323421e26680ac", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "8fe1c6d7cd4de102b7323421e26680ac");
        } else {
            if (tracker != null) {
                tracker.stop();
            }
        }
    }

    public void showLoading() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "f10f503e0c9b9b4923d511342284937d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "f10f503e0c9b9b4923d511342284937d");
        } else {
            // With no context, such as when the fragment is detached, nothing is shown and no
            // dialog is created.
            if (getContext() != null) {
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(getContext());
                }
                // Stops a second call from showing a dialog that is already visible.
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
            }
        }
    }

    public void addServiceCard(ServiceCardStore card) {
        if (PatchProxy.isSupport(new Object[]{card}, this, changeQuickRedirect, false, "b26c31fa13804e9d8a8a73c1a8b191aa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{card}, this, changeQuickRedirect, false, "b26c31fa13804e9d8a8a73c1a8b191aa");
        } else {
            if (serviceCards == null) {
                serviceCards = new HashSet<ServiceCardStore>();
            }
            // Because this is a HashSet, adding the same card twice keeps one entry, so retire
            // runs once for it.
            serviceCards.add(card);
        }
    }

    private void clearServiceCards() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "aa82bbc8473324aa2176b302c25c3d55", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "aa82bbc8473324aa2176b302c25c3d55");
        } else {
            if (serviceCards != null) {
                // Each card is retired before the set is emptied; clearing and nulling it means a
                // later addServiceCard builds a new set.
                for (ServiceCardStore card : serviceCards) {
                    card.retire();
                }
                serviceCards.clear();
                serviceCards = null;
            }
        }
    }

    public void hideLoading() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "c67ce7e3dde5344b4f3a7e4c9d20fb53", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "c67ce7e3dde5344b4f3a7e4c9d20fb53");
        } else {
            // Does nothing if showLoading never created the dialog.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * Reflects onViewCreated having run, not whether the view is still attached; see the
     * viewCreated field.
     */
    public boolean isViewCreated() {
        return viewCreated;
    }
}
