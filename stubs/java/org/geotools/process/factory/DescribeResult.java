/*
 * Stand-in for GeoTools's process annotation DescribeResult (org.geotools.process.factory): the
 * attributes the beans set.
 */
package org.geotools.process.factory;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface DescribeResult {
    String description() default "";

    Class<?> type() default Object.class;
}
