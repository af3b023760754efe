package com.meituan.epassport.libcore.modules.model;

/**
 * The account server's answer to a scanned or confirmed PC sign-in code; nothing of it is read.
 */
public class ScanLoginResult {
}
