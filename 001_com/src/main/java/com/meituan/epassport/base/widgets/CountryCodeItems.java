package com.meituan.epassport.base.widgets;

/**
 * The entries of the sign-in forms' country-code lists.
 */
public class CountryCodeItems {

    /** One region: its name as shown, its "+code" text and its value. */
    public static class CountryCodeItem<T> {
        private final String name;
        private final String code;
        private final T value;

        public CountryCodeItem(String name, String code, T value) {
            this.name = name;
            this.code = code;
            this.value = value;
        }
    }
}
