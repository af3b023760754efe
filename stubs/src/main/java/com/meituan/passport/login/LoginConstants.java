// Stand-in for the consumer sign-in SDK's sign-in constants (outside code).
package com.meituan.passport.login;

public final class LoginConstants {
    private LoginConstants() {
    }

    public enum LoginEntrance {
        RECOMMEND("recommend");

        private final String value;

        LoginEntrance(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
