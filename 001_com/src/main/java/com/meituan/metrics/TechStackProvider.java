package com.meituan.metrics;

/**
 * A page that names the tech stack it is built with ("native", "mrn", "msc", "mach" ...).
 */
public interface TechStackProvider {
    String getTechStack();
}
