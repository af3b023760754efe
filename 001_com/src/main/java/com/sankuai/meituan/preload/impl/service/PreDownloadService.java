/*
 * Background preload task that turns loose task parameters into a PreDownloadBean with a single
 * resource and hands it to PreDownloadUtil. execute reads channel, mainBundle, needMain, isDDD and
 * subBundles from the context. buildPreDownloadBean nests them as bean, then one ResEntity, then
 * one MainSubBundleEntity, and fills null-safe defaults. The isDDD flag chooses preDownloadDDD or
 * preDownload2, and success is reported as soon as that call returns.
 */
package com.sankuai.meituan.preload.impl.service;

import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.android.paladin.b;
import com.sankuai.meituan.interfaces.PreloadTask;
import com.sankuai.meituan.interfaces.TaskCallback;
import com.sankuai.meituan.interfaces.TaskContext;
import com.sankuai.meituan.interfaces.TaskHelper;
import com.sankuai.meituan.interfaces.Trigger;
import com.sankuai.meituan.ipredownload.MainSubBundleEntity;
import com.sankuai.meituan.ipredownload.ResEntity;
import com.sankuai.meituan.predownload.impl.PreDownloadBean;
import com.sankuai.meituan.predownload.impl.util.PreDownloadUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 预下载服务
 */
public class PreDownloadService implements PreloadTask {

    static {
        b.c(-7491766853250283125L);
    }

    /**
     * 组装PreDownloadBean实体类
     */
    private PreDownloadBean buildPreDownloadBean(TaskContext context,
                                                 String channel,
                                                 String mainBundle,
                                                 Integer needMain,
                                                 Boolean isDDD,
                                                 List<String> subBundles) {
        PreDownloadBean preDownloadBean = new PreDownloadBean();

        // Only an APP_START trigger maps to "homepage"; every other trigger, null included, maps
        // to "asNeed". execute also passes this value as the first argument of the download call.
        preDownloadBean.preloadType = context.getListener() == Trigger.TriggerType.APP_START ? "homepage" : "asNeed";
        // A null path becomes an empty string, so preDownload2 never receives null as routerURL.
        preDownloadBean.routerURL = context.getPath() != null ? context.getPath() : "";

        // 1. 构造最内层 MainSubBundleEntity
        MainSubBundleEntity mainSubBundle = new MainSubBundleEntity();
        mainSubBundle.mainBundle = mainBundle;
        // A missing needMain defaults to 0.
        mainSubBundle.needMain = needMain != null ? needMain : 0;
        // An empty or null list is replaced by a new ArrayList, so this field is never null.
        mainSubBundle.subBundlesList = (subBundles != null && !subBundles.isEmpty()) ? subBundles : new ArrayList<>();

        // 2. 构造 ResEntity 并填充
        ResEntity resEntity = new ResEntity();
        resEntity.channel = channel;
        resEntity.isDDD = isDDD != null ? isDDD : false;

        // bundleNameList 用 mainBundle（若为空则空列表）
        resEntity.bundleNameList = (mainBundle != null) ? Collections.singletonList(mainBundle) : new ArrayList<>();
        // singletonList results cannot be modified; adding to this list, to resList, or to a
        // non-empty bundleNameList throws UnsupportedOperationException.
        resEntity.mainSubBundleEntityList = Collections.singletonList(mainSubBundle);

        // 3. 绑定到 preDownloadBean
        preDownloadBean.resList = Collections.singletonList(resEntity);

        return preDownloadBean;
    }

    @Override
    public void execute(int stage, TaskContext context, TaskCallback callback) {

        // A null context fails fast with -1, before any parameter is read.
        if (context == null) {
            if (callback != null) {
                callback.onError(-1, "PreloadContext is null", null);
            }
            return;
        }

        try {
            // 从上下文读取参数
            String channel = (String) context.getParam("channel");
            String mainBundle = (String) context.getParam("mainBundle");
            Integer needMain = (Integer) context.getParam("needMain");
            Boolean isDDD = (Boolean) context.getParam("isDDD");
            // 允许为空或非List 不抛出异常
            Object subBundlesObj = context.getParam("subBundles");
            // A non-List value becomes null here and an empty list in the bean; the list elements
            // are not checked to be strings.
            List<String> subBundles = subBundlesObj instanceof List ? (List<String>) subBundlesObj : null;

            // 组装 PreDownloadBean
            PreDownloadBean bean = buildPreDownloadBean(context, channel, mainBundle, needMain, isDDD, subBundles);

            // 调用预下载
            XLog.d("Preload-PreDownloadService", "PreDownload: ", channel, mainBundle, isDDD, subBundles);
            // A null isDDD counts as false, which matches the false default written into the bean,
            // so the branch and the bean agree.
            if (isDDD != null && isDDD) {
                // Only preDownload2 receives the routerURL; this call takes null as its third
                // argument.
                PreDownloadUtil.preDownloadDDD(bean.preloadType, bean, null);
            } else {
                PreDownloadUtil.preDownload2(bean.preloadType, bean, bean.routerURL, null);
            }

            // 执行结果回调
            if (callback != null) {
                // Success carries no result object; whether the download has finished at this
                // point depends on PreDownloadUtil.
                callback.onSuccess(null);
            }
        }  catch (Exception e) {
            if (callback != null) {
                callback.onError(-1, "PreDownload execution failed: ", e);
            }
        }
    }

    @Override public ThreadMode getThread() {
        return ThreadMode.BACKGROUND;
    }

    @Override
    public int getPriority() {
        return TaskHelper.getPriority(this);
    }

    @Override
    public TaskType getType() {
        return TaskType.RESOURCE_DOWNLOAD;
    }

    @Override
    public void onResume() {
        TaskHelper.onFinish(this);
    }

    @Override
    public void onPause() {
        TaskHelper.onStop(this);
    }

    @Override
    public void onCancel() {
        TaskHelper.onStart(this);
    }
}
