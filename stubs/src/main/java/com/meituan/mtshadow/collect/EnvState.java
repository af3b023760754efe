// Stand-in for the environment-check SDK's state holder (not served): the last state native reads back.
package com.meituan.mtshadow.collect;

public class EnvState {
    public static volatile Object value;
}
