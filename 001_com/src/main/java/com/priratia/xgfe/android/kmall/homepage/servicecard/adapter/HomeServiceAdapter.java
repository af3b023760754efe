/*
 * Turns a service-info answer into a flat list of card delegates and binds each RecyclerView
 * position to one HomeServiceCardView by giving it the delegate at that position. setData replaces
 * the whole list and redraws it. There is a single view type, so any holder can show either kind
 * of card.
 */
package com.priratia.xgfe.android.kmall.homepage.servicecard.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResServiceInfo;
import com.priratia.xgfe.android.kmall.homepage.servicecard.delegate.GeneralCardDelegate;
import com.priratia.xgfe.android.kmall.homepage.servicecard.delegate.HomeServiceCardDelegate;
import com.priratia.xgfe.android.kmall.homepage.servicecard.delegate.OrderCardDelegate;
import com.priratia.xgfe.android.kmall.homepage.servicecard.view.HomeServiceCardView;

import java.util.ArrayList;
import java.util.List;

/** The home's service cards: the buyer's order cards first, then the notice cards. */
public class HomeServiceAdapter extends RecyclerView.Adapter<HomeServiceAdapter.Holder> {

    /**
     * A delegate's index in this list is its adapter position, and setData is the only method that
     * writes the list.
     */
    private final List<HomeServiceCardDelegate> delegates = new ArrayList<>();

    public void setData(KMResServiceInfo serviceInfo) {
        // Cleared first, so a new answer replaces the cards instead of adding to them. For
        // example, 2 order cards and 1 general card give positions 0 and 1 for the orders, 2 for
        // the general card, and a count of 3.
        delegates.clear();
        for (KMResServiceInfo.OrderCard card : serviceInfo.getOrderCards()) {
            delegates.add(new OrderCardDelegate(card));
        }
        for (KMResServiceInfo.GeneralCard card : serviceInfo.getGeneralCards()) {
            delegates.add(new GeneralCardDelegate(card));
        }
        // notifyDataSetChanged rebinds every visible card, since no per-item changes are worked
        // out.
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(new HomeServiceCardView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // The delegate is set before bindData because the view reads its texts from the delegate
        // it holds. Views are recycled, so it is set again on every bind.
        holder.card.setServiceCardDelegate(delegates.get(position));
        holder.card.bindData();
    }

    @Override
    public int getItemCount() {
        return delegates.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final HomeServiceCardView card;

        Holder(HomeServiceCardView card) {
            super(card);
            this.card = card;
        }
    }
}
