/*
 * Routes map commands from a request context to the map view they target. Each public method first
 * finds the view, then reads the request payload as a JSON object, and passes both to the matching
 * MsiMapView method. Many commands wrap the context in a PrefetchCache and hand the view that
 * cache instead of the context. The view is found through the mapApi delegate when one is set.
 * Otherwise a MscNativeMapDelegate is unwrapped from the context, and a missing or destroyed view
 * is rejected with error 1201. Apart from that optional delegate the class keeps no state between
 * calls, and every command returns void.
 */
package com.meituan.msi.lib.map.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meituan.android.paladin.PaladinLoader;
import com.meituan.msi.bean.PrefetchRequestInfo;
import com.meituan.msi.lib.map.MapParam;
import com.meituan.msi.lib.map.api.interfaces.IMapApi;
import com.meituan.msi.lib.map.view.map.MsiMapView;

public class MsiMapApi implements IMapApi {

    // Registers this class with Paladin when it is loaded
    static {
        PaladinLoader.record(6862035408011464460L);
    }

    /**
     * Optional delegate for finding the view; it is public and mutable. resolveView reads it once
     * per call, so a new value takes effect from the next command on.
     */
    public BaseMapApi mapApi;

    /**
     * Stores the delegate as given. Passing null here behaves like the no-argument constructor,
     * because resolveView only tests the field for null.
     */
    public MsiMapApi(BaseMapApi baseMapApi) {
        this.mapApi = baseMapApi;
    }

    /**
     * Leaves the delegate unset, so every lookup goes through resolveMapView's own checks.
     */
    public MsiMapApi() {
        mapApi = null;
    }

    /**
     * Runs three checks in order, and each failure reports 1201 with its own message and returns
     * null: q() yields no wrapper, the wrapper has no map view, or the view's isDestroy() is true.
     * Every caller tests for null before touching the view, so by the time a caller sees null the
     * error has already been sent.
     */
    private MsiMapView resolveMapView(PrefetchRequestInfo msiContext) {
        // q() has to yield an MscNativeMapDelegate or null; a cast lets null through to the check
        // below.
        MscNativeMapDelegate MscWrapperView = (MscNativeMapDelegate) msiContext.q();
        if (MscWrapperView == null) {
            msiContext.onError(1201, "mscWrapperView not found");
            return null;
        }
        MsiMapView mapView = MscWrapperView.getMapView();
        if (mapView == null) {
            msiContext.onError(1201, "view not found");
            return null;
        }
        // A non-null view may still be marked destroyed. Filtering it here means no command on
        // this local path reaches a view whose isDestroy() is true.
        if (mapView.isDestroy()) {
            msiContext.onError(1201, "map has released");
            return null;
        }
        return mapView;
    }

    /**
     * With a delegate present, none of the three local checks or their messages apply. Whatever
     * O() returns, null included, goes straight to the caller's null test.
     */
    private MsiMapView resolveView(PrefetchRequestInfo msiContext) {
        BaseMapApi api = mapApi;
        if (api != null) {
            return api.O(msiContext);
        } else {
            return resolveMapView(msiContext);
        }
    }

    /**
     * Starts from an empty JsonObject, so the result is never null. When s() yields an array, a
     * primitive or JsonNull, Gson's getAsJsonObject throws IllegalStateException; the error is
     * reported and the empty object is returned. Callers cannot tell that case from a payload with
     * no fields, except through the error already sent.
     */
    private JsonObject parseJsonParam(PrefetchRequestInfo msiContext) {
        JsonElement jsonParam = msiContext.s();
        JsonObject jsonObject = new JsonObject();
        try {
            jsonObject = jsonParam.getAsJsonObject();
        } catch (IllegalStateException e) {
            // The exception stops here after reporting, so the command still goes ahead with the
            // empty object.
            msiContext.onError(1201, "not JsonObject");
        }
        return jsonObject;
    }


    /**
     * Sets the pattern most commands below follow. The lookup and the parse both run no matter how
     * the other turned out. A request with no view and a non-object payload therefore gets two
     * 1201 errors, and a live view with a bad payload still runs with an empty object.
     */
    @CheckEmbed
    @Override
    public void mtCameraForBounds(PrefetchRequestInfo msiContext) {

        MsiMapView mapView = resolveView(msiContext);
        JsonObject jsonParam = parseJsonParam(msiContext);
        if (mapView != null) {
            // Like every dispatch below, the view is passed as the first argument to its own
            // method, next to the context and the parsed JSON.
            mapView.mtCameraForBounds(mapView, msiContext, jsonParam);
        }
    }

    /**
     * Forwards to selectPoisOfIndoorId, which lacks this entry point's mt prefix. The view gets
     * the raw context, not a PrefetchCache.
     */
    @CheckEmbed
    @Override
    public void mtSelectPoisOfIndoorId(PrefetchRequestInfo msiContext) {
        MsiMapView mapView = resolveView(msiContext);
        JsonObject jsonParam = parseJsonParam(msiContext);
        if (mapView != null) {
            mapView.selectPoisOfIndoorId(mapView, msiContext, jsonParam);
        }
    }

