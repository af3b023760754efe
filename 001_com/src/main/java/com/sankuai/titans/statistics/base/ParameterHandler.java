/*
 * Strategies that copy one annotated method argument into a StatisticsEntity.Builder: Body
 * flattens an arbitrary object into a string-keyed map, Time sets the timestamp and Detail sets
 * the detail text. StatisticsFactory picks one handler per parameter and calls apply in argument
 * order.
 */
package com.sankuai.titans.statistics.base;

import com.google.gson.reflect.TypeToken;
import com.sankuai.titans.protocol.bean.report.StatisticsEntity;
import com.sankuai.titans.protocol.utils.JsonUtils;

import java.lang.reflect.Type;
import java.util.Map;

abstract class ParameterHandler<T> {
    abstract void apply(StatisticsEntity.Builder builder, T value);

    static final class Body<T> extends ParameterHandler<T> {
        @SuppressWarnings("unchecked")
        @Override
        void apply(StatisticsEntity.Builder builder, T value) {
            Map<String, Object> valueMap;

            try {
                //中间过程，如果用户想排除某些属性，比如父类的，可以使用ExclusionStrategy
                String valueJson = JsonUtils.getExcludeGson().toJson(value);
                Type type = new TypeToken<Map<String, Object>>() {}.getType();
                valueMap = JsonUtils.getExcludeGson().fromJson(valueJson, type);
            } catch (Exception e) {
                // A conversion failure is rethrown unchecked, so it propagates out of apply rather
                // than being swallowed.
                throw new RuntimeException("Unable to convert" + value + "to valueMap", e);
            }
            builder.valueMap(valueMap);
        }
    }

    static final class Time extends ParameterHandler<Long> {
        @Override
        void apply(StatisticsEntity.Builder builder, Long value) {
            builder.time(value);
        }
    }

    static final class Detail extends ParameterHandler<String> {
        @Override
        void apply(StatisticsEntity.Builder builder, String value) {
            builder.detail(value);
        }
    }
}
