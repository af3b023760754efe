/*
 * Loads a font for params.family from params.source and replies "loaded" or "error" through the
 * request callbacks, with error detail 20003 for parse or save failures and 20004 for source, copy
 * or download failures. A front-end config flag selects one of two paths. The V2 path answers from
 * the provider's memory cache or from a path saved per family in font_face_storage. Otherwise it
 * downloads http(s) sources, writes dio sources to a temp file or takes local files, and hands
 * each obtained file to installFontFile to copy, parse, cache and save. The legacy path parses the
 * resolved local file in place and caches only in memory.
 */
package com.meituan.msi.api.font;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.ErrorDetail;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.PrefetchRequestInfo;
import com.meituan.msi.util.HttpClientManager;
import com.meituan.msi.util.MsiFeConfig;
import com.meituan.msi.util.cipStorage.CipStorageUtil;
import com.meituan.msi.util.file.FileUtil;
import com.meituan.msi.util.file.StorageUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 字体加载交互
 */
public class FontApi implements IMsiApi {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.c(5061310598887657698L);
    }

    /**
     * Builds a new response carrying only the status; every reply sent from this class, success or
     * error, is created here.
     */
    private FontFaceResponse createStatusResponse(String status) {
        Object[] objArr = {status};
        ChangeQuickRedirect changeQuickRedirect = FontApi.changeQuickRedirect;
        // With a patch registered for this method id, PatchProxy's result is returned and the body
        // is skipped; all methods here except isInsideDir start with this guard.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5514116)) {
            return (FontFaceResponse) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5514116);
        }
        FontFaceResponse fontFaceResponse = new FontFaceResponse();
        fontFaceResponse.status = status;
        return fontFaceResponse;
    }

    /**
     * Returns true once it has sent a reply, success or error; false means nothing was sent and
     * the caller must load from the source.
     */
    private boolean tryLoadCachedFont(FontFaceParams params, PrefetchRequestInfo requestInfo) {
        Object[] objArr = {params, requestInfo};
        ChangeQuickRedirect changeQuickRedirect = FontApi.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12845614)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12845614);
        }
        if (com.meituan.msi.MsiEnv.getFontProvider().getCachedTypeface(params.family) != null) {
            requestInfo.onSuccess(createStatusResponse("loaded"));
            return true;
        }
        com.meituan.msi.log.MsiLogger.info("命中 loadFontFaceV2");

        // This path is saved by installFontFile after an earlier successful install; an empty
        // value, or a path whose file no longer exists, counts as a miss.
        String fontFacePath = CipStorageUtil.getString(params.family, "font_face_storage");
        if (!TextUtils.isEmpty(fontFacePath) && new File(fontFacePath).exists()) {
            try {
                Typeface typeface = Typeface.createFromFile(fontFacePath);
                // Refilling the memory cache lets the next call stop at the first check without
                // touching disk.
                com.meituan.msi.MsiEnv.getFontProvider().cacheTypeface(params.family, typeface);
                requestInfo.onSuccess(createStatusResponse("loaded"));
            } catch (Exception e) {
                // The method still returns true here, so a saved file that fails to parse ends the
                // request with 20003 instead of falling back to the source.
                requestInfo.onError(400,
                        "磁盘缓存的字体解析失败",
                        createStatusResponse("error"),
                        ErrorDetail.create(20003));
            }
            return true;
        }
        return false;
    }

    /**
     * Writes the dio source out to a new temp file and installs from that copy; an empty path from
     * createDioTempFile means that step failed.
     */
    private void loadDioFont(String dioSource, FontFaceParams params,  PrefetchRequestInfo requestInfo) {
        Object[] objArr = {dioSource, params, requestInfo};
        ChangeQuickRedirect changeQuickRedirect = FontApi.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9952379)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9952379);
            return;
        }
        String dioFilePath = createDioTempFile(requestInfo, dioSource);
        if (TextUtils.isEmpty(dioFilePath)) {
            requestInfo.onError(400,
                    "dio文件解析失败",
                    createStatusResponse("error"),
                    ErrorDetail.create(20004));
            return;
        }
        installFontFile(dioFilePath, params, requestInfo);
    }

    /**
     * Fetches params.source with the shared OkHttp client through enqueue, so this method returns
     * at once and the reply is sent later from OkHttp's callback.
     */
    private void downloadFont(FontFaceParams params, PrefetchRequestInfo requestInfo) {
        Object[] objArr = { params, requestInfo };
        ChangeQuickRedirect changeQuickRedirect = FontApi.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14071011)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14071011);
            return;
        }
        Request request = new Request.Builder().url(params.source).build();
        HttpClientManager.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                requestInfo.onError(400,
                        "source解析异常",
                        createStatusResponse("error"),
                        ErrorDetail.create(20004));
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Try-with-resources closes the response on every exit, including the early error
                // return for a non-2xx status or a missing body.
                try (Response resp = response) {
                    if (!resp.isSuccessful() || resp.body() == null) {
                        requestInfo.onError(400,
                                "远程字体文件下载失败",
                                createStatusResponse("error"),
                                ErrorDetail.create(20004));
                        return;
                    }
                    // A random UUID name with a .ttf suffix keeps parallel downloads from sharing
                    // a temp file; the provider's returned name is resolved against its temp dir.
                    String tmpPath = requestInfo.getFileProvider().createTempFileName(UUID.randomUUID().toString() + ".ttf", 0);
                    File tempFile = new File(requestInfo.getFileProvider().getTempDir(), tmpPath);
                    if (FileUtil.writeToFile(resp.body().byteStream(), tempFile.getAbsolutePath())) {
                        // installFontFile copies the temp file again into the font directory and
                        // sends the final reply.
                        installFontFile(tempFile.getAbsolutePath(), params, requestInfo);
                    } else {
                        requestInfo.onError(400,
                                "远程字体文件写入失败",
                                createStatusResponse("error"),
                                ErrorDetail.create(20004));
                    }
                } catch (Exception e) {
                    // Any exception thrown while writing or installing is reported as 20004, not
                    // as a parse error.
                    requestInfo.onError(400,
                            "source解析异常",
                            createStatusResponse("error"),
                            ErrorDetail.create(20004));
                }
            }
        });
    }

    /**
     * Plain local files skip any temp copy; installFontFile copies straight from the resolved
     * path.
     */
    private void loadFontFile(String fontSource, FontFaceParams params, PrefetchRequestInfo requestInfo) {
        Object[] objArr = {fontSource, params, requestInfo};
        ChangeQuickRedirect changeQuickRedirect = FontApi.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1362636)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1362636);
            return;
        }
        installFontFile(fontSource, params, requestInfo);
    }

    /**
     * This is the shared final step of the V2 path. The font lands at the font storage dir as
     * family plus .ttf and is parsed from there. Only on a successful parse is it cached in memory
     * and its path saved for tryLoadCachedFont.
     */
    private void installFontFile(String sourcePath, FontFaceParams params, PrefetchRequestInfo requestInfo) {
        Object[] objArr = { sourcePath, params, requestInfo };
        ChangeQuickRedirect changeQuickRedirect = FontApi.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1037588)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1037588);
            return;
        }
        File outFile = new File(StorageUtil.getStorageDir(com.meituan.msi.MsiEnv.getContext(), "font"), params.family + ".ttf");
        File fontDir = new File(StorageUtil.getStorageDir(com.meituan.msi.MsiEnv.getContext(), "font"), ".");
        // family comes from the request and is joined into the file name, so a value such as ../x
        // would resolve outside the font directory; isInsideDir rejects it with 20004 before any
        // copy.
        if (!isInsideDir(fontDir, outFile)) {
            requestInfo.onError(400,
                    "字体文件创建失败",
                    createStatusResponse("error"),
                    ErrorDetail.create(20004));
            return;
        }
        boolean copied = FileUtil.copyFile(sourcePath, outFile.getAbsolutePath());

        if (outFile.exists() && copied) {
            try {
                Typeface typeface = Typeface.createFromFile(outFile);
                if (null == typeface) {
                    requestInfo.onError(400,
                            "字体解析失败",
                            createStatusResponse("error"),
                            ErrorDetail.create(20003));
                } else {
                    com.meituan.msi.MsiEnv.getFontProvider().cacheTypeface(params.family, typeface);
                    // The path is saved only after a typeface parsed and was cached, so the entry
                    // this class writes names a file that parsed at least once.
                    CipStorageUtil.setString(
                            params.family,
                            outFile.getAbsolutePath(),
                            0,
                            "font_face_storage"
                    );
                    requestInfo.onSuccess(createStatusResponse("loaded"));
                }
            } catch (Exception e) {
                // Exceptions from createFromFile or from saving the path land here, and the
                // message carries the target path.
                requestInfo.onError(400,
                        "字体存储失败 fontPath: " + outFile.getAbsolutePath(),
                        createStatusResponse("error"),
                        ErrorDetail.create(20003));
            }
        } else {
            requestInfo.onError(400,
                    "字体文件创建失败",
                    createStatusResponse("error"),
                    ErrorDetail.create(20004));
        }
    }

    /**
     * Compares canonical paths, so .. segments are resolved first, and appends a separator to the
     * base. With base /x/font, /x/font2/a.ttf fails because it lacks the /x/font/ prefix. An
     * IOException counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            String path = file.getCanonicalPath();
            return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Helper for the legacy path. The output is named by the dio path's hash in the temp dir, so
     * repeat loads of one source reuse the file without the dio step; on IOException the file is
     * deleted and null is returned.
     */
    private String cacheDioFile(PrefetchRequestInfo requestInfo, String dioFilePath) {
        Object[] objArr = { requestInfo, dioFilePath };
        ChangeQuickRedirect changeQuickRedirect = FontApi.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8698860)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8698860);
        }
        File outFile = new File(requestInfo.getFileProvider().getTempDir(), String.valueOf(dioFilePath.hashCode()));
        if (!outFile.exists()) {
            try {
                com.meituan.dio.easy.a dio = new com.meituan.dio.easy.a(dioFilePath);
                dio.n(outFile);
                return outFile.getAbsolutePath();
            } catch (IOException e) {
                outFile.delete();
                return null;
            }
        }
        return outFile.getAbsolutePath();
    }

    /**
     * Helper for the V2 path. The name mixes a random UUID with the path's hash, so each call
     * normally writes a fresh file rather than reusing one; on IOException the failure is logged
     * and null is returned.
     */
    private String createDioTempFile(PrefetchRequestInfo requestInfo, String dioFilePath) {
        Object[] objArr = { requestInfo, dioFilePath };
        ChangeQuickRedirect changeQuickRedirect = FontApi.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2256138)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2256138);
        }
        String suffix = UUID.randomUUID().toString() + dioFilePath.hashCode() + ".dio";
        String tmpPath = requestInfo.getFileProvider().createTempFileName(suffix, 0);
        File outFile = new File(requestInfo.getFileProvider().getTempDir(), tmpPath);
        if (!outFile.exists()) {
            try {
                com.meituan.dio.easy.a dio = new com.meituan.dio.easy.a(dioFilePath);
                dio.n(outFile);
                return outFile.getAbsolutePath();
            } catch (IOException e) {
                com.meituan.msi.log.MsiLogger.info("dio文件解析失败, tempFile: " + outFile.getAbsolutePath() + " e: " + e.getMessage());
            }
            return null;
        }
        return outFile.getAbsolutePath();
    }

    // 字体加载
    public void loadFont(FontFaceParams params, PrefetchRequestInfo requestInfo) {
        Object[] objArr = { params, requestInfo };
        ChangeQuickRedirect changeQuickRedirect = FontApi.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16438539)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16438539);
            return;
        }

        // After a cache miss, sources with an http or https scheme go to downloadFont with the raw
        // source. Anything else is resolved through the file provider and sent to the dio or
        // plain-file loader according to FileUtil.isDioFile.
        if (tryLoadCachedFont(params, requestInfo)) {
            return;
        }
        // This is resolved even for http sources, where the result goes unused.
        String fontFacePath = requestInfo.getFileProvider().toLocalPath(params.source);

        if (!URLUtil.isHttpsUrl(params.source) && !URLUtil.isHttpUrl(params.source)) {
            if (FileUtil.isDioFile(fontFacePath)) {
                loadDioFont(fontFacePath, params, requestInfo);
            } else {
                loadFontFile(fontFacePath, params, requestInfo);
            }
        } else {
            downloadFont(params, requestInfo);
        }
    }

    /**
     * Registered as loadFontFace. A non-null front-end config with the V2 flag on sends the
     * request to loadFont. Otherwise the legacy path below runs, which writes nothing to
     * font_face_storage and does not consult the memory cache before parsing.
     */
    @MsiApiMethod(name = "loadFontFace", request = FontFaceParams.class, response = FontFaceResponse.class)
    public void loadFontFace(FontFaceParams params, PrefetchRequestInfo requestInfo) {
        Object[] objArr = {params, requestInfo};
        ChangeQuickRedirect changeQuickRedirect = FontApi.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12830538)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12830538);
            return;
        }
        //增加字体缓存，第二次加载时直接走接口返回缓存中的实例
        MsiFeConfig.FeConfig msiFeConfig = MsiFeConfig.getConfig();

        if (msiFeConfig != null && msiFeConfig.isLoadFontFaceV2Enabled()) {
            loadFont(params, requestInfo);
            return;
        }

        FontFaceResponse fontFaceResponse = null;

        // 将fileSource转换为可访问的路径
        String fontFacePath = requestInfo.getFileProvider().toLocalPath(params.source);
        // 需要将fontFacePath替换成可访问的本地文件路径
        if (FileUtil.isDioFile(fontFacePath)) {
            // dio sources are replaced by the hashed temp file from cacheDioFile; a null result is
            // logged here and rejected by the empty check below.
            fontFacePath = cacheDioFile(requestInfo, fontFacePath);
            if (TextUtils.isEmpty(fontFacePath)) {
                com.meituan.msi.log.MsiLogger.info("FontApidio文件解析失败, fontfacePath为空 source: " + params.source);
            }
        } else if (TextUtils.isEmpty(fontFacePath)) {
            fontFacePath = null;
        }
        if (TextUtils.isEmpty(fontFacePath)) {
            requestInfo.onError(400,
                    "source解析失败",
                    createStatusResponse("error"),
                    ErrorDetail.create(20004));
            return;
        }
        // The path is known to be non-empty here, but the file must still exist; otherwise 20004
        // is sent with a file-missing message.
        if (!TextUtils.isEmpty(fontFacePath) && new File(fontFacePath).exists()) {
            try {
                Typeface typeface = Typeface.createFromFile(new File(fontFacePath));
                if (null == typeface) {
                    requestInfo.onError(400,
                            "字体解析失败",
                            createStatusResponse("error"),
                            ErrorDetail.create(20003));
                } else {
                    // Each legacy call parses again and replaces any typeface already cached under
                    // this family.
                    com.meituan.msi.MsiEnv.getFontProvider().cacheTypeface(params.family, typeface);
                    fontFaceResponse = createStatusResponse("loaded");
                    requestInfo.onSuccess(fontFaceResponse);
                }
            } catch (Exception e) {
                com.meituan.msi.log.MsiLogger.error("FontApi字体解析失败, fontFacePath: " + fontFacePath + " e: " + e.getMessage());
                // 字体文件解析失败
                requestInfo.onError(400,
                        "字体解析失败",
                        createStatusResponse("error"),
                        ErrorDetail.create(20003));
            }
        } else {
            // 文件不存在
            requestInfo.onError(400,
                    "source解析失败, 文件不存在",
                    createStatusResponse("error"),
                    ErrorDetail.create(20004));
            return;
        }
    }
}
