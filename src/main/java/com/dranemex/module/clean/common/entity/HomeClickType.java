/*
 * A single constant, whose string form is available through getValue for code that needs text
 * rather than the enum.
 */
package com.dranemex.module.clean.common.entity;

/**
 * Where a tap on the home's garbage button came from.
 */
public enum HomeClickType {
    ITEM_CLICK("item_click");

    private final String value;

    HomeClickType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
