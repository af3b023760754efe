package com.dianping.nvnetwork;

/** What the shark tunnel knows of one request while it runs: the key its stats go under and its state. */
public class RequestContext {
    public String key;
    public byte state;
}
