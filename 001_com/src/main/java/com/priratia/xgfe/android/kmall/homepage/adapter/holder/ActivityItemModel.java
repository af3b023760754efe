/*
 * Fills in ActivityItem's layout and holder, and adds setters that return this model type, so id
 * and activityList can be chained.
 */
package com.priratia.xgfe.android.kmall.homepage.adapter.holder;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.repo.http.KMActivityList;

/**
 * The model class of {@link ActivityItem}: the home list's promotion channels.
 */
public class ActivityItemModel extends ActivityItem {

    @Override
    protected int getDefaultLayout() {
        return R.layout.item_main_activity;
    }

    @Override
    protected Holder createNewHolder() {
        return new Holder();
    }

    @Override
    public ActivityItemModel id(CharSequence id) {
        super.id(id);
        return this;
    }

    public ActivityItemModel activityList(KMActivityList activityList) {
        // Comes before the field changes, as the model library's change checks require.
        onMutation();
        this.activityList = activityList;
        return this;
    }
}
