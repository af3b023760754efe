/*
 * Runs the camera QR scanner and turns a decoded code into a login scan request. The scanned text
 * is parsed as JSON into APPScanCodeBean, and its uniqueId and uuid go to the presenter's scanCode
 * together with the SDK token. The presenter reports back through the ScanQRView callbacks:
 * showLoading and hideLoading toggle one shared progress dialog, and appScanSuccess opens
 * EPassportScanConfirmLoginActivity with the same ids. Empty or unparsable scans restart the
 * preview after 100 ms, and failed requests restart it after 500 ms.
 */
package com.meituan.epassport.libcore.modules.loginbyscan;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Window;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.zxing.client.android.BaseCaptureActivity;
import com.google.zxing.Result;
import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.R;
import com.meituan.epassport.libcore.modules.model.APPScanCodeBean;
import com.meituan.epassport.network.errorhanding.ServerException;
import com.meituan.epassport.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 扫码登录页面
 */
public class EPassportScanQRActivity extends BaseCaptureActivity implements ScanQRView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ScanQRPresenter loginPresenter;
    private ProgressDialog progressDialog;
    private String uniqueId;
    private String uuid;

    @Override
    public void onCreate(Bundle icicle) {
        if (PatchProxy.isSupport(new Object[]{icicle}, this, changeQuickRedirect, false, "5f42b8afe8b2d4b135da3684c5aacc9c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{icicle}, this, changeQuickRedirect, false, "5f42b8afe8b2d4b135da3684c5aacc9c");
            return;
        }
        // requestWindowFeature must be called before any content view is set, so it runs ahead of
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(icicle);
        loginPresenter = new ScanQRPresenterImpl(this);
        initDialog();
    }

    private void initDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d187559ef3edad4ad2ab63114c338278", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d187559ef3edad4ad2ab63114c338278");
            return;
        }
        // Built once here and reused by showLoading and hideLoading, which assume it is not null.
        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(getString(R.string.epassport_dialog_loading));
    }

    @Override
    public void handleDecodeResult(final Result rawResult) {
        if (PatchProxy.isSupport(new Object[]{rawResult}, this, changeQuickRedirect, false, "0bd367ee1d2450deb9f159ef346daaeb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{rawResult}, this, changeQuickRedirect, false, "0bd367ee1d2450deb9f159ef346daaeb");
            return;
        }
        // A null or empty scan is ignored; the preview restarts after 100 ms so scanning
        // continues.
        if (rawResult == null || TextUtils.isEmpty(rawResult.getText())) {
            restartPreviewAfterDelay(100);
            return;
        }
        String result = rawResult.getText();
        final Gson gson = new Gson();
        APPScanCodeBean appScanCodeBean;
        try {
            // Text that is not valid JSON throws JsonSyntaxException and is treated the same as no
            // bean at all.
            appScanCodeBean = gson.fromJson(result, APPScanCodeBean.class);
        } catch (JsonSyntaxException e) {
            appScanCodeBean = null;
        }
        // A missing presenter is treated like a bad scan, so the camera just keeps scanning.
        if (appScanCodeBean == null || loginPresenter == null) {
            restartPreviewAfterDelay(100);
        } else {
            // The ids are kept in fields because appScanSuccess needs them later to pass on to the
            // confirm screen.
            uniqueId = appScanCodeBean.getUniqueId();
            uuid = appScanCodeBean.getUuid();
            loginPresenter.scanCode(EPassportSDK.getInstance().getToken(this), uniqueId, uuid);
        }

    }

    @Override
    public FragmentActivity getFragmentActivity() {
        return this;
    }

    @Override
    public void showLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ee0dee236a616a8ca7fa4c935e1aa0fc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ee0dee236a616a8ca7fa4c935e1aa0fc");
            return;
        }
        // The isShowing check keeps repeated showLoading calls from stacking the dialog.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2256cdd908f9a45ea3950f0f754b160b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2256cdd908f9a45ea3950f0f754b160b");
            return;
        }
        // Dismissing only when showing makes hideLoading harmless to call more than once.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void appScanSuccess() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "657ac86b7c3c55cadca023c0569fccd0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "657ac86b7c3c55cadca023c0569fccd0");
            return;
        }
        Intent intent = new Intent(EPassportScanQRActivity.this, EPassportScanConfirmLoginActivity.class);
        // These extra keys must match the ones EPassportScanConfirmLoginActivity.initData reads,
        // or the confirm screen gets null ids.
        intent.putExtra("unique_id", uniqueId);
        intent.putExtra("uuid", uuid);
        startActivity(intent);
        // The scanner finishes, so pressing Back on the confirm screen does not return to the
        // camera.
        finish();
    }

    @Override
    public void appScanFail(Throwable ex) {
        if (PatchProxy.isSupport(new Object[]{ex}, this, changeQuickRedirect, false, "1e5b31191783dbba5bfe0fe40d2c7fc9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{ex}, this, changeQuickRedirect, false, "1e5b31191783dbba5bfe0fe40d2c7fc9");
            return;
        }
        if (ex instanceof ServerException) {
            ServerException e = (ServerException) ex;
            // Only server error code 12001 shows its message; every other failure restarts
            // scanning with no toast.
            if (e.code == 12001) {
                ToastUtils.showToast(this, ((ServerException) ex).message);
            }
        }
        // The longer 500 ms delay, compared with 100 ms for a bad scan, gives more time before the
        // next decode attempt.
        restartPreviewAfterDelay(500);
    }


    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6324d10a1f80413ff28ecb5d88812c38", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6324d10a1f80413ff28ecb5d88812c38");
            return;
        }
        super.onPause();
        // Null-checked here, unlike in the confirm screen, even though onCreate always assigns it
        // unless a redirect skips that body.
        if (loginPresenter != null) {
            loginPresenter.stop();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c671e1fd31e3ca85d43a27837e59d306", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c671e1fd31e3ca85d43a27837e59d306");
            return;
        }
        super.onDestroy();
        if (loginPresenter != null) {
            loginPresenter.destroy();
        }
    }
}
