package com.sankuai.meituan.interfaces;

/**
 * 预加载源标记接口
 */
public interface IPreloadSource {
}
