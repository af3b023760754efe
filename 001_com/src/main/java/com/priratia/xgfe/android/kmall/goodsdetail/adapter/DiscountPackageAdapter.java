/*
 * Keeps its own list of the packages from setData and binds each one to a package card made under
 * the page's cid. Each holder owns one card for its life, so binding is just a call to updateData
 * with the package at that position. A new setData replaces the whole list and redraws every row.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.priratia.xgfe.android.kmall.repo.http.KMResDiscountPackage;
import com.priratia.xgfe.android.kmall.utils.widget.MainListPkgCard;

import java.util.ArrayList;
import java.util.List;

/**
 * The package detail page's list: one package card (title, price, its goods with their cart
 * buttons) for each discount package, in the given order.
 */
public class DiscountPackageAdapter extends RecyclerView.Adapter<DiscountPackageAdapter.PackageHolder> {

    /** The page's cid, under which the cards report. */
    private static final String PAGE_CODE = "page_suit_detail";

    private final List<KMResDiscountPackage> packages = new ArrayList<>();

    /**
     * The entries are copied into the adapter's own list, so later changes to the caller's list
     * reach the rows only through another setData. A null list empties the rows.
     */
    public void setData(List<KMResDiscountPackage> data) {
        packages.clear();
        if (data != null) {
            packages.addAll(data);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PackageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The card is made once per holder with the page's cid, then reused by recycling for
        // whatever package lands on it.
        MainListPkgCard card = MainListPkgCard.create(parent.getContext(), PAGE_CODE, true);
        // RecyclerView.LayoutParams make the card span the list's width, with its height taken
        // from its content.
        card.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new PackageHolder(card);
    }

    @Override
    public void onBindViewHolder(@NonNull PackageHolder holder, int position) {
        // A recycled card may still show another package, so it is rebound fully with the package
        // at this position.
        holder.card.updateData(packages.get(position));
    }

    @Override
    public int getItemCount() {
        return packages.size();
    }

    static class PackageHolder extends RecyclerView.ViewHolder {
        final MainListPkgCard card;

        PackageHolder(MainListPkgCard card) {
            super(card);
            this.card = card;
        }
    }
}
