/*
 * Gets a WeChat QR code for sign-in in three steps chained through a main-looper Handler. The
 * constructor requests an access token with the app's id and secret. onAnswer turns the token
 * answer into a ticket request, and the ticket answer into a signed IDiffDevOAuth.auth call, after
 * which the SDK calls back through this OAuthListener. The finished flag, set by onAuthFinish() or
 * onDestroy, makes later answers do nothing. Missing settings, an unreadable answer, a missing
 * field or a refused auth call all end in fail().
 */
package com.meituan.epassport.libcore.modules.wxloginbyscan;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meituan.epassport.libcore.utils.AppInfoUtils;
import com.meituan.epassport.libcore.utils.HttpRequestUtils;
import com.tencent.mm.opensdk.diffdev.DiffDevOAuthFactory;
import com.tencent.mm.opensdk.diffdev.IDiffDevOAuth;
import com.tencent.mm.opensdk.diffdev.OAuthErrCode;
import com.tencent.mm.opensdk.diffdev.OAuthListener;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

/**
 * WeChat's QR-code sign-in (the WeChat SDK's diff-device authorization): with the app's WeChat id
 * and secret it takes WeChat's access token, then the SDK ticket, signs the request with it and
 * has the SDK show the code; the code's scan and WeChat's answer go to the screen. Without the
 * app's WeChat settings, or when WeChat refuses a step, the screen is told that no code can be had.
 */
public class WXScanLoginPresenterImpl implements WXScanLoginPresenter, OAuthListener {
    /**
     * Message tags for the two HTTP steps; onAnswer treats any tag other than WHAT_TOKEN as the
     * ticket answer.
     */
    private static final int WHAT_TOKEN = 1;
    private static final int WHAT_TICKET = 2;

    private final WXScanLoginView view;
    private final IDiffDevOAuth oauth = DiffDevOAuthFactory.getDiffDevOAuth();
    /**
     * Answers are handled on the main thread, so onAnswer can call the view directly; onAnswer
     * returns true to mark each message handled.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), this::onAnswer);
    /**
     * Only ever set to true; once set, onAnswer drops every later answer.
     */
    private boolean finished;

    public WXScanLoginPresenterImpl(WXScanLoginView view) {
        this.view = view;
        Context context = view.getFragmentActivity();
        String appId = AppInfoUtils.getWXAppId(context);
        String secret = AppInfoUtils.getWXAppSecret(context);
        // If either setting is missing, the code fails at once and sends no request.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(secret)) {
            fail();
            return;
        }
        view.showLoading();
        // Uri.encode escapes the id and secret so that characters such as & cannot break the
        // query.
        HttpRequestUtils.requestAsync(handler, String.format(
                "https://api.weixin.qq.com/cgi-bin/token?grant_type=client_credential&appid=%s&secret=%s",
                Uri.encode(appId), Uri.encode(secret)), WHAT_TOKEN);
    }

    private boolean onAnswer(Message msg) {
        if (finished) {
            return true;
        }
        // parse yields null for an empty, malformed or non-object body, and field then yields
        // null, so all these cases take the fail() branch.
        JsonObject answer = parse(msg.getData().getString("result"));
        if (msg.what == WHAT_TOKEN) {
            String token = field(answer, "access_token");
            if (token == null) {
                fail();
            } else {
                HttpRequestUtils.requestAsync(handler, String.format(
                        "https://api.weixin.qq.com/cgi-bin/ticket/getticket?access_token=%s&type=2", Uri.encode(token)),
                        WHAT_TICKET);
            }
        } else {
            String ticket = field(answer, "ticket");
            // auth returning false fails the same way as a missing ticket.
            if (ticket == null || !auth(ticket)) {
                fail();
            }
        }
        return true;
    }

    private boolean auth(String ticket) {
        String appId = AppInfoUtils.getWXAppId(view.getFragmentActivity());
        // A random UUID with its four dashes removed gives a 32-character hex nonce.
        String nonce = UUID.randomUUID().toString().replace("-", "");
        // Seconds since the epoch, so 1234567 ms becomes "1234".
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        // The keys are joined in alphabetical order. The same nonce and timestamp are passed to
        // auth below, so they must be the values that were signed.
        String signature = sha1("appid=" + appId + "&noncestr=" + nonce + "&sdk_ticket=" + ticket
                + "&timestamp=" + timestamp);
        return oauth.auth(appId, "snsapi_userinfo", nonce, timestamp, signature, this);
    }

    private void fail() {
        view.hideLoading();
        view.getWXCodeFail();
    }

    private static JsonObject parse(String json) {
        try {
            // JsonParser signals malformed text with a RuntimeException subtype, which the catch
            // below turns into null.
            JsonElement element = TextUtils.isEmpty(json) ? null : JsonParser.parseString(json);
            return element != null && element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String field(JsonObject object, String name) {
        // A key that is absent, or present as JSON null, counts as missing.
        return object != null && object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : null;
    }

    private static String sha1(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            // %02x gives each byte as two lowercase hex digits, with negative bytes taken unsigned
            // (-1 gives "ff"), so the 20-byte digest becomes 40 characters.
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms must provide SHA-1, so this is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onAuthGotQrcode(String qrCodeUrl, byte[] imgBuf) {
        view.onAuthGotQrcode(qrCodeUrl, imgBuf);
    }

    @Override
    public void onQrcodeScanned() {
        view.onQrcodeScanned();
    }

    @Override
    public void onAuthFinish(OAuthErrCode errCode, String authCode) {
        view.onAuthFinish(errCode, authCode);
    }

    @Override
    public void onAuthFinish() {
        // Later HTTP answers are dropped, and the SDK no longer calls this listener.
        finished = true;
        oauth.removeListener(this);
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
        finished = true;
        // Drops every queued answer as well; stopAuth then ends the SDK's authorization in
        // progress.
        handler.removeCallbacksAndMessages(null);
        oauth.stopAuth();
        oauth.removeListener(this);
    }
}
