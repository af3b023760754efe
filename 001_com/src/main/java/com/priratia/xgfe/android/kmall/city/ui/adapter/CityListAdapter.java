/*
 * A RecyclerView adapter with one row per city, each made from item_select_city and showing the
 * city's name; a tap on a row calls the select action with that row's city.
 */
package com.priratia.xgfe.android.kmall.city.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.repo.http.KMResCityList;
import com.priratia.xgfe.android.widget.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * One row a city, showing its name; a tap hands the row's city to the select action.
 */
public final class CityListAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private final Action1<KMResCityList.NWCityInfo> selectAction;
    /**
     * Starts as an empty list, so the adapter shows no rows before the first setCities.
     */
    private List<KMResCityList.NWCityInfo> cities = new ArrayList<>();

    public CityListAdapter(Action1<KMResCityList.NWCityInfo> selectAction) {
        this.selectAction = selectAction;
    }

    /**
     * Keeps the given list itself rather than a copy, and notifyDataSetChanged has every row
     * rebound.
     */
    public void setCities(List<KMResCityList.NWCityInfo> cities) {
        this.cities = cities;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return cities.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(parent, R.layout.item_select_city);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        KMResCityList.NWCityInfo city = cities.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_city_name)).setText(city.getCityName());
        // The listener is set again on each bind, so a recycled row's tap reports the city it
        // shows now.
        holder.itemView.setOnClickListener(v -> selectAction.call(city));
    }
}
