/*
 * Stand-in for the processing host's settings (com.torrerio.sps.core): the host's locale is the
 * JVM's default one.
 */
package com.torrerio.sps.core;

import java.util.Locale;

public final class Properties {
    private Properties() {
    }

    public static Locale getLocale() {
        return Locale.getDefault();
    }
}
