/*
 * A greenDAO property converter that stores a ShoppingCartValLabData field as a JSON object
 * through one shared Gson; a null value stays null in both directions.
 */
package com.priratia.xgfe.android.kmall.common.converter;

import com.google.gson.Gson;
import com.priratia.xgfe.android.kmall.repo.vo.ShoppingCartValLabData;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Keeps where a cart entry was added from (ShoppingCartValLabData) as JSON.
 */
public class ShoppingCartValLabDataConverter implements PropertyConverter<ShoppingCartValLabData, String> {

    private static final Gson GSON = new Gson();

    @Override
    public ShoppingCartValLabData convertToEntityProperty(String databaseValue) {
        // Gson fills the fields by name from the stored text; a field that the text leaves out is
        // not set by Gson.
        return databaseValue == null ? null : GSON.fromJson(databaseValue, ShoppingCartValLabData.class);
    }

    @Override
    public String convertToDatabaseValue(ShoppingCartValLabData entityProperty) {
        return entityProperty == null ? null : GSON.toJson(entityProperty);
    }
}
