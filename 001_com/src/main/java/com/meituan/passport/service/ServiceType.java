// Stand-in for the consumer sign-in SDK's request kinds (outside code).
package com.meituan.passport.service;

public enum ServiceType {
    TYPE_BIND_MOBILE_LOGIN
}
