/*
 * Stand-in for the processing host's process (com.torrerio.sps.core.workflow): the host program
 * is not rebuilt here, this holds only what the plug-in and its runner call.
 */
package com.torrerio.sps.core.workflow;

import java.util.Map;

public interface IProcess {
    /**
     * Runs the process on named inputs and gives back its named outputs.
     */
    Map<String, Object> execute(Map<String, Object> inputs) throws Exception;
}