    /**
     * No payload is parsed, so a non-object payload raises no error for this command; the view
     * gets only the cache.
     */
    @CheckEmbed
    @Override
    public void takeSnapshot(PrefetchRequestInfo msiContext) {
        MsiMapView mapView = resolveView(msiContext);
        // Built before the null test, so the PrefetchCache constructor runs for every request,
        // even one whose view lookup has already failed.
        PrefetchCache prefetchCache = new PrefetchCache(msiContext);
        if (mapView != null) {
            mapView.takeSnapshot(mapView, prefetchCache);
        }
    }

    @Override
    public void pointsInRegion(final PrefetchRequestInfo msiContext) {
        MsiMapView mapView = resolveView(msiContext);
        JsonObject jsonParam = parseJsonParam(msiContext);
        if (mapView != null) {
            mapView.toScreenRegion(mapView, msiContext, jsonParam);
        }
    }

    /**
     * Uses the (view, context, json) shape, with no PrefetchCache made for this command.
     */
    @CheckEmbed
    @Override
    public void queryStableScreenPOIs(PrefetchRequestInfo msiContext) {
        MsiMapView mapView = resolveView(msiContext);
        JsonObject jsonParam = parseJsonParam(msiContext);
        if (mapView != null) {
            mapView.queryStableScreenPOIs(mapView, msiContext, jsonParam);
        }
    }

    /**
     * Two call shapes appear in this class: the view method takes the context directly, or it
     * takes a PrefetchCache built from it. Moving a command from one shape to the other also means
     * changing the matching MsiMapView signature.
     */
    @CheckEmbed
    @Override
    public void getUserLocation(PrefetchRequestInfo msiContext) {
        MsiMapView mapView = resolveView(msiContext);
        JsonObject jsonParam = parseJsonParam(msiContext);
        if (mapView!= null) {
            mapView.getUserLocation(mapView, msiContext, jsonParam);
        }
    }

    /**
     * No payload is parsed, so fields sent with this request are not read here; the view gets only
     * the cache.
     */
    @CheckEmbed
    @Override
    public void updateLocation(PrefetchRequestInfo msiContext) {
        MsiMapView mapView = resolveView(msiContext);
        PrefetchCache prefetchCache = new PrefetchCache(msiContext);
        if (mapView != null) {
            mapView.updateLocation(mapView, prefetchCache);
        }
    }

    /**
     * Forwards to getAllOverlay, singular, even though this entry point's name is plural.
     */
    @CheckEmbed
    @Override
    public void getAllOverlays(PrefetchRequestInfo msiContext) {
        MsiMapView mapView = resolveView(msiContext);
        PrefetchCache prefetchCache = new PrefetchCache(msiContext);
        if (mapView != null) {
            mapView.getAllOverlay(mapView, prefetchCache);
        }
    }

    /**
     * Argument order is cache and then JSON, the reverse of addMapHeatOverlays. The two types
     * differ, so a swapped pair fails to compile instead of being misrouted.
     */
    @CheckEmbed
    @Override
    public void removeHeatOverlays(PrefetchRequestInfo msiContext) {
        MsiMapView mapView = resolveView(msiContext);
        JsonObject jsonParam = parseJsonParam(msiContext);
        PrefetchCache prefetchCache = new PrefetchCache(msiContext);
        if (mapView != null) {
            mapView.removeHeatOverlays(mapView, prefetchCache, jsonParam);
        }
    }

    /**
     * Parses before looking up the view, so a bad payload's 1201 is reported ahead of any view
     * error. The other add commands that start with parseJsonParam share this order: heat
     * overlays, map points, polygons, lines and both marker entry points.
     */
    @CheckEmbed
    @Override
    public void addMapCircles(PrefetchRequestInfo msiContext) {

        JsonObject jsonParam = parseJsonParam(msiContext);
        MsiMapView mapView = resolveView(msiContext);
        PrefetchCache prefetchCache = new PrefetchCache(msiContext);
        if (mapView != null) {
            mapView.addMapCircles(mapView, jsonParam, prefetchCache);
        }
    }

    /**
     * Takes (view, cache, json), the same order as removeHeatOverlays and removeCircles.
     */
    @CheckEmbed
    @Override
    public void removeLines(PrefetchRequestInfo msiContext) {
        MsiMapView mapView = resolveView(msiContext);
        JsonObject jsonParam = parseJsonParam(msiContext);
        PrefetchCache prefetchCache = new PrefetchCache(msiContext);
        if (mapView != null) {
            mapView.removeLines(mapView, prefetchCache, jsonParam);
        }
    }

    /**
     * Same parse-first order as addMapCircles, with JSON placed before the cache in the view call.
     */
    @CheckEmbed
    @Override
    public void addMapHeatOverlays(PrefetchRequestInfo msiContext) {
        JsonObject jsonParam = parseJsonParam(msiContext);
        MsiMapView mapView = resolveView(msiContext);
        PrefetchCache prefetchCache = new PrefetchCache(msiContext);
        if (mapView != null) {
            mapView.addMapHeatOverlays(mapView, jsonParam, prefetchCache);
        }
    }

