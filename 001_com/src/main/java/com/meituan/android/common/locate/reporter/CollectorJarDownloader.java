/*
 * Downloads a collector archive from a remote endpoint into a per-process storage directory, then
 * hands it to MegrezNativeLibManager once a non-empty file is on disk. fetchRemoteZipFile uses the
 * Retrofit path when MtRetrofitFactory.isValid() and the OkHttp path otherwise. Both paths treat a
 * JSON Content-Type reply as "not configured" and otherwise stream the body through
 * writeResponseDataToFile into the file named by getRemoteZipFile. needUpdateZip compares two
 * timestamps from the ConfigCenter preferences with that file's length to decide whether a fetch
 * is due. All file paths are built on getOutputDirPath, and getOutputDirInfo summarizes that
 * directory's contents as text.
 */
package com.meituan.android.common.locate.reporter;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.android.cipstorage.StorageDirCreator;
import com.meituan.android.cipstorage.StorageFileProvider;
import com.meituan.android.cipstorage.StorageType;
import com.meituan.android.common.locate.megrez.MegrezNativeLibManager;
import com.meituan.android.common.locate.provider.LocateSdkVersionProvider;
import com.meituan.android.common.locate.provider.ProcessInfoProvider;
import com.meituan.android.common.locate.remote.IJarDownloadApi;
import com.meituan.android.common.locate.remote.MtRetrofitFactory;
import com.meituan.android.common.locate.util.CIPStorageCenterFileAdapter;
import com.meituan.android.common.locate.util.LocationUtils;
import com.meituan.android.common.locate.util.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.utils.CloseUtils;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Header2;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.Retrofit;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 下载上报收集的jar包
 *
 */
public class CollectorJarDownloader {
    public static final String TAG = "CollectorJarDownloader ";
    public static final String COLLECT_JAR_NAME = "collectReport";
    public static final String COLLECT_JAR_SUFFIX_NAME = ".jar";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created lazily on the first Retrofit download and reused after that; while
     * getMtHttpsRetrofit returns null it stays null, so each later call tries again to create it.
     */
    private static IJarDownloadApi retrofitJarDownloadApi;
    /**
     * Fallback base address, used by createDownloadUrl only when the "repo_url_new" preference is
     * empty.
     */
    private static final String DOWNLOAD_JAR_URL = "https://jar.example/download/locatejar";

