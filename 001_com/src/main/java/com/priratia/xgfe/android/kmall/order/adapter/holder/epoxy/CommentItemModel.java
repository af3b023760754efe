package com.priratia.xgfe.android.kmall.order.adapter.holder.epoxy;

import android.view.View;

import com.jakewharton.rxrelay.PublishRelay;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.order.ConfirmOrderListener;
import com.rentenia.android.rxsupport.architecture.RelayHolder;

import rx.functions.Action1;

/**
 * The model class of {@link CommentItem}: the confirm-order page's remark row. Its text comes from
 * the content relay (the remark page's answer) and goes to the comment listener; its hint follows
 * the hint source.
 */
public class CommentItemModel extends CommentItem {

    public ConfirmOrderListener listener;

    @Override
    protected int getDefaultLayout() {
        return R.layout.item_order_comment;
    }

    @Override
    protected Holder createNewHolder() {
        return new Holder();
    }

    public CommentItemModel commentChangeListener(Action1<String> commentChangeListener) {
        this.textCallback = commentChangeListener;
        return this;
    }

    public CommentItemModel clickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public CommentItemModel listener(ConfirmOrderListener listener) {
        this.listener = listener;
        return this;
    }

    public CommentItemModel contentUpdater(PublishRelay<String> contentUpdater) {
        this.hintRelay = contentUpdater;
        return this;
    }

    public CommentItemModel hint(String hint) {
        this.hint = hint;
        return this;
    }

    public CommentItemModel hintUpdater(RelayHolder<String> hintUpdater) {
        this.hintSource = hintUpdater;
        return this;
    }
}