    /**
     * Context-direct shape. A parse failure still reaches eraseTo as an empty object whenever the
     * view exists.
     */
    @CheckEmbed
    @Override
    public void eraseTo(PrefetchRequestInfo msiContext) {
        MsiMapView mapView = resolveView(msiContext);
        JsonObject jsonParam = parseJsonParam(msiContext);
        if (mapView != null) {
            mapView.eraseTo(mapView, msiContext, jsonParam);
        }
    }

    /**
     * Read-style command with no payload. Only the view lookup can report an error, and the view
     * gets the cache alone.
     */
    @CheckEmbed
    @Override
    public void getMapOptions(PrefetchRequestInfo msiContext) {
        MsiMapView mapView = resolveView(msiContext);
        PrefetchCache prefetchCache = new PrefetchCache(msiContext);
        if (mapView != null) {
            mapView.getMapOptions(mapView, prefetchCache);
        }
    }

    /**
     * Same cache-only shape as getMapOptions.
     */
    @CheckEmbed
    @Override
    public void getMapCenterLocation(PrefetchRequestInfo msiContext) {
        MsiMapView mapView = resolveView(msiContext);
        PrefetchCache prefetchCache = new PrefetchCache(msiContext);

        if (mapView != null) {
            mapView.getMapCenterLocation(mapView, prefetchCache);
        }
    }

    /**
     * Same cache-only shape as getMapOptions.
     */
    @CheckEmbed
    @Override
    public void getMapRegion(PrefetchRequestInfo msiContext) {
        MsiMapView mapView = resolveView(msiContext);
        PrefetchCache prefetchCache = new PrefetchCache(msiContext);

        if (mapView != null) {
            mapView.getMapRegion(mapView, prefetchCache);
        }
    }

    /**
     * Forwards to getRotate; the view-side name drops the Map infix.
     */
    @CheckEmbed
    @Override
    public void getMapRotate(PrefetchRequestInfo msiContext) {
        MsiMapView mapView = resolveView(msiContext);
        PrefetchCache prefetchCache = new PrefetchCache(msiContext);
        if (mapView != null) {
            mapView.getRotate(mapView, prefetchCache);
        }
    }

    /**
     * Same cache-only shape as getMapOptions.
     */
    @CheckEmbed
    @Override
    public void getMapScale(PrefetchRequestInfo msiContext) {
        MsiMapView mapView = resolveView(msiContext);
        PrefetchCache prefetchCache = new PrefetchCache(msiContext);
        if (mapView != null) {
            mapView.getMapScale(mapView, prefetchCache);
        }
    }

    /**
     * I() is read after the lookup and the parse, and its int is passed as the last argument. Only
     * moveAlong, translateMapMarker and addFlowLine read I(), and each reads it even when the view
     * turns out to be missing.
     */
    @CheckEmbed
    @Override
    public void moveAlong(PrefetchRequestInfo msiContext) {
        MsiMapView mapView = resolveView(msiContext);
        JsonObject jsonParam = parseJsonParam(msiContext);
        int type = msiContext.I();
        PrefetchCache prefetchCache = new PrefetchCache(msiContext);
        if (mapView != null) {
            mapView.moveAlong(mapView, prefetchCache, jsonParam, type);
        }
    }

    /**
     * JSON comes before the cache in this call, unlike setCamera just below.
     */
    @CheckEmbed
    @Override
    public void moveToMapLocation(PrefetchRequestInfo msiContext) {
        MsiMapView mapView = resolveView(msiContext);
        JsonObject jsonParam = parseJsonParam(msiContext);
        PrefetchCache prefetchCache = new PrefetchCache(msiContext);
        if (mapView != null) {
            mapView.moveToMapLocation(mapView, jsonParam, prefetchCache);
        }
    }


    /**
     * Takes (view, cache, json), so JSON is last here, unlike moveToMapLocation.
     */
    @CheckEmbed
    @Override
    public void setCamera(PrefetchRequestInfo msiContext) {
        MsiMapView mapView = resolveView(msiContext);
        JsonObject jsonParam = parseJsonParam(msiContext);
        PrefetchCache prefetchCache = new PrefetchCache(msiContext);
        if (mapView != null) {
            mapView.setCamera(mapView, prefetchCache, jsonParam);
        }

    }


    @Override
    public void setIndoorFloor(PrefetchRequestInfo msiContext) {
        MsiMapView mapView = resolveView(msiContext);
        JsonObject jsonParam = parseJsonParam(msiContext);
        if (mapView != null) {
            mapView.setIndoorFloor(mapView, msiContext, jsonParam);
        }
    }

    @Override
    public void setIndoorHighlightEnabled(PrefetchRequestInfo msiContext) {
        MsiMapView mapView = resolveView(msiContext);
        JsonObject jsonParam = parseJsonParam(msiContext);
        if (mapView != null) {
            mapView.setIndoorHighlightEnabled(mapView, msiContext, jsonParam);
        }
    }

    @Override
    public void setIndoorOverView(PrefetchRequestInfo msiContext) {
        MsiMapView mapView = resolveView(msiContext);
        JsonObject jsonParam = parseJsonParam(msiContext);
        if (mapView != null) {
            mapView.setIndoorOverView(mapView, msiContext, jsonParam);
        }
    }

