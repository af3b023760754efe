/*
 * Shows the guide page for capturing an ID card and coordinates the capture flow around it. The
 * session id and hand-photo flag come from the launching URI and are stored as shared static state
 * in IdCardHelper, then an authentication request runs. If the user is authenticated, the capture
 * button is enabled and the title shows the user's name. Otherwise, or on a request error, the
 * page finishes with a "fail" result. Later capture outcomes arrive back through onNewIntent, and
 * every exit through finish clears the shared state and starts the cache cleanup service.
 */
package com.meituan.android.paybase.idcard;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.paybase.R;
import com.meituan.android.paybase.common.activity.PayBaseActivity;
import com.meituan.android.paybase.common.analyse.AnalyseUtils;
import com.meituan.android.paybase.config.PayConfigManager;
import com.meituan.android.paybase.idcard.bean.AuthenticationInfo;
import com.meituan.android.paybase.idcard.request.IdCardOcrRequestService;
import com.meituan.android.paybase.idcard.utils.IdCardHelper;
import com.meituan.android.paybase.net.PayServiceFactory;
import com.meituan.android.paybase.retrofit.RequestCallback;

/**
 * Ocr Demo 页面。
 */
public class IdCardOcrDemoActivity extends PayBaseActivity implements RequestCallback {

    private static final int REQ_GET_AUTH = 0x01;

