/*
 * Stand-in for the processing host's process name (com.torrerio.sps.core): the host program is
 * not rebuilt here, this holds only what the plug-in calls.
 */
package com.torrerio.sps.core;

public interface Name {
    Namespace getNamespace();

    String getSimpleName();

    String getTitle();

    String getDescription();
}
