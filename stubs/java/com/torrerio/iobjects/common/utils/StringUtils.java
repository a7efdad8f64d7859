/*
 * Stand-in for the common utilities' string helpers (com.torrerio.iobjects.common.utils).
 */
package com.torrerio.iobjects.common.utils;

public final class StringUtils {
    private StringUtils() {
    }

    /**
     * Whether a and b are equal, two nulls included, with or without regard to letter case.
     */
    public static boolean stringEquals(String a, String b, boolean ignoreCase) {
        if (a == null || b == null) {
            return a == b;
        }
        return ignoreCase ? a.equalsIgnoreCase(b) : a.equals(b);
    }
}
