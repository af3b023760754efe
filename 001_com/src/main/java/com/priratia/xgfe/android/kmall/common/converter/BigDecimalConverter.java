package com.priratia.xgfe.android.kmall.common.converter;

import org.greenrobot.greendao.converter.PropertyConverter;

import java.math.BigDecimal;

/**
 * Keeps a price as its plain text ("12.50"), so the stored amount is exact.
 */
public class BigDecimalConverter implements PropertyConverter<BigDecimal, String> {

    @Override
    public BigDecimal convertToEntityProperty(String databaseValue) {
        return databaseValue == null ? null : new BigDecimal(databaseValue);
    }

    @Override
    public String convertToDatabaseValue(BigDecimal entityProperty) {
        return entityProperty == null ? null : entityProperty.toPlainString();
    }
}
