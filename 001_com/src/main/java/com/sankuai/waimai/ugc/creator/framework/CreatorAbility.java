package com.sankuai.waimai.ugc.creator.framework;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

/**
 * The behaviour of one creator screen. The host activity moves it through the {@link Lifecycle}
 * states with its own; on create it shows the view that {@link #onCreateView} makes, if any. The
 * plain ability shows nothing.
 */
public class CreatorAbility extends Lifecycle {

    private Activity activity;

    public final void moveToState(LifecycleHost host, @State int state) {
        syncState(host, state);
    }

    protected Activity getActivity() {
        return activity;
    }

    @Override
    protected void onAttach(LifecycleHost component) {
        super.onAttach(component);
        activity = (Activity) component;
    }

    @Override
    void performCreateView() {
        super.performCreateView();
        View view = onCreateView(LayoutInflater.from(activity));
        if (view != null) {
            activity.setContentView(view);
        }
    }

    protected View onCreateView(LayoutInflater inflater) {
        return null;
    }

    @Override
    protected void onDetach() {
        super.onDetach();
        activity = null;
    }
}