    @CheckEmbed
    @Override
    public void setIndoorHighlightPreference(PrefetchRequestInfo msiContext) {
        MsiMapView mapView = resolveView(msiContext);
        JsonObject jsonParam = parseJsonParam(msiContext);
        if (mapView != null) {
            mapView.setIndoorHighlightPreference(mapView, msiContext, jsonParam);
        }
    }

    /**
     * Context-direct shape, so no PrefetchCache is built for this command.
     */
    @CheckEmbed
    @Override
    public void setRegion(PrefetchRequestInfo msiContext) {
        MsiMapView mapView = resolveView(msiContext);
        JsonObject jsonParam = parseJsonParam(msiContext);
        if (mapView != null) {
            mapView.setRegion(mapView, msiContext, jsonParam);
        }
    }

    /**
     * Cache shape with JSON last, like setMapStyleColor.
     */
    @CheckEmbed
    @Override
    public void setMapStyle(PrefetchRequestInfo msiContext) {
        MsiMapView mapView = resolveView(msiContext);
        JsonObject jsonParam = parseJsonParam(msiContext);
        PrefetchCache prefetchCache = new PrefetchCache(msiContext);
        if (mapView != null) {
            mapView.setMapStyle(mapView, prefetchCache, jsonParam);
        }
    }


    /**
     * Context-direct. Its counterpart resetMaxFps parses no payload at all.
     */
    @CheckEmbed
    @Override
    public void setMaxFps(PrefetchRequestInfo msiContext) {
        MsiMapView mapView = resolveView(msiContext);
        JsonObject jsonParam = parseJsonParam(msiContext);
        if (mapView != null) {
            mapView.setMaxFps(mapView, msiContext, jsonParam);
        }
    }


    /**
     * No parse step, so only lookup errors are possible here. The view gets the context alone.
     */
    @CheckEmbed
    @Override
    public void resetMaxFps(PrefetchRequestInfo msiContext) {
        MsiMapView mapView = resolveView(msiContext);
        if (mapView != null) {
            mapView.resetMaxFps(mapView, msiContext);
        }
    }

    /**
     * Cache shape with JSON last. The view is called without the int from I(), unlike moveAlong.
     */
    @CheckEmbed
    @Override
    public void stopMoveAlong(PrefetchRequestInfo msiContext) {
        MsiMapView mapView = resolveView(msiContext);
        JsonObject jsonParam = parseJsonParam(msiContext);
        PrefetchCache prefetchCache = new PrefetchCache(msiContext);
        if (mapView != null) {
            mapView.stopMoveAlong(mapView, prefetchCache, jsonParam);
        }
    }

    /**
     * No payload, and the view gets only the cache.
     */
    @CheckEmbed
    @Override
    public void resume(PrefetchRequestInfo msiContext) {
        MsiMapView mapView = resolveView(msiContext);
        PrefetchCache prefetchCache = new PrefetchCache(msiContext);
        if (mapView != null) {
            mapView.resume(mapView, prefetchCache);
        }
    }

    /**
     * Mirrors fromScreenLocation: both take (view, cache, json).
     */
    @CheckEmbed
    @Override
    public void toScreenLocation(PrefetchRequestInfo msiContext) {
        MsiMapView mapView = resolveView(msiContext);
        JsonObject jsonParam = parseJsonParam(msiContext);
        PrefetchCache prefetchCache = new PrefetchCache(msiContext);
        if (mapView != null) {
            mapView.toScreenLocation(mapView, prefetchCache, jsonParam);
        }
    }

    /**
     * Same argument order as toScreenLocation.
     */
    @CheckEmbed
    @Override
    public void fromScreenLocation(PrefetchRequestInfo msiContext) {
        MsiMapView mapView = resolveView(msiContext);
        JsonObject jsonParam = parseJsonParam(msiContext);
        PrefetchCache prefetchCache = new PrefetchCache(msiContext);
        if (mapView != null) {
            mapView.fromScreenLocation(mapView, prefetchCache, jsonParam);
        }
    }

    /**
     * Cache shape with JSON last.
     */
    @CheckEmbed
    @Override
    public void setBoundary(PrefetchRequestInfo msiContext) {
        MsiMapView mapView = resolveView(msiContext);
        JsonObject jsonParam = parseJsonParam(msiContext);
        PrefetchCache prefetchCache = new PrefetchCache(msiContext);
        if (mapView != null) {
            mapView.setBoundary(mapView, prefetchCache, jsonParam);
        }
    }


    /**
     * Context-direct, with no PrefetchCache built.
     */
    @CheckEmbed
    @Override
    public void meterPerPixel(PrefetchRequestInfo msiContext) {

        MsiMapView mapView = resolveView(msiContext);
        JsonObject jsonParam = parseJsonParam(msiContext);
        if (mapView != null) {
            mapView.meterPerPixel(mapView, msiContext, jsonParam);
        }
    }


