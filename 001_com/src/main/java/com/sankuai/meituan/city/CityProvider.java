package com.sankuai.meituan.city;

import com.sankuai.meituan.model.dao.City;

import java.util.List;

/**
 * The list of cities that city ids are looked up in.
 */
public interface CityProvider {
    List<City> getCityList();
}
