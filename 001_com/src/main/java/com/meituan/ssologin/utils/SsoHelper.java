package com.meituan.ssologin.utils;

/**
 * Helper that the renewal screen holds for its SSO calls.
 */
public class SsoHelper {
}
