// Stand-in for the Yoda verification service (a server that can't be had): it keeps, for each
// request code, the way it is verified and the answer the account holds, checks the answers sent
// for it, and closes the request after too many wrong ones.
package com.meituan.android.yoda.network;

import com.meituan.android.yoda.bean.YodaResult;
import com.meituan.android.yoda.interfaces.ResultCallback;
import com.meituan.android.yoda.retrofit.Error;

import com.meituan.android.yoda.widget.tool.CameraManager;
import com.meituan.android.yoda.xxtea.XxteaEncryptor;

import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class VerifyRequester {
    /** The pay-password way (the page with id 18), answered under "payhash". */
    public static final int TYPE_PAY_PASSWORD = 18;
    /** The birthday way (yyyyMMdd, the page with request code 89), answered under "birthday". */
    public static final int TYPE_BIRTHDAY = 89;
    /** The phone way (the page with request code 87): the hidden middle of the masked phone, answered under "filledMobile". */
    public static final int TYPE_PHONE = 87;
    /** The ID-card way (the page of type 110): the card number's last six characters, answered under "identity". */
    public static final int TYPE_ID_CARD = 110;
    /** The name way: the hidden part of the masked name, answered under "filledName". */
    public static final int TYPE_NAME = 88;
    /** The bank-card way (the page of type 111): six digits of the card, answered under "bankCardNumber". */
    public static final int TYPE_BANK_CARD = 111;
    /** The SMS way (the page of type 4): a code texted to the account's phone, answered under "smscode". */
    public static final int TYPE_SMS = 4;
    /** The voice way (the page with request code 40): a code read out by a call to the phone, answered under "voicecode". */
    public static final int TYPE_VOICE = 40;
    /** The merchant-order way (the page with request code 97): the last four digits of a payment's merchant order number, answered under "payOrderId"; its prompt names the payment. */
    public static final int TYPE_MERCHANT_ORDER = 97;
    /** The history-address way (the page of type 79): the geohashes of the account's places, as a JSON array, answered under "geolocation"; its prompt lists places to pick from. */
    public static final int TYPE_HISTORY_ADDRESS = 79;
    /** The bought-deals way (the page with request code 69): the ids of deals the account bought, as a JSON array, answered under "purchaseddeal"; its prompt lists deals to pick from. */
    public static final int TYPE_HISTORY_BOUGHT = 69;
    /** The slider way (the dialog of type 71): a drag of the key across the bar, sent as its touch trails. */
    public static final int TYPE_SLIDER = 71;
    /** The nine-diagram way (the dialog of type 103): the issued cells of a 3 x 3 image traced in order, sent as the path. */
    public static final int TYPE_NINE_DIAGRAM = 103;
    /** The face way (the page of biz code 108; 109 is its second form): three camera frames uploaded to the service's store, their names sent. */
    public static final int TYPE_FACE = 108;
    public static final int TYPE_FACE_2 = 109;
    /** Where the face frames are uploaded (the service's own store, kept here). */
    public static final String STORE_URL = "https://upload.verify.example/";
    /** The voiceprint way (this stand-in's own number: no file names one): the user reads out the prompt's digits; a recording of a second or more that is not silence passes (the service can't match a voice here). */
    public static final int TYPE_VOICEPRINT = 120;
    /** A wrong answer: the page shows the message and asks again. */
    public static final int CODE_WRONG_ANSWER = 121000;
    /** Wrong answers used up: the request is closed and the check ends. */
    public static final int CODE_TOO_MANY_TRIES = CaptchaRequester.CODE_NO_CAPTCHA;
    public static final int MAX_TRIES = 5;

    private static final VerifyRequester INSTANCE = new VerifyRequester();

    private final Map<String, Request> requests = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

    private VerifyRequester() {
    }

    public static VerifyRequester getInstance() {
        return INSTANCE;
    }

    /** Opens a request as the business server does: the way it needs and the account's answer. */
    public void open(String requestCode, int type, String answer) {
        open(requestCode, type, answer, null);
    }

    /** Opens a request whose page shows a prompt of the account's (the ID-card and bank-card ways: its masked "name", the card). */
    public void open(String requestCode, int type, String answer, Map<String, Object> prompt) {
        requests.put(requestCode, new Request(type, answer, prompt));
    }

    /** The way an open request is verified, or 0 when no such request is open. */
    public int typeOf(String requestCode) {
        Request request = requestCode == null ? null : requests.get(requestCode);
        return request == null ? 0 : request.type;
    }

    /** What the page of an open request shows (the phone way: the masked phone), or the refusal. */
    public void requestInfo(String requestCode, ResultCallback<YodaResult> callback) {
        requestInfo(requestCode, null, callback);
    }

    /**
     * What the page of an open request shows; with parameters, the SMS way texts a new code to the
     * account's phone (the one sent before no longer counts).
     */
    public void requestInfo(String requestCode, Map<String, String> params, ResultCallback<YodaResult> callback) {
        YodaResult result = new YodaResult();
        if (typeOf(requestCode) == 0) {
            result.error = new Error(CaptchaRequester.CODE_NO_CAPTCHA, "验证已失效，请重新发起", requestCode);
            callback.onError(requestCode, result.error);
            return;
        }
        result.status = 1;
        result.data = new HashMap<>();
        Request request = requests.get(requestCode);
        if (request.type == TYPE_VOICEPRINT) {
            result.data.put("digits", String.format("%06d", random.nextInt(1000000)));
        } else if (request.type == TYPE_FACE || request.type == TYPE_FACE_2) {
            result.data.put("prompt", faceGrant(requestCode, request));
        } else if (request.type == TYPE_SMS || request.type == TYPE_VOICE) {
            result.data.put("mobile", request.answer.substring(0, 3) + "****" + request.answer.substring(7));
            result.data.put("mobileInterCode", "86");
            if (params != null) {
                request.texted = String.format("%06d", random.nextInt(1000000));
            }
        } else if (request.prompt != null && request.type == TYPE_HISTORY_ADDRESS) {
            result.data.put("prompt", new JSONObject(request.prompt).toString());
        } else if (request.prompt != null) {
            result.data.put("prompt", request.prompt);
        } else if (request.type == TYPE_PHONE && request.answer.length() > 7) {
            String masked = request.answer.substring(0, 3) + "****" + request.answer.substring(7);
            result.data.put("prompt", "{\"mobile\":\"" + masked + "\"}");
        } else if (request.type == TYPE_NAME) {
            String masked = request.answer.substring(request.answer.length() - 1);
            for (int i = 1; i < request.answer.length(); i++) {
                masked = "*" + masked;
            }
            result.data.put("prompt", "{\"name\":\"" + masked + "\",\"message\":\"请补全您的姓名\"}");
        }
        callback.onSuccess(requestCode, result);
    }

    /** Checks the answer sent for the request's way: a right one closes it with a response code. */
    public void verify(String requestCode, Map<String, String> data, ResultCallback<String> callback) {
        Request request = requestCode == null ? null : requests.get(requestCode);
        if (request == null) {
            callback.onError(requestCode, new Error(CaptchaRequester.CODE_NO_CAPTCHA, "验证已失效，请重新发起", requestCode));
            return;
        }
        if (request.type == TYPE_FACE || request.type == TYPE_FACE_2) {
            verifyFace(requestCode, request, data, callback);
            return;
        }
        if (request.type == TYPE_SLIDER || request.type == TYPE_NINE_DIAGRAM) {
            verifyBehavior(requestCode, request, data == null ? null : data.get("behavior"), callback);
            return;
        }
        if (request.type == TYPE_VOICEPRINT) {
            boolean heard = data != null && heard(data.get("voiceprint"));
            verifyBehaviorResult(requestCode, request, heard, "未听清，请重新朗读", callback);
            return;
        }
        String sent = data == null ? null : data.get(fieldOf(request.type));
        String expected = request.type == TYPE_SMS || request.type == TYPE_VOICE ? request.texted : request.answer;
        if (expected != null && expected.equals(sent)) {
            requests.remove(requestCode);
            callback.onSuccess(requestCode, UUID.randomUUID().toString());
        } else if (++request.tries >= MAX_TRIES) {
            requests.remove(requestCode);
            callback.onError(requestCode, new Error(CODE_TOO_MANY_TRIES, "错误次数过多，请稍后再试", requestCode));
        } else {
            String what = request.type == TYPE_PAY_PASSWORD ? "密码错误" : request.type == TYPE_SMS || request.type == TYPE_VOICE ? "验证码错误" : "信息有误";
            callback.onError(requestCode, new Error(CODE_WRONG_ANSWER, what + "，还可输入" + (MAX_TRIES - request.tries) + "次", requestCode));
        }
    }

    /**
     * The touch record of a slider or nine-diagram request, decrypted with the request code: a slide
     * passes when its last press moved the key at least half the bar in three or more points; a trace
     * passes when the cells it crosses are the issued ones, in order. A refusal names no further
     * request (the dialog asks again, or ends after the last try).
     */
    private void verifyBehavior(String requestCode, Request request, String behavior, ResultCallback<String> callback) {
        boolean passed;
        try {
            JSONObject json = new JSONObject(XxteaEncryptor.decrypt(behavior, requestCode));
            passed = request.type == TYPE_SLIDER ? NineDiagram.slid(json) : request.path != null && request.path.equals(NineDiagram.traced(json));
        } catch (JSONException | RuntimeException e) {
            passed = false;
        }
        verifyBehaviorResult(requestCode, request, passed, "验证失败，请重试", callback);
    }

    /**
     * The face page's grant: where to upload the frames (a new folder and policy each time; the
     * frames uploaded before no longer count) and the frame keys, each encrypted with the request code,
     * and the camera to take them with (the front one).
     */
    private Map<String, Object> faceGrant(String requestCode, Request request) {
        byte[] key = new byte[16];
        byte[] iv = new byte[16];
        random.nextBytes(key);
        random.nextBytes(iv);
        request.keys = new SecretKeySpec(key, "AES");
        request.iv = iv;
        request.dir = "face/" + requestCode + "/" + UUID.randomUUID() + "/";
        request.policy = UUID.randomUUID().toString();
        request.uploads.clear();
        Map<String, Object> prompt = new HashMap<>();
        try {
            JSONObject grant = new JSONObject().put("url", STORE_URL).put("dir", request.dir).put("accessid", "yoda")
                    .put("policy", request.policy).put("signature", Integer.toHexString(request.policy.hashCode()));
            JSONObject keys = new JSONObject().put("key", Base64.encodeToString(key, Base64.NO_WRAP))
                    .put("iv", Base64.encodeToString(iv, Base64.NO_WRAP));
            prompt.put("s3", XxteaEncryptor.encrypt(grant.toString(), requestCode));
            prompt.put("imageSecretKey", XxteaEncryptor.encrypt(keys.toString(), requestCode));
            prompt.put("specified", CameraManager.FRONT);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return prompt;
    }

    /** The store takes a file posted under the folder and policy of an open face request's grant. */
    public boolean upload(String url, Map<String, String> params, byte[] data) {
        String key = params == null ? null : params.get("key");
        for (Request request : requests.values()) {
            if (STORE_URL.equals(url) && request.policy != null && request.policy.equals(params.get("policy"))
                    && key != null && key.startsWith(request.dir)) {
                request.uploads.put(key.substring(request.dir.length()), data);
                return true;
            }
        }
        return false;
    }

    /**
     * A face check passes when the names sent (encrypted with the request code) are three or more
     * frames uploaded under the grant, each a JPEG once decrypted with the frame keys.
     */
    private void verifyFace(String requestCode, Request request, Map<String, String> data, ResultCallback<String> callback) {
        boolean passed;
        try {
            JSONArray names = new JSONArray(XxteaEncryptor.decrypt(data.get("face"), requestCode));
            passed = names.length() >= 3;
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            for (int i = 0; passed && i < names.length(); i++) {
                byte[] frame = request.uploads.get(names.getString(i));
                cipher.init(Cipher.DECRYPT_MODE, request.keys, new IvParameterSpec(request.iv));
                frame = frame == null ? null : cipher.doFinal(frame);
                passed = frame != null && frame.length > 2 && (frame[0] & 0xff) == 0xFF && (frame[1] & 0xff) == 0xD8;
            }
        } catch (Exception e) {
            passed = false;
        }
        verifyBehaviorResult(requestCode, request, passed, "未能识别人脸，请重试", callback);
    }

    /** A recording (16 kHz, 16-bit little-endian mono, Base64) of a second or more whose level is above silence. */
    private static boolean heard(String voice) {
        byte[] pcm = voice == null ? new byte[0] : Base64.decode(voice, Base64.NO_WRAP);
        if (pcm.length < 32000) {
            return false;
        }
        double sum = 0;
        for (int i = 0; i + 1 < pcm.length; i += 2) {
            short sample = (short) ((pcm[i] & 0xff) | (pcm[i + 1] << 8));
            sum += (double) sample * sample;
        }
        return Math.sqrt(sum / (pcm.length / 2)) >= 500;
    }

    /** A passed check closes the request with a response code; a refusal names no further request, the fifth closes it. */
    private void verifyBehaviorResult(String requestCode, Request request, boolean passed, String refusal, ResultCallback<String> callback) {
        if (passed) {
            requests.remove(requestCode);
            callback.onSuccess(requestCode, UUID.randomUUID().toString());
        } else if (++request.tries >= MAX_TRIES) {
            requests.remove(requestCode);
            callback.onError(requestCode, new Error(CODE_TOO_MANY_TRIES, "错误次数过多，请稍后再试", null));
        } else {
            callback.onError(requestCode, new Error(CODE_WRONG_ANSWER, refusal, null));
        }
    }

    /** Issues a new nine-diagram image for an open request of that way; the path issued before no longer counts. */
    public void requestNineDiagram(String requestCode, ResultCallback<YodaResult> callback) {
        if (typeOf(requestCode) != TYPE_NINE_DIAGRAM) {
            callback.onError(requestCode, new Error(CaptchaRequester.CODE_NO_CAPTCHA, "验证已失效，请重新发起", null));
            return;
        }
        NineDiagram diagram = new NineDiagram(random);
        requests.get(requestCode).path = diagram.path;
        YodaResult result = new YodaResult();
        result.status = 1;
        result.data = diagram.toData(requestCode);
        callback.onSuccess(requestCode, result);
    }

    /** The cells (0 to 8, row by row) that the last image issued for a nine-diagram request asks to trace. */
    public List<Integer> issuedPath(String requestCode) {
        Request request = requests.get(requestCode);
        return request == null ? null : request.path;
    }

    /** The code last texted (or read out) for an SMS or voice request, as the account's phone received it. */
    public String textedCode(String requestCode) {
        Request request = requests.get(requestCode);
        return request == null ? null : request.texted;
    }

    private static String fieldOf(int type) {
        switch (type) {
            case TYPE_PAY_PASSWORD:
                return "payhash";
            case TYPE_PHONE:
                return "filledMobile";
            case TYPE_ID_CARD:
                return "identity";
            case TYPE_NAME:
                return "filledName";
            case TYPE_BANK_CARD:
                return "bankCardNumber";
            case TYPE_SMS:
                return "smscode";
            case TYPE_VOICE:
                return "voicecode";
            case TYPE_MERCHANT_ORDER:
                return "payOrderId";
            case TYPE_HISTORY_ADDRESS:
                return "geolocation";
            case TYPE_HISTORY_BOUGHT:
                return "purchaseddeal";
            default:
                return "birthday";
        }
    }

    private static final class Request {
        final int type;
        final String answer;
        final Map<String, Object> prompt;
        String texted;
        List<Integer> path;
        String dir;
        String policy;
        SecretKeySpec keys;
        byte[] iv;
        final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
        int tries;

        Request(int type, String answer, Map<String, Object> prompt) {
            this.type = type;
            this.answer = answer;
            this.prompt = prompt;
        }
    }
}
