/*
 * A mutable holder for three values, compared by value. equals and hashCode use all three fields
 * and treat null as equal to null, so triples with equal contents match in hash-based collections.
 * The fields are public and assignable, so a Triple must not be changed while it serves as a map
 * key or set element, or it will no longer be found.
 */
package com.priratia.xgfe.android.kmall.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class Triple<F, S, T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public F first;
    public S second;
    public T third;

    static {
        com.meituan.android.paladin.b.c(-5566207271774396684L);
    }

    public Triple(F first, S second, T third) {
        if (PatchProxy.isSupport(new Object[]{first, second, third}, this, changeQuickRedirect, 13394031)) {
            PatchProxy.accessDispatch(new Object[]{first, second, third}, this, changeQuickRedirect, 13394031);
            return;
        }
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public boolean equals(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, 13983972)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, 13983972);
        }
        if (this == o) return true;
        // Because getClass is compared, a subclass instance never equals a plain Triple, even with
        // the same values.
        if (o == null || getClass() != o.getClass()) return false;

        Triple<?, ?, ?> triple = (Triple<?, ?, ?>) o;

        // Each field is compared with its own equals, and two nulls count as equal.
        if (first != null ? !first.equals(triple.first) : triple.first != null) return false;
        if (second != null ? !second.equals(triple.second) : triple.second != null) return false;
        return third != null ? third.equals(triple.third) : triple.third == null;

    }

    @Override
    public int hashCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9582746)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9582746);
        }
        // (null, null, null) hashes to 0. With field hashes 1, 2 and 3, the result is
        // (1*31+2)*31+3 = 1026.
        int result = first != null ? first.hashCode() : 0;
        result = 31 * result + (second != null ? second.hashCode() : 0);
        result = 31 * result + (third != null ? third.hashCode() : 0);
        return result;
    }

    public static <F, S, T> Triple<F, S, T> of(F first, S second, T third) {
        if (PatchProxy.isSupport(new Object[]{first, second, third}, null, changeQuickRedirect, 7021742)) {
            return (Triple<F, S, T>) PatchProxy.accessDispatch(new Object[]{first, second, third}, null, changeQuickRedirect, 7021742);
        }
        // The static factory lets the type arguments be inferred from the values passed in.
        return new Triple<>(first, second, third);
    }
}
