/*
 * Value key for looking up a parameter, usable in hash maps: two keys are equal when all three
 * parts match.
 */
package com.meituan.android.talmetia;

import java.util.Objects;

/** Key of a parameter: (owner class, task or builder name, parameter name). */
public final class BuilderKey {
    public final Class<?> owner;
    public final String name;
    public final String param;

    public BuilderKey(Class<?> owner, String name, String param) {
        this.owner = owner;
        this.name = name;
        this.param = param;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof BuilderKey)) {
            return false;
        }
        BuilderKey other = (BuilderKey) o;
        // Classes are compared by identity, and a null name or param matches only null.
        return owner == other.owner && Objects.equals(name, other.name) && Objects.equals(param, other.param);
    }

    @Override
    public int hashCode() {
        // Hashes the same three parts that equals compares, so equal keys hash alike.
        return Objects.hash(owner, name, param);
    }

    @Override
    public String toString() {
        // A null owner prints as "null"; e.g. (String.class, "build", "id") gives
        // "java.lang.String#build#id".
        return (owner == null ? null : owner.getName()) + "#" + name + "#" + param;
    }
}
