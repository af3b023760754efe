/*
 * Parses a GeoJSON feature collection string into one MarkerOptions per feature, with overlap and
 * placement ignoring switched off. Any parse error, including a missing geometry, coordinates or
 * properties object, makes the whole call return null rather than a partial list.
 */
package com.sankuai.meituan.mapsdk.core.utils;

import com.meituan.android.paladin.PaladinLoader;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GeoJsonParser {

    static {
        PaladinLoader.register(-3465349602108617815L);
    }

    public static List<MarkerOptions> parseFeatures(String geoJson) {

        try {
            JSONObject jsonObject = new JSONObject(geoJson);
            JSONArray jsonArray = jsonObject.getJSONArray("features");

            if (jsonArray != null) {
                List<MarkerOptions> markerOptionList = new ArrayList<MarkerOptions>();
                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject object = jsonArray.getJSONObject(i);
                    // optString yields an empty string when a feature has no id.
                    String id = object.optString("id");

                    JSONObject geoJSONObject = object.getJSONObject("geometry");
                    JSONArray coordsJSONArray = geoJSONObject.getJSONArray("coordinates");
                    // a feature without properties fails the whole parse
                    object.getJSONObject("properties");

                    MarkerOptions markerOptions = new MarkerOptions();
                    // GeoJSON coordinates put longitude first, so index 1 becomes latitude:
                    // [121.5, 31.2] gives LatLng(31.2, 121.5).
                    markerOptions.id(id).position(new LatLng(coordsJSONArray.getDouble(1), coordsJSONArray.getDouble(0)))
                           .allowOverlap(false).ignorePlacement(false);

                    markerOptionList.add(markerOptions);
                }

                return markerOptionList;
            }
        } catch (Exception e) {

        }

        return null;
    }
}
