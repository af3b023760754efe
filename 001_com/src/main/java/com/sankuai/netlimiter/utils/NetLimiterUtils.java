package com.sankuai.netlimiter.utils;

import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.Response;
import com.sankuai.netlimiter.common.LimiterNode;
import com.sankuai.netlimiter.limitation.Limitation;
import com.sankuai.netlimiter.nvlimitation.RxLimitation;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.ResponseBody;

/**
 * Chains of limiters, URL keys and the answer a fused request gets instead of the network's.
 */
public final class NetLimiterUtils {
    /** The status of a request that the fuse stopped: the server's own "too many requests". */
    public static final int FUSE_CODE = 429;

    private NetLimiterUtils() {
    }

    /** Links each node to the next, in array order, and returns the first. */
    public static Limitation buildChain(Limitation[] nodes) {
        return link(nodes);
    }

    public static RxLimitation buildChain(RxLimitation[] nodes) {
        return link(nodes);
    }

    @SuppressWarnings("unchecked")
    private static <T extends LimiterNode> T link(T[] nodes) {
        for (int i = 0; i < nodes.length - 1; i++) {
            nodes[i].setNext(nodes[i + 1]);
        }
        return nodes.length == 0 ? null : nodes[0];
    }

    /** The URL without its query and fragment, so one API path is one fuse key. */
    public static String normalizeUrl(String url) {
        if (url == null) {
            return null;
        }
        int end = url.length();
        int query = url.indexOf('?');
        if (query >= 0) {
            end = query;
        }
        int fragment = url.indexOf('#');
        if (fragment >= 0 && fragment < end) {
            end = fragment;
        }
        return url.substring(0, end);
    }

    public static okhttp3.Response createFuseResponse(okhttp3.Request request) {
        return new okhttp3.Response.Builder()
                .request(request)
                .protocol(Protocol.HTTP_1_1)
                .code(FUSE_CODE)
                .message("net limiter fuse")
                .body(ResponseBody.create(MediaType.parse("text/plain"), ""))
                .build();
    }

    public static Response createFuseResponse(Request request) {
        return new Response.Builder().statusCode(FUSE_CODE).result(new byte[0]).build();
    }
}
