package com.meituan.ssologin.entity;

import java.io.Serializable;

/**
 * A country calling code that a phone sign-in offers.
 */
public class CountryCode implements Serializable {
}
