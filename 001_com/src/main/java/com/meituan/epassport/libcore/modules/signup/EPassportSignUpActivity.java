/*
 * Hosts the sign-up screen: onCreate inflates a title-less layout, puts a sign-up fragment into
 * the container and gives it a SignUpFlowCallback that decides how the flow leaves this screen and
 * how failures are shown. Requests to log in, and the server error matched by HAVE_SIGN_UP, both
 * lead to the SDK's login activity. Other server errors become toasts, and errors that are not
 * ServerException are handed back to the fragment as unhandled.
 */
package com.meituan.epassport.libcore.modules.signup;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;

import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.R;
import com.meituan.epassport.network.errorhanding.ServerException;
import com.meituan.epassport.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class EPassportSignUpActivity extends AppCompatActivity {
    /**
     * Server error code that handleSignUpError compares with ServerException.getErrorCode() to
     * choose a dialog instead of a toast.
     */
    private static final int HAVE_SIGN_UP = 1047;
    // Hot-patch redirect consulted before each method body runs
    public static ChangeQuickRedirect changeQuickRedirect;
    private int animateY;
    private View mRootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "d74800b78f62265d9865a8a01321bad8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "d74800b78f62265d9865a8a01321bad8");
            return;
        }
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, because the window
        // refuses feature requests once content has been added.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.epassport_activity_register);
        // Built with fixed display strings and a true flag; what each argument controls is decided
        // inside the fragment.
        EPassportSignUpFragment signUpFragment = EPassportSignUpFragment.newInstance("《隐私协议》", "商家注册", "", true);
        signUpFragment.setSignUpHelper(new SignUpFlowCallback() {
            @Override
            public boolean redirectToLogin() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "71bd413e66a740761da375720e5a1498", 4611686018427387904L)) {
                    return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "71bd413e66a740761da375720e5a1498");
                } else {
                    EPassportSDK.getInstance().startLoginActivityV2(EPassportSignUpActivity.this);
                    return true;
                }
            }

            @Override
            public boolean allowBack() {
                // Back navigation out of the sign-up flow is always permitted.
                return true;
            }

            @Override
            public boolean handleSignUpError(Throwable error) {
                if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "6d48ab712c049f5a99762b31f4a63130", 4611686018427387904L)) {
                    return (boolean) PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "6d48ab712c049f5a99762b31f4a63130");
                } else if (error instanceof ServerException) {
                    ServerException exception = (ServerException) error;
                    if (exception != null && exception.getErrorCode() == HAVE_SIGN_UP) {
                        // 已注册
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(EPassportSignUpActivity.this);
                        // The positive button opens the login activity. The negative button has no
                        // listener, so tapping it only closes the dialog and leaves the user on
                        // the form to enter a different phone number.
                        alertDialog.setTitle("温馨提示")
                          .setMessage(exception.message)
                          .setPositiveButton("去登录", new DialogInterface.OnClickListener() {
                              @Override
                              public void onClick(DialogInterface dialog, int which) {
                                  if (PatchProxy.isSupport(new Object[]{dialog, which}, this, changeQuickRedirect, false, "ff1fd06e199d6d68bd639c96edcfb059", 4611686018427387904L)) {
                                      PatchProxy.accessDispatch(new Object[]{dialog, which}, this, changeQuickRedirect, false, "ff1fd06e199d6d68bd639c96edcfb059");
                                  } else {
                                      EPassportSDK.getInstance().startLoginActivityV2(EPassportSignUpActivity.this);
                                  }
                              }
                          })
                          .setNegativeButton("更换手机号", null)
                          .create()
                          .show();

                    } else {
                        ToastUtils.showToast(EPassportSignUpActivity.this, exception.message);
                    }
                    return true;
                }
                // Non-server errors are reported as not handled, so the caller shows them.
                return false;
            }
        });

        // commitNowAllowingStateLoss runs the replacement synchronously and does not throw if the
        // activity state was already saved, so the fragment is attached before onCreate returns.
        getSupportFragmentManager().beginTransaction()
          .replace(R.id.container, signUpFragment).commitNowAllowingStateLoss();

        mRootView = findViewById(R.id.container);

    }
}
