/*
 * Shows the screen where a user confirms or cancels a login started by scanning a QR code. The ids
 * it needs come in the launch intent as "unique_id" and "uuid", which EPassportScanQRActivity
 * sets. Each button calls the presenter's confirmLogin with the current SDK token, a business type
 * (1 to confirm, 2 to cancel) and those ids. The presenter answers through confirmSuccess or
 * confirmFail. onPause stops the presenter and onDestroy destroys it.
 */
package com.meituan.epassport.libcore.modules.loginbyscan;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.R;
import com.meituan.epassport.network.errorhanding.ServerException;
import com.meituan.epassport.theme.ThemeConfig;
import com.meituan.epassport.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 确认登录页面
 */
public class EPassportScanConfirmLoginActivity extends FragmentActivity implements ConfirmLoginView {
    /**
     * 业务状态等于1，表示确定登录
     */
    private static final int CONFIRM_TYPE = 1;
    /**
     * 业务类型等于2，表示取消登录
     */
    private static final int CANCEL_TYPE = 2;

    /**
     * Each method first asks PatchProxy.isSupport whether this redirect handles the call; if it
     * does, accessDispatch runs instead and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView cancelBtn;
    private TextView confirmBtn;
    private ProgressDialog progressDialog;
    private ConfirmLoginPresenter loginPresenter;
    private String uniqueId;
    private String uuid;
    /**
     * Set when cancel is pressed, so that confirmFail closes the screen after a failed cancel but
     * keeps it open after a failed confirm.
     */
    private boolean isCancelBtn = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "5fe7b686d2f9afc40a5884685d86c040", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "5fe7b686d2f9afc40a5884685d86c040");
            return;
        }
        super.onCreate(savedInstanceState);
        // The presenter is created before the views are wired, so button handlers and lifecycle
        // callbacks can use it without a null check.
        loginPresenter = new ConfirmLoginPresenterImpl(this);
        setContentView(R.layout.epassport_scan_confirm_activity_layout);
        initView();
        // Runs after initView, but the ids are only read when a button is pressed, so this order
        // does not matter for the clicks.
        initData();
        initDialog();
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "26575d69db4698e42813f1f909fceff2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "26575d69db4698e42813f1f909fceff2");
            return;
        }
        cancelBtn = findViewById(R.id.cancel_btn);
        confirmBtn = findViewById(R.id.confirm_btn);
        //自定义主题色设置
        int colorId = ThemeConfig.INSTANCE.getThemeColor();
        // -1 means no custom theme color is configured, and the layout's default background stays;
        // any other value is used as a color resource id.
        if (colorId != -1) {
            confirmBtn.setBackgroundColor(ContextCompat.getColor(this, colorId));
        }
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "b0e4dc8b11cdfedf4d12058f5c2abd3e", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "b0e4dc8b11cdfedf4d12058f5c2abd3e");
                    return;
                }
                // Sends business type 2, then sets the flag so a later failure still closes the
                // screen.
                accountLogin(CANCEL_TYPE);
                isCancelBtn = true;
            }
        });
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "e876444819970883b0fa72ac53e35dcf", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "e876444819970883b0fa72ac53e35dcf");
                    return;
                }
                // The flag stays unset here, so if confirming fails the screen stays open and the
                // user can press a button again.
                accountLogin(CONFIRM_TYPE);
            }
        });
    }

    private void initData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2b610c7626a01cabdf3558db9af55ad8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2b610c7626a01cabdf3558db9af55ad8");
            return;
        }
        Intent intent = getIntent();
        // Without an intent, both ids stay null and are passed to the presenter as null.
        if (intent != null) {
            uniqueId = intent.getStringExtra("unique_id");
            uuid = intent.getStringExtra("uuid");
        }
    }

    private void initDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4079dabb6e8dc77bf2caba86fdc7d334", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4079dabb6e8dc77bf2caba86fdc7d334");
            return;
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(getString(R.string.epassport_dialog_loading));
    }

    private void accountLogin(int businessType) {
        if (PatchProxy.isSupport(new Object[]{new Integer(businessType)}, this, changeQuickRedirect, false, "372bdc4faec30b3ea22bc59361ad41c0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(businessType)}, this, changeQuickRedirect, false, "372bdc4faec30b3ea22bc59361ad41c0");
            return;
        }
        if (loginPresenter != null) {
            // The token is read fresh from the SDK on every click, not cached in a field.
            loginPresenter.confirmLogin(EPassportSDK.getInstance().getToken(this), businessType, uniqueId, uuid);
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void confirmSuccess() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "af3ab85e8a8db526d7417293e5575596", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "af3ab85e8a8db526d7417293e5575596");
            return;
        }
        // The flag is cleared before finishing, so a stale cancel state cannot carry over to a
        // later callback.
        isCancelBtn = false;
        finish();
    }

    @Override
    public void confirmFail(Throwable ex) {
        if (PatchProxy.isSupport(new Object[]{ex}, this, changeQuickRedirect, false, "7ada816c417c616f2aca6a4e032c7df3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{ex}, this, changeQuickRedirect, false, "7ada816c417c616f2aca6a4e032c7df3");
            return;
        }
        // Only a ServerException shows its server message; any other failure gives no toast.
        if (ex instanceof ServerException) {
            ToastUtils.showToast(this, ((ServerException) ex).message);
        }
        // After a failed cancel the screen still closes, because the user has already chosen not
        // to log in.
        if (isCancelBtn) {
            isCancelBtn = false;
            finish();
        }
    }


    @Override
    public FragmentActivity getFragmentActivity() {
        return this;
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "367d9c0ae5301daa36e52734c2e89317", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "367d9c0ae5301daa36e52734c2e89317");
            return;
        }
        super.onPause();
        // loginPresenter is never null here, since onCreate assigns it before the activity can
        // pause.
        loginPresenter.stop();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4a904af55f125bd62c7319e637aede18", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4a904af55f125bd62c7319e637aede18");
            return;
        }
        super.onDestroy();
        loginPresenter.destroy();
    }
}
