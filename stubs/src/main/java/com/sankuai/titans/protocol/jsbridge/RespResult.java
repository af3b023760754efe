// Stand-in for the web container SDK's bridge answer (outside code, not served): status, code and message of one answer.
package com.sankuai.titans.protocol.jsbridge;

import org.json.JSONException;
import org.json.JSONObject;

public class RespResult<T> {

    private final String status;
    private final int code;
    private final String msg;

    RespResult(Builder<T> builder) {
        status = builder.status;
        code = builder.code;
        msg = builder.msg;
    }

    /**
     * The answer as the page reads it.
     */
    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put("status", status);
            json.put("code", code);
            json.put("msg", msg);
        } catch (JSONException ignored) {
        }
        return json;
    }

    public static class Builder<T> {
        private String status = "success";
        private int code;
        private String msg;

        public Builder<T> setStatus(String status) {
            this.status = status;
            return this;
        }

        public Builder<T> setCode(int code) {
            this.code = code;
            return this;
        }

        public Builder<T> setMsg(String msg) {
            this.msg = msg;
            return this;
        }

        public RespResult<T> create() {
            return new RespResult<>(this);
        }
    }
}
