package com.meituan.epassport.plugins.callbacks;

/**
 * The app's hook for user verification, kept while it is registered.
 */
public class VerifyUserHook {
}
