package com.priratia.xgfe.android.kmall.utils;

import android.content.SharedPreferences;

/**
 * Limits how often a prompt comes back: a rule allows it again only once its interval (a number of
 * periods) has passed since it was last recorded. The last time is kept in the given preferences
 * under the rule's key.
 */
public final class FrequencyLimiter {

    public enum Period {
        DAILY(24L * 60 * 60 * 1000);

        final long millis;

        Period(long millis) {
            this.millis = millis;
        }
    }

    public static final class Rule {
        final String key;
        final Period period;
        final int count;

        public Rule(String key, Period period, int count) {
            this.key = key;
            this.period = period;
            this.count = count;
        }
    }

    private FrequencyLimiter() {
    }

    /** True when the rule was never recorded or its interval has passed since the last record. */
    public static boolean isAllowed(SharedPreferences preferences, Rule rule) {
        long last = preferences.getLong(rule.key, 0L);
        return last <= 0 || System.currentTimeMillis() - last >= rule.count * rule.period.millis;
    }

    public static void record(SharedPreferences preferences, Rule rule) {
        preferences.edit().putLong(rule.key, System.currentTimeMillis()).apply();
    }
}
