// Stand-in for the outside API SDK's service: runs a request and tells its handler.
package com.dianping.dataservice.mapi;

import com.dianping.dataservice.RequestHandler;

public interface MApiService {
    void exec(MApiRequest request, RequestHandler<MApiRequest, MApiResponse> handler);
}