    /**
     * Forwards to setCenterOffset with JSON before the cache.
     */
    @CheckEmbed
    @Override
    public void setMapCenterOffset(PrefetchRequestInfo msiContext) {
        MsiMapView mapView = resolveView(msiContext);
        JsonObject jsonParam = parseJsonParam(msiContext);
        PrefetchCache prefetchCache = new PrefetchCache(msiContext);
        if (mapView != null) {
            mapView.setCenterOffset(mapView, jsonParam, prefetchCache);
        }
    }

    /**
     * Same argument order as setMapStyle.
     */
    @CheckEmbed
    @Override
    public void setMapStyleColor(PrefetchRequestInfo msiContext) {
        MsiMapView mapView = resolveView(msiContext);
        JsonObject jsonParam = parseJsonParam(msiContext);
        PrefetchCache prefetchCache = new PrefetchCache(msiContext);
        if (mapView != null) {
            mapView.setMapStyleColor(mapView, prefetchCache, jsonParam);
        }
    }

    /**
     * Context-direct, with no PrefetchCache built.
     */
    @CheckEmbed
    @Override
    public void showFallbackFloor(PrefetchRequestInfo msiContext) {
        MsiMapView mapView = resolveView(msiContext);
        JsonObject jsonParam = parseJsonParam(msiContext);
        if (mapView != null) {
            mapView.showFallbackFloor(mapView, msiContext, jsonParam);
        }
    }

    /**
     * No payload is read, so whatever the view clears, this command does not narrow it by request
     * fields.
     */
    @CheckEmbed
    @Override
    public void clear(PrefetchRequestInfo msiContext) {
        MsiMapView mapView = resolveView(msiContext);
        PrefetchCache prefetchCache = new PrefetchCache(msiContext);

        if (mapView != null) {
            mapView.clear(mapView, prefetchCache);
        }
    }

    /**
     * Context-direct, with no PrefetchCache built.
     */
    @CheckEmbed
    @Override
    public void fitElement(PrefetchRequestInfo msiContext) {
        MsiMapView mapView = resolveView(msiContext);
        JsonObject jsonParam = parseJsonParam(msiContext);
        if (mapView != null) {
            mapView.fitElement(mapView, msiContext, jsonParam);
        }
    }

    /**
     * Parses first, then looks up the view; JSON goes before the cache.
     */
    @CheckEmbed
    @Override
    public void includeMapPoints(PrefetchRequestInfo msiContext) {
        JsonObject jsonParam = parseJsonParam(msiContext);
        MsiMapView mapView = resolveView(msiContext);
        PrefetchCache prefetchCache = new PrefetchCache(msiContext);

        if (mapView != null) {
            mapView.includeMapPoints(mapView, jsonParam, prefetchCache);
        }
    }

    /**
     * Forwards to setLocMarkerIcon with JSON before the cache.
     */
    @CheckEmbed
    @Override
    public void setMapLocMarkerIcon(PrefetchRequestInfo msiContext) {
        MsiMapView mapView = resolveView(msiContext);
        JsonObject jsonParam = parseJsonParam(msiContext);
        PrefetchCache prefetchCache = new PrefetchCache(msiContext);
        if (mapView != null) {
            mapView.setLocMarkerIcon(mapView, jsonParam, prefetchCache);
        }

    }

    /**
     * Reads I() before anything else, so the type is captured before the lookup can fail. The view
     * call takes the same (cache, json, type) tail as moveAlong.
     */
    @CheckEmbed
    @Override
    public void translateMapMarker(MapParam param, PrefetchRequestInfo msiContext) {
        int type = msiContext.I();
        MsiMapView mapView = resolveView(msiContext);
        JsonObject jsonParam = parseJsonParam(msiContext);
        PrefetchCache prefetchCache = new PrefetchCache(msiContext);
        if (mapView != null) {
            mapView.translateMapMarker(mapView, prefetchCache, jsonParam, type);
        }
    }


    /**
     * Context-direct; closeWeather below skips the parse entirely.
     */
    @CheckEmbed
    @Override
    public void configWeather(PrefetchRequestInfo msiContext) {
        MsiMapView mapView = resolveView(msiContext);
        JsonObject jsonParam = parseJsonParam(msiContext);
        if (mapView != null) {
            mapView.configWeather(mapView, msiContext, jsonParam);
        }
    }

    /**
     * No parse step, so a malformed payload goes unreported for this command.
     */
    @CheckEmbed
    @Override
    public void closeWeather(PrefetchRequestInfo msiContext) {
        MsiMapView mapView = resolveView(msiContext);
        if (mapView != null) {
            mapView.closeWeather(mapView, msiContext);
        }
    }

    /**
     * Shares operatePolyline with the update and remove commands, and passes 1 here.
     * updatePolylines passes 2 and removePolylines passes 3, and these values must stay in step
     * with what operatePolyline expects.
     */
    @CheckEmbed
    @Override
    public void addPolylines(PrefetchRequestInfo msiContext) {
        MsiMapView mapView = resolveView(msiContext);
        JsonObject jsonParam = parseJsonParam(msiContext);
        PrefetchCache prefetchCache = new PrefetchCache(msiContext);
        if (mapView != null) {
            // getPolyLines() is called only after the null test, since it is invoked on the view.
            // The collection it returns is handed back into the same view's operatePolyline next
            // to the code.
            mapView.operatePolyline(mapView, jsonParam, mapView.getPolyLines(), prefetchCache, 1);
        }

    }

