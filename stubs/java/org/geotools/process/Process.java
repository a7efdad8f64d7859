/*
 * Stand-in for GeoTools's process (org.geotools.process): named inputs in, named outputs out.
 */
package org.geotools.process;

import java.util.Map;

public interface Process {
    Map<String, Object> execute(Map<String, Object> input) throws Exception;
}
