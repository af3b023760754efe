// Stand-in for the Recce SDK's call result (outside code, not served): a bundle method's answer or its error.
package com.meituan.android.recce.events;

public class RecceEventResult {
    private final String result;
    private final Error error;

    public RecceEventResult(String result, Error error) {
        this.result = result;
        this.error = error;
    }

    public String getResult() {
        return result;
    }

    public Error getError() {
        return error;
    }

    public static class Error {
        private final int code;
        private final String name;

        public Error(int code, String name) {
            this.code = code;
            this.name = name;
        }

        public int code() {
            return code;
        }

        public String errorName() {
            return name;
        }
    }
}
