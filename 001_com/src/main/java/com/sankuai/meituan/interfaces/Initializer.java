package com.sankuai.meituan.interfaces;

/**
 * 初始化器接口
 * 定义初始化器的通用行为
 */
public interface Initializer {
    /**
     * 执行初始化
     */
    void init();

}
