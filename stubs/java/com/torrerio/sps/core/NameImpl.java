/*
 * Stand-in for the processing host's process name (com.torrerio.sps.core): a plain holder.
 */
package com.torrerio.sps.core;

public class NameImpl implements Name {
    private final Namespace namespace;
    private final String simpleName;
    private final String title;
    private final String description;

    public NameImpl(String namespace, String simpleName, String title, String description) {
        this.namespace = new Namespace(namespace);
        this.simpleName = simpleName;
        this.title = title;
        this.description = description;
    }

    @Override
    public Namespace getNamespace() {
        return namespace;
    }

    @Override
    public String getSimpleName() {
        return simpleName;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getDescription() {
        return description;
    }
}
