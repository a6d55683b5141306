/*
 * Pairs an array of type strings with a language string.
 */
package com.pelvatix.library_core.platform.bean.request.car;

import java.util.Arrays;

public class TypeLangDataq {
    private String[] types;
    private String lang;

    public TypeLangDataq(String[] types, String lang) {
        // Stores the caller's array itself, so later writes to that array change this object too.
        this.types = types;
        this.lang = lang;
    }

    public String getLang() {
        return lang;
    }

    public String[] getTypes() {
        return types;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setTypes(String[] types) {
        this.types = types;
    }

    @Override
    public String toString() {
        // Guards against null because Arrays.asList throws on a null array; otherwise {"a","b"}
        // prints as types=[a, b] rather than as an array identity string.
        return "TypeLangDataq{" +
                "types=" + (types == null ? "null" : Arrays.asList(types).toString()) +
                ", lang='" + lang + '\'' +
                '}';
    }
}
