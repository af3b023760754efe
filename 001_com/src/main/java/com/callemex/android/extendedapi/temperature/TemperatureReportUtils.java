/*
 * Finds the thermal-zone files for CPU, GPU and battery once, when the singleton is first built.
 * It then reads them on demand into public fields, which callers copy right after each read call.
 * scanThermalZones sorts matched zones into cpuFiles and gpuFiles, with single-zone fallbacks.
 * Each read parses and rounds to two decimals, and sets its field to null when reading or parsing
 * throws. Charging state comes separately, from battery broadcasts, once register has been called.
 */
package com.callemex.android.extendedapi.temperature;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeSet;

public class TemperatureReportUtils extends BroadcastReceiver {
    private static volatile TemperatureReportUtils instance;
    private boolean receiverRegistered;
    private final ArrayList<File> cpuFiles = new ArrayList<>();
    private final ArrayList<File> gpuFiles = new ArrayList<>();
    private File gpuFile;
    private File socFile;
    private File batteryFile;
    /**
     * These fields start at 0 and keep the last value read; a failed read sets them to null until
     * a later read succeeds.
     */
    public Float cpuTemperature = 0f;
    public Float gpuTemperature = 0f;
    public Float batteryTemperature = 0f;
    private boolean charging;

    private TemperatureReportUtils() {  // 私有构造函数
        scanThermalZones();
    }

    /**
     * Double-checked locking: instance is volatile, so a thread that sees it non-null also sees
     * the fully built object, including the scanned file lists.
     */
    public static TemperatureReportUtils getInstance() { // 公有的获取实例方法
        if (instance == null) {
            synchronized (TemperatureReportUtils.class) {
                if (instance == null) {
                    instance = new TemperatureReportUtils();
                }
            }
        }
        return instance;
    }

