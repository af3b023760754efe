/*
 * Turns path strings into existing local file paths, including knb-media links that carry the real
 * location in a url query parameter, and tests URL schemes. getRealPath converts the string with
 * toUri and resolves it with getPathFromUri. It returns the resolved or original path only if a
 * regular file exists there. Scheme tests go through hasScheme, which compares case-insensitively.
 */
package com.rentenia.android.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.rentenia.android.logger.KLLogger;
import com.meituan.android.privacy.interfaces.Privacy;

public class UriUtils {
    /**
     * file URIs give their scheme-specific part, content URIs give the first row's MediaStore DATA
     * column through the resolver Privacy.createContentResolver returns for the token, and other
     * schemes give the URI path. A null uri or any query error is logged and returns null.
     */
    private static String getPathFromUri(Context obj, Uri uri, String token) {
        String result = null;
        try {
            final String scheme = uri.getScheme();
            if (hasScheme(uri,"file")) {
                result = uri.getSchemeSpecificPart();
            } else {
                if (hasScheme(uri,"content")) {
                    String[] projection = { MediaStore.Images.Media.DATA };
                    Cursor cursor = Privacy.createContentResolver(obj, token).query(uri, projection, null, null, null);
                    // An empty cursor leaves the result null, and an obtained cursor is closed in
                    // either case.
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            result = cursor.getString(0);
                        }
                        cursor.close();
                    }
                } else {
                    result = uri.getPath();
                }
            }
        }catch (Throwable t2){
            KLLogger.getInstance().logError(t2,
                    "KLPathUtils, getPathFromUri exception {0},uri={1} , token={2}", t2.getMessage(), uri, token);
        }
        return result;
    }

    @Deprecated
    public static String getRealPath(Context context,String path, String token){
        try{
            final Uri uri = toUri(path);
            String realPath =  getPathFromUri(context, uri, token);
            // The resolved path replaces the input only when it names an existing regular file;
            // otherwise the input string is kept.
            if(TextUtils.isEmpty(realPath))
                realPath = path;
            if(FileUtils.isFileExist(realPath))
                path = realPath;
        }catch (Throwable t2){
            KLLogger.getInstance().logError(t2, "KLPathUtils#getRealPath, ex{0}", t2.getMessage());
        }
        // A path that still names no regular file yields null.
        if(!FileUtils.isFileExist(path))
            return null;
        return path;
    }
    private static Uri toUri(String uri){
        // For knb-media, a non-hierarchical link or one without a url parameter yields null; any
        // other string is parsed directly.
        if(isValidKnb(uri)){
            Uri u = Uri.parse(uri);
            if(u == null || !u.isHierarchical()){
                return null;
            }else{
                String param = u.getQueryParameter("url");
                if(!TextUtils.isEmpty(param))
                    return Uri.parse(param);
            }
        }else{
            return Uri.parse(uri);
        }
        return null;
    }
    public static boolean isValidHttp(@NonNull String url) {
        try {
            Uri u = Uri.parse(url);
            // Only "http" matches, ignoring case, so an https URL returns false here.
            return hasScheme(u, "http");
        } catch (Throwable e) {
            KLLogger.getInstance().logError(e,"KLPathUtils#isValidHttp, ex:{0}", e.getMessage());
        }
        return false;
    }

    public static boolean isValidHttps(@NonNull String url) {
        try {
            Uri u = Uri.parse(url);
            return hasScheme(u, "https");
        } catch (Throwable e) {
            KLLogger.getInstance().logError(e,"KLPathUtils#isValidHttps, ex:{0}", e.getMessage());
        }
        return false;
    }

    /**
     * 判断一个url是否是 KNB的media
     */
    public static boolean isValidKnb(@NonNull String url) {
        try {
            if(TextUtils.isEmpty(url))
                return false;
            Uri u = Uri.parse(url);
            // An empty string returns false before any parsing.
            return hasScheme(u, "knb-media");
        } catch (Throwable e) {
            KLLogger.getInstance().logError(e,"KLPathUtils#isValidKNB ex:{0}", e.getMessage());
        }
        return false;
    }

    public static boolean isValidMsiFile(@NonNull String url) {
        // Unlike the other checks, parse errors are not caught here.
        if(TextUtils.isEmpty(url))
            return false;
        Uri u = Uri.parse(url);
        return hasScheme(u,"msifile");
    }

    private static boolean hasScheme(@NonNull Uri uri,@NonNull String scheme) {
        // A URI without a scheme gives false.
        return uri != null && !TextUtils.isEmpty(scheme) && scheme.equalsIgnoreCase(uri.getScheme());
    }
    static {
        com.meituan.android.paladin.b.c(-4594002694745068510L);
    }
}
