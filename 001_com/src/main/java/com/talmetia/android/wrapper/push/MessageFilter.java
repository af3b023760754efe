package com.talmetia.android.wrapper.push;

/**
 * Title: 消息过滤器
 */
public interface MessageFilter {

    /**
     * 判断是否接受消息
     *
     * @param content 消息内容
     */
    boolean accept(String content);
}
