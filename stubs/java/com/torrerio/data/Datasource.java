/*
 * Stand-in for the GIS data engine's datasource (com.torrerio.data): a plain holder.
 */
package com.torrerio.data;

public class Datasource {
    private final DatasourceConnectionInfo connectionInfo;

    public Datasource(DatasourceConnectionInfo connectionInfo) {
        this.connectionInfo = connectionInfo;
    }

    public DatasourceConnectionInfo getConnectionInfo() {
        return connectionInfo;
    }
}
