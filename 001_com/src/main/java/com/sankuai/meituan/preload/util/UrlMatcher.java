/*
 * Decides whether a page URI matches a configured pattern URL by comparing scheme, host, path and
 * query parameters in turn. matchUrl and matchUrlWithPathMode drive the check. The page URI is
 * URL-decoded, then replaced by its inner url when it is the web-container form carrying a url
 * query parameter, and then compared part by part. matchPath handles trailing-star prefix paths,
 * and matchQueryParams requires each pattern parameter to appear on the page with an equal value.
 * An empty pattern part acts as a wildcard, and any exception is logged and yields false.
 */
package com.sankuai.meituan.preload.util;

import android.net.Uri;
import android.text.TextUtils;

import com.dianping.networklog.Logan;

import java.net.URLDecoder;
import java.util.Iterator;
import java.util.Set;

public class UrlMatcher {
    static {
        com.meituan.android.paladin.b.c(111109576563850125L);
    }

    /**
     * Extra page parameters are ignored and only the pattern's names are checked; the loop stops
     * with false at the first name that is missing or differs. A null pattern set matches anything
     * and a null page set fails; for example, pattern ?a=1 against page ?a=1&b=2 gives true.
     */
    public static boolean matchQueryParams(Set<String> queryNames, Set<String> pageQueryNames, Uri baseUri, Uri pageUri) {
        if (queryNames == null) {
            return true;
        } else if (pageQueryNames == null) {
            return false;
        }

        Iterator<String> iterator = queryNames.iterator();
        String name;
        do {
            if (!iterator.hasNext()) {
                return true;
            }
            name = iterator.next();
        } while (pageQueryNames.contains(name) && TextUtils.equals(baseUri.getQueryParameter(name), pageUri.getQueryParameter(name)));

        return false;
    }

    public static boolean matchPath(String path, String basePath) {
        if (TextUtils.isEmpty(basePath)) {
            return true;
        } else if (TextUtils.isEmpty(path)) {
            return false;
        }

        if (basePath.endsWith("*")) {
            String header = basePath.substring(0, basePath.length() - 1);
            return path.startsWith(header);
        } else {
            return TextUtils.equals(path, basePath);
        }
    }

    public static boolean matchUrl(Uri pageUri, String matchToUrl) {
        return matchUrlWithPathMode(pageUri, matchToUrl, false);
    }

    public static boolean matchUrlWithPathMode(Uri pageUri, String matchToUrl, boolean pathModePrefix) {
        try {
            if (pageUri == null || TextUtils.isEmpty(matchToUrl)) {
                return false;
            }
            Uri rawPageUri = pageUri;
            // Decoding first lets a percent-encoded web-container URL expose its scheme, host,
            // path and url parameter for the check below.
            pageUri = Uri.parse(URLDecoder.decode(pageUri.toString(), "utf-8"));
            if (!TextUtils.isEmpty(pageUri.getScheme()) && !TextUtils.isEmpty(pageUri.getHost()) && !TextUtils.isEmpty(pageUri.getPath()) &&
                    pageUri.getScheme().equals("appscheme") && pageUri.getHost().equals("www.app.example") &&
                    pageUri.getPath().equals("/web") && pageUri.getQueryParameter("url") != null) { //判断是否webview的urlInfo，是则取出其中的url
                // The inner url is read from the raw, undecoded URI and decoded once on its own;
                // for an opaque raw URI it falls back to the already decoded URI's parameter.
                String innerUrl = rawPageUri.isHierarchical() ? rawPageUri.getQueryParameter("url") : null;
                pageUri = Uri.parse(innerUrl != null ? URLDecoder.decode(innerUrl, "utf-8") : pageUri.getQueryParameter("url"));
            }
            String pageScheme = pageUri.getScheme();
            String pageHost = pageUri.getHost();
            String pagePath = pageUri.getPath();
            Set<String> pageQueryNames = pageUri.getQueryParameterNames();

            Uri matchToUri = Uri.parse(matchToUrl);
            String matchToScheme = matchToUri.getScheme();
            String matchToHost = matchToUri.getHost();
            String matchToPath = matchToUri.getPath();
            Set<String> matchToQueryNames = matchToUri.getQueryParameterNames();

            // Each part matches when equal, or when the pattern part is empty and the page part is
            // non-null; with pathModePrefix the path goes through matchPath instead.
            return (TextUtils.equals(pageScheme, matchToScheme) || (pageScheme != null && TextUtils.isEmpty(matchToScheme))) &&
                    (TextUtils.equals(pageHost, matchToHost) || (pageHost != null && TextUtils.isEmpty(matchToHost))) &&
                    (pathModePrefix ? matchPath(pagePath, matchToPath): (TextUtils.equals(pagePath, matchToPath) || pagePath != null && TextUtils.isEmpty(matchToPath))) &&
                    matchQueryParams(matchToQueryNames, pageQueryNames, matchToUri, pageUri);
        } catch (Exception e) {
            Logan.w("mt-preload exception " + " pageUrl: "+ pageUri + " matchToUrl: " + matchToUrl + " LocalizedMessage: "+e.getLocalizedMessage() ,3);
        }
        return false;
    }
}
