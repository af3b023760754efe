/*
 * Builds one diagnostic report from whichever source is at hand: a certificate check, a request, a
 * response, or a plain code and description. The request and response factories take their metrics
 * from the LinkMetrics tag on the OkHttp request, so an untagged or null input yields an empty
 * report. A report renders itself as JSON text.
 */
package com.callemex.android.extendedapi.netLinkDiagnostic.link;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.callemex.android.extendedapi.netLinkDiagnostic.cert.CertDiagnosticInfo;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;

import java.lang.reflect.Type;
import java.security.cert.Certificate;

public class LinkReport
{
    //http metrics
    public LinkMetrics metrics;

    //cert info
    public CertDiagnosticInfo certInfo;

    public Headers headers;
    public int code = 0;

    public Exception exception;
    public String requestUrl;
    public String description;

    private LinkReport()
    {
        super();
    }

    /**
     * Writes any value as its String.valueOf text, so exceptions and certificates become one JSON
     * string rather than their reflected fields.
     */
    private static final JsonSerializer<Object> AS_TEXT = new JsonSerializer<Object>()
    {
        @Override
        public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context)
        {
            return new JsonPrimitive(String.valueOf(src));
        }
    };

    /**
     * Fills the given report, or a new one when it is null, with the certificate details. A null
     * certInfo returns the report unchanged and drops ex.
     */
    public static LinkReport fromCertInfo(LinkReport linkReport, CertDiagnosticInfo certInfo, Exception ex)
    {
        if (linkReport == null) linkReport = new LinkReport();
        if (certInfo != null)
        {
            linkReport.certInfo = certInfo;
            linkReport.exception = ex;
            linkReport.requestUrl = certInfo.requestUrl;
        }
        return linkReport;
    }

    public static LinkReport fromRequest(Request request, Exception ex)
    {
        LinkReport linkReport = new LinkReport();
        if (request == null) return linkReport;

        // Any failure while reading the tag is swallowed, and the report is returned with whatever
        // was filled so far.
        try
        {
            LinkMetrics metrics = request.tag(LinkMetrics.class);
            if (metrics == null) return linkReport;
            linkReport.metrics = metrics;

            linkReport.exception = ex;
            linkReport.requestUrl = metrics.url;
        }
        catch (Throwable t)
        {

        }

        return linkReport;
    }

    public static LinkReport fromResponse(Response response, Exception ex)
    {
        LinkReport linkReport = new LinkReport();
        if (response == null) return linkReport;

        LinkMetrics httpMetrics = response.request().tag(LinkMetrics.class);
        if (httpMetrics == null) return linkReport;

        linkReport.requestUrl = httpMetrics.url;
        linkReport.exception = ex;
        linkReport.metrics = httpMetrics;

        // Only this path records headers. The status code stays 0 unless the report comes from
        // fromCode.
        linkReport.headers = response.headers();
        return linkReport;
    }

    public static LinkReport fromCode(int code, String description)
    {
        LinkReport linkReport = new LinkReport();
        linkReport.code = code;
        linkReport.description = description;
        return linkReport;
    }

    @Override
    public String toString()
    {
        try
        {
            // Type hierarchy adapters also cover subclasses, so every exception or certificate
            // field goes through AS_TEXT. A new Gson is built on each call.
            Gson _gson = new GsonBuilder()
                    .registerTypeHierarchyAdapter(Throwable.class, AS_TEXT)
                    .registerTypeHierarchyAdapter(Certificate.class, AS_TEXT)
                    .create();
            return _gson.toJson(this, LinkReport.this.getClass());
        }
        catch(Throwable t)
        {

        }

        // Reached only when serialization throws, giving an empty string.
        return "";
    }
}
