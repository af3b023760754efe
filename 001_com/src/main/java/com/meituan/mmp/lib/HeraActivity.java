// Stand-in for the mini-program (MMP) engine's host activity, which the first commit does not hold and
// which is not rebuilt: it runs no mini program, so a page on it shows what its subclass sets, over the
// path of the page its page manager has open.
package com.meituan.mmp.lib;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.mmp.lib.page.f;
import com.meituan.mmp.lib.update.MMPAppProp;
import com.meituan.mmp.main.IApiCallback;
import com.meituan.mmp.main.MMPEnvHelper;
import com.priratia.xgfe.android.kmall.R;

import org.json.JSONObject;

import java.util.HashMap;

public class HeraActivity extends BaseActivity {

    /** The mini program this container runs. */
    public n appRuntime;
    private ContainerController controller;
    /** The container's page manager (open pages, tab bar), as getMmpController().y() hands it out. */
    public f mPageManager;
    private TextView page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the MMP APIs act on the container that started last
        MMPEnvHelper.onMMPContainerCreate(this);
        FrameLayout root = new FrameLayout(this);
        page = new TextView(this);
        page.setId(R.id.container);
        root.addView(page);
        setContentView(root);
        mPageManager = new f(this::showPage);
        controller = new ContainerController(mPageManager);
        // The app's properties are at hand at once here: no package is downloaded.
        appRuntime = new n(new MMPAppProp(getMmpAppId(), null));
        onAppPropUpdated(appRuntime.p0());
        if (!blockMMPRender() && !TextUtils.isEmpty(getTargetPath())) {
            openMmpPage(getTargetPath());
        }
    }

    /** A result for an MMP API call that opened a page from this container goes back to that call. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!MMPEnvHelper.onContainerActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleOnNewIntent(intent);
    }

    /** A new intent for the running container: its targetPath, when it has one, opens on top. */
    public void handleOnNewIntent(Intent intent) {
        String targetPath = intent == null ? null : intent.getStringExtra("targetPath");
        if (!TextUtils.isEmpty(targetPath)) {
            openMmpPage(targetPath);
        }
    }

    /** Switches to the mini program's tab page at pagePath, which then stands alone. */
    public void switchTabOrLaunch(String pagePath) {
        mPageManager.l(pagePath);
    }

    /** Whether the subclass keeps the mini program's first page from being rendered at start. */
    public boolean blockMMPRender() {
        return false;
    }

    /** Whether the engine shows its own loading view while the mini program loads. */
    public boolean needLoadingView() {
        return true;
    }

    /** Tells the mini program that its page is shown again: no mini program runs here to be told. */
    public void onAppEnterForeground() {
    }

    /** Tells the mini program that its page is hidden: no mini program runs here to be told. */
    public void onAppEnterBackground() {
    }

    /** The mini program can't run (status says why): the container falls back through downgradeInner. */
    public void downgrade(String status, Throwable throwable) {
        downgradeInner();
    }

    /** The container's fallback when the mini program can't run: it closes, no other page stands for it. */
    public void downgradeInner() {
        finish();
    }

    public ContainerController getMmpController() {
        return controller;
    }

    /** Opens the mini program's page at pagePath. */
    public void openMmpPage(String pagePath) {
        controller.y().open(pagePath);
    }

    /** The mini program's app id, from the intent's "appId". */
    public String getMmpAppId() {
        return getIntent().getStringExtra("appId");
    }

    /** The page this container opens first, from the intent's "targetPath". */
    public String getTargetPath() {
        return getIntent().getStringExtra("targetPath");
    }

    /** Called once the mini program's app properties are known. */
    public void onAppPropUpdated(MMPAppProp appProp) {
    }

    /** Called when the mini program fails to load or run. */
    public void onMmpError(int code, String message, Throwable error) {
    }

    /** Called as each page finishes loading. */
    public void onPageLoaded(String pagePath, HashMap<String, Object> params) {
    }

    /** Called when the mini program shows or hides its tab bar. */
    public void onTabVisibilityChanged(boolean visible) {
    }

    /** What a share of this page carries: nothing unless a subclass says. */
    public Bundle getShareParams() {
        return new Bundle();
    }

    public boolean isHomeTabSwipeEnabled() {
        return true;
    }

    public boolean isSwipeBackEnabled() {
        return true;
    }

    private void showPage(String pagePath) {
        page.setText(pagePath);
        onPageLoaded(pagePath, new HashMap<>());
    }

    /** A call of the mini program's page: the host's API registered under that name answers it. */
    public void invokeApi(String name, JSONObject params, IApiCallback callback) {
        MMPEnvHelper.invokeCustomApi(name, params, callback);
    }
}
