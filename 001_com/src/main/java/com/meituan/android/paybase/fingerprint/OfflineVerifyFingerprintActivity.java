/*
 * Runs a full-screen fingerprint check and reports the outcome to the starting activity through
 * the result code. onCreate reads a VerifyFingerprintParam from the intent, starts a fingerprint
 * session through PayFingerprintFactory and fills the views from the param; onResume restarts the
 * session when it is missing or canceled, and onPause clears isForeground and cancels it. Session
 * callbacks drive the outcome: success returns RESULT_VERIFIED_OK with a verifyResult map, a
 * mismatch plays a fail animation and asks for a retry, a sensor error returns RESULT_SENSOR_ERROR
 * and a verify failure returns RESULT_VERIFY_FAIL. The cancel button and back both return
 * RESULT_VERIFY_CANCEL, and every exit logs a statistics event, tagged with the param's scene and
 * process wherever a param exists.
 */
package com.meituan.android.paybase.fingerprint;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.paybase.R;
import com.meituan.android.paybase.activity.BaseActivity;
import com.meituan.android.paybase.fingerprint.bean.VerifyFingerprintParam;
import com.meituan.android.paybase.fingerprint.manager.FingerprintCallback;
import com.meituan.android.paybase.fingerprint.manager.PayFingerprintFactory;
import com.meituan.android.paybase.utils.StatisticsLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public class OfflineVerifyFingerprintActivity extends BaseActivity {
    /**
     * Intent extra key for the Serializable VerifyFingerprintParam; when the extra is absent the
     * activity ends with RESULT_PARAMS_ERROR.
     */
    public static final String ARG_FINGERPRINT_PARAM = "param";
    /**
     * Same key that onFingerprintVerified writes as a literal when it puts the map into the result
     * intent.
     */
    public static final String ARG_RESULT = "verifyResult";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Map returned on success; it always gets "is_fingerprint_verify_ok" set to "1", and the
     * auth_json entries only for a non-null result object, which the one call site never passes.
     */
    private HashMap<String, String> verifyResult;
    private ImageView fingerprintPayIcon;
    private TextView fingerprintPayDesc;
    /**
     * Result codes set with setResult; the values are not contiguous, so callers should compare
     * against these constants rather than a range.
     */
    public static final int RESULT_VERIFIED_OK = 10;
    public static final int RESULT_VERIFY_CANCEL = 12;
    public static final int RESULT_VERIFY_FAIL = 13;
    public static final int RESULT_PARAMS_ERROR = 17;
    public static final int RESULT_SENSOR_ERROR = 18;
    /**
     * True only between onResume and onPause; the success and sensor-error callbacks are dropped
     * while it is false, so a late callback after pausing does not finish the activity.
     */
    private boolean isForeground;
    /**
     * Session created by initFingerprintPay; stays null until then, or when the factory returns
     * null.
     */
    private com.meituan.android.paybase.fingerprint.manager.PayFingerprint payFingerprintImpl;
    private VerifyFingerprintParam param;

    public OfflineVerifyFingerprintActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3a9cb8cdb23d3a54a92c375e96afaef7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3a9cb8cdb23d3a54a92c375e96afaef7", new Class[0], Void.TYPE);
        } else {
            // The result map is created only on the unpatched path, before any callback can write
            // to it.
            this.verifyResult = new HashMap<>();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "c034013758c3be96b25b16b8b7bacc05", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "c034013758c3be96b25b16b8b7bacc05", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paybase__verify_fingerprint_activity);
        // A missing param extra ends the activity through paramError; the return stops the later
        // steps, which all read param.
        if (getIntent() != null) {
            this.param = (VerifyFingerprintParam) getIntent().getSerializableExtra(ARG_FINGERPRINT_PARAM);
            if (this.param == null) {
                paramError();
                return;
            }
        }
        // On first creation the field is null, so a session always starts here; the short-circuit
        // means isCanceled is only reached when an instance exists. If starting fails, the init
        // error is logged and sensorError finishes with RESULT_SENSOR_ERROR, yet the view setup
        // below still runs.
        if (this.payFingerprintImpl == null || isCanceled()) {
            if (!initFingerprintPay()) {
                StatisticsLogger.logEvent(getString(R.string.paybase__verify_fingerprint_page), getString(R.string.paybase__verify_fingerprint_init_error), this.param.getScene(), String.valueOf(this.param.getProcess()));
                sensorError();
            }
        }
        getSupportActionBar().hide();
        getWindow().setBackgroundDrawableResource(R.color.paybase__toast_background_color);
        initViews();
        // The enter event is logged only on a fresh start, not when the activity is recreated from
        // saved state, so recreation does not count a second entry.
        if (savedInstanceState == null) {
            StatisticsLogger.logEvent(getString(R.string.paybase__verify_fingerprint_page), getString(R.string.paybase__verify_fingerprint_enter), this.param.getScene(), String.valueOf(this.param.getProcess()));
        }
    }

    /**
     * Empty title or sub-tip values keep the layout's text. The tip row is VISIBLE only for a
     * non-empty tip and GONE otherwise.
     */
    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "283bd6bb633e75fe636c12b62aec3626", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "283bd6bb633e75fe636c12b62aec3626", new Class[0], Void.TYPE);
            return;
        }
        // Icon and description are kept in fields because onFingerprintVerifyFail updates them
        // later.
        this.fingerprintPayIcon = (ImageView) findViewById(R.id.fingerprint_pay_icon);
        this.fingerprintPayDesc = (TextView) findViewById(R.id.fingerprint_pay_desc);
        TextView fingerprintPayTip = (TextView) findViewById(R.id.fingerprint_pay_tip);
        // The cancel button goes through onCancelClick to onCancel, which ends with
        // RESULT_VERIFY_CANCEL.
        findViewById(R.id.cancel).setOnClickListener(this::onCancelClick);
        if (this.param != null) {
            TextView mTitle = (TextView) findViewById(R.id.title);
            if (!TextUtils.isEmpty(this.param.getTitle())) {
                mTitle.setText(this.param.getTitle());
            }
            if (!TextUtils.isEmpty(this.param.getSubTip())) {
                this.fingerprintPayDesc.setText(this.param.getSubTip());
            }
            if (!TextUtils.isEmpty(this.param.getTip())) {
                fingerprintPayTip.setText(this.param.getTip());
                fingerprintPayTip.setVisibility(View.VISIBLE);
                return;
            }
            fingerprintPayTip.setVisibility(View.GONE);
        }
    }

    final void onCancelClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "9900f4fd3e961f73caeffe14ca7f7c52", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "9900f4fd3e961f73caeffe14ca7f7c52", new Class[]{View.class}, Void.TYPE);
        } else {
            onCancel();
        }
    }

    /**
     * Builds a new session with callbacks bound to this activity and replaces the field with it;
     * returns true only when the factory returned an instance and its start() returned true.
     */
    @SuppressLint({"NewApi"})
    private boolean initFingerprintPay() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b3c5495ff7b89eb4b607521ea4da0c1d", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b3c5495ff7b89eb4b607521ea4da0c1d", new Class[0], Boolean.TYPE)).booleanValue();
        }
        this.payFingerprintImpl = PayFingerprintFactory.create(new FingerprintCallback() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult authenticationResult) {
                if (PatchProxy.isSupport(new Object[]{authenticationResult}, this, patchRedirect, false, "15d00e4e05245945a650de8e2bba2f2e", 4611686018427387904L, new Class[]{FingerprintManager.AuthenticationResult.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{authenticationResult}, this, patchRedirect, false, "15d00e4e05245945a650de8e2bba2f2e", new Class[]{FingerprintManager.AuthenticationResult.class}, Void.TYPE);
                } else if (OfflineVerifyFingerprintActivity.this.isForeground) {
                    OfflineVerifyFingerprintActivity.this.onFingerprintVerified(null);
                }
            }

            @Override
            public void onAuthenticationFailed() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "15d7d8e436bcb259ae47bf02669e193d", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "15d7d8e436bcb259ae47bf02669e193d", new Class[0], Void.TYPE);
                    return;
                }
                OfflineVerifyFingerprintActivity.this.onFingerprintVerifyFail();
            }

            @Override
            public void onSensorError() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "2aae8e86cd92369e77cd0282dabd3aa7", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "2aae8e86cd92369e77cd0282dabd3aa7", new Class[0], Void.TYPE);
                } else if (OfflineVerifyFingerprintActivity.this.isForeground) {
                    OfflineVerifyFingerprintActivity.this.sensorError();
                    StatisticsLogger.logEvent(OfflineVerifyFingerprintActivity.this.getString(R.string.paybase__verify_fingerprint_page), OfflineVerifyFingerprintActivity.this.getString(R.string.paybase__verify_fingerprint_sensor_error), OfflineVerifyFingerprintActivity.this.param.getScene(), String.valueOf(OfflineVerifyFingerprintActivity.this.param.getProcess()));
                }
            }

            @Override
            public void onVerifyFailed() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "cfc408cf543862168545a2c053901721", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "cfc408cf543862168545a2c053901721", new Class[0], Void.TYPE);
                } else {
                    OfflineVerifyFingerprintActivity.this.fingerprintVerifyFail();
                }
            }
        }, this.param.getProcess(), this.param.getScene());
        return this.payFingerprintImpl != null && this.payFingerprintImpl.start();
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e2325680132eb0753c0c0ac1b9f9b6fb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e2325680132eb0753c0c0ac1b9f9b6fb", new Class[0], Void.TYPE);
            return;
        }
        // Starts a fresh session when none exists or the previous one was canceled, for example
        // after onPause canceled it; right after onCreate the existing, uncanceled session is
        // reused instead of starting a second one.
        if (this.payFingerprintImpl == null || isCanceled()) {
            if (!initFingerprintPay()) {
                StatisticsLogger.logEvent(getString(R.string.paybase__verify_fingerprint_page), getString(R.string.paybase__verify_fingerprint_init_error), this.param.getScene(), String.valueOf(this.param.getProcess()));
                sensorError();
            }
        }
        this.isForeground = true;
        super.onResume();
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "96be8ed0dbb8a064fc548ba6eb362b17", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "96be8ed0dbb8a064fc548ba6eb362b17", new Class[0], Void.TYPE);
            return;
        }
        // The flag is cleared before canceling, so a success or sensor-error callback raised
        // during cancellation is ignored rather than finishing the activity.
        this.isForeground = false;
        cancelFingerprintVerify();
        super.onPause();
    }

    private void onCancel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "44159eafe2509bf59f03217a9944cfb3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "44159eafe2509bf59f03217a9944cfb3", new Class[0], Void.TYPE);
            return;
        }
        // Logs the cancel-button event and returns an empty result intent with
        // RESULT_VERIFY_CANCEL.
        StatisticsLogger.logEvent(getString(R.string.paybase__verify_fingerprint_page), getString(R.string.paybase__btn_cancel), this.param.getScene(), String.valueOf(this.param.getProcess()));
        setResult(RESULT_VERIFY_CANCEL, new Intent());
        finish();
    }

    private void fingerprintVerifyFail() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a522b918e403b73e0b4073de6076a574", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a522b918e403b73e0b4073de6076a574", new Class[0], Void.TYPE);
            return;
        }
        // Logs a literal event name, unlike the other exits, which use string resources.
        StatisticsLogger.logEvent(getString(R.string.paybase__verify_fingerprint_page), "fingerprintVerifyFail", this.param.getScene(), String.valueOf(this.param.getProcess()));
        setResult(RESULT_VERIFY_FAIL, new Intent());
        finish();
    }

    private void onFingerprintVerified(com.meituan.android.paybase.fingerprint.soter.sotercore.external.c cVar) {
        if (PatchProxy.isSupport(new Object[]{cVar}, this, changeQuickRedirect, false, "5e3fcf222c07df8a2c4d17a8f824bb63", 4611686018427387904L, new Class[]{com.meituan.android.paybase.fingerprint.soter.sotercore.external.c.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cVar}, this, changeQuickRedirect, false, "5e3fcf222c07df8a2c4d17a8f824bb63", new Class[]{com.meituan.android.paybase.fingerprint.soter.sotercore.external.c.class}, Void.TYPE);
            return;
        }
        // Signed auth fields are added only when a result object is supplied; the success flag
        // below is set either way.
        if (cVar != null) {
            this.verifyResult.put("auth_json", cVar.a());
            this.verifyResult.put("auth_json_signature", cVar.b());
        }
        this.verifyResult.put("is_fingerprint_verify_ok", "1");
        StatisticsLogger.logEvent(getString(R.string.paybase__verify_fingerprint_page), getString(R.string.paybase__verify_fingerprint_success), this.param.getScene(), String.valueOf(this.param.getProcess()));
        Intent intent = new Intent();
        // The map travels as a Serializable extra under the same key as ARG_RESULT.
        intent.putExtra("verifyResult", this.verifyResult);
        setResult(RESULT_VERIFIED_OK, intent);
        finish();
    }

    private void cancelFingerprintVerify() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c3970a073166b39f9eec2f68336e49c1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c3970a073166b39f9eec2f68336e49c1", new Class[0], Void.TYPE);
        } else if (this.payFingerprintImpl != null) {
            this.payFingerprintImpl.cancel();
        }
    }

    private void onFingerprintVerifyFail() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b8e7d631aad876837463abdef95a0352", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b8e7d631aad876837463abdef95a0352", new Class[0], Void.TYPE);
            return;
        }
        // A missing icon skips the animation; the description then switches to the retry text in
        // the warning color, and the activity stays open.
        if (this.fingerprintPayIcon != null) {
            com.meituan.android.paybase.common.utils.anim.AnimUtils.playFailAnimation(this.fingerprintPayIcon);
        }
        this.fingerprintPayDesc.setText(R.string.paybase__fingerprint_try_again);
        this.fingerprintPayDesc.setTextColor(getResources().getColor(R.color.paybase__warning_text));
    }

    private void sensorError() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1f3a9b06eb3f0f042973bb5d548d4331", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1f3a9b06eb3f0f042973bb5d548d4331", new Class[0], Void.TYPE);
            return;
        }
        // Shared by the init-failure path in onCreate and onResume and by the sensor-error
        // callback; each logs its own event before calling this.
        StatisticsLogger.logEvent(getString(R.string.paybase__verify_fingerprint_page), "sensorError", this.param.getScene(), String.valueOf(this.param.getProcess()));
        setResult(RESULT_SENSOR_ERROR, new Intent());
        finish();
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5179a752468185ce6b1fba105303ba98", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5179a752468185ce6b1fba105303ba98", new Class[0], Void.TYPE);
            return;
        }
        StatisticsLogger.logEvent(getString(R.string.paybase__verify_fingerprint_page), getString(R.string.paybase__btn_cancel), this.param.getScene(), String.valueOf(this.param.getProcess()));
        // Same cancel code as the button, but set without a data intent, so the caller receives
        // null data; super.onBackPressed then finishes the activity.
        setResult(RESULT_VERIFY_CANCEL);
        super.onBackPressed();
    }

    private boolean isCanceled() {
        // Reads payFingerprintImpl without a null check; both callers reach this only after the
        // short-circuit has confirmed the field is non-null.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a05b6d624c49245869446deb8b53d555", 4611686018427387904L, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a05b6d624c49245869446deb8b53d555", new Class[0], Boolean.TYPE)).booleanValue() : this.payFingerprintImpl.isCanceled();
    }

    private void paramError() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b56ffb64d8e49758e7890d934595abbf", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b56ffb64d8e49758e7890d934595abbf", new Class[0], Void.TYPE);
            return;
        }
        // Logs a simple event without scene or process, since param is null on this path, then
        // finishes with RESULT_PARAMS_ERROR and no data intent.
        StatisticsLogger.logSimpleEvent(getString(R.string.paybase__verify_fingerprint_page), "onUpLoadKeyFail");
        setResult(RESULT_PARAMS_ERROR);
        finish();
    }
}
