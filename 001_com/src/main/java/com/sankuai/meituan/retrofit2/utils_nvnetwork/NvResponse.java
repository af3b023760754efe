/*
 * Wraps a network-library response and its request as a RawResponse, so the retrofit layer can
 * read status, headers, body and URL from it. The constructor copies the headers once into Header2
 * objects and skips null entries. When RequestContext.current() returns a context and the response
 * carries a full-link timing model, it also attaches that model, through FullLinkModelAdapter, as
 * the context's metrics. Each body() call builds a new ResponseBody that reads the response's
 * in-memory byte result directly.
 */
package com.sankuai.meituan.retrofit2.utils_nvnetwork;

import com.dianping.nvnetwork.FullLinkIntervalModel;
import com.dianping.nvnetwork.HttpHeader;
import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.Response;
import com.sankuai.meituan.retrofit2.Header2;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.ext.RequestContext;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class NvResponse implements RawResponse {

    private Response response;
    private List<Header2> header2s;
    private Request request;

    public NvResponse(Response response, Request request) {
        this.request = request;
        this.response = response;
        List<HttpHeader> headers = response.getHeaderList();
        // With a null or empty header list, header2s stays null, so headers() returns null rather
        // than an empty list.
        if (headers != null && headers.size() > 0) {
            header2s = new ArrayList<>(headers.size());
            for (HttpHeader header : headers) {
                if (header == null) continue;
                header2s.add(new Header2(header.getName(), header.getValue()));
            }
        }
        RequestContext context = RequestContext.current();
        FullLinkIntervalModel fullLinkModel = response.getFullLinkIntervalModel();
        if (context != null && fullLinkModel != null) {
            context.setMetrics(new FullLinkModelAdapter(fullLinkModel));
        }
    }

    @Override
    public ResponseBody body() {
        return new ResponseBody() {
            @Override
            public long contentLength() {
                // The Content-Length header is used first. A negative value falls back to the
                // length of the in-memory result, so -1 with a 512-byte result gives 512. With no
                // result, the negative value is returned as is.
                long n = HeaderUtils.getContentLength(response.headers());
                // 如果contentLength<0并且result存在
                if (n < 0 && response.result() != null) {
                    n = response.result().length;
                }
                return n;
            }

            @Override
            public InputStream source() {
                // A null result yields an empty stream rather than null, so readers can always
                // read from what is returned.
                if (response.result() == null) return new ByteArrayInputStream(new byte[0]);
                return new ByteArrayInputStream(response.result());
            }

            @Override
            public String contentType() {
                return HeaderUtils.getHeader(response.headers(), "Content-Type");
            }
        };
    }

    @Override
    public int code() {
        return response.statusCode();
    }

    @Override
    public List<Header2> headers() {
        return header2s;
    }

    @Override
    public String reason() {
        // No reason phrase is exposed, so callers always get null.
        return null;
    }

    @Override
    public String url() {
        return request.url();
    }
}
