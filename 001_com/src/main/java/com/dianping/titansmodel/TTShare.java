package com.dianping.titansmodel;

/**
 * Result of share: the four base keys.
 */
public class TTShare extends TTResult {
}
