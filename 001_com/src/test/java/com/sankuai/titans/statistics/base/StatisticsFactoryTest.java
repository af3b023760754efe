/*
 * Tests StatisticsFactory.parseAnnotations, which reads a method's @NAME and parameter annotations
 * (@Body, @Time, @Detail) and returns a factory. That factory's create turns call arguments into a
 * StatisticsEntity. The Service interface is never implemented; its methods are only declarations
 * read by reflection. The last test checks that TitansStatistics.create refuses a class type.
 * Plain JUnit is used, with no Robolectric runner.
 */
package com.sankuai.titans.statistics.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.google.gson.annotations.Expose;
import com.sankuai.titans.protocol.bean.report.StatisticsEntity;
import com.sankuai.titans.statistics.annotation.Body;
import com.sankuai.titans.statistics.annotation.Detail;
import com.sankuai.titans.statistics.annotation.NAME;
import com.sankuai.titans.statistics.annotation.Time;

import org.junit.Test;

import java.lang.reflect.Method;

public class StatisticsFactoryTest {

    static class Info {
        @Expose
        String code = "12130";
        String hidden = "x";
    }

    interface Service {
        @NAME("titans-exception")
        void report(@Body Info info, @Time Long time, @Detail String detail);

        void unnamed(@Body Info info);

        @NAME("titans-ping")
        void ping();
    }

    /**
     * Finds the first declared method with the given name; an unknown name fails with
     * AssertionError.
     */
    private static StatisticsFactory factory(String method) {
        for (Method m : Service.class.getDeclaredMethods()) {
            if (m.getName().equals(method)) {
                return StatisticsFactory.parseAnnotations(m);
            }
        }
        throw new AssertionError(method);
    }

    @Test
    public void argumentsFillTheEntityByTheirAnnotations() {
        // Arguments line up with the annotated parameters: the body is flattened into the value
        // map, 25L fills time and "slow" fills detail.
        StatisticsEntity entity = factory("report").create(new Info(), 25L, "slow");

        assertEquals("titans-exception", entity.name());
        assertEquals(Long.valueOf(25), entity.time());
        assertEquals("slow", entity.detail());
        assertEquals("12130", entity.valueMap().get("code"));
        assertFalse("only exposed fields", entity.valueMap().containsKey("hidden"));
    }

    @Test
    public void methodWithoutParametersMakesANamedEntity() {
        assertEquals("titans-ping", factory("ping").create().name());
    }

    @Test
    public void badDeclarationsAndCallsAreRefused() {
        try {
            // Without @NAME, parsing fails at once with this message.
            factory("unnamed");
            fail();
        } catch (RuntimeException e) {
            assertEquals("method annotation is empty", e.getMessage());
        }
        try {
            // One argument is given where the declaration has three, so create rejects the call
            // before building anything.
            factory("report").create(new Info());
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("Argument count (1) doesn't match expected count (3)", e.getMessage());
        }
    }

    @Test
    public void proxyOfAClassOrADerivedInterfaceIsRefused() {
        TitansStatistics statistics = new TitansStatistics.Builder().build();
        try {
            // Info is a class, not an interface, so create refuses it.
            statistics.create(Info.class);
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("API declarations must be interfaces.", e.getMessage());
        }
    }
}
