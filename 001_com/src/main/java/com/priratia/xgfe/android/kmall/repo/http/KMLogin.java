package com.priratia.xgfe.android.kmall.repo.http;

/**
 * Payload of the login info response. No caller reads a field of it.
 */
public class KMLogin {
}