    /**
     * The CLEAR_TOP and SINGLE_TOP flags let a running instance receive the deep link in
     * onNewIntent instead of stacking a new copy, and setPackage keeps the intent inside this app.
     */
    public static void startActivity(Activity activity, String sessionId, String needHandIdPhoto) {

        Uri.Builder uriBuilder = Uri.parse("meituanpayment://identify/idcard").buildUpon();
        uriBuilder.appendQueryParameter("", sessionId).appendQueryParameter("needHandIdPhoto", needHandIdPhoto);

        Intent intent = new Intent(Intent.ACTION_VIEW, uriBuilder.build());
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setPackage(activity.getPackageName());
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Parsed before super.onCreate so the helper values are in place before the request and
        // analytics calls later in onCreate read them.
        parseParams();

        super.onCreate(savedInstanceState);
        setContentView(R.layout.paybase__ocr_activity_id_card_demo);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
        }
        initView();
        ImageView imgOne = (ImageView) findViewById(R.id.img_one);
        PayConfigManager.getInstance().getImageLoader().load(R.drawable.paybase__ocr_id_card_demo_one)
                .config(Bitmap.Config.ARGB_8888).into(imgOne);
        // Replies come back through this activity's RequestCallback methods with REQ_GET_AUTH as
        // the code. The capture button only gets its click listener in onRequestSucc.
        PayServiceFactory.getInstance().createService(IdCardOcrRequestService.class, this, REQ_GET_AUTH).getAuthentication(IdCardHelper.getSessionId());
        AnalyseUtils.sendEvent(getPageName(), "", IdCardHelper.getSessionId(), IdCardHelper.getNeedHandIdPhoto());
    }

    private void parseParams() {
        // All three values are reset first so a previous session's values cannot carry over, and
        // they stay null when the intent has no URI.
        IdCardHelper.setSessionId(null);
        IdCardHelper.setNeedHandIdPhoto(null);
        IdCardHelper.setUserName(null);
        final Uri data = getIntent().getData();
        if (data != null) {
            String sessionId = data.getQueryParameter("");
            // A missing or empty session id becomes "", and a missing or empty flag becomes "0".
            IdCardHelper.setSessionId(TextUtils.isEmpty(sessionId) ? "" : sessionId);
            String needHandIdPhoto = data.getQueryParameter("needHandIdPhoto");
            IdCardHelper.setNeedHandIdPhoto(TextUtils.isEmpty(needHandIdPhoto) ? "0" : needHandIdPhoto);
        }
    }
    public void initView() {
        final TextView tvTitle = (TextView) findViewById(R.id.demo_title);
        final TextView tvDesc = (TextView) findViewById(R.id.demo_desc);
        tvTitle.setText("");
        tvDesc.setText("");
    }

    @Override
    public void onBackPressed() {
        AnalyseUtils.sendEvent("", getPageName(), "", IdCardHelper.getSessionId(), IdCardHelper.getNeedHandIdPhoto());
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onRequestSucc(int reqCode, Object result) {
        // The cast relies on this activity issuing only the REQ_GET_AUTH request, whose result is
        // an AuthenticationInfo.
        AuthenticationInfo info = (AuthenticationInfo) result;
        // Only 1 counts as authenticated, and any other value takes the failure path.
        if (info.getIsAuthenticated() == 1) {
            //is auth
            findViewById(R.id.start_capture).setEnabled(true);
            findViewById(R.id.start_capture).setOnClickListener(v -> onCaptureClick(v));
            if (info.getIdentityCardInfo() != null) {
                String userName = info.getIdentityCardInfo().getUserName();
                if (!TextUtils.isEmpty(userName)) {
                    IdCardHelper.setUserName(userName);
                    final TextView tvTitle = (TextView) findViewById(R.id.demo_title);
                    String origin = String.format("拍摄 %1$s 的身份证原件", userName);
                    final SpannableStringBuilder stringBuilder = new SpannableStringBuilder(origin);
                    // The name is highlighted by its first occurrence. For userName "Li", origin
                    // is "拍摄 Li 的身份证原件", so start is 3 and end is 5, covering exactly the name.
                    final int start = origin.indexOf(userName);
                    final int end = start + userName.length();
                    final int highLightColor = Color.parseColor("");
                    stringBuilder.setSpan(new ForegroundColorSpan(highLightColor), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    tvTitle.setText(stringBuilder);
                }
            }
        } else {
            //not auth
            setResult(RESULT_OK);
            // Posting runs the finish after this callback returns. The bare RESULT_OK set here is
            // replaced by the result intent that onNotAuthenticated sets.
            new Handler().post(() -> onNotAuthenticated());
        }
    }

    final void onCaptureClick(View v) {
        AnalyseUtils.sendEvent(getPageName(), "点击开始拍摄", IdCardHelper.getSessionId(), IdCardHelper.getNeedHandIdPhoto());
        Intent cameraIntent = new Intent(this, IdCardCaptureActivity.class);
        startActivity(cameraIntent);
    }

    final void onNotAuthenticated() {
        // An empty flag is reported here, not the helper's stored value.
        String needHandIdPhoto = "";
        AnalyseUtils.sendEvent("", getPageName(), "", IdCardHelper.getSessionId(), needHandIdPhoto);
        Intent intent = new Intent();
        intent.putExtra("result", "fail");
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onRequestException(int reqCode, Exception exception) {
        setResult(RESULT_OK);
        // This follows the same deferred pattern as the not-authenticated branch, so a network or
        // parse exception also ends the page with a "fail" result.
        new Handler().post(() -> onRequestFailed());
    }

    final void onRequestFailed() {
        String needHandIdPhoto = "";
        AnalyseUtils.sendEvent("", getPageName(), "", IdCardHelper.getSessionId(), needHandIdPhoto);
        Intent intent = new Intent();
        intent.putExtra("result", "fail");
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onRequestFinal(int reqCode) {
        // Hides the progress indicator that onRequestStart shows, whether the request succeeded or
        // failed.
        hideProgress();
    }

    @Override
    public void onRequestStart(int reqCode) {
        showProgress();
    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only intents that carry a "result" extra end the page. "cancel" maps to RESULT_CANCELED,
        // while "success" and any other value map to RESULT_OK, and the incoming intent is
        // forwarded so the caller sees the extra.
        if (intent.getExtras() != null && intent.getExtras().containsKey("result")) {
            String result = intent.getStringExtra("result");
            if ("cancel".equals(result)) {
                AnalyseUtils.sendEvent("", getPageName(), "", IdCardHelper.getSessionId(), IdCardHelper.getNeedHandIdPhoto());
                setResult(Activity.RESULT_CANCELED, intent);
            } else if ("success".equals(result)) {
                AnalyseUtils.sendEvent("", getPageName(), "身份验证成功", IdCardHelper.getSessionId(), IdCardHelper.getNeedHandIdPhoto());
                setResult(Activity.RESULT_OK, intent);
            } else {
                AnalyseUtils.sendEvent("", getPageName(), "", IdCardHelper.getSessionId(), IdCardHelper.getNeedHandIdPhoto());
                setResult(Activity.RESULT_OK, intent);
            }
            finish();
        }
    }

    @Override
    public void finish() {
        // Each exit clears the shared helper state and starts the cache cleanup service, so the
        // next launch starts empty.
        IdCardHelper.setSessionId(null);
        IdCardHelper.setNeedHandIdPhoto(null);
        IdCardHelper.setUserName(null);
        Intent intent = new Intent(this, CleanOcrCacheService.class);
        startService(intent);
        super.finish();
    }
}
