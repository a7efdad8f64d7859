/*
 * Stand-in for the processing host's process registry (com.torrerio.sps.impl.annotated): the
 * host makes one factory of each registry, from the static @ProcessDef methods of its classes.
 */
package com.torrerio.sps.impl.annotated.annotation;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractProcessRegistry {
    protected final List<Class<?>> classes = new ArrayList<>();

    public List<Class<?>> getClasses() {
        return classes;
    }

    public abstract String getName();

    public abstract String getDefaultNamespace();

    public abstract String getTitle();

    public abstract String getDescription();

    public abstract String getResourceBundleName();
}
