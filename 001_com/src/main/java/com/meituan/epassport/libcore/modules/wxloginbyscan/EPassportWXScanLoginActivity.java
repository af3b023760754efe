/*
 * Shows a WeChat QR code for scan login and reports how the login is going. onCreate applies an
 * optional theme, builds the views and a progress dialog, then creates WXScanLoginPresenterImpl
 * with this activity as its WXScanLoginView. The view callbacks drive the screen: showLoading and
 * hideLoading toggle the shared dialog, onAuthGotQrcode decodes and shows the image,
 * onQrcodeScanned marks the scan, and onAuthFinish passes the auth code to WXLoginHelper and
 * closes the activity. Pause and destroy are forwarded to the presenter. Most methods first offer
 * the call to a Robust patch through PatchProxy.
 */
package com.meituan.epassport.libcore.modules.wxloginbyscan;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.meituan.epassport.R;
import com.meituan.epassport.core.view.business.SimpleActionBar;
import com.meituan.epassport.libcore.wxapi.WXLoginHelper;
import com.meituan.epassport.theme.ThemeConfig;
import com.meituan.epassport.base.utils.ActivityUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.mm.opensdk.diffdev.OAuthErrCode;

public class EPassportWXScanLoginActivity extends AppCompatActivity implements WXScanLoginView {
    /**
     * Passed to every PatchProxy check in this class, so a patch installed here can replace any
     * method that makes that check.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only on the last line of onCreate, so pause, destroy and auth-finish check it for null.
     */
    private WXScanLoginPresenter loginPresenter;

    /**
     * Built once in initDialog and shared by showLoading and hideLoading through showProgress.
     */
    private ProgressDialog progressDialog;

