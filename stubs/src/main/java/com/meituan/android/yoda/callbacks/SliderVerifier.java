// Stand-in for the Yoda verification SDK's slider verify call (outside code, not served): puts the
// slider's touch record together as JSON, and sends it (encrypted by the page) to the verification
// service, whose answer goes to the page's listener.
package com.meituan.android.yoda.callbacks;

import android.app.Activity;

import com.meituan.android.yoda.interfaces.ResultCallback;
import com.meituan.android.yoda.interfaces.YodaResultListener;
import com.meituan.android.yoda.network.VerifyRequester;
import com.meituan.android.yoda.retrofit.Error;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builder setters each write one key of a single JSONObject and return the same Builder, so calls
 * chain; setting a key again replaces it, and a JSONException from put surfaces as
 * IllegalArgumentException. verify sends the built text under "behavior", with the action under
 * "action", through VerifyRequester. It routes success to onYodaResponse and failure to onError of
 * the listener.
 */
public class SliderVerifier {
    private final YodaResultListener listener;
    private final String data;
    private final String action;

    public SliderVerifier(Activity activity, YodaResultListener listener, String data, String action) {
        this.listener = listener;
        this.data = data;
        this.action = action;
    }

    public void verify(String requestCode) {
        Map<String, String> body = new HashMap<>();
        body.put("behavior", data);
        body.put("action", action);
        VerifyRequester.getInstance().verify(requestCode, body, new ResultCallback<String>() {
            @Override
            public void onSuccess(String code, String responseCode) {
                listener.onYodaResponse(code, responseCode);
            }

            @Override
            public void onError(String code, Error error) {
                listener.onError(code, error);
            }
        });
    }

    public static class Builder {
        private final JSONObject json = new JSONObject();

        public Builder setSliderSize(float length, float height) {
            return put("slider", numbers((double) length, (double) height));
        }

        public Builder setScreenLocation(float x, float y) {
            return put("screen", numbers((double) x, (double) y));
        }

        public Builder setTimes(long pageStart, long touchDown) {
            return put("times", numbers(pageStart, touchDown));
        }

        public Builder setMoveCount(int count) {
            return put("moveCount", count);
        }

        public Builder setLongPressCount(int count) {
            return put("longPressCount", count);
        }

        /** The latest presses, oldest first; each point is {0, x, y, ms since the page showed}. */
        public Builder setTrails(Collection<List<float[]>> trails) {
            JSONArray all = new JSONArray();
            for (List<float[]> trail : trails) {
                JSONArray points = new JSONArray();
                for (float[] point : trail) {
                    points.put(floats(point));
                }
                all.put(points);
            }
            return put("trails", all);
        }

        public String build() {
            return json.toString();
        }

        static JSONArray numbers(Number... values) {
            JSONArray array = new JSONArray();
            for (Number value : values) {
                array.put(value);
            }
            return array;
        }

        static JSONArray floats(float[] values) {
            JSONArray array = new JSONArray();
            for (float value : values) {
                array.put(Double.valueOf(value));
            }
            return array;
        }

        private Builder put(String name, Object value) {
            try {
                json.put(name, value);
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
            return this;
        }
    }
}
