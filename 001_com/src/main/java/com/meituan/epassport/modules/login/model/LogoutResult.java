package com.meituan.epassport.modules.login.model;

/**
 * The account server's answer to a logout; nothing of it is read.
 */
public class LogoutResult {
}