    /**
     * Same path as addPolylines with code 2.
     */
    @CheckEmbed
    @Override
    public void updatePolylines(PrefetchRequestInfo msiContext) {
        MsiMapView mapView = resolveView(msiContext);
        JsonObject jsonParam = parseJsonParam(msiContext);
        PrefetchCache prefetchCache = new PrefetchCache(msiContext);
        if (mapView != null) {
            mapView.operatePolyline(mapView, jsonParam, mapView.getPolyLines(), prefetchCache, 2);
        }

    }

    /**
     * Same path as addPolylines with code 3.
     */
    @CheckEmbed
    @Override
    public void removePolylines(PrefetchRequestInfo msiContext) {
        MsiMapView mapView = resolveView(msiContext);
        JsonObject jsonParam = parseJsonParam(msiContext);
        PrefetchCache prefetchCache = new PrefetchCache(msiContext);
        if (mapView != null) {
            mapView.operatePolyline(mapView, jsonParam, mapView.getPolyLines(), prefetchCache, 3);
        }

    }

    /**
     * operateArc takes (view, cache, list, json, code), a different order from operatePolyline.
     * Arcs get codes 1 and 3 only, since this class has no arc update command.
     */
    @CheckEmbed
    @Override
    public void addArc(PrefetchRequestInfo msiContext) {
        MsiMapView mapView = resolveView(msiContext);
        JsonObject jsonParam = parseJsonParam(msiContext);
        PrefetchCache prefetchCache = new PrefetchCache(msiContext);
        if (mapView != null) {
            mapView.operateArc(mapView, prefetchCache, mapView.getArcs(), jsonParam, 1);
        }

    }

    /**
     * Same path as addArc with code 3.
     */
    @CheckEmbed
    @Override
    public void removeArc(PrefetchRequestInfo msiContext) {
        MsiMapView mapView = resolveView(msiContext);
        JsonObject jsonParam = parseJsonParam(msiContext);
        PrefetchCache prefetchCache = new PrefetchCache(msiContext);
        if (mapView != null) {
            mapView.operateArc(mapView, prefetchCache, mapView.getArcs(), jsonParam, 3);
        }
    }

    /**
     * operateGroundOverlay uses the arc argument order. Add passes 1, removeGroundOverlay passes 3
     * and updateGroundOverlay passes 2.
     */
    @CheckEmbed
    @Override
    public void addGroundOverlay(PrefetchRequestInfo msiContext) {
        MsiMapView mapView = resolveView(msiContext);
        JsonObject jsonParam = parseJsonParam(msiContext);
        PrefetchCache prefetchCache = new PrefetchCache(msiContext);
        if (mapView != null) {
            mapView.operateGroundOverlay(mapView, prefetchCache, mapView.getGroundOverlays(), jsonParam, 1);
        }
    }

    /**
     * Same path as addGroundOverlay with code 3.
     */
    @CheckEmbed
    @Override
    public void removeGroundOverlay(PrefetchRequestInfo msiContext) {
        MsiMapView mapView = resolveView(msiContext);
        JsonObject jsonParam = parseJsonParam(msiContext);
        PrefetchCache prefetchCache = new PrefetchCache(msiContext);
        if (mapView != null) {
            mapView.operateGroundOverlay(mapView, prefetchCache, mapView.getGroundOverlays(), jsonParam, 3);
        }
    }

    /**
     * Goes to its own removeCircles method rather than through a shared operate call.
     */
    @CheckEmbed
    @Override
    public void removeCircles(PrefetchRequestInfo msiContext) {
        MsiMapView mapView = resolveView(msiContext);
        JsonObject jsonParam = parseJsonParam(msiContext);
        PrefetchCache prefetchCache = new PrefetchCache(msiContext);
        if (mapView != null) {
            mapView.removeCircles(mapView, prefetchCache, jsonParam);
        }
    }

    /**
     * Dynamic-map commands share operateDynamicMap, keyed by the string given as the first
     * argument. Here that string matches this method's name.
     */
    @CheckEmbed
    @Override
    public void addDynamicMapGeoJSON(PrefetchRequestInfo msiContext) {
        MsiMapView mapView = resolveView(msiContext);
        JsonObject jsonParam = parseJsonParam(msiContext);
        PrefetchCache prefetchCache = new PrefetchCache(msiContext);

        if (mapView != null) {
            mapView.operateDynamicMap("addDynamicMapGeoJSON", mapView, prefetchCache, jsonParam);
        }
    }

    /**
     * Key string matches the method name.
     */
    @CheckEmbed
    @Override
    public void addDynamicMapResources(PrefetchRequestInfo msiContext) {

        MsiMapView mapView = resolveView(msiContext);
        JsonObject jsonParam = parseJsonParam(msiContext);
        PrefetchCache prefetchCache = new PrefetchCache(msiContext);

        if (mapView != null) {
            mapView.operateDynamicMap("addDynamicMapResources", mapView, prefetchCache, jsonParam);
        }
    }

