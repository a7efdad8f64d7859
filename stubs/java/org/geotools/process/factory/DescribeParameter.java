/*
 * Stand-in for GeoTools's process annotation DescribeParameter (org.geotools.process.factory): the
 * attributes the beans set.
 */
package org.geotools.process.factory;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * This stub has fewer attributes than GeoTools's, which also offers max.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface DescribeParameter {
    String name();

    String description() default "";

    int min() default 1;

    double minValue() default Double.NEGATIVE_INFINITY;

    double maxValue() default Double.POSITIVE_INFINITY;

    String defaultValue() default "";
}
