/*
 * Loads the SDK key once from the application meta-data entry "MeituanMapSDK" and caches it in a
 * volatile static using double-checked locking. It also checks a key's shape and fills in a
 * default camera position for map options. That default target is chosen by comparing a fixed API
 * host with the host of the compass config's "Map.RenderURL".
 */
package com.sankuai.meituan.mapsdk.mapcore.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.android.paladin.Paladin;
import com.sankuai.meituan.mapsdk.maps.MapsInitializer;
import com.sankuai.meituan.mapsdk.maps.interfaces.CompassConfig;
import com.sankuai.meituan.mapsdk.maps.model.CameraPosition;
import com.sankuai.meituan.mapsdk.maps.model.CoordinateType;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.MapViewOptions;

public final class MapSdkUtils {
    /**
     * Null means no load has been attempted yet. After any attempt made with a context it is never
     * null again, because failures store an empty string.
     */
    private static volatile String cachedSdkKey;

    static {
        Paladin.record(-8712770423131527037L);
    }

    public static String getMapSdkKey(final Context context) {
        if (context == null) {
            // Without a context nothing can be loaded, so it returns whatever is cached, which may
            // still be null.
            return cachedSdkKey;
        }
        if (cachedSdkKey == null) {
            synchronized (MapSdkUtils.class) {
                if (cachedSdkKey == null) {
                    try {
                        // A missing meta-data bundle throws here and lands in the generic catch.
                        cachedSdkKey = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("MeituanMapSDK");
                    } catch (PackageManager.NameNotFoundException e) {
                        MapLogger.logStackTrace(Log.getStackTraceString(e));
                    } catch (Exception e) {
                        MapLogger.logStackTrace(Log.getStackTraceString(e));
                    }
                    // Caching an empty key on failure stops later calls from repeating the
                    // meta-data lookup.
                    if (cachedSdkKey == null) {
                        cachedSdkKey = "";
                    }
                }
            }
        }
        return cachedSdkKey;
    }

    public static boolean isValidSdkKey(String key) {
        // Only the trimmed length is checked, not the characters. A 19-character key padded with
        // spaces fails, while any 20 or more non-space characters pass.
        return !TextUtils.isEmpty(key) && key.trim().length() >= 20;
    }

    /**
     * Options that already have a camera position are returned unchanged, and null options become
     * a new instance. i matters only on the same-host branch, for types other than GCJ02 and
     * WGS84: 8 selects the Hong Kong WGS84 point, and any other value selects the Hong Kong GCJ02
     * point.
     */
    public static MapViewOptions withDefaultCameraPosition(MapViewOptions mapViewOptions, int i) {
        if (mapViewOptions == null) {
            mapViewOptions = new MapViewOptions();
        }
        if (mapViewOptions.getCameraPosition() == null) {
            CoordinateType coordinateType = mapViewOptions.getCoordinateType();
            LatLng latLng = MapDefaults.BEIJING_GCJ02;
            CompassConfig compassConfig = MapsInitializer.getCompassConfig();
            Uri apiUri = Uri.parse("https://api.maps.example/");
            Uri renderUri;
            // The default target depends on whether the configured render URL uses the same host
            if (compassConfig == null || apiUri.getHost() == null || (renderUri = Uri.parse(compassConfig.getString("Map.RenderURL"))) == null || !apiUri.getHost().equals(renderUri.getHost())) {
                // A different or unknown host gives Beijing: the WGS84 point for WGS84, otherwise
                // the GCJ02 point.
                switch (coordinateType) {
                    case WGS84:
                        latLng = MapDefaults.BEIJING_WGS84;
                        break;
                    default:
                        break;
                }
            } else {
                // A matching host gives a Hong Kong point in the requested coordinate system.
                switch (coordinateType) {
                    case GCJ02:
                        latLng = MapDefaults.HONG_KONG_GCJ02;
                        break;
                    case WGS84:
                        latLng = MapDefaults.HONG_KONG_WGS84;
                        break;
                    default:
                        if (i == 8) {
                            latLng = MapDefaults.HONG_KONG_WGS84;
                            break;
                        } else {
                            latLng = MapDefaults.HONG_KONG_GCJ02;
                            break;
                        }
                }
            }
            // The zoom is fixed at 10 whichever target was chosen.
            mapViewOptions.setCameraPosition(new CameraPosition.Builder().target(latLng).zoom(10.0f).build());
        }
        return mapViewOptions;
    }

    private MapSdkUtils() {
    }
}
