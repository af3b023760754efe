package com.sankuai.waimai.mach.disk_manager;

/**
 * Implementations return only 1 or 0 from getEnabledFlag; no other flag values are defined.
 */
public interface IMTMachDiskManager {

    /**
     * 功能描述: 获取开关状态
     *
     * @return 开启返回 1，否则返回 0
     */
    int getEnabledFlag();

    /**
     * 功能描述: 获取策略名称
     *
     * @return strategyName
     */
    String getStrategyName();

}
