/*
 * Drives a BgToFgEvent through one background-to-foreground cycle using PageStateListener
 * callbacks, and sends complete events through FeedbackReporter under the background.page.time
 * tag. onBackground opens an event when the independent sample passes, and onPageShow stamps the
 * foreground entry. onPageRender adds back-press entries, and onPageHide or a second back press
 * sends the event. currentEvent is the only shared state, and each report clears it, so later
 * callbacks are ignored until the next sampled onBackground.
 */
package com.sankuai.meituan.feedbackblock.bg2fg;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.paladin.b;
import com.sankuai.meituan.feedbackblock.FeedbackReporter;
import com.sankuai.meituan.feedbackblock.PageEventListener;
import com.sankuai.meituan.feedbackblock.PageStateListener;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * 应用前后台状态变化的统计跟踪器。
 *
 * <p>追踪应用从后台到前台的完整链路：</p>
 * <ol>
 *   <li>进入后台时创建事件 {@link #onBackground}</li>
 *   <li>切换前台时记录进入时间戳 {@link #onPageShow}</li>
 *   <li>回到前台后记录回退信息 {@link #onPageRender}</li>
 *   <li>回到前台后回退次数达到 2 次时立即上传</li>
 *   <li>回到前台后有新页面进入时立即上传 {@link #onPageHide}</li>
 *   <li>再次进入后台时，上次事件数据完整则上传，否则丢弃 {@link #onBackground}</li>
 * </ol>
 */
public class BgToFgTracker implements PageStateListener {

    // 当前跟踪的事件，null 表示未处于后台
    @Nullable
    private BgToFgEvent currentEvent = null;

    // 随机数生成器，用于采样判断
    private final Random random = new Random();

    private final FeedbackReporter reporter;

    static {
        b.c(7970775796042836268L);
    }

    public BgToFgTracker(@NonNull FeedbackReporter reporter) {
        this.reporter = reporter;
    }

    /**
     * 进入后台事件。
     *
     * <p>创建当前后台页面的数据收集对象，准备在回到前台时填充 fgTs。
     * 使用独立采样以降低采样样本量</p>
     *
     */
    @Override
    public void onBackground() {
        // 独立采样，降低上传量
        if (!shouldSample()) {
            // An existing currentEvent is reported if complete and otherwise dropped, so it does
            // not keep collecting foreground data.
            XLog.d("BgToFgStateTracker", "onBackground: not in independent sample");
            if (currentEvent != null && currentEvent.isDataReady()) {
                reportCurrentEvent();
            }
            clearCurrentEvent();
            return;
        }

        long now = System.currentTimeMillis();
        String sessionId = Statistics.getSession();

        // An event still open here was never sent by onPageHide or by the back-press rule. It is
        // sent if it has a foreground time and dropped otherwise.
        if (currentEvent != null) {
            if (currentEvent.isDataReady()) {
                // 上次事件数据完整，先行上传
                reportCurrentEvent();
            } else {
                XLog.w("BgToFgStateTracker", "onBackground: discarding unreported event:", currentEvent);
            }
        }

        // 创建新事件
        currentEvent = new BgToFgEvent(sessionId == null ? "" : sessionId, now);
        XLog.d("BgToFgStateTracker", "onBackground:", currentEvent);
    }

    /**
     * 切换前台事件。
     *
     * <p>记录回到前台的进入时间戳和页面 ID。</p>
     *
     * @param pageId 即将打开的页面 ID（可能为空，使用占位值）
     */
    @Override
    public void onPageShow(@Nullable String pageId) {
        if (currentEvent == null) {
            return;
        }
        // Each call overwrites the foreground time, so when several calls arrive before a report
        // the last one counts.
        currentEvent.setForegroundEnter(System.currentTimeMillis(), normalizePageId(pageId));
        XLog.df("BgToFgStateTracker", "onForeground: pageId:%s event:%s", pageId, currentEvent);
    }

    /**
     * 回退事件。
     *
     * <p>仅在回到前台后记录回退事件。</p>
     *
     * @param pageId 发生回退的页面 ID
     */
    @Override
    public void onPageRender(@Nullable String pageId) {
        // ----- 安全检查 -----
        if (currentEvent == null) {
            return;
        }
        // 必须已经回到前台才记录回退
        if (currentEvent.isNotForeground()) {
            XLog.d("BgToFgStateTracker", "onPageBack: not yet returned to foreground");
            return;
        }

        // Empty page ids are stored as unknown.
        currentEvent.addBackPress(normalizePageId(pageId), System.currentTimeMillis());
        int backCount = currentEvent.getBackPressCount();
        XLog.df("BgToFgStateTracker", "onPageBack: pageId:%s count:%d event:%s",
                pageId, backCount, currentEvent);
        // Example: the first entry gives count 1 and returns. The second gives 2 and sends the
        // event, which clears currentEvent, so a third back press is ignored.
        if (backCount < 2) {
            return;
        }
        // 回退次数 >= 2，立即上报
        XLog.d("BgToFgStateTracker", "onPageBack: consecutive back press >= 2, reporting");
        reportCurrentEvent();
    }

    /**
     * 新页面进入事件。
     *
     * <p>已回到前台时上传数据并重置状态。</p>
     *
     */
    @Override
    public void onPageHide() {
        if (currentEvent == null) {
            return;
        }
        // 尚未回到前台时不上传
        if (currentEvent.isNotForeground()) {
            XLog.d("BgToFgStateTracker", "onPageEnter: not yet returned to foreground");
            return;
        }

        XLog.df("BgToFgStateTracker", "onPageEnter: new page enter, backPressCount=%d, reporting",
                currentEvent.getBackPressCount());
        // Sends whatever back presses were collected, zero or one, since a second one would
        // already have triggered a report.
        reportCurrentEvent();
    }

    public void register(PageEventListener pageEventListener) {
        BgToFgConfig.init();
        // Enablement is read only once here. If the config is disabled at registration time, this
        // method never calls setCallback.
        if (BgToFgConfig.isEnabled()) {
            pageEventListener.setCallback(this);
        }
    }

    /**
     * 将当前事件数据上传到埋点平台。
     *
     * <p>数据不完整时不上传。上传后清空 {@link #currentEvent}，
     * 等待下次进入后台。</p>
     */
    private void reportCurrentEvent() {
        if (currentEvent == null) {
            return;
        }
        // Unlike the paths in onBackground, an incomplete event reaching this point stays in
        // currentEvent rather than being cleared.
        if (!currentEvent.isDataReady()) {
            // 安全检查：确保数据完整
            XLog.e("BgToFgStateTracker", "reportCurrentEvent: data not ready, cannot report:", currentEvent);
            return;
        }

        XLog.d("BgToFgStateTracker", "reportCurrentEvent:", currentEvent);
        Map<String, Object> dataMap = currentEvent.fillReportData(new HashMap<>());
        reporter.reportWithTag(dataMap, null, null, "background.page.time");

        clearCurrentEvent();
    }

    // ==================== Private Methods ====================

    /**
     * 规范化 pageId，为空时使用占位值。
     */
    @NonNull
    private String normalizePageId(@Nullable String pageId) {
        return TextUtils.isEmpty(pageId) ? "unknown" : pageId;
    }

    /**
     * 判断本次是否在采样范围内。
     *
     * <p>功能开启时按采样率随机决定。</p>
     *
     * @return true 表示应当上传数据
     */
    private boolean shouldSample() {
        // isEnabled is checked on every background, so a config switched off later stops new
        // events from being created.
        return BgToFgConfig.isEnabled()  && random.nextDouble() < BgToFgConfig.getSampleRate();
    }

    /**
     * 清空当前事件引用。
     */
    private void clearCurrentEvent() {
        currentEvent = null;
    }
}
