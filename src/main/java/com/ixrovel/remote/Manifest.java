/*
 * Holds a custom permission name as a constant for code references.
 */
package com.ixrovel.remote;

public final class Manifest {

    public static final class permission {
        public static final String remote = "getui.permission.GetuiService.com.ddtc.remote";
    }
}
