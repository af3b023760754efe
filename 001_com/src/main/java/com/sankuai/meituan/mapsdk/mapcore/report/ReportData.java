/*
 * Packs an ocean record and a raptor metrics record into one JSON object. Each record is stored as
 * its own JSON string rather than a nested object, and as "" when absent.
 */
package com.sankuai.meituan.mapsdk.mapcore.report;

import com.meituan.android.paladin.PaladinLoader;

import org.json.JSONObject;

public class ReportData {

    static {
        PaladinLoader.register(1800999521700868967L);
    }

    public OceanData ocean;
    public ReportMetrics raptor;

    public String toJson() {
        JSONObject jsonObject = new JSONObject();

        try {
            final String ocean = (this.ocean == null) ? "" : this.ocean.toJson();

            jsonObject.put("ocean", ocean);
            final String raptor = (this.raptor == null) ? "" : this.raptor.toJson();

            jsonObject.put("raptor", raptor);
        } catch (Exception e) {
            e.printStackTrace();
            // Returns null on failure, whereas ReportMetrics.toJson returns "".
            return null;
        }

        return jsonObject.toString();
    }
}