    /**
     * Sits among the dynamic-map commands but calls refreshMarker directly with the context, not
     * operateDynamicMap.
     */
    @CheckEmbed
    @Override
    public void refreshMarker(PrefetchRequestInfo msiContext) {
        MsiMapView mapView = resolveView(msiContext);
        JsonObject jsonParam = parseJsonParam(msiContext);
        if (mapView != null) {
            mapView.refreshMarker(mapView, msiContext, jsonParam);
        }
    }

    /**
     * Key string matches the method name.
     */
    @CheckEmbed
    @Override
    public void removeDynamicMapResources(PrefetchRequestInfo msiContext) {
        MsiMapView mapView = resolveView(msiContext);
        JsonObject jsonParam = parseJsonParam(msiContext);
        PrefetchCache prefetchCache = new PrefetchCache(msiContext);

        if (mapView != null) {
            mapView.operateDynamicMap("removeDynamicMapResources", mapView, prefetchCache, jsonParam);
        }
    }

    /**
     * Key string matches the method name.
     */
    @CheckEmbed
    @Override
    public void removeDynamicMap(PrefetchRequestInfo msiContext) {
        MsiMapView mapView = resolveView(msiContext);
        JsonObject jsonParam = parseJsonParam(msiContext);
        PrefetchCache prefetchCache = new PrefetchCache(msiContext);
        if (mapView != null) {
            mapView.operateDynamicMap("removeDynamicMap", mapView, prefetchCache, jsonParam);
        }
    }

    /**
     * Key string matches the method name.
     */
    @CheckEmbed
    @Override
    public void removeAllDynamicGeoJSON(PrefetchRequestInfo msiContext) {
        MsiMapView mapView = resolveView(msiContext);
		JsonObject jsonParam = parseJsonParam(msiContext);
        PrefetchCache prefetchCache = new PrefetchCache(msiContext);

        if (mapView != null) {
			mapView.operateDynamicMap("removeAllDynamicGeoJSON", mapView, prefetchCache, jsonParam);
		}
    }

    /**
     * Key string matches the method name.
     */
    @CheckEmbed
    @Override
    public void createDynamicMap(PrefetchRequestInfo msiContext) {
        MsiMapView mapView = resolveView(msiContext);
        JsonObject jsonParam = parseJsonParam(msiContext);
        PrefetchCache prefetchCache = new PrefetchCache(msiContext);
        if (mapView != null) {
            mapView.operateDynamicMap("createDynamicMap", mapView, prefetchCache, jsonParam);
        }
    }

    /**
     * The key is "removeFeatures", not this method's name, so renaming the method leaves the
     * dispatch unchanged. The string itself must match what operateDynamicMap expects.
     */
    @CheckEmbed
    @Override
    public void removeDynamicMapFeatures(PrefetchRequestInfo msiContext) {
        MsiMapView mapView = resolveView(msiContext);
        JsonObject jsonParam = parseJsonParam(msiContext);
        PrefetchCache prefetchCache = new PrefetchCache(msiContext);
        if (mapView != null) {
            mapView.operateDynamicMap("removeFeatures", mapView, prefetchCache, jsonParam);
        }
    }

    /**
     * The key is "updateFeatures", which differs from the method name in the same way as
     * removeDynamicMapFeatures.
     */
    @CheckEmbed
    @Override
    public void updateDynamicMapFeatures(PrefetchRequestInfo msiContext) {
        MsiMapView mapView = resolveView(msiContext);
        JsonObject jsonParam = parseJsonParam(msiContext);
        PrefetchCache prefetchCache = new PrefetchCache(msiContext);

        if (mapView != null) {
            mapView.operateDynamicMap("updateFeatures", mapView, prefetchCache, jsonParam);
        }
    }

    /**
     * Ground-overlay path with code 2, the only update among the shared operate commands besides
     * updatePolylines.
     */
    @CheckEmbed
    @Override
    public void updateGroundOverlay(PrefetchRequestInfo msiContext) {
        MsiMapView mapView = resolveView(msiContext);
        JsonObject jsonParam = parseJsonParam(msiContext);
        PrefetchCache prefetchCache = new PrefetchCache(msiContext);

        if (mapView != null) {
            mapView.operateGroundOverlay(mapView, prefetchCache, mapView.getGroundOverlays(), jsonParam, 2);
        }
    }

    /**
     * Parse-first order, then addMapPolygons with JSON before the cache.
     */
    @CheckEmbed
    @Override
    public void addMapPolygons(PrefetchRequestInfo msiContext) {

        JsonObject jsonParam = parseJsonParam(msiContext);
        MsiMapView mapView = resolveView(msiContext);
        PrefetchCache prefetchCache = new PrefetchCache(msiContext);

        if (mapView != null) {
            mapView.addMapPolygons(mapView, jsonParam, prefetchCache);
        }
    }

