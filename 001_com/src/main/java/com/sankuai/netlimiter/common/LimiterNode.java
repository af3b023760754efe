/*
 * Base for one link in a limiter chain: next holds the following node, or null at the tail, and
 * name labels the node.
 */
package com.sankuai.netlimiter.common;

public abstract class LimiterNode
        <T extends LimiterNode, K /* Chain */, I /* Request */, M /* Response */> {
    protected T next;

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public abstract void setNext(T t);
}
