/*
 * Mutable box for a single int, read and written through value.
 */
package com.dranemex.permissionsdk.sdk23permission;

public class IntHolder {
    public int value;

    public IntHolder(int value) {
        this.value = value;
    }

}
