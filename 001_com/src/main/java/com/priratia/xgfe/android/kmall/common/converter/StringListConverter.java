/*
 * A greenDAO property converter that stores a List<String> column as JSON array text through one
 * shared Gson, for example "a", "b" as ["a","b"]; null stays null both ways.
 */
package com.priratia.xgfe.android.kmall.common.converter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.greendao.converter.PropertyConverter;

import java.util.List;

/**
 * Keeps a list of String values as a JSON array.
 */
public class StringListConverter implements PropertyConverter<List<String>, String> {

    private static final Gson GSON = new Gson();

    @Override
    public List<String> convertToEntityProperty(String databaseValue) {
        // The anonymous TypeToken keeps List<String> at run time, which Gson needs because generic
        // types are erased.
        return databaseValue == null ? null : GSON.fromJson(databaseValue, new TypeToken<List<String>>() {
        }.getType());
    }

    @Override
    public String convertToDatabaseValue(List<String> entityProperty) {
        return entityProperty == null ? null : GSON.toJson(entityProperty);
    }
}
