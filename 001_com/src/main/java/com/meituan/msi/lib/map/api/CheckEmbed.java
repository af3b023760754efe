package com.meituan.msi.lib.map.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/** Marks a map call that works on a map component embedded in the page. */
@Target(ElementType.METHOD)
public @interface CheckEmbed {
}
