/*
 * Stand-in for the processing host's process annotation NamespaceDef (com.torrerio.sps.impl.annotated):
 * the host program is not rebuilt here, this holds the attributes the plug-in sets.
 */
package com.torrerio.sps.impl.annotated.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface NamespaceDef {
    String namespace();

    String title() default "";

    String description() default "";
}
