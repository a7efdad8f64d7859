/*
 * Stand-in for GeoTools's process annotation DescribeProcess (org.geotools.process.factory): the
 * attributes the beans set.
 */
package org.geotools.process.factory;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface DescribeProcess {
    String title();

    String description() default "";
}
