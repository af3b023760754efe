package com.meituan.epassport.network.model;

/**
 * The account server's answer to a change of account or password; the screens read only whether
 * the response succeeded.
 */
public class IntResult {
}
