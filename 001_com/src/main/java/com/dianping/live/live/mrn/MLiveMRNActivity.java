/*
 * Opens a live room page and can start video playback before the MRN page loads, to shorten the
 * time to the first frame. onCreate records a start time, reads liveId from the launch URI and
 * decides from remote config and query parameters whether to preload. On the preload path it
 * requests the room's play URL, waits for the player SDK if needed, plays into a pre-play view,
 * and adds the MLiveMRNFragment once the first-frame event arrives, playback fails to start, the
 * request fails or 1.5 s pass; otherwise the fragment is added at once. Every path funnels through
 * setUpFragment, whose guard keeps it to a single fragment, and onDestroy cancels the timeout,
 * releases the player and clears the request so late callbacks are ignored.
 */
package com.dianping.live.live.mrn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dianping.archive.DPObject;
import com.dianping.dataservice.RequestHandler;
import com.dianping.dataservice.mapi.CacheType;
import com.dianping.dataservice.mapi.MApiRequest;
import com.dianping.dataservice.mapi.MApiRequestFactory;
import com.dianping.dataservice.mapi.MApiResponse;
import com.dianping.live.R;
import com.dianping.live.live.utils.LiveConfigUtils;
import com.dianping.live.live.utils.LoganLogger;
import com.dianping.live.live.utils.MLiveSdkHelper;
import com.dianping.live.live.utils.NetWorkStateReceiver;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.android.mrn.config.MApiServiceProvider;
import com.meituan.android.mrn.container.MRNBaseActivity;
import com.meituan.android.mrn.container.MRNBaseFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;

/**
 * MRN container that also handles its own play-URL request and accepts permission requests from
 * React Native modules, passing results back to the caller's listener.
 */
