/*
 * Acts as a page that does nothing for the v2 controllers: it ignores added views and loading
 * calls, and takes its fragment manager and activity from the wrapped FragmentActivity. The two
 * outcome callbacks keep the last success or failure for the test to read.
 */
package com.meituan.epassport;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.meituan.epassport.core.basis.ApiCallback;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.network.model.BizApiResponse;

/** A login page of the v2 controllers, for tests: it hosts their dialogs and keeps their last answer. */
public class LoginPage implements ApiCallback<BizApiResponse<User>> {
    private final FragmentActivity page;
    /**
     * Both outcome fields are volatile, since they may be written on a different thread from the
     * one that polls them; each new answer overwrites the last, and neither is cleared here.
     */
    public volatile BizApiResponse<User> signedIn;
    public volatile EpassportException refused;

    public LoginPage(FragmentActivity page) {
        this.page = page;
    }

    @Override
    public void addControllerView(View view) {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void dismissLoading() {
    }

    @Override
    public FragmentManager getOwnerFragmentManager() {
        return page.getSupportFragmentManager();
    }

    @Override
    public FragmentActivity getActivity() {
        return page;
    }

    @Override
    public void onPostSuccess(BizApiResponse<User> result) {
        signedIn = result;
    }

    @Override
    public void onPostFailure(EpassportException e) {
        refused = e;
    }
}
