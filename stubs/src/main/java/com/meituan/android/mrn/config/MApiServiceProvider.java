// Stand-in for the MRN engine's API-service provider (outside code): one service that GETs the request's URL
// over OkHttp and hands the JSON answer to the handler on the main thread.
package com.meituan.android.mrn.config;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dianping.archive.DPObject;
import com.dianping.dataservice.RequestHandler;
import com.dianping.dataservice.mapi.MApiRequest;
import com.dianping.dataservice.mapi.MApiResponse;
import com.dianping.dataservice.mapi.MApiService;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class MApiServiceProvider {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final MApiService SERVICE = new MApiService() {
        @Override
        public void exec(final MApiRequest request, final RequestHandler<MApiRequest, MApiResponse> handler) {
            final Handler main = new Handler(Looper.getMainLooper());
            CLIENT.newCall(new Request.Builder().url(request.url()).build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    main.post(() -> handler.onRequestFailed(request, new MApiResponse(0, null)));
                }

                @Override
                public void onResponse(Call call, Response response) {
                    MApiResponse answer;
                    try {
                        answer = new MApiResponse(response.code(), new DPObject(new JSONObject(response.body().string())));
                    } catch (Exception e) {
                        answer = null;
                    } finally {
                        response.close();
                    }
                    final MApiResponse result = answer;
                    final boolean ok = result != null && response.isSuccessful();
                    main.post(() -> {
                        if (ok) {
                            handler.onRequestFinish(request, result);
                        } else {
                            handler.onRequestFailed(request, new MApiResponse(response.code(), null));
                        }
                    });
                }
            });
        }
    };

    public static MApiService getService(Context context) {
        return SERVICE;
    }
}
