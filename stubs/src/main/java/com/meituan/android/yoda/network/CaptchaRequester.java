// Stand-in for the Yoda verification SDK's captcha service (outside code and a server that can't be
// had): it issues a four-digit captcha image for a request and checks the answers sent for it.
package com.meituan.android.yoda.network;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;

import com.meituan.android.yoda.bean.YodaResult;
import com.meituan.android.yoda.interfaces.ResultCallback;
import com.meituan.android.yoda.retrofit.Error;

import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class CaptchaRequester {
    /** A wrong answer: the caller shows the message and asks for a new image. */
    public static final int CODE_WRONG_ANSWER = 121020;
    /** No captcha is open for the request (never issued, or already answered): the check ends. */
    public static final int CODE_NO_CAPTCHA = 121036;

    private static final CaptchaRequester INSTANCE = new CaptchaRequester();

    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> answers = new ConcurrentHashMap<>();

    private CaptchaRequester() {
    }

    public static CaptchaRequester getInstance() {
        return INSTANCE;
    }

    /** Issues a new captcha for the request; the one issued before is no longer valid. */
    public void requestCaptcha(String requestCode, String requestToken, ResultCallback<CaptchaResponse> callback) {
        if (requestCode == null) {
            callback.onError(null, new Error(CODE_NO_CAPTCHA, "验证请求无效", null));
            return;
        }
        String answer = String.format("%04d", random.nextInt(10000));
        answers.put(requestCode, answer);
        CaptchaResponse response = new CaptchaResponse();
        response.title = "请输入图中的数字";
        response.bitmap = draw(answer);
        callback.onSuccess(requestCode, response);
    }

    /**
     * Checks an answer: a right one closes the captcha and gives a response code for the request
     * that asked for the check; a wrong one is refused.
     */
    public void verify(String requestCode, String answer, ResultCallback<String> callback) {
        String expected = requestCode == null ? null : answers.get(requestCode);
        if (expected == null) {
            callback.onError(requestCode, new Error(CODE_NO_CAPTCHA, "验证已失效，请重新发起", requestCode));
        } else if (!expected.equals(answer)) {
            callback.onError(requestCode, new Error(CODE_WRONG_ANSWER, "验证码错误，请重新输入", requestCode));
        } else {
            answers.remove(requestCode);
            callback.onSuccess(requestCode, UUID.randomUUID().toString());
        }
    }

    /** The digits that the image issued for a request shows, as the service keeps them. */
    public String issuedAnswer(String requestCode) {
        return answers.get(requestCode);
    }

    private static Bitmap draw(String text) {
        Bitmap bitmap = Bitmap.createBitmap(240, 80, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(48);
        canvas.drawText(text, 40, 60, paint);
        return bitmap;
    }

    /** The image a check of the given way shows: the nine-diagram image, from the verification service, answered later on the main thread. */
    public void request(Activity activity, int type, String action, String requestCode, Map<String, String> params,
                        Map<String, String> extra, ResultCallback<YodaResult> callback) {
        new Handler(Looper.getMainLooper()).post(() -> VerifyRequester.getInstance().requestNineDiagram(requestCode, callback));
    }

    public static class CaptchaResponse {
        public Bitmap bitmap;
        public String title;
    }
}
