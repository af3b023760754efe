/*
 * Decides once per statistics session whether feedback-block data is sampled. The result, the
 * session and the rate are stored under feedback_block, so one session keeps one answer across
 * process restarts. The constructor restores the saved state, and isFeedbackBlockSample rechecks
 * the session on every call, drawing again only when it has changed.
 */
package com.sankuai.meituan.feedbackblock;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.weaver.interfaces.feedbackblock.ISessionSampler;
import com.meituan.android.paladin.b;

public class FeedbackBlockSampler implements ISessionSampler {

    /**
     * Held only in memory. configure(false, ...) makes isFeedbackBlockSample return false without
     * touching the stored result.
     */
    private boolean enabled = true;
    private double sampleRate;
    private final CIPStorageCenter storage;
    private boolean hitSample;
    private String sessionId;

    static {
        b.c(-8291484689991771446L);
    }

    FeedbackBlockSampler(Context context) {
        final String currentSessionId = Statistics.getSession();
        storage = CIPStorageCenter.instance(context, "feedback_block");
        String savedSessionId = storage.getString("session", null);
        sampleRate = storage.getDouble("sample_rate", 0);
        boolean savedHitSample = storage.getBoolean("hit_sample", false);
        updateSample(savedSessionId, currentSessionId, savedHitSample);
    }

    public void configure(boolean enable, double sampleRate) {
        this.enabled = enable;
        storage.setDouble("sample_rate", sampleRate);
        // A new rate does not redraw the current session; it applies from the next session change.
        this.sampleRate = sampleRate;
    }

    @Override
    public boolean isFeedbackBlockSample() {
        if (!enabled) {
            return false;
        }
        String currentSessionId = Statistics.getSession();
        updateSample(sessionId, currentSessionId, hitSample);
        return hitSample;
    }

    // 同一会话沿用已有采样结果，新会话重新采样并持久化
    private void updateSample(String savedSessionId, String currentSessionId, boolean savedHitSample) {
        if (TextUtils.equals(savedSessionId, currentSessionId)) {
            hitSample = savedHitSample;
            sessionId = currentSessionId;
        } else {
            double rand = Math.random();
            // Example: with sampleRate 0.3, a draw of 0.25 hits and 0.4 misses. A rate of 0 never
            // hits.
            hitSample = rand < sampleRate;
            sessionId = currentSessionId;
            storage.setString("session", currentSessionId);
            storage.setBoolean("hit_sample", hitSample);
        }
    }

    /**
     * This writes storage only, so an existing instance keeps its in-memory rate until configure
     * runs or it is created again.
     */
    public static void setSampleRate(Context context, double sampleRate) {
        CIPStorageCenter storage = CIPStorageCenter.instance(context, "feedback_block");
        storage.setDouble("sample_rate", sampleRate);
    }
}
