package com.meituan.android.paybase.idcard.utils;

import android.content.Context;

import java.io.File;

/**
 * The ID-card flow's shared state: the verification session, whether a hand-held photo is also
 * needed ("0" = no), and the user's name as the server knows it. The demo screen sets them when
 * the flow starts and clears them when it ends.
 */
public class IdCardHelper {
    private static String sessionId;
    private static String needHandIdPhoto;
    private static String userName;

    public static String getSessionId() {
        return sessionId;
    }

    public static void setSessionId(String sessionId) {
        IdCardHelper.sessionId = sessionId;
    }

    public static String getNeedHandIdPhoto() {
        return needHandIdPhoto;
    }

    public static void setNeedHandIdPhoto(String needHandIdPhoto) {
        IdCardHelper.needHandIdPhoto = needHandIdPhoto;
    }

    public static String getUserName() {
        return userName;
    }

    public static void setUserName(String userName) {
        IdCardHelper.userName = userName;
    }

    /** Where the flow keeps its photos until it ends. */
    public static File getCacheDir(Context context) {
        return new File(context.getCacheDir(), "idcard_ocr");
    }
}
