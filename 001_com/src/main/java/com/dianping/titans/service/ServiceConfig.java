package com.dianping.titans.service;

/**
 * One row of the s_config table: a URL of a scope that is answered from a stored file.
 */
public class ServiceConfig {
    public String scope;
    public String url;
    public String file;
    public String mime;
    public long maxAge;
    public String hash;
}
