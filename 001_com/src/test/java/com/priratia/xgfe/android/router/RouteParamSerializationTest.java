/*
 * Checks that the router's serialization service is one shared instance, whichever of four entry
 * points hands it out. It also checks that the service deserializes to the requested types,
 * including the element type of a generic list.
 */
package com.priratia.xgfe.android.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.priratia.xgfe.android.router.utils.TypeReference;
import com.priratia.xgfe.android.router.utils.TypeWrapper;

import org.junit.Test;

import java.util.List;

public class RouteParamSerializationTest {

    static class Coupon {
        long id;
        String name;
    }

    @Test
    public void everyInjectorEntryReachesTheOneSerializationAndItKeepsTheGenericElementType() {
        SerializationService service = RouterFactory.getInstance().getSerializationService();
        // assertSame compares identity, so each entry point must return the very same object, not
        // an equal one.
        assertSame(service, XGRouterSerialization.getInstance().getSerialization());
        assertSame(service, Router.getInstance().getSerializationService());
        assertSame(service, RouterCore.getInstance().getSerializationService());

        // as an injector reads an object extra: the anonymous subclass carries List<Coupon>
        List<Coupon> coupons = service.parseObject("[{\"id\":7,\"name\":\"new user\"}]",
                new TypeWrapper<List<Coupon>>() {
                }.getType());
        // The anonymous TypeWrapper subclass keeps List<Coupon> in its generic superclass, which
        // getType reads; this check fails if the elements come back as any type other than Coupon.
        assertTrue(coupons.get(0) instanceof Coupon);
        assertEquals(7L, coupons.get(0).id);
        Coupon one = service.deserialize("{\"id\":8}", new TypeReference<Coupon>() {
        }.getType());
        assertEquals(8L, one.id);
        // an absent extra reads as null
        assertNull(service.fromJson(null, Coupon.class));
    }
}
