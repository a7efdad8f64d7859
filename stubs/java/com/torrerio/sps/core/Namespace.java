/*
 * Stand-in for the processing host's process namespace (com.torrerio.sps.core): the host
 * program is not rebuilt here, this holds only what the plug-in calls.
 */
package com.torrerio.sps.core;

public class Namespace {
    private final String namespace;

    public Namespace(String namespace) {
        this.namespace = namespace;
    }

    public String getNamespace() {
        return namespace;
    }
}
