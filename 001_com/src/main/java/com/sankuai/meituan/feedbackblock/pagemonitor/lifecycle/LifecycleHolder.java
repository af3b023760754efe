/*
 * Holds one page's lifecycle state and lets it change only along fixed edges; monitors report an
 * event only when the change is accepted.
 */
package com.sankuai.meituan.feedbackblock.pagemonitor.lifecycle;

import android.support.annotation.NonNull;

import com.meituan.android.paladin.Paladin;

public class LifecycleHolder {

    static {
        Paladin.record(7832667276289174855L);
    }

    /**
     * Changed only by transitionTo, and only when the move is allowed.
     */
    private LifecycleState state;

    LifecycleHolder(@NonNull LifecycleState initState) {
        state = initState;
    }

    LifecycleHolder() {
        this(LifecycleState.CREATE);
    }

    /**
     * 状态迁移
     *
     * @param to 迁移的目标状态
     * @return 是否成功
     */
    boolean transitionTo(@NonNull LifecycleState to) {
        // Allowed moves: CREATE to ENTER, DESTROY or CONTAINER_ENTER; CONTAINER_ENTER to ENTER or
        // EXIT; ENTER or RE_ENTER to EXIT; EXIT to DESTROY or RE_ENTER; DESTROY to EXIT or CREATE.
        // A move to the current state is refused, and a refused move leaves the state as it was,
        // e.g. ENTER to RE_ENTER returns false and stays ENTER.
        boolean success = false;
        switch (state) {
            case CREATE:
                success =
                        to == LifecycleState.ENTER || to == LifecycleState.DESTROY || to == LifecycleState.CONTAINER_ENTER;
                break;
            case CONTAINER_ENTER:
                success = to == LifecycleState.ENTER || to == LifecycleState.EXIT;
                break;
            case ENTER:
            case RE_ENTER:
                success = to == LifecycleState.EXIT;
                break;
            case EXIT:
                success = to == LifecycleState.DESTROY || to == LifecycleState.RE_ENTER;
                break;
            case DESTROY:
                success = to == LifecycleState.EXIT || to == LifecycleState.CREATE;
                break;
            default:
                break;
        }
        if (success) {
            state = to;
        }
        return success;
    }

    @NonNull
    LifecycleState getState() {
        return state;
    }

    @Override
    public String toString() {
        return "LifecycleHolder{" +
                "curState=" + state +
                '}';
    }
}
