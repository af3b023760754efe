// Stand-in for the MRN engine's states (not in the first commit).
package com.meituan.android.mrn.engine;

public enum EngineStatus {
    /** Running and free for a page. */
    IDLE,
    /** Running a page. */
    USED,
    /** Let go; no page runs on it again. */
    RELEASED
}