    public void scanThermalZones() {
        File thermalRoot = new File("/sys/devices/virtual/thermal");
        final HashMap<String, File> cpuTempFileMap = new HashMap<>();
        final HashMap<String, File> gpuTempFileMap = new HashMap<>();
        if (!thermalRoot.exists() || !thermalRoot.isDirectory()) {
            return;
        }

        // listFiles returns null on an I/O error, and the scan then stops with empty lists.
        File[] zones = thermalRoot.listFiles(TemperatureReportUtils::isThermalZoneDir);
        if (zones == null) {
            return;
        }

        for (File zone : zones) {
            String type = DomainWhiteListManager.readFileContent(new File(zone, "type"));
            // matches() needs the whole type text to fit, e.g. cpu-1-0-usr or cpu1-gold-usr; the
            // type text is the key, so two zones with the same type keep only the later file.
            if (PatternCache.matcher("cpu-?\\d+-(gold|silver|\\d+)-usr",type).matches()) {
                File tempFile = new File(zone, "temp");
                if (tempFile.exists()) {
                    cpuTempFileMap.put(type, tempFile);
                }
            } else if (PatternCache.matcher("gpu(ss)?-?(\\d+)-usr",type).matches()) {
                File tempFile = new File(zone, "temp");
                if (tempFile.exists()) {
                    gpuTempFileMap.put(type, tempFile);
                }
            } else if ("battery".equalsIgnoreCase(type)) {
                // Existence is not checked here; a missing file shows up as an exception in
                // readBatteryTemperature.
                batteryFile = new File(zone, "temp");
            } else if ("soc_thermal".equalsIgnoreCase(type)) {
                socFile = new File(zone, "temp");
            }else if ("gpu".equalsIgnoreCase(type)) {
                gpuFile = new File(zone, "temp");
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Keys sort as strings, so cpu-1-10-usr comes before cpu-1-2-usr; both branches give
            // cpuFiles the same order.
            cpuTempFileMap.keySet().stream().sorted().forEach((key) -> addSortedCpuFile(cpuTempFileMap, key));
        } else {
            TreeSet<String> sortedKeys = new TreeSet<>(cpuTempFileMap.keySet());
            for(String key : sortedKeys) {
                cpuFiles.add(cpuTempFileMap.get(key));
            }
        }
        // The soc_thermal zone stands in only when no per-core CPU zone matched.
        if(cpuFiles.isEmpty()) {
            if(socFile!=null && socFile.exists()) {
                cpuFiles.add(socFile);
            }
        }

        // GPU files keep HashMap iteration order, which is not sorted.
        gpuFiles.addAll(gpuTempFileMap.values());

        // A zone typed just gpu is used only when no numbered GPU zone matched.
        if(gpuFiles.isEmpty()) {
            if(gpuFile!=null && gpuFile.exists()) {
                gpuFiles.add(gpuFile);
            }
        }
    }

    public void readBatteryTemperature() {
        try {
            if (batteryFile != null) {
                String temp = DomainWhiteListManager.readFileContent(batteryFile);
                // Going through Float.toString rounds the printed value, so 1.005 becomes 1.01
                // rather than 1.0 from the float's binary expansion.
                batteryTemperature = new BigDecimal(Float.toString(parseTemperature(temp))).setScale(2, RoundingMode.HALF_UP).floatValue();
            }
        } catch (Exception e) {
            logInfo("readCpuTemperature------catch---"+e.getMessage());
            batteryTemperature = null;
        }
    }

    public void readCpuTemperature() {
        try {
            // Every file is read and each overwrites cpuTemperature, so the last file in sorted
            // order gives the result; an empty list leaves the previous value.
            for (File temperatureFile : cpuFiles) {
                String temp = DomainWhiteListManager.readFileContent(temperatureFile);
                cpuTemperature = new BigDecimal(Float.toString(parseTemperature(temp))).setScale(2, RoundingMode.HALF_UP).floatValue();
            }
        } catch (Exception e) {
            logInfo("readCpuTemperature------catch---"+e.getMessage());
            // Any throw, e.g. file text that is not an integer, leaves null for this round; the
            // next successful read replaces it.
            cpuTemperature = null;
        }
    }
    public void readGpuTemperature() {
        try {
            // Same scheme as the CPU read: the last file in gpuFiles wins, and a throw sets null.
            for (File temperatureFile : gpuFiles) {
                String temp = DomainWhiteListManager.readFileContent(temperatureFile);
                gpuTemperature = new BigDecimal(Float.toString(parseTemperature(temp))).setScale(2, RoundingMode.HALF_UP).floatValue();
            }
        } catch (Exception e) {
            logInfo("readCpuTemperature------catch---"+e.getMessage());
            gpuTemperature = null;
        }
    }
    public synchronized void register(Context context) {
        // The flag makes repeat calls do nothing until unregister succeeds; a null context also
        // does nothing.
        if (!receiverRegistered&&context!=null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_BATTERY_CHANGED);
            // ACTION_BATTERY_CHANGED is a sticky broadcast, so onReceive also gets the current
            // status right after registering.
            context.registerReceiver(this, filter);
            receiverRegistered = true;
        }
    }

    public synchronized void unregister(Context context) {
        if (receiverRegistered&&context!=null) {
            try{
                context.unregisterReceiver(this);
                receiverRegistered = false;
            }catch (IllegalArgumentException e){
                logInfo(e.getMessage());
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only BATTERY_STATUS_CHARGING counts; full, discharging, or a missing extra (default -1)
        // all give false.
        charging = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1) == BatteryManager.BATTERY_STATUS_CHARGING;
    }

    /**
     * Has FilenameFilter's shape so it can be passed to listFiles.
     */
    private static boolean isThermalZoneDir(File parent, String name) {
        return name.startsWith("thermal_zone");
    }

    private void addSortedCpuFile(HashMap<String, File> cpuTempFileMap, String key) {
        cpuFiles.add(cpuTempFileMap.get(key));
    }

    private static void logInfo(String message) {
        Log.i("TemperatureUtils", message);
    }

    private float parseTemperature(String content) {
        // Throws NumberFormatException on text that is not an integer, which the read methods
        // catch; e.g. 45000 yields 45.0 while 38 stays 38.0.
        int temperature = Integer.parseInt(content);
        // values over 1000 are taken as millidegrees Celsius, others as degrees Celsius
        return temperature > 1000 ? temperature / 1000f : temperature;
    }

    /**
     * Reflects the latest broadcast; false until one arrives after register.
     */
    public boolean isCharging() {
        return charging;
    }
}
