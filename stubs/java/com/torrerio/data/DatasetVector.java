/*
 * Stand-in for the GIS data engine's vector dataset (com.torrerio.data): a plain holder of the
 * dataset's name and of its datasource's server.
 */
package com.torrerio.data;

public class DatasetVector {
    private final Datasource datasource;
    private final String name;

    public DatasetVector(String server, String name) {
        this.datasource = new Datasource(new DatasourceConnectionInfo(server));
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Datasource getDatasource() {
        return datasource;
    }
}
