/*
 * Stand-in for the GIS data engine's datasource connection (com.torrerio.data): a plain holder
 * of the server, the datasource's path.
 */
package com.torrerio.data;

public class DatasourceConnectionInfo {
    private final String server;

    public DatasourceConnectionInfo(String server) {
        this.server = server;
    }

    public String getServer() {
        return server;
    }
}
