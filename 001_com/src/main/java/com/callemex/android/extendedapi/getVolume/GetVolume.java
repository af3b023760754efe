/*
 * Answers the getVolume call with the current volume of one Android audio stream as a fraction of
 * that stream's maximum. The stream is chosen from the optional type parameter. The result or an
 * error is delivered once through the ApiContext callbacks, and each error path returns at once
 * without further work.
 */
package com.callemex.android.extendedapi.getVolume;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.text.TextUtils;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiCustomApi;
import com.meituan.msi.bean.ApiContext;
import com.callemex.android.extendedapi.ExtendedApiStatus;

import java.math.BigDecimal;

/**
 * 获取音量大小
 */
public class GetVolume implements IMsiCustomApi {

    @MsiApiMethod(name = "getVolume", request = GetVolumeParam.class, response = GetVolumeResponse.class, scope = "retail")
    public void getVolume(GetVolumeParam param, ApiContext request) {
        Activity activity = request.getActivity();
        if (activity == null) {
            request.onError(ExtendedApiStatus.API_RUN_EXCEPTION.code, "获取Activity失败");
            return;
        }
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            request.onError(ExtendedApiStatus.API_RUN_EXCEPTION.code, "获取audioManager失败");
            return;
        }
        // A null param is treated like a missing type, so both fall back to the system stream
        // below.
        String volumeType = param != null ? param.type : null;
        int streamType;
        if (!TextUtils.isEmpty(volumeType)) {
            switch (volumeType) {
                case "voiceCall":
                    streamType = AudioManager.STREAM_VOICE_CALL;
                    break;
                case "system":
                    streamType = AudioManager.STREAM_SYSTEM;
                    break;
                case "ring":
                    streamType = AudioManager.STREAM_RING;
                    break;
                case "music":
                    streamType = AudioManager.STREAM_MUSIC;
                    break;
                case "alarm":
                    streamType = AudioManager.STREAM_ALARM;
                    break;
                case "notification":
                    streamType = AudioManager.STREAM_NOTIFICATION;
                    break;
                default:
                    // Any type outside the six names listed is rejected here, before the audio
                    // manager is queried.
                    request.onError(ExtendedApiStatus.CONTEXT_IS_NULL.code, "参数不合法");
                    return;
            }
        } else {
            streamType = AudioManager.STREAM_SYSTEM;
        }
        int current = audioManager.getStreamVolume(streamType);
        int max = audioManager.getStreamMaxVolume(streamType);
        // Guards the division below: a maximum of zero would make the ratio NaN or infinite, and
        // new BigDecimal throws on those, so it is reported as an error instead.
        if (max <= 0) {
            request.onError(10004, "获取最大音量异常");
        } else {
            GetVolumeResponse response = new GetVolumeResponse();
            // The ratio is rounded half-up to one decimal. For example, current 7 of max 15 gives
            // 0.4667, which is reported as 0.5, and 0 of 15 gives 0.0.
            BigDecimal bigDecimal = new BigDecimal(current * 1.0 / max);
            response.volume =bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
            request.onSuccess(response);
        }
    }
}