    /**
     * Takes (view, cache, json), matching the other remove commands that use a cache.
     */
    @CheckEmbed
    @Override
    public void removePolygons(PrefetchRequestInfo msiContext) {

        MsiMapView mapView = resolveView(msiContext);
        JsonObject jsonParam = parseJsonParam(msiContext);
        PrefetchCache prefetchCache = new PrefetchCache(msiContext);

        if (mapView  != null) {
            mapView.removePolygons(mapView, prefetchCache, jsonParam);
        }
    }

    /**
     * Forwards to addMapPolyline directly rather than to operatePolyline, so it bypasses
     * getPolyLines() and the codes that addPolylines uses.
     */
    @CheckEmbed
    @Override
    public void addMapLines(PrefetchRequestInfo msiContext) {

        JsonObject jsonParam = parseJsonParam(msiContext);
        MsiMapView mapView = resolveView(msiContext);
        PrefetchCache prefetchCache = new PrefetchCache(msiContext);

        if (mapView != null) {
            mapView.addMapPolyline(mapView, jsonParam, prefetchCache);
        }
    }

    /**
     * JSON comes before the cache here, unlike most other remove commands.
     */
    @CheckEmbed
    @Override
    public void removeMapMarkers(PrefetchRequestInfo msiContext) {

        MsiMapView mapView = resolveView(msiContext);
        JsonObject jsonParam = parseJsonParam(msiContext);
        PrefetchCache prefetchCache = new PrefetchCache(msiContext);

        if (mapView != null) {
            mapView.removeMapMarkers(mapView, jsonParam, prefetchCache);
        }
    }

    /**
     * Body matches addMarkers below exactly. Both entry points reach the same view method with the
     * same arguments.
     */
    @CheckEmbed
    @Override
    public void addMapMarkers(PrefetchRequestInfo msiContext) {

        JsonObject jsonParam = parseJsonParam(msiContext);
        MsiMapView mapView = resolveView(msiContext);
        PrefetchCache prefetchCache = new PrefetchCache(msiContext);

        if (mapView != null) {
            mapView.addMarkers(mapView, jsonParam, prefetchCache);
        }
    }

    /**
     * Same as addMapMarkers, so a change to one entry point needs the same change in the other.
     */
    @CheckEmbed
    @Override
    public void addMarkers(PrefetchRequestInfo msiContext) {

        JsonObject jsonParam = parseJsonParam(msiContext);
        MsiMapView mapView = resolveView(msiContext);
        PrefetchCache prefetchCache = new PrefetchCache(msiContext);

        if (mapView != null) {
            mapView.addMarkers(mapView, jsonParam, prefetchCache);
        }
    }

    /**
     * Takes (view, cache, json), the same order as removeRipples.
     */
    @CheckEmbed
    @Override
    public void addRipples(PrefetchRequestInfo msiContext) {

        MsiMapView mapView = resolveView(msiContext);
        JsonObject jsonParam = parseJsonParam(msiContext);
        PrefetchCache prefetchCache = new PrefetchCache(msiContext);

        if (mapView != null) {
            mapView.addRipples(mapView, prefetchCache, jsonParam);
        }
    }

    /**
     * Mirrors addRipples' argument order.
     */
    @CheckEmbed
    @Override
    public void removeRipples(PrefetchRequestInfo msiContext) {

        MsiMapView mapView = resolveView(msiContext);
        JsonObject jsonParam = parseJsonParam(msiContext);
        PrefetchCache prefetchCache = new PrefetchCache(msiContext);

        if (mapView != null) {
            mapView.removeRipples(mapView, prefetchCache, jsonParam);
        }
    }

    /**
     * Like translateMapMarker, it reads I() first and passes the int as the last argument.
     */
    @CheckEmbed
    @Override
    public void addFlowLine(PrefetchRequestInfo msiContext) {
        int type = msiContext.I();
        MsiMapView mapView = resolveView(msiContext);
        JsonObject jsonParam = parseJsonParam(msiContext);
        PrefetchCache prefetchCache = new PrefetchCache(msiContext);

        if (mapView != null) {
            mapView.addFlowLine(mapView, prefetchCache, jsonParam, type);
        }
    }

    /**
     * Puts JSON before the cache, unlike the stop command stopMoveAlong.
     */
    @CheckEmbed
    @Override
    public void cancelCameraAnimation(PrefetchRequestInfo msiContext) {
        MsiMapView mapView = resolveView(msiContext);
        JsonObject jsonParam = parseJsonParam(msiContext);
        PrefetchCache prefetchCache = new PrefetchCache(msiContext);
        if (mapView != null) {
            mapView.cancelCameraAnimation(mapView, jsonParam, prefetchCache);
        }
    }

    /**
     * Takes (view, cache, json). As with every command, a failed parse still reaches the view as
     * an empty object when the view exists.
     */
    @CheckEmbed
    @Override
    public void selectMarkers(PrefetchRequestInfo msiContext) {
        MsiMapView mapView = resolveView(msiContext);
        JsonObject jsonParam = parseJsonParam(msiContext);
        PrefetchCache prefetchCache = new PrefetchCache(msiContext);
        if (mapView != null) {
            mapView.selectMarkers(mapView, prefetchCache, jsonParam);
        }
    }
}
