package com.meituan.epassport.libcore.modules.bindphonev2;

import android.os.Bundle;
import android.view.Window;

import com.meituan.epassport.R;
import com.meituan.epassport.base.BaseActivity;
import com.meituan.epassport.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/*
 *
 * 手机号绑定页面
 */
public class EPassportBindPhoneActivityV2 extends BaseActivity {
    /**
     * When PatchProxy reports a replacement through this field, each guarded method below hands
     * its arguments to PatchProxy.accessDispatch and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "be63ebb44117aa6728ff995bef41e55c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "be63ebb44117aa6728ff995bef41e55c");
            return;
        }
        super.onCreate(savedInstanceState);
        // The callback is attached before the commit on the last line of this method, so it is in
        // place by the time the fragment is added.
        EPassportBindPhoneFragmentV2 fragment = EPassportBindPhoneFragmentV2.initProgressDialog();
        fragment.setFlowController(new BindPhoneCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onBindSuccess() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "76dc65db74821d592f611ec1f23ff5ad", 4611686018427387904L)) {
                    return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "76dc65db74821d592f611ec1f23ff5ad");
                }
                // The outer activity is named as the toast context because plain this here is the
                // anonymous callback.
                ToastUtils.showToast(EPassportBindPhoneActivityV2.this, getString(R.string.epassport_phone_bind_success));
                setResult(RESULT_OK);
                finish();
                return false;
            }

            @Override
            public boolean onBindFinish() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f5c6357d6571a3e7cc753653efce691b", 4611686018427387904L)) {
                    return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f5c6357d6571a3e7cc753653efce691b");
                }
                // Unlike onBindSuccess, no toast is shown, but the caller still gets RESULT_OK, so
                // the result code alone does not tell a bind from this exit.
                setResult(RESULT_OK);
                finish();
                return false;
            }
        });
        // The feature request must come before setContentView, since Android throws once window
        // content has been added.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.epassport_activity_bind_mobile);
        // The layout must be set first so that R.id.container exists; the commit runs at once, and
        // allowing state loss means no exception if the activity's state was already saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitNowAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1dfbd8cba5ec005f7d810e064f3004a0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1dfbd8cba5ec005f7d810e064f3004a0");
            return;
        }
        // Leaving by back also reports RESULT_OK, same as after a bind. The result is set before
        // super.onBackPressed finishes the screen, as a result set after finishing is not sent.
        setResult(RESULT_OK);
        super.onBackPressed();
        finish();
    }
}
