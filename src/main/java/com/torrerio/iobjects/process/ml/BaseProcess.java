package com.torrerio.iobjects.process.ml;

import java.util.concurrent.locks.ReentrantLock;

class BaseProcess implements MLProcess {

    /**
     * Whether inference runs on a GPU, so that one runs at a time under lockGPU.
     */
    static boolean isGPU = false;

    static final ReentrantLock lockGPU = new ReentrantLock();

    /**
     *  Produce the return of the process.
     *
     * @param result        Whether process is successful.
     * @param resultDatasource      The path of datasource which stores the result.
     * @param resultDatasetName       The name of dataset which stores the result.
     * @return  If result is successful, a string which records datasource address and dataset name will be returned. Otherwise, "false" will be returned.
     */
    static String ProduceProcessReturn(boolean result, String resultDatasource, String resultDatasetName) {
        String processReturn;

        if (result) {
            // A dataset name containing a dot yields a plain "/"-joined path. Otherwise an sdx
            // command string is built.
            if (resultDatasetName.contains(".")) {
                processReturn = resultDatasource + "/" + resultDatasetName;
            } else {
                String[] inputDataPathSplit = resultDatasource.split("\\.");
                // This is the lowercased text after the last dot: "D:/out/res.UDBX" gives dbType
                // "udbx". A path without a dot is used whole.
                String inputDataFormat = inputDataPathSplit[inputDataPathSplit.length - 1].toLowerCase();
                processReturn = "sdx --dbType=" + inputDataFormat + " --server=" + resultDatasource + " --dataset=" + resultDatasetName;
            }
        } else {
            processReturn = "false";
        }
        return processReturn;
    }
}
