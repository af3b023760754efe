/*
 * Adapts an nvnetwork response of type r, together with its Request, to Retrofit's RawResponse.
 * The constructor copies the headers into Header objects once and, when both a ResponseExt and the
 * response's k() value exist, attaches a full-link interval model to that ResponseExt. The
 * accessors then read from the stored response and request. body() builds a new ResponseBody on
 * each call, backed by the response's byte array.
 */
package com.sankuai.meituan.retrofit2.utils_nvnetwork;

import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.c;
import com.dianping.nvnetwork.g;
import com.dianping.nvnetwork.r;
import com.sankuai.meituan.retrofit2.Header;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.ext.ResponseExt;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class RetrofitResponseWrapper implements RawResponse {

    private r response;

    private Request request;

    private List<Header> headersList;

    public RetrofitResponseWrapper(r response, Request request) {
        this.request = request;
        this.response = response;
        List<c> list = response.n();
        // headersList is only created here, so a response with no headers leaves it null and
        // headers() returns null instead of an empty list.
        if (list != null && list.size() > 0) {
            headersList = new ArrayList<>(list.size());
            for (c h : list) {
                // Null entries are skipped, so the list can be shorter than the source list.
                if (h != null) {
                    headersList.add(new Header(h.a(), h.b()));
                }
            }
        }

        ResponseExt ext = ResponseExt.get();

        g pp = response.k();
        // Both are required; if either is missing, no interval model is set.
        if (ext != null && pp != null) {
            ext.setNvFullLinkIntervalModel(new NVFullLinkIntervalModelImpl(pp));
        }
    }

    @Override
    public String url() {
        return this.request.e();
    }

    @Override
    public int code() {
        return response.statusCode();
    }

    @Override
    public List<Header> headers() {
        return headersList;
    }

    @Override
    public ResponseBody body() {
        return new ResponseBody() {
            @Override
            public String contentType() {
                return HttpHeaders.getHeader(response.headers(), "Content-Type");
            }

            @Override
            public long contentLength() {
                long len = HttpHeaders.contentLength(response.headers());
                // A negative length from the headers falls back to the body size, e.g. no usable
                // Content-Length with a 512-byte result gives 512.
                if (len < 0L && response.result() != null) {
                    return response.result().length;
                }
                return len;
            }

            @Override
            public InputStream source() {
                // A null result yields an empty stream, so callers never receive a null stream.
                if (response.result() == null) {
                    return new ByteArrayInputStream(new byte[] {});
                }
                return new ByteArrayInputStream(response.result());
            }

        };
    }

    @Override
    public String reason() {
        // No reason phrase is carried over; this always returns null.
        return null;
    }

}
