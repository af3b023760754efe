/*
 * Adapts an NVNetwork response and its request to Retrofit's RawResponse: the headers are copied
 * into Header2 objects once at construction, while body details are read from the wrapped response
 * on demand.
 */
package com.sankuai.meituan.retrofit2.callfactory.nvnetwork;

import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.Response;
import com.sankuai.meituan.retrofit2.Header2;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RetrofitResponseWrapper implements RawResponse {
  private Response response;
  private Request request;
  private List<Header2> headersList;

  public RetrofitResponseWrapper(Response response, Request request) {
    this.request = request;
    this.response = response;
    HashMap<String, String> headerMap = response.headers();
    // With no headers the list stays null rather than empty, so headers() can return null.
    if  (headerMap != null && headerMap.size() > 0) {
      headersList = new ArrayList<>(headerMap.size());
      for (Map.Entry<String, String> entry : headerMap.entrySet()) {
        headersList.add(new Header2(entry.getKey(), entry.getValue()));
      }
    }
  }

  @Override
  public String reason() {
    // Always null; the only status callers get is the one from code().
    return null;
  }

  @Override
  public int code() {
    return response.statusCode();
  }

  @Override
  public List<Header2> headers() {
    return headersList;
  }

  @Override
  public ResponseBody body() {
    // A new body object is built on each call. Its source wraps result() in a fresh stream each
    // time, so it can be read again from the start, and its length and type are looked up in the
    // header map on every call.
    return new ResponseBody() {
      @Override
      public long contentLength() {
        return HttpHeaders.contentLength(response.headers());
      }

      @Override
      public String contentType() {
        return HttpHeaders.getHeader(response.headers(), "Content-Type");
      }

      @Override
      public InputStream source() {
        return new ByteArrayInputStream(response.result());
      }
    };
  }

  @Override
  public String url() {
    return request.url();
  }
}
