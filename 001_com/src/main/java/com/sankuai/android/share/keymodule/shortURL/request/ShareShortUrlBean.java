package com.sankuai.android.share.keymodule.shortURL.request;

/**
 * The short-link service's answer: the short form of the link it was given.
 */
public class ShareShortUrlBean {
    public String shortUrl;
}
