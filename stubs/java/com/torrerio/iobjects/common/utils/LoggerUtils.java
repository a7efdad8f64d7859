/*
 * Stand-in for the common utilities' logger factory (com.torrerio.iobjects.common.utils): hands
 * on to slf4j.
 */
package com.torrerio.iobjects.common.utils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class LoggerUtils {
    private LoggerUtils() {
    }

    public static Logger getLogger(Class<?> clazz) {
        return LoggerFactory.getLogger(clazz);
    }
}
