package com.sankuai.netlimiter.retrofitlimitation;

/**
 * A limiter node of the retrofit chain; NetLimiter resets each one when the config changes.
 */
public abstract class RetrofitLimitation {
    public abstract void reset();
}
