/*
 * Supplies logo bitmaps for the map, preferring a downloaded copy on disk over a bundled drawable
 * and caching each decoded bitmap by type. The constructor builds a network channel from two
 * static interceptors, created on first use, and at once requests the configured remote logo for
 * types 1, 3 and 2. Each LogoResponse writes the bytes to a per-type file on the main thread and
 * stores the URL in preferences, so an unchanged URL is not downloaded again. getLogo serves types
 * 1 to 3 through loadLogo and type 4 by drawing logos 1 and 3 side by side. A file is read only
 * when its type is not yet cached in this instance.
 */
package com.sankuai.meituan.mapsdk.core.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.sankuai.meituan.mapfoundation.mapuuid.MapUuid;
import com.sankuai.meituan.mapfoundation.starship.ChannelRegistry;
import com.sankuai.meituan.mapfoundation.starship.StarshipClient;
import com.sankuai.meituan.mapfoundation.starship.interceptor.CatReportInterceptor;
import com.sankuai.meituan.mapfoundation.starship.interceptor.RequestTimingInterceptor;
import com.sankuai.meituan.mapfoundation.storage.StorageUtils;
import com.sankuai.meituan.mapsdk.mapcore.config.MapConfig;
import com.sankuai.meituan.mapsdk.mapcore.net.NetworkFlowInterceptor;
import com.sankuai.meituan.mapsdk.mapcore.preference.PreferenceStore;
import com.sankuai.meituan.mapsdk.mapcore.report.MapStabilityReporter;
import com.sankuai.meituan.mapsdk.mapcore.utils.MainThreadHelper;
import com.sankuai.meituan.mapsdk.mapcore.utils.MapLogger;
import com.sankuai.meituan.mapsdk.maps.MapsInitializer;
import com.priratia.xgfe.android.kmall.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class LogoManager {

    /**
     * Shared by all instances; it is created by the first constructor call with the application
     * context.
     */
    @SuppressLint("StaticFieldLeak")
    public static CatReportInterceptor starshipInterceptor;
    public static NetworkFlowInterceptor httpClient;

    public final Context context;
    public final StarshipClient starship;

    /**
     * Keys 1 to 3 hold single logos and key 4 holds the combined image.
     */
    public final Map<Integer, Bitmap> logoCache = new HashMap<>();

    static {
        com.meituan.android.paladin.b.c(3850001939043680240L);
    }

    /**
     * Carries the type and the full suffixed URL, so writeToLocal can compare it with the URL
     * stored in preferences.
     */
    public static class LogoResponse implements StarshipClient.ResponseCallback<byte[]> {
        public final int logoType;
        public final String logoUrl;

        public LogoResponse(int logoType, String logoUrl) {
            this.logoType = logoType;
            this.logoUrl = logoUrl;
        }

        private void writeToLocal(byte[] bytes) {
            // An empty body is reported with code 1100, and nothing is written.
            if (bytes == null || bytes.length == 0) {
                MapStabilityReporter.report(
                        Log.ERROR,
                        null,
                        3,
                        "no_key", "LogoImageProvider$LogoResponse#writeToLocal", 1100,
                        "[DynamicLogo] Response is empty, url=" + logoUrl);
                return;
            }

            String logoType = getLogoType(this.logoType);
            // The preference key is the logo name. A matching URL means this file has already been
            // written.
            String urlInLocal = PreferenceStore.getInstance().getString(logoType);
            if (logoUrl.equals(urlInLocal)) {
                MapLogger.info("[DynamicLogo] Repetitive download, url=" + logoUrl);
                return;
            }

            // Unknown types return before any file is opened.
            String localDir = "";
            if (this.logoType == 1) {
                localDir = "map_logo/mt_light";
            } else if (this.logoType == 3) {
                localDir = "map_logo/mapbox_light";
            } else if (this.logoType == 2) {
                localDir = "map_logo/here_light";
            } else {
                return;
            }
            // This is the same path loadLogo reads, so a later read picks up the downloaded image.
            File file = StorageUtils.getFileInDir("map_sdk", localDir, false);

            try (FileOutputStream fos = new FileOutputStream(file)) {
                fos.write(bytes);

                // The URL is saved only after a successful write, so a failed write leaves the
                // download to be tried again next time.
                PreferenceStore.getInstance().putString(logoType, logoUrl);
                MapLogger.info("[DynamicLogo] Write logo resource to local successfully, url=" + logoUrl);
            } catch (IOException e) {
                MapStabilityReporter.report(
                        Log.ERROR,
                        null,
                        3,
                        "no_key", "LogoImageProvider$LogoResponse#writeToLocal", 1101,
                        "[DynamicLogo] Download failed, url=" + logoUrl + ", errorMsg=" + e);
                // Removing the partial file keeps loadLogo from decoding a truncated image and
                // sends it back to the bundled drawable.
                if (file.exists()) {
                    file.delete();
                }
            }
        }

        public static void deliver(final LogoResponse response, final byte[] bytes) {
            response.writeToLocal(bytes);
        }

        @Override
        public void onResponse(int statusCode, Map<String, Object> map, final byte[] bytes) {
            // A non-200 status is dropped silently, without a report.
            if (statusCode != 200) {
                return;
            }
            // The disk write and the preference update run on the main thread, not on the network
            // callback thread.
            MainThreadHelper.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    LogoResponse.deliver(LogoResponse.this, bytes);
                }
            });
        }

        @Override
        public void onFailure(Exception e) {
            // Network failures share code 1100 with empty responses.
            MapStabilityReporter.report(
                    Log.ERROR,
                    null,
                    3,
                    "no_key", "LogoImageProvider$LogoResponse#onFailure", 1100,
                    "[DynamicLogo] Download failed, url=" + logoUrl + ", errorMsg=" + e);
        }
    }

    public LogoManager(Context context) {
        // Only the application context is kept, which the static interceptor also receives.
        this.context = context.getApplicationContext();
        if (starshipInterceptor == null) {
            starshipInterceptor = new CatReportInterceptor(
                    this.context,
                    MapsInitializer.getCatAppId(),
                    MapUuid.getUuid(), "4.1227.202"
            );
        }
        if (httpClient == null) {
            httpClient = new NetworkFlowInterceptor();
        }
        // The channel is built fresh for each instance from the shared interceptors.
        starship = ChannelRegistry.getChannel(
                true,
                starshipInterceptor,
                httpClient,
                RequestTimingInterceptor.getInstance()
        );
        // Downloads start during construction, while getLogo may still serve bundled drawables.
        loadAllLogos();
    }

    private void requestLogo(int type) {
        String logoUrl = "";
        if (type == 1) {
            logoUrl = MapConfig.getMtLightLogoUrl();
        } else if (type == 3) {
            logoUrl = MapConfig.getMapboxLightLogoUrl();
        } else if (type == 2) {
            logoUrl = MapConfig.getHereLightLogoUrl();
        } else {
            return;
        }
        if (TextUtils.isEmpty(logoUrl)) {
            return;
        }
        // The "@3" suffix is part of the string that is compared, passed to LogoResponse and
        // stored, so stored URLs always include it.
        logoUrl = logoUrl + "@3";

        String logoType = getLogoName(type);
        String urlInLocal = PreferenceStore.getInstance().getString(logoType);
        // Skips the request when the suffixed URL equals the one already downloaded.
        if (TextUtils.isEmpty(logoUrl) || logoUrl.equals(urlInLocal)) {
            return;
        }

        Uri uri = Uri.parse(logoUrl);
        // The request URL is rebuilt without its query, and the query is passed as a parameter
        // map. A repeated name keeps only the first value that getQueryParameter returns.
        String finalUrl = uri.getScheme() + "://" + uri.getAuthority() + uri.getPath();
        Map<String, Object> params = new HashMap<>();
        Set<String> names = uri.getQueryParameterNames();
        for (String name : names) {
            params.put(name, uri.getQueryParameter(name));
        }
        LogoResponse logoResponse = new LogoResponse(type, logoUrl);
        starship.request(finalUrl, null, params, logoResponse);
    }

    private void loadAllLogos() {
        requestLogo(1);
        requestLogo(3);
        requestLogo(2);
    }

    private Bitmap buildCombinedLogo() {
        // The combined image is cached under key 4, so it is drawn only once per instance.
        Bitmap cachedCombined = logoCache.get(4);
        if (cachedCombined != null) {
            return cachedCombined;
        }

        Bitmap mtLogo = loadLogo(1);
        Bitmap mapboxLogo = loadLogo(3);
        // If either logo fails to decode, no combined image is built or cached.
        if (mtLogo == null || mapboxLogo == null) {
            return null;
        }

        int mtWidth = mtLogo.getWidth();
        int mtHeight = mtLogo.getHeight();
        int mapboxWidth = mapboxLogo.getWidth();
        int mapboxHeight = mapboxLogo.getHeight();
        int padding = 20; // 两个 logo 之间的间距

        // 计算合并后的 Bitmap 尺寸
        int combinedWidth = mtWidth + padding + mapboxWidth;
        // Example: logos of 100x30 and 80x40 with 20 padding give a 200x40 image. The first is
        // drawn at top 5, and the second at left 120, top 0.
        int combinedHeight = Math.max(mtHeight, mapboxHeight);

        Bitmap combined = Bitmap.createBitmap(combinedWidth, combinedHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(combined);

        // 绘制 mt logo（左侧，垂直居中）
        float topMt = (combinedHeight - mtHeight) / 2f;
        canvas.drawBitmap(mtLogo, 0, topMt, null);

        // 绘制 mapbox logo（右侧，垂直居中）
        float leftMapbox = mtWidth + padding;
        float topMapbox = (combinedHeight - mapboxHeight) / 2f;
        canvas.drawBitmap(mapboxLogo, leftMapbox, topMapbox, null);

        logoCache.put(4, combined);
        return combined;
    }

    private int getLogoResId(int logoType) {
        // Any type other than 3 or 2 falls back to the type 1 drawable. loadLogo only passes 1 to
        // 3.
        if (logoType == 3) {
            return com.meituan.android.paladin.b.d(R.drawable.mtmapsdk_mapbox_logo);
        } else if (logoType == 2) {
            return com.meituan.android.paladin.b.d(R.drawable.here_map_logo);
        } else {
            return com.meituan.android.paladin.b.d(R.drawable.mtmapsdk_map_logo);
        }
    }

    private Bitmap loadLogo(int logoType) {
        // A null value stored earlier reads as a miss here, so a failed decode is tried again on
        // the next call.
        Bitmap cachedLogo = logoCache.get(logoType);
        if (cachedLogo != null) {
            return cachedLogo;
        }

        Bitmap logo;

        String localDir = "";
        if (logoType == 1) {
            localDir = "map_logo/mt_light";
        } else if (logoType == 3) {
            localDir = "map_logo/mapbox_light";
        } else if (logoType == 2) {
            localDir = "map_logo/here_light";
        } else {
            return null;
        }

        File file = StorageUtils.getFileInDir("map_sdk", localDir, false);
        // A downloaded file is used only if it exists and is non-empty. Otherwise the bundled
        // drawable is decoded.
        if (file != null && file.exists() && file.length() > 0) {
            logo = BitmapFactory.decodeFile(file.getAbsolutePath());
            MapLogger.info("[DynamicLogo] Read cache logo resource, type=" + getLogoName(logoType));
        } else {
            logo = BitmapFactory.decodeResource(context.getResources(), getLogoResId(logoType));
            MapLogger.info("[DynamicLogo] Read default logo resource, type=" + getLogoName(logoType));
        }

        logoCache.put(logoType, logo);
        return logo;
    }

    public Bitmap getLogo(int logoType) {
        Bitmap cachedLogo = logoCache.get(logoType);
        if (cachedLogo != null) {
            return cachedLogo;
        }

        // Only types 1 to 4 are served; anything else returns null.
        if (logoType != 1 && logoType != 3
                && logoType != 2 && logoType != 4) {
            return null;
        }

        if (logoType != 4) {
            return loadLogo(logoType);
        } else {
            return buildCombinedLogo();
        }
    }

    /**
     * Returns the same string as getLogoName and is used as the preference key for downloaded
     * URLs.
     */
    public static String getLogoType(int logoType) {
        return getLogoName(logoType);
    }

    public static String getLogoName(int logoType) {
        if (logoType == 1) {
            return "mt_light";
        } else if (logoType == 3) {
            return "mapbox_light";
        } else if (logoType == 2) {
            return "here_light";
        } else if (logoType == 4) {
            return "mt_mapbox_light";
        } else {
            return "";
        }
    }
}
