package com.meituan.android.common.babel;

import java.util.ArrayList;
import java.util.List;

/** The babel config of one business: whether and how its logs are sent directly. */
public class BabelConfigEntity {
    public DirectConfig direct;

    public static class DirectConfig {
        public boolean toggle;
        /** 0: the user switch decides; 1: a sample of count in 10000. */
        public int samplerateType;
        public boolean user;
        public int count;
        public List<String> processBlacklist = new ArrayList<>();
    }
}
