/*
 * Creates the ability in onCreate and forwards each activity callback to it through moveToState,
 * passing itself as host. On the way up the ability moves after the activity's super call, and on
 * the way down before it, so the ability never runs ahead of the activity.
 */
package com.sankuai.waimai.ugc.creator.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.sankuai.waimai.ugc.creator.framework.CreatorAbility;
import com.sankuai.waimai.ugc.creator.framework.LifecycleHost;

/**
 * A creator screen: the subclass picks the ability, and the ability's states follow the
 * activity's (created 2, started 3, resumed 4; detached on destroy).
 */
public abstract class BaseCreatorActivity extends AppCompatActivity implements LifecycleHost {

    private Bundle savedInstanceState;
    private CreatorAbility ability;

    protected abstract CreatorAbility createAbility();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept before the ability is created and moved, so getSavedInstanceState answers from the
        // ability's first step on.
        this.savedInstanceState = savedInstanceState;
        ability = createAbility();
        ability.moveToState(this, 2);
    }

    @Override
    protected void onStart() {
        super.onStart();
        ability.moveToState(this, 3);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ability.moveToState(this, 4);
    }

    @Override
    protected void onPause() {
        // Mirrors onResume: moves back to started before the activity's own pause.
        ability.moveToState(this, 3);
        super.onPause();
    }

    @Override
    protected void onStop() {
        ability.moveToState(this, 2);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        ability.moveToState(this, 0);
        super.onDestroy();
    }

    @Override
    public Bundle getSavedInstanceState() {
        return savedInstanceState;
    }
}