    /**
     * Made visible by onQrcodeScanned to mark a successful scan.
     */
    private ImageView scanStatusIcon;
    /**
     * scanImage and tipsView are shown once the QR code bytes arrive; tipsView's text changes
     * after the scan.
     */
    private ImageView scanImage;
    private TextView tipsView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When a patch supports this method, the patch runs in place of the body and the method
        // returns at once.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "8bd658a023b28cff701cc8023b08e97f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "8bd658a023b28cff701cc8023b08e97f");
            return;
        }
        super.onCreate(savedInstanceState);
        // -1 means no custom theme is configured
        if (ThemeConfig.current.getThemeResId() != -1) {
            setTheme(ThemeConfig.current.getThemeResId());
        }
        // The no-title feature has to be requested before setContentView.
        this.supportRequestWindowFeature(1);
        this.setContentView(R.layout.epassport_wx_scan_login_layout);
        // Views and the dialog are set up before the presenter is built, so view callbacks that
        // arrive once it exists find these fields set.
        initView();
        initDialog();
        loginPresenter = new WXScanLoginPresenterImpl(this);
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "79ad00bc5b22a304c043362e7ce63644", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "79ad00bc5b22a304c043362e7ce63644");
            return;
        }
        scanImage = findViewById(R.id.wx_scan_image);
        ((SimpleActionBar) findViewById(R.id.scan_action_bar)).setLeftImage(this::onBackClick);
        scanStatusIcon = findViewById(R.id.scan_status_icon);
        tipsView = findViewById(R.id.scan_tips);
    }

    final void onBackClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "b1efb1a3064fe42a2f48ee2f94fc1aac", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "b1efb1a3064fe42a2f48ee2f94fc1aac");
            return;
        }
        // finish is skipped when ActivityUtils.isInvalid reports the activity as unusable.
        if (!ActivityUtils.isInvalid(this)) {
            finish();
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cec1b81ebbc4c0cfa3321517da4093d2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cec1b81ebbc4c0cfa3321517da4093d2");
            return;
        }
        super.onPause();
        // loginPresenter stays null if onCreate never reached its last line, for example when a
        // patch took over onCreate.
        if (loginPresenter != null) {
            loginPresenter.onPause();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4d21ab29bf066f81ef4a7cdeb33cbfc7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4d21ab29bf066f81ef4a7cdeb33cbfc7");
            return;
        }
        super.onDestroy();
        if (loginPresenter != null) {
            loginPresenter.onDestroy();
        }
    }

    @Override
    public FragmentActivity getFragmentActivity() {
        // Hands callers the activity itself as the FragmentActivity.
        return this;
    }

    @Override
    public void showLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "009f73ed7e99c4253348d7e5b34b76a1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "009f73ed7e99c4253348d7e5b34b76a1");
            return;
        }
        showProgress(true);
    }

    @Override
    public void hideLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "352f38862a99bf039dd853c41b16e5ba", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "352f38862a99bf039dd853c41b16e5ba");
            return;
        }
        showProgress(false);
    }

    public void getWXCodeFail() {

    }

    @Override
    public void onAuthGotQrcode(String qrCodeUrl, byte[] imgBuf) {
        if (PatchProxy.isSupport(new Object[]{qrCodeUrl, imgBuf}, this, changeQuickRedirect, false, "51736e4a63cd30fd4f0dcfefdbc62c06", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{qrCodeUrl, imgBuf}, this, changeQuickRedirect, false, "51736e4a63cd30fd4f0dcfefdbc62c06");
            return;
        }
        // The dialog is hidden first, so loading ends even when the bytes cannot be decoded.
        hideLoading();
        // A non-null Options is passed, so getPicFromBytes takes its options branch. A null imgBuf
        // gives a null bitmap, and setImageBitmap(null) clears the image.
        Bitmap bmp = getPicFromBytes(imgBuf, new BitmapFactory.Options());
        scanImage.setVisibility(View.VISIBLE);
        scanImage.setImageBitmap(bmp);
        tipsView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onQrcodeScanned() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7fb04237c1de5a1b88ea9e14ef1cd8da", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7fb04237c1de5a1b88ea9e14ef1cd8da");
            return;
        }
        // Only the toast, the tip text and the icon change here; the screen stays open until
        // onAuthFinish.
        Toast.makeText(this, "扫码成功", Toast.LENGTH_SHORT).show();
        tipsView.setText("微信扫描二维码成功");
        scanStatusIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAuthFinish(OAuthErrCode errCode, String authCode) {
        if (PatchProxy.isSupport(new Object[]{errCode, authCode}, this, changeQuickRedirect, false, "e4ace95239f5c0f51a037e5b5a0d6e0f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{errCode, authCode}, this, changeQuickRedirect, false, "e4ace95239f5c0f51a037e5b5a0d6e0f");
            return;
        }
        // The presenter is told first, then the auth code goes to WXLoginHelper, and finish is
        // requested last.
        if (loginPresenter != null) {
            loginPresenter.onAuthFinish();
        }
        WXLoginHelper.handleAuthResult(this, authCode);
        finish();
    }

    private Bitmap getPicFromBytes(byte[] bytes, BitmapFactory.Options opts) {
        if (PatchProxy.isSupport(new Object[]{bytes, opts}, this, changeQuickRedirect, false, "9a78bae2ca2476f207e09f07039689fd", 4611686018427387904L)) {
            return (Bitmap) PatchProxy.accessDispatch(new Object[]{bytes, opts}, this, changeQuickRedirect, false, "9a78bae2ca2476f207e09f07039689fd");
        }
        // Returns null for null bytes; decodeByteArray also returns null when it cannot decode
        // them. With null opts it decodes with default settings.
        if (bytes != null)
            if (opts != null) {
                return BitmapFactory.decodeByteArray(bytes, 0,
                        bytes.length, opts);
            } else {
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }
        return null;
    }

    private void initDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5dc56b9234267326ace09791bb949873", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5dc56b9234267326ace09791bb949873");
            return;
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        // The back key can dismiss the dialog; a later showProgress(true) shows it again because
        // isShowing is then false.
        progressDialog.setCancelable(true);
        //屏幕外点击无效
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(getString(R.string.epassport_dialog_loading));
    }


    private void showProgress(boolean show) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, for the patch argument
        // array.
        if (PatchProxy.isSupport(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "86b6bb6fcc0817c642baf917457d5e9a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "86b6bb6fcc0817c642baf917457d5e9a");
            return;
        }
        // Once the activity is finishing, the dialog is neither shown nor dismissed.
        if (!isFinishing()) {
            // Show and dismiss run only on a real change of state: two showLoading calls leave one
            // dialog, and hideLoading with nothing shown does nothing.
            if (show && !progressDialog.isShowing()) {
                progressDialog.show();
            } else if (!show && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

}
