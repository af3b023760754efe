/*
 * Holds one row of the battery table: a process name, a business name and three background time
 * totals. BatteryDBHelper's query methods fill it through its setters; the row's date is not kept
 * here.
 */
package com.sankuai.battery.sqlite;

public class BatteryEntity {

    static {
        com.meituan.android.paladin.b.c(3249384273052823956L);
    }

    /**
     * 进程名
     */
    private String processName;

    /**
     * 服务名
     */
    private String businessName;

    /**
     * 后台待冻结时间
     */
    private long bgFreezeProcessTime = 0L;

    /**
     * 后台long sleep 时间
     */
    private long bgSleepProcessTime = 0L;

    /**
     * 后台长activity 时间
     */
    private long bgLongActivityProcessTime = 0L;

    /**
     * The three time fields start at 0, so any total whose setter was never called reads as zero.
     */
    public long getBgFreezeProcessTime() {
        return bgFreezeProcessTime;
    }

    public long getBgLongActivityProcessTime() {
        return bgLongActivityProcessTime;
    }

    public long getBgSleepProcessTime() {
        return bgSleepProcessTime;
    }

    public String getBusinessName() {
        return businessName;
    }

    public String getProcessName() {
        return processName;
    }

    public void setBgFreezeProcessTime(long bgFreezeProcessTime) {
        this.bgFreezeProcessTime = bgFreezeProcessTime;
    }

    public void setBgLongActivityProcessTime(long bgLongActivityProcessTime) {
        this.bgLongActivityProcessTime = bgLongActivityProcessTime;
    }

    public void setBgSleepProcessTime(long bgSleepProcessTime) {
        this.bgSleepProcessTime = bgSleepProcessTime;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

}
