/*
 * Holds two compile-time integer identifiers for resources named as arrays.
 */
package com.garmedex.frame.app;

public final class R$array {
    public static final int reply_entries = 0x7f030003;
    public static final int reply_values = 0x7f030004;

    private R$array() {}
}
