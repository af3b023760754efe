/*
 * A greenDAO property converter that stores a List<Integer> column as JSON text through one shared
 * Gson, for example [1, 2] as "[1,2]"; null stays null both ways.
 */
package com.priratia.xgfe.android.kmall.common.converter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.greendao.converter.PropertyConverter;

import java.util.List;

/**
 * Keeps a list of Integer values as a JSON array.
 */
public class IntegerListConverter implements PropertyConverter<List<Integer>, String> {

    private static final Gson GSON = new Gson();

    @Override
    public List<Integer> convertToEntityProperty(String databaseValue) {
        // The TypeToken subclass carries the element type, so Gson returns Integers rather than
        // the doubles it gives for a plain List.
        return databaseValue == null ? null : GSON.fromJson(databaseValue, new TypeToken<List<Integer>>() {
        }.getType());
    }

    @Override
    public String convertToDatabaseValue(List<Integer> entityProperty) {
        return entityProperty == null ? null : GSON.toJson(entityProperty);
    }
}
