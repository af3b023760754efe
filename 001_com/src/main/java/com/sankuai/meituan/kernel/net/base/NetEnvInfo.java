/*
 * Source of user and environment values such as channel, user, city, token and session, which
 * network code reads through NetGlobals.getInfo. EMPTY is the fallback when no info was given: its
 * strings are empty, its numeric values are -1 and getExtra returns null.
 */
package com.sankuai.meituan.kernel.net.base;

public interface NetEnvInfo {
    String channel();

    long userId();

    long cityId();

    String getCityName();

    String token();

    String pageName();

    int getFlag();

    String getLocation();

    String getSessionId();

    String getCountry();

    String getSource();

    int getCode();

    Object getExtra();

    /**
     * A single shared instance, so NetGlobals can hand it out whenever init supplied no info
     * object and callers need no null checks.
     */
    NetEnvInfo EMPTY = new NetEnvInfo() {
        @Override
        public String channel() {
            return "";
        }

        @Override
        public long userId() {
            return -1;
        }

        @Override
        public long cityId() {
            return -1;
        }

        @Override
        public String getCityName() {
            return "";
        }

        @Override
        public String token() {
            return "";
        }

        @Override
        public String pageName() {
            return "";
        }

        @Override
        public int getFlag() {
            return -1;
        }

        @Override
        public String getLocation() {
            return "";
        }

        @Override
        public String getSessionId() {
            return "";
        }

        @Override
        public String getCountry() {
            return "";
        }

        @Override
        public String getSource() {
            return "";
        }

        @Override
        public int getCode() {
            return -1;
        }

        @Override
        public Object getExtra() {
            return null;
        }
    };
}
