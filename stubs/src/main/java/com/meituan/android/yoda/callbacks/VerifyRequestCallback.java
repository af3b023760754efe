// Stand-in for the Yoda verification SDK's nine-diagram verify call (outside code, not served): puts
// the traced path together as JSON, and sends it (encrypted by the page) to the verification service,
// whose answer goes to the page's listener.
package com.meituan.android.yoda.callbacks;

import android.app.Activity;

import com.meituan.android.yoda.interfaces.YodaResultListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VerifyRequestCallback {
    private final SliderVerifier verifier;

    public VerifyRequestCallback(Activity activity, YodaResultListener listener, String data, String action) {
        verifier = new SliderVerifier(activity, listener, data, action);
    }

    public void send(String requestCode) {
        verifier.verify(requestCode);
    }

    public static class MotionDataBuilder {
        private final JSONObject json = new JSONObject();

        public MotionDataBuilder setMoveCount(int count) {
            return put("moveCount", count);
        }

        /** One row a point: {0, x, y, time, pressure}, x and y inside the traced view. */
        public MotionDataBuilder setMotions(float[][] motions) {
            JSONArray rows = new JSONArray();
            for (float[] motion : motions) {
                rows.put(SliderVerifier.Builder.floats(motion));
            }
            return put("motions", rows);
        }

        public MotionDataBuilder setViewLocation(int x, int y) {
            return put("viewLocation", SliderVerifier.Builder.numbers(x, y));
        }

        public MotionDataBuilder setRootLocation(int x, int y) {
            return put("rootLocation", SliderVerifier.Builder.numbers(x, y));
        }

        public MotionDataBuilder setViewSize(int width, int height) {
            return put("viewSize", SliderVerifier.Builder.numbers(width, height));
        }

        public MotionDataBuilder setRootSize(int width, int height) {
            return put("rootSize", SliderVerifier.Builder.numbers(width, height));
        }

        public MotionDataBuilder setTimes(long init, long start) {
            return put("times", SliderVerifier.Builder.numbers(init, start));
        }

        public String build() {
            return json.toString();
        }

        private MotionDataBuilder put(String name, Object value) {
            try {
                json.put(name, value);
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
            return this;
        }
    }
}