    /**
     * Indicates if the remote ZIP file need to update.
     *
     * @param context
     * @return true, if the data is obsolete and needs to be re-fetched
     */
    public static boolean needUpdateZip(Context context) {
        // When PatchProxy reports support, the dispatched result is returned in place of the body
        // below; the same guard opens every method in this class.
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "f6a5d4d426c8b64e2ae08617fc352662", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "f6a5d4d426c8b64e2ae08617fc352662");
        }
        SharedPreferences pref = ConfigCenter.getConfigSharePreference(context);
        long updateTime = pref.getLong("update_time", 0l);
        long lastJarUpdateTime = pref.getLong("last_update_time", 0l);
        boolean need = true;
        long length = getRemoteZipFile(context).length();
        // Returns false only when the file is non-empty and "last_update_time" is at or after
        // "update_time". Both default to 0, so with nothing stored and a non-empty file, 0 >= 0
        // gives false. A missing file has length 0 and always gives true.
        if (length != 0 && lastJarUpdateTime >= updateTime) {
            need = false;
        } else {
            LogUtils.d(TAG + getRemoteZipFile(context).length() + " lastJarUpdateTime: " + lastJarUpdateTime + " updateTime: " + updateTime);
        }
        return need;
    }

    /**
     * Returns true only when a download path reports success and the resulting file exists with
     * nonzero length; a null context returns false before any network work.
     */
    public static boolean fetchRemoteZipFile(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "a2a117dc97420ea5c3f41e1966037265", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "a2a117dc97420ea5c3f41e1966037265");
        }
        if (context == null) {
            return false;
        }
        LogUtils.d("CollectorJarDownloader start fetchRemoteZipFile");
        boolean retVal = false;
        try {
            if (MtRetrofitFactory.isValid()) {
                retVal = downloadNewJarByRetrofit(context);
            } else {
                retVal = downloadNewJarByClient(context);
            }
        } catch (Throwable th) {
            LogUtils.log(th);
        }
        if (!retVal) {
            return false;
        }

        File remoteZipFile = getRemoteZipFile(context);
        if (remoteZipFile.exists() && remoteZipFile.length() != 0) {
            // Reached only after the file is confirmed present and non-empty, so an empty write
            // never triggers this notification.
            MegrezNativeLibManager.onNewZipDownloaded(context, remoteZipFile);
            return true;
        }
        return false;
    }

    /**
     * Builds the API on first use, then sends a synchronous request carrying the app package name,
     * short SDK version and app version, and writes the body to disk.
     */
    private static boolean downloadNewJarByRetrofit(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "5698e78dc22a9b25af7b21c9f7ce5adc", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "5698e78dc22a9b25af7b21c9f7ce5adc");
        }
        if (retrofitJarDownloadApi == null) {
            Retrofit mtHttpsRetrofit = MtRetrofitFactory.getMtHttpsRetrofit();
            if (mtHttpsRetrofit != null) {
                retrofitJarDownloadApi = mtHttpsRetrofit.create(IJarDownloadApi.class);
            } else {
                return false;
            }
        }
        if (retrofitJarDownloadApi == null) {
            return false;
        }
        LocateSdkVersionProvider versionProvider = LocateSdkVersionProvider.getInstance();
        LogUtils.d(TAG + "downloadNewJarByRetrofit");
        Call<ResponseBody> call = retrofitJarDownloadApi.downloadMegrezJar(versionProvider.getAppPackageName(), versionProvider.getShortSdkVersion(),
                versionProvider.getAppVersion());
        Response<ResponseBody> response = null;
        try {
            // execute() is synchronous, so the calling thread blocks until a reply arrives; if it
            // throws, response stays null and the method returns false.
            response = call.execute();
        } catch (Throwable th) {
            LogUtils.log(th);
        }

        if (response == null) {
            return false;
        }
        if (response.isSuccessful()) {
            // A successful status other than 200, such as 204, has its body closed and is
            // discarded without writing the file.
            if (response.code() != 200) {
                response.body().close();
                return false;
            }
            // A JSON reply means the server has no archive configured, so the body is closed and
            // the existing file is left untouched.
            if (isCollectJarNotConfiged(response)) {
                LogUtils.d(TAG + "not configed,download failed");
                response.body().close();
                return false;
            }
        }

        boolean retVal = false;
        try {
            // An exception from writeResponseDataToFile arrives here wrapped in a RuntimeException
            // and turns the result into false.
            writeResponseDataToFile(context, response.body().source());
            LogUtils.d(TAG + "retrofit download ok");
            retVal = true;
        } catch (Throwable th) {
            LogUtils.log(th);
        }
        return retVal;
    }

    /**
     * Walks every header, matches the name case-insensitively, and accepts any value that contains
     * the JSON type; for example, "application/json; charset=utf-8" returns true.
     */
    private static boolean isCollectJarNotConfiged(Response<ResponseBody> response) {
        if (PatchProxy.isSupport(new Object[]{response}, null, changeQuickRedirect, true, "d291fc06a04b759b17bc1ffb32e1edd0", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{response}, null, changeQuickRedirect, true, "d291fc06a04b759b17bc1ffb32e1edd0");
        }
        for (Header2 header : response.headers()) {
            if (header != null && "Content-Type".equalsIgnoreCase(header.name())) {
                String value = header.value();
                if (!TextUtils.isEmpty(value) && value.contains("application/json")) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean downloadNewJarByClient(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "7b68d380b11b6d3932a1c0aee7731ca3", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "7b68d380b11b6d3932a1c0aee7731ca3");
        }
        // Reuses the reporter's shared OkHttp client; if there is none, the download is skipped.
        OkHttpClient httpClient = LocationInfoReporter.getThreadSafeClient();
        if (httpClient == null) {
            LogUtils.d("httpclient null");
            return false;
        }

        boolean retVal = false;
        try {
            URL downloadUrl = createDownloadUrl(context);
            LogUtils.d("CollectorJarDownloader fetch new Jar from " + downloadUrl.toString());

            Request.Builder requestBuilder = new Request.Builder().
                    url(downloadUrl.toString()).addHeader("parse", "false");
            LocationUtils.addUserInfoInRequestBuilder(requestBuilder);
            Request request = requestBuilder.build();
            okhttp3.Response response = httpClient.newCall(request).execute();

            // For a 2xx reply the JSON check runs before writing; any other status is logged, its
            // body is closed, and false is returned.
            if (response.isSuccessful()) {
                if (isCollectJarNotConfiged(response)) {
                    response.body().close();
                    return false;
                }
                writeResponseDataToFile(context, response.body().byteStream());
                retVal = true;
            } else {
                LogUtils.d(TAG + "HttpClient return status code is: " + response.code());
                response.body().close();
            }
        } catch (Throwable th) {
            LogUtils.log(CollectorJarDownloader.class, th);
        }
        return retVal;
    }

    private static boolean isCollectJarNotConfiged(okhttp3.Response response) {
        if (PatchProxy.isSupport(new Object[]{response}, null, changeQuickRedirect, true, "1bbe69e71afd0969f7a673cb1c250a4e", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{response}, null, changeQuickRedirect, true, "1bbe69e71afd0969f7a673cb1c250a4e");
        }
        // Reads a single Content-Type value through header() and applies the same JSON test as the
        // Retrofit overload.
        String contentType = response.header("Content-Type");
        return !TextUtils.isEmpty(contentType) && contentType.contains("application/json");
    }

    /**
     * Takes the base from "repo_url_new" or the fallback and appends three query parameters,
     * giving base?appPackageName=…&locationSDKVersion=…&appVersion=…. Returns null when the built
     * string cannot be parsed as a URL.
     */
    private static URL createDownloadUrl(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "bb14f30077945ae8894577d794d1a8a1", 4611686018427387904L)) {
            return (URL) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "bb14f30077945ae8894577d794d1a8a1");
        }
        URL downloadUrl = null;
        SharedPreferences pref = ConfigCenter.getConfigSharePreference(context);
        String url = pref.getString("repo_url_new", "");
        if (TextUtils.isEmpty(url)) {
            url = DOWNLOAD_JAR_URL;
        }
        Uri.Builder uBuilder = Uri.parse(url).buildUpon();
        LocateSdkVersionProvider versionProvider = LocateSdkVersionProvider.getInstance();
        uBuilder.appendQueryParameter("appPackageName", versionProvider.getAppPackageName());
        uBuilder.appendQueryParameter("locationSDKVersion", versionProvider.getShortSdkVersion());
        uBuilder.appendQueryParameter("appVersion", versionProvider.getAppVersion());
        Uri uri = uBuilder.build();
        try {
            downloadUrl = new URL(uri.toString());
        } catch (Exception e) {
            LogUtils.d("Create download URL error");
        }
        return downloadUrl;
    }

    /**
     * Overwrites the target file from the start in 4096-byte chunks until read returns -1. Both
     * streams are closed on success and again quietly in finally, so they are released on every
     * path. A failure is logged and rethrown as a RuntimeException.
     */
    private static void writeResponseDataToFile(Context context, InputStream inputStream) {
        if (PatchProxy.isSupport(new Object[]{context, inputStream}, null, changeQuickRedirect, true, "c07c2eed284da71fec4313f9900a16ec", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, inputStream}, null, changeQuickRedirect, true, "c07c2eed284da71fec4313f9900a16ec");
            return;
        }
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(getRemoteZipFile(context));
            byte[] buffer = new byte[4096];
            int N;
            while ((N = inputStream.read(buffer, 0, buffer.length)) != -1) {
                fileOutputStream.write(buffer, 0, N);
            }
            fileOutputStream.close();
            inputStream.close();
        } catch (Exception exception) {
            LogUtils.d("Write Jar to file error");
            throw new RuntimeException(exception);
        } finally {
            CloseUtils.closeQuietly(fileOutputStream);
            CloseUtils.closeQuietly(inputStream);
        }
    }

    /**
     * Always resolves to collectReport.jar inside the directory from getOutputDirPath; the file
     * itself may not exist yet.
     */
    public static File getRemoteZipFile(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "51bea6e671b8da3308bc6e43feb22d68", 4611686018427387904L)) {
            return (File) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "51bea6e671b8da3308bc6e43feb22d68");
        }
        return getFileObj(context, COLLECT_JAR_NAME, COLLECT_JAR_SUFFIX_NAME);
    }

    public static File getFileObj(Context context, String fileName, String suffixName) {
        if (PatchProxy.isSupport(new Object[]{context, fileName, suffixName}, null, changeQuickRedirect, true, "2c130a0f525a76999f0f606852f93175", 4611686018427387904L)) {
            return (File) PatchProxy.accessDispatch(new Object[]{context, fileName, suffixName}, null, changeQuickRedirect, true, "2c130a0f525a76999f0f606852f93175");
        }
        File dir = new File(getOutputDirPath(context));
        if (!dir.exists()) {
            // Creates the directory and any missing parents before the File is built, so callers
            // can open an output stream on it directly.
            dir.mkdirs();
        }
        File zipFile = new File(dir, fileName + suffixName);
        return zipFile;
    }

    /**
     * 获取保存文件的目录
     *
     * @param context
     * @return CIP存储中心地理位置字符串目录
     */
    public static String getOutputDirPath(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "acdb61827eaae0f67bcc178d512fddd6", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "acdb61827eaae0f67bcc178d512fddd6");
        }
        // Putting the dir-safe process name in the path gives each process its own directory and
        // its own archive file.
        String dirSafeProcessName = ProcessInfoProvider.getInstance(context).getDirSafeProcessName();
        String destinationPath = "/repo/report/" + dirSafeProcessName + "/";
        // 保证一下父目录
        StorageDirCreator.ensureDir(context, CIPStorageCenterFileAdapter.CHANNEL, StorageType.DEFAULT_TYPE, destinationPath);
        File dir = StorageFileProvider.getDir(context, CIPStorageCenterFileAdapter.CHANNEL, destinationPath, StorageType.DEFAULT_TYPE);
        return dir.getPath();
    }

    public static String getOutputDirInfo(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "7b5027315277c71dc1c96ca0eaaa5717", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "7b5027315277c71dc1c96ca0eaaa5717");
        }
        String dirPath = CollectorJarDownloader.getOutputDirPath(context);
        File dir = new File(dirPath);
        if (dir == null || !dir.exists()) {
            return "no dir exist";
        }

        File[] files = dir.listFiles();
        StringBuilder dirInfo = new StringBuilder();
        for (File file : files) {
            dirInfo.append("name:").append(file.getName()).append(":").append(file.length() / 1024).append(" ");
        }
        return dirInfo.toString();
    }
}
