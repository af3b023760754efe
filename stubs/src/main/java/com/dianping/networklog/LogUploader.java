// Stand-in for the network-log SDK's uploader (outside code, not served): hands the upload to Logan's.
package com.dianping.networklog;

public final class LogUploader {

    private LogUploader() {
    }

    /** Uploads the given days' logs under the device's id. */
    public static void upload(String[] dates, String unionId) {
        Logan.s(dates, unionId, null, "knb");
    }
}