public class MLiveMRNActivity extends MRNBaseActivity
        implements RequestHandler<MApiRequest, MApiResponse>, PermissionAwareActivity {

    /**
     *   日志 TAG
     */
    public static String LOG_TAG = "MLiveFFT";

    /**
     * Milliseconds at the start of onCreate; every timing log and the reported fft value subtract
     * it.
     */
    public long startTime;
    /**
     * Set once, on the first 2003 event; the timeout reads it to decide whether to fall back, and
     * it keeps the statistics report from being sent twice.
     */
    public boolean firstFrameShown;
    /**
     * Neither receiver is registered in this class; they arrive through the setters, and onDestroy
     * unregisters whichever is non-null.
     */
    public NetWorkStateReceiver networkStateReceiver;
    public NetWorkStateReceiver networkStateReceiverAlt;
    /**
     * One map is reused for both statistics reports, so the 2003 report overwrites the "code" put
     * in onCreate and adds its own keys.
     */
    public Map<String, Object> params;
    public boolean preOptEnabled;
    /**
     * The in-flight request; callbacks compare by identity against it, and resetPlayers nulls it
     * so any later answer is dropped.
     */
    public MApiRequest request;
    /**
     * Taken from the last showUrl entry flagged defaultType; null when the response has none.
     */
    public String playUrl;
    public String fftRequestUrl;
    /**
     * Becomes "false" when the link has no trylive parameter; preload needs query parameters, so
     * sendRequest never sees it unset.
     */
    public String tryLive;
    /**
     * Only assigned when the config sets fftOnlyCold, so otherwise it stays false even on a cold
     * start, and that is what gets reported.
     */
    public boolean isCold;

    // 首帧优化相关
    public MLivePlayerView prePlayView;
    public MLivePlayer player;
    /**
     * Starts at 1, meaning no start attempt yet; startPlay returns 0 on success, and -1, -2 and -3
     * are the failures logged in startPrePlay.
     */
    public int playResult;
    public MLivePlayEventListener playEventListener;
    public MLivePreLoader preLoader;
    /**
     * Every player event code in arrival order; created together with the listener, so it is null
     * until initPrePlayer runs.
     */
    public List<Integer> eventCodes;
    /**
     * Set after the first fragment transaction, so later fallback paths become no-ops.
     */
    public boolean fragmentSetUp;
    /**
     * Built when the activity is constructed, so the 1.5 s fallback runs on that thread's looper.
     */
    private final Handler timeoutHandler = new Handler();

    // 链接参数
    public String liveId;
    public String isOrganizer;
    public String liveType;
    public String fftClose;

    /**
     * Held weakly so the activity does not keep the listener alive; only the most recent caller is
     * remembered.
     */
    public WeakReference<PermissionListener> permissionCallback;

    public MLiveMRNActivity() {
        this.params = new HashMap<>();
        this.firstFrameShown = false;
        this.preOptEnabled = false;
        this.playResult = 1;
        this.fragmentSetUp = false;
        this.isCold = false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Taken before anything else so all later timings measure from page entry.
        this.startTime = System.currentTimeMillis();
        Log.d(LOG_TAG, "onCreate:0 （"+this.startTime+"）");

        // 获取参数
        if (hasQueryParams() && getIntent().getData().getQueryParameterNames().contains("liveId")) {
            this.liveId = getIntent().getData().getQueryParameter("liveId");
        }
        if (this.liveId == null) {
            this.liveId = "";
        }
        this.params.put("liveId", this.liveId);
        // Entry report; the preload path sends a second report with code 2003 to the same channel
        // and key.
        this.params.put("code", "0000");
        Statistics.getChannel("gc").writeSystemCheck(AppUtil.generatePageInfoKey(this), "b_gc_mlive_sc", this.params, "c_gc_6uvcyn40");

        // 开启硬件加速
        getWindow().setFlags( WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        // Decided and the request sent before super.onCreate, so the network round trip overlaps
        // container setup.
        this.preOptEnabled = this.shouldUseFftPreload();
        if (preOptEnabled) {
            this.sendRequest();
        }
        super.onCreate(savedInstanceState);

        View view = inflateView(this);
        view.setVisibility(View.VISIBLE);
        view.setBackground(getResources().getDrawable(R.drawable.live_room_new_bg));
        setContentView(view);

        applyImmersiveStatusBar(this);

        // 首帧优化
        if (this.preOptEnabled) {
            Log.d(LOG_TAG, "开始首帧优化:" + (System.currentTimeMillis() - this.startTime));
            // On the preload path no fragment is added yet; the player later renders into this
            // view, and the fragment comes from one of the fallbacks or the first-frame event.
            this.prePlayView = view.findViewById(R.id.live_pre_play_view);
        } else {
            setUpFragment();
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    	com.meituan.android.privacy.aop.ActivityResultAop.onEnter();
        // The fragment is looked up in android.R.id.content, the same container setUpFragment adds
        // to, so results reach it once it exists.
        Fragment fragment = this.getSupportFragmentManager().findFragmentById(android.R.id.content);
        if(fragment instanceof MRNBaseFragment) {
            ((MRNBaseFragment)fragment).onActivityResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
        com.meituan.android.privacy.aop.ActivityResultAop.onExit();
    }

    /**
     *  响应返回键事件
     */
    @Override
    public void onBackPressed() {
        // Back press goes to the MRN fragment when present; before it is added, the activity
        // handles it itself.
        Fragment fragment = this.getSupportFragmentManager().findFragmentById(android.R.id.content);
        if( fragment instanceof MRNBaseFragment) {
            ((MRNBaseFragment) fragment).onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    public View inflateView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.prelive_view, null);
    }

    /**
     *  判断Activity是否有参数
     *  @return true - 存在参数  false - 没有参数
     */
    private boolean hasQueryParams() {
        // True only when the intent has a data URI with at least one query parameter; both callers
        // rely on it before reading parameters.
        return getIntent() != null && getIntent().getData() != null && getIntent().getData().getQueryParameterNames() != null && getIntent().getData().getQueryParameterNames().size() > 0;
    }

    /**
     *  根据配置和链接参数判断是否进行首帧优化
     */
    private boolean shouldUseFftPreload() {
        Map<String, Object> config = LiveConfigUtils.getConfig(getApplicationContext());
        // The config must hold Boolean values for both switches, since the casts unbox them
        // directly.
        boolean fftSwitch = (boolean)config.get("fftSwitch");
        boolean fftOnlyCold = (boolean)config.get("fftOnlyCold");
        fftRequestUrl = (String)config.get("fftRequestUrl");
        JSONArray fftType = (JSONArray) config.get("fftType");
        if (!fftSwitch) {
            return false;
        }
        // With fftOnlyCold set, only a cold start (the flag on MLiveInitializer) may preload.
        if (fftOnlyCold) {
            this.isCold = MLiveInitializer.coldStart;
            if (!isCold) {
                return false;
            }
        }
        if (fftRequestUrl == null || fftRequestUrl.length() <= 0) {
            return false;
        }
        if (fftType == null || fftType.length() <= 0) {
            return false;
        }

        // 获取Query参数，控制哪些情况需要首帧优化
        if (hasQueryParams()) {
            Set<String> queryParms = getIntent().getData().getQueryParameterNames();
            // The two link parameters gate preload: a type must appear in the fftType whitelist,
            // and fftClose=1 switches it off per link.
            if (queryParms.contains("trylive")) { // 是否是试看
                tryLive = getIntent().getData().getQueryParameter("trylive");
            } else {
                tryLive = "false";
            }
            if (queryParms.contains("isOrganizer")) { // 是否是组织者
                isOrganizer = getIntent().getData().getQueryParameter("isOrganizer");
            }
            // Whitelist match compares strings, e.g. type=3 with fftType ["1","3"] sets typeLegal
            // true; a link without type leaves it false.
            boolean typeLegal = false;
            if (queryParms.contains("type")) { // 直播间类型是否在白名单之内
                liveType = getIntent().getData().getQueryParameter("type");
                for (int i=0;i<fftType.length();i++) {
                    String type = fftType.optString(i);
                    if (liveType.equals(type)) {
                        typeLegal = true;
                        break;
                    }
                }
            }
            if (queryParms.contains("fftClose")) { // 是否关闭首帧优化
                fftClose = getIntent().getData().getQueryParameter("fftClose");
            }
            // Example: isOrganizer=false, whitelisted type, no fftClose gives true; a missing
            // isOrganizer, isOrganizer=true or fftClose=1 gives false.
            return (isOrganizer != null && isOrganizer.equals("false") &&
                    liveType != null && typeLegal &&
                    (fftClose == null || !fftClose.equals("1")));
        } else {
            return false;
        }
    }

    /**
     *  发送获取直播间信息的网络请求
     */
    private void sendRequest() {
        MApiRequest oldRequest = this.request;

        // 拼接请求参数
        Uri.Builder builder = Uri.parse(fftRequestUrl).buildUpon();
        // The request uses lower-case "liveid", unlike the incoming link's "liveId".
        builder.appendQueryParameter("liveid", this.liveId);
        builder.appendQueryParameter("trylive",this.tryLive);

        // 生成request
        this.request = MApiRequestFactory.create(builder.toString(), CacheType.DISABLED);
        Log.d(LOG_TAG, "sendRequest:" + (System.currentTimeMillis() - this.startTime));
        // Passing this as handler routes the answer to onRequestFinish or onRequestFailed.
        MApiServiceProvider.getService(getApplicationContext()).exec(this.request, this);
    }

    /**
     *  检查播放SDK是否初始化好，没好就等好
     */
    private void checkMLiveReady() {
        // 直接能拿到已经初始化好的SDK实例
        if (MLiveInitializer.getInstance().isReady(getApplicationContext())) {
            // SDK already initialised, so playback starts immediately.
            Log.d(LOG_TAG, "pre checkMLiveReady:" + (System.currentTimeMillis() - this.startTime));
            initPrePlayer();
        } else { // 未初始化好，使用的需要等待初始化好
            // Otherwise initialise and continue from the callback; an init failure drops preload
            // and loads the fragment.
            MLiveInitializer.getInstance().init(getApplicationContext(), new MLiveSdkHelper.MLiveInitCallback() {
                @Override
                public void onInitSuccess(int eventCode) {
                    Log.d(LOG_TAG, "pre initSuccess:" + (System.currentTimeMillis() - startTime));
                    initPrePlayer();
                }

                @Override
                public void onInitFailed(int errorcode) {
                    Log.d(LOG_TAG, "pre initFailed:" + (System.currentTimeMillis() - startTime));
                    setUpFragment();
                }
            });
        }
    }

    /**
     *  获取地址成功回调
     */
    @Override
    public void onRequestFinish(MApiRequest req, MApiResponse resp) {
        // an answer after the page closed, which clears the request, is dropped
        if (req != this.request) {
            return;
        }
        DPObject result;
        // Scans every showUrl entry; entries without defaultType are skipped, and when several are
        // flagged the last one wins.
        if((result = (DPObject)resp.result()) != null && result.getArray("showUrl") != null && result.getArray("showUrl").length > 0) {
            DPObject[] showUrls;
            int count = (showUrls = result.getArray("showUrl")).length;

            for(int index = 0; index < count; ++index) {
                DPObject showUrl;
                if((showUrl = showUrls[index]) != null) {
                    String url = showUrl.getString("url");
                    if(showUrl.getBoolean("defaultType")) {
                        this.playUrl = url;
                    }
                }
            }
        }
        Log.d(LOG_TAG, "resp success:" + (System.currentTimeMillis() - this.startTime) + " " + playUrl);

        // 执行首帧优化
        if (playUrl != null && playUrl.length() > 0) {
            // 检测Player是否已经初始化好，如果没有先初始化好
            this.checkMLiveReady();
        } else {
            // Without a usable URL preload is abandoned and the normal page is loaded.
            setUpFragment();
        }
    }

    /**
     *  获取地址失败回调，降级开Fragment
     */
    @Override
    public void onRequestFailed(MApiRequest req, MApiResponse resp) {
        // Same stale-request check as onRequestFinish; only a failure of the current request
        // triggers the fallback.
        if (req != this.request) {
            return;
        }
        setUpFragment();
    }

    /**
     *  初始化Player
     */
    private void initPrePlayer() {
        Log.d(LOG_TAG, "initPrePlayer:" + (System.currentTimeMillis() - this.startTime));
        // Player, preloader and listener are created lazily and kept if already set, e.g. through
        // the public setters.
        if (player == null) {
            player = new MLivePlayer(getApplicationContext());
        }
        if (preLoader == null) {
            preLoader = new MLivePreLoader();
        }
        if (playEventListener == null) {
            eventCodes = new ArrayList<>();
            playEventListener = new MLivePlayEventListener() {
                @Override
                public void onPlayEvent(int eventCode, Bundle param) {
                    eventCodes.add(eventCode);

                    LoganLogger.log("MLive_Logan: Float Player Code " + eventCode);
                    // Codes other than 2003 and 2009 only log elapsed time; every code is still
                    // recorded in eventCodes.
                    if (eventCode == 2007) {
                        long loadingTime = System.currentTimeMillis();
                        Log.d(LOG_TAG, "better loading:" + (loadingTime - startTime));
                    } else if (eventCode == 2001) {
                        long connectTime = System.currentTimeMillis();
                        Log.d(LOG_TAG, "better 已连接服务器:" + (connectTime - startTime));
                    } else if (eventCode == 2002) {
                        long requestTime = System.currentTimeMillis();
                        Log.d(LOG_TAG, "better 开始拉流:" + (requestTime - startTime));
                    } else if (eventCode == 2004) {
                        // This local shadows the field, which is why the next line qualifies the
                        // field with the class name.
                        long startTime = System.currentTimeMillis();
                        Log.d(LOG_TAG, "better 视频播放开始:" + (startTime - MLiveMRNActivity.this.startTime));
                    } else if (eventCode == 2008) {
                        long decodeTime = System.currentTimeMillis();
                        Log.d(LOG_TAG, "better 启动软解:" + (decodeTime - startTime));
                    } else if (eventCode == 2003) { // 首帧优化完成
                        long fft = System.currentTimeMillis();
                        Log.d(LOG_TAG, "better FFT:" + (fft - startTime));
                        // The report and the flag happen once, but setUpFragment is called on
                        // every 2003; its guard ignores repeats.
                        if (!isFirstFrameShown()) {
                            params.put("liveId", liveId);
                            params.put("fft", fft-startTime);
                            params.put("isFloat", false);
                            params.put("pullUrl", playUrl);
                            params.put("isCold", isCold);
                            params.put("isPreOpt", true);
                            params.put("code", "2003");
                            Statistics.getChannel("gc").writeSystemCheck(AppUtil.generatePageInfoKey(MLiveMRNActivity.this), "b_gc_mlive_sc", params, "c_gc_6uvcyn40");

                            // 标记一下已经完成首帧优化
                            setFirstFrameShown(true);
                        }
                        setUpFragment();
                    } else if (eventCode == 2009) {
                        Log.e("MLive_Logan", "获取视频流分辨率成功");
                        Object param1 = param.get("EVT_PARAM1");
                        int vWidth = 0;
                        if (param1 instanceof Integer) {
                            vWidth = (int)param1;
                        }
                        Object param2 = param.get("EVT_PARAM2");
                        int vHeight = 0;
                        if (param2 instanceof Integer) {
                            vHeight = (int)param2;
                        }
                        if (vWidth != 0 && vHeight != 0) {
                            // Integer check for landscape at 16:9 or wider, e.g. 1280x720 gives
                            // 1280*9/16 = 720 >= 720 so render mode 1 is set; 720x1280 gives 405 <
                            // 1280 and the mode is unchanged.
                            if ((vWidth * 9) / 16 >= vHeight) {
                                getPlayer().setRenderMode(1);
                            }
                        }
                    }
                }

                @Override
                public void onNetStatus(Bundle param) {}
            };
        }
        // Rendering goes into the pre-play view found in onCreate, not into the fragment.
        player.setPlayerView(prePlayView);
        startPrePlay(player);
    }

    /**
     *  启动播放SDK，播放视频
     */
    private void startPrePlay(MLivePlayer player) {
        Log.d(LOG_TAG, "startPrePlay: " + (System.currentTimeMillis() - this.startTime));
        // Listener and preloader are attached before startPlay so no early event is missed.
        player.setPlayListener(playEventListener);
        player.setPreLoader(preLoader);

        int playType = 0;
        if (!playUrl.matches("^rtmp://.*")) {
            if (playUrl.matches(".*\\.flv$")) {
                playType = 1;
            }
        }

        this.playResult = player.startPlay(playUrl, playType);
        if (this.playResult == 0) {
            Log.d(LOG_TAG, "startPrePlay success: " + (System.currentTimeMillis() - this.startTime));
            // 1.5s后啥都没发生就当失败了
            timeoutHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // After 1500 ms with no first frame, the fragment is loaded anyway; playback
                    // is not stopped here.
                    if (!isFirstFrameShown()) {
                        Log.d(LOG_TAG, "timeout:" + (System.currentTimeMillis() - startTime));
                        MLiveMRNActivity.this.setUpFragment();
                    }
                }
            }, 1500L);
        } else {
            // The fragment is loaded before the failure reason is logged, so an unlisted code
            // still falls back.
            setUpFragment();
            if (this.playResult == -1) {
                Log.d(LOG_TAG, "启动失败，playUrl 为空");
            } else if (this.playResult == -2) {
                Log.d(LOG_TAG, "启动失败，playUrl 非法");
            } else if (this.playResult == -3) {
                Log.d(LOG_TAG, "启动失败，playType 非法");
            }
        }
    }


    private void stopPrePlay(MLivePlayer player) {
        // The player is only stopped and released while the SDK reports ready.
        if (player != null && MLiveInitializer.getInstance().isReady(getApplicationContext())) {
            player.stop();
            player.setPlayListener(null);
            player.release(true);
        }
    }

    /**
     * Drops the references so a late callback finds a null request and returns early.
     */
    private void resetPlayers() {
        this.player = null;
        this.preLoader = null;
        this.playEventListener = null;
        this.request = null;
    }

    /**
     *  Activity销毁，释放资源
     */
    @Override
    public void onDestroy() {
        // After super.onDestroy, pending timeout runnables are cleared so setUpFragment cannot run
        // on a destroyed activity.
        super.onDestroy();

        // 释放资源
        timeoutHandler.removeCallbacksAndMessages(null);
        stopPrePlay(this.player);
        resetPlayers();

        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; it is caught and printed here.
        try {
            // 删除网络监听
            if (networkStateReceiver != null) {
                unregisterReceiver(networkStateReceiver);
            }
            if (networkStateReceiverAlt != null) {
                unregisterReceiver(networkStateReceiverAlt);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    private void setUpFragment() {
        // Also skips when the container already holds an MLiveMRNFragment, such as one the
        // fragment manager restored after recreation.
        if (this.fragmentSetUp || getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof MLiveMRNFragment) {
            return;
        }
        Log.d(LOG_TAG, "setUpFragment: " + (System.currentTimeMillis() - this.startTime));
        // The argument URI carries only the query, with no scheme or path.
        Uri.Builder builder = new Uri.Builder();

        // 拼接Query参数
        if (getIntent() != null && getIntent().getData() != null &&
                getIntent().getData().getQueryParameterNames() != null && getIntent().getData().getQueryParameterNames().size() > 0) {
            for (String paramName : getIntent().getData().getQueryParameterNames()) {
                // Empty names and values are dropped, e.g. ?liveId=12&type=&x=1 becomes
                // ?liveId=12&x=1.
                if (TextUtils.isEmpty(paramName)) {
                    continue;
                }
                String value = getIntent().getData().getQueryParameter(paramName);
                if (!TextUtils.isEmpty(value)) {
                    builder.appendQueryParameter(paramName, value);
                }
            }
        }

        // 初始化Fragment
        MLiveMRNFragment fragment = new MLiveMRNFragment();
        Bundle arg = fragment.getArguments();
        if (arg == null) {
            arg = new Bundle();
        }
        // The fragment receives the query under the key "mrn_arg".
        arg.putParcelable("mrn_arg", builder.build());
        fragment.setArguments(arg);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(android.R.id.content, fragment);
        // Commit allowing state loss, because callers include network, SDK and timer callbacks
        // that can fire after state is saved, when a plain commit would throw.
        transaction.commitAllowingStateLoss();
        this.fragmentSetUp = true;
    }

    /**
     *  设置沉浸式状态栏
     *  @param activity - 当前直播间的Activity
     */
    private void applyImmersiveStatusBar(@NonNull final Activity activity) {
        // Below KitKat the window is left as it is.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        // From M on the layout goes under a transparent status bar; from KitKat to below M only
        // the translucent-status flag is available.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * Read by the timeout runnable and the 2003 handler, both on the main thread.
     */
    public boolean isFirstFrameShown() {
        return firstFrameShown;
    }

    public void setFirstFrameShown(boolean firstFrameShown) {
        this.firstFrameShown = firstFrameShown;
    }

    public NetWorkStateReceiver getNetworkStateReceiver() {
        return networkStateReceiver;
    }

    public void setNetworkStateReceiver(NetWorkStateReceiver networkStateReceiver) {
        this.networkStateReceiver = networkStateReceiver;
    }

    public NetWorkStateReceiver getNetworkStateReceiverAlt() {
        return networkStateReceiverAlt;
    }

    public void setNetworkStateReceiverAlt(NetWorkStateReceiver networkStateReceiverAlt) {
        this.networkStateReceiverAlt = networkStateReceiverAlt;
    }

    public MLivePlayer getPlayer() {
        return player;
    }

    public boolean isPreOptEnabled() {
        return preOptEnabled;
    }

    public List<Integer> getEventCodes() {
        return eventCodes;
    }

    public void setPlayer(MLivePlayer player) {
        this.player = player;
    }

    public void setPreLoader(MLivePreLoader preLoader) {
        this.preLoader = preLoader;
    }

    public void setPlayEventListener(MLivePlayEventListener playEventListener) {
        this.playEventListener = playEventListener;
    }

    public int getPlayResult() {
        return playResult;
    }

    public String getLiveId() {
        return liveId;
    }

    public boolean isCold() {
        return isCold;
    }

    @Override
    public void requestPermissions(String[] strings, int i, PermissionListener receiver) {
        // Stores the caller's listener, then asks the system; the answer comes back through
        // onRequestPermissionsResult.
        this.permissionCallback = new WeakReference<>(receiver);
        ActivityCompat.requestPermissions(this, strings, i);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards only while the listener is still reachable; a collected listener gets nothing.
        if (permissionCallback != null && permissionCallback.get() != null) {
            permissionCallback.get().onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
