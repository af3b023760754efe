package com.sankuai.waimai.mach.manager.download.exception;

import com.sankuai.waimai.mach.manager.exception.BaseException;

/**
 * A template bundle download that did not finish in time.
 */
public class TimeoutException extends BaseException {

    public TimeoutException(int type) {
        super(type);
    }

    @Override
    public String errorDescription(int errorType) {
        return "bundle download timed out (" + errorType + ")";
    }
}
