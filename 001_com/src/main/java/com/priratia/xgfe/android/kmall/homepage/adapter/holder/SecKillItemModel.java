/*
 * Names the seckill strip's layout and holder, and sets the activity info and the countdown-end
 * action through chained setters. Each setter calls onMutation first, and both values are stored
 * in fields of the SecKillItem base.
 */
package com.priratia.xgfe.android.kmall.homepage.adapter.holder;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.repo.http.KMSecKillActivityInfo;

import rx.functions.Action0;

/**
 * The model class of {@link SecKillItem}: the home list's seckill strip.
 */
public class SecKillItemModel extends SecKillItem {

    @Override
    protected int getDefaultLayout() {
        return R.layout.item_main_seckill;
    }

    @Override
    protected Holder createNewHolder() {
        return new Holder();
    }

    @Override
    public SecKillItemModel id(CharSequence id) {
        super.id(id);
        return this;
    }

    /**
     * Returns this, so the caller can set id, info and end action in one expression.
     */
    public SecKillItemModel secKillInfo(KMSecKillActivityInfo info) {
        onMutation();
        this.info = info;
        return this;
    }

    /** Runs when the session's countdown ends. */
    public SecKillItemModel onSecKillEndCallback(Action0 action) {
        onMutation();
        this.action = action;
        return this;
    }
}
