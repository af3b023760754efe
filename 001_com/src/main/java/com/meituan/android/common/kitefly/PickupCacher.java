/*
 * Copies dated log cache files under the app cache directory's kitefly_pickup folder into sibling
 * files with a "_tobe.txt" suffix, and applies report threshold and gap settings from a JSON
 * string. The three flush entry points differ only in which files they pick: every non-"_tobe"
 * file, today's "v2" file, or the "v2" files for dates named in a "pick" JSON object. All of them
 * copy through copyToFileOrThrow and catch every Throwable, so a failure only prints a stack
 * trace.
 */
package com.meituan.android.common.kitefly;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.common.kitefly.utils.CommonUtils;
import com.meituan.android.common.kitefly.utils.Logw;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class PickupCacher {
    /**
     * 统一缓存目录名
     */
    private final static String PARENT_DIR = "/kitefly_pickup";

    private Context mContext;
    private LogProcessor mLogProcessor;

    public PickupCacher(Context context, LogProcessor logProcessor) {
        mContext = context;
        mLogProcessor = logProcessor;
    }

    /**
     * 将缓存目录下的每个文件复制为对应的 _tobe 文件
     */
    public void flush() {
        try {
            File file = new File(mContext.getCacheDir() + PARENT_DIR);
            if (file.exists()) {
                File[] fs = file.listFiles();
                if(fs != null) {
                    for (File f : fs) {
                        String n = f.getName();
                        if (n.endsWith("_tobe.txt")) {
                            continue;
                        }
                        // Strips everything from the first ".txt" on, so "abcv2.txt" becomes
                        // "abcv2" and is copied to "abcv2_tobe.txt"; a name without ".txt" makes
                        // substring throw, and the outer catch then ends the whole loop, leaving
                        // later files uncopied.
                        n = n.substring(0, n.indexOf(".txt"));
                        File flush = new File(file, n + "_tobe.txt");
                        copyToFileOrThrow(f, flush);
                        FlushConfig config = new FlushConfig();
                        config.net = 1;
                        config.id = 900;
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void flushToday() {
        flushInner(0);
    }

    /**
     * days 为相对今天的天数偏移，记录在上报配置中
     */
    private void flushInner(int days) {
        try {
            File file = new File(mContext.getCacheDir() + PARENT_DIR);
            if (file.exists()) {
                String currentTime = new SimpleDateFormat("yyyy_MM_dd", Locale.CHINA).format(new Date());
                Logw.i("FLY_DEBUG", "current time " + currentTime);
                File flush = new File(file, currentTime + "v2.txt");
                if (flush.exists()) {
                    File target = new File(file, currentTime + "v2" + "_tobe.txt");
                    copyToFileOrThrow(flush, target);
                    FlushConfig config = new FlushConfig();
                    config.net = 1;
                    config.id = 902;
                    Calendar c = Calendar.getInstance(Locale.CHINA);
                    c.add(Calendar.DATE, days);
                    config.dates.add(c);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 按下发的 pick 配置补传指定日期的缓存文件
     */
    public void flush(String flushJson) {
        FlushConfig config = null;
        try {
            if (!TextUtils.isEmpty(flushJson)) {
                // A missing "pick" key yields null here, and the NullPointerException on the next
                // access is caught below, leaving config null so nothing is copied.
                JSONObject joPick = new JSONObject(flushJson).optJSONObject("pick");
                config = new FlushConfig();
                config.net = joPick.optInt("net");
                config.id = joPick.optInt("id");
                config.pickup = joPick.optBoolean("pickup");
                config.dates.clear();
                JSONArray ja = joPick.optJSONArray("dates");
                if (ja != null) {
                    for (int i = 0, length = ja.length(); i < length; ++i) {
                        // A date that fails to parse throws out of the loop; config is already
                        // assigned, so the dates parsed before it are still used by the second
                        // block.
                        String text = ja.getString(i);
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd", Locale.CHINA);
                        Calendar c = Calendar.getInstance(Locale.CHINA);
                        // Dates are copied in list order, and a date without a cache file is
                        // skipped, so later dates are still copied.
                        c.setTime(sdf.parse(text));
                        config.dates.add(c);
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        try {
        // Copying needs pickup true and either a nonzero net value, meaning any network, or an
        // active Wi-Fi connection when net is 0.
        if (config != null && config.pickup && (config.net != 0 || CommonUtils.isWifiConnected(mContext))) {
            //没有配置指定补传的日期，补传今天的
            if (config.dates.size() == 0) {
                flushInner(0);
                return;
            }
            SimpleDateFormat mFormat = new SimpleDateFormat("yyyy_MM_dd", Locale.CHINA);
            //补传指定日期文件
            for (Calendar c : config.dates) {
                Date d = c.getTime();

                String time;
                if (d == null) {
                    time = mFormat.format(new Date());
                } else {
                    time = mFormat.format(d);
                }
                // Each date maps to yyyy_MM_ddv2.txt in the cache folder, the same naming
                // flushInner uses.
                File file = new File(mContext.getCacheDir() + PARENT_DIR, time + "v2" + ".txt");
                if (file.exists()) {
                    File target = new File(mContext.getCacheDir() + PARENT_DIR, time + "v2" + "_tobe" + ".txt");
                    copyToFileOrThrow(file, target);
                } else {
                    continue;
                }
            }
        }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces dest with a byte copy of src. The output stream is opened before the input, so if
     * src cannot be opened the finally block still closes an empty dest and the IOException
     * propagates.
     */
    private void copyToFileOrThrow(File src, File dest) throws IOException {
        if (dest.exists()) {
            dest.delete();
        }
        FileOutputStream out = new FileOutputStream(dest);
        InputStream in = null;
        try {
            byte[] buffer = new byte[4096];
            in = new FileInputStream(src);
            int bytesRead;
            // read returns -1 only at end of stream, so a zero-byte read keeps looping rather than
            // stopping early.
            while ((bytesRead = in.read(buffer)) >= 0) {
                out.write(buffer, 0, bytesRead);
            }
        } finally {
            out.flush();
            try {
                // Forces the written bytes to the storage device before closing; a sync failure
                // still lets the close run.
                out.getFD().sync();
            } catch (IOException e) {
                // 同步失败时忽略
            }
            out.close();
            if (in != null) {
                in.close();
            }
        }
    }

    /**
     * 启动部署配置
     */
    public void deploy(String configString) {
        try {
            if (!TextUtils.isEmpty(configString)) {
                JSONObject jsonObject = new JSONObject(configString);
                JSONObject joDirect = jsonObject.optJSONObject("direct");
                if (joDirect != null) {
                    KiteflyConfig config = new KiteflyConfig();
                    // optInt returns 0 for a missing or non-numeric key, so an absent
                    // "report_threshold" or "report_gap" writes 0 into the static LogProcessor
                    // value.
                    config.threshold = joDirect.optInt("report_threshold");
                    // These static fields are shared by every LogProcessor, so one deploy call
                    // changes the threshold and gap process-wide.
                    LogProcessor.REQUEST_THRESHOLD = config.threshold;
                    config.gap = joDirect.optInt("report_gap");
                    LogProcessor.REQUEST_GAP = config.gap;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the parsed pick settings; only flush(String) reads pickup, net and dates back.
     */
    private static class FlushConfig {
        //是否默认上报
        public boolean pickup;
        //是否wifi上报 0wifi 1 所有网络
        public int net;
        //指定上报时间
        public List<Calendar> dates = new ArrayList<>();
        public int id;
    }

    /**
     * Only threshold and gap are set, in deploy; calculate_index and calculate_loss are not read
     * or written by any code here.
     */
    private static class KiteflyConfig {
        /**
         * 是否计算索引
         */
        public boolean calculate_index;
        /**
         * 是否计算丢包
         */
        public boolean calculate_loss;
        /**
         * 日志上报阈值
         */
        public int threshold;
        /**
         * 日志上报间隔
         */
        public int gap;
    }
}
