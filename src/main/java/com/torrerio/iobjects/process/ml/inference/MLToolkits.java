/*
 * Shared helpers for the inference classes resolve input paths, turn script names into Python
 * class names, locate operator scripts under IOPY_HOME, and read back the map that
 * Processes.process returns.
 */
package com.torrerio.iobjects.process.ml.inference;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class MLToolkits {
    /**
     * 从输入的数据源的路径获取任务所需要的，通常为影像文件的路径
     * @param inputDatapath 影像文件路径
     * @param inputDatasetName 影像文件名
     * @return 影像文件路径
     */
    static String getStrInputData(String inputDatapath,String inputDatasetName){
        String[] inputDataPathSplit = inputDatapath.split("\\.");
        // The extension is the text after the last dot, upper-cased. So "a.udbx" with dataset
        // "img" gives "a.udbx" + separator + "img", while "a.tif" comes back unchanged.
        String inputDataFormat = inputDataPathSplit[inputDataPathSplit.length-1].toUpperCase();
        if(inputDataFormat.equals("UDB") || inputDataFormat.equals("UDBX")){
            return inputDatapath+File.separator+inputDatasetName;
        }else{
            return inputDatapath;
        }
    }
    /**
     * 根据输入的py文件名获取对应的py类名
     * @param pyFileName py文件名称
     * @return py类名
     */
    static String getPyClassName(String pyFileName){
        String[] pyFileNameSplit = pyFileName.split("_");
        StringBuilder pyClassNameBuilder = null;
        for (int i = 0; i < pyFileNameSplit.length; i++) {
            // Every part must be non-empty: a double underscore or an empty name leaves an empty
            // part, and substring(0,1) then throws.
            String body = pyFileNameSplit[i].substring(0,1).toUpperCase()+pyFileNameSplit[i].substring(1);
            if(i==0){
                pyClassNameBuilder = new StringBuilder(body);
            }else{
                pyClassNameBuilder.append(body);
            }
        }
        return pyClassNameBuilder.toString();
    }

    static File getOperatorPyFile(String pyFileName){
        String mlHome = System.getenv("IOPY_HOME");
        // If IOPY_HOME is unset, the path begins with the text "null".
        String operatorPyPath = mlHome + File.separator+"resources_ml"+File.separator+"process_operator"+File.separator+pyFileName+".py";
        System.out.println(String.format("Python operator load from: %s",operatorPyPath));
        return new File(operatorPyPath);
    }

    static void getPythonError(Map<String,Object> result) throws InferFailedException {
        // Only the "error" key is examined, and any non-null value fails the call.
        Object error = result.get("error");
        if(error != null){
            throw new InferFailedException(error.toString());
        }else{
            System.out.println("Python operator has finished!");
        }
    }
    static List<String> getPythonResult(Map<String,Object> result){
        // The "result" key must hold an Object array; a missing key gives NullPointerException and
        // another type gives ClassCastException.
        Object[] resultObj = (Object[]) result.get("result");
        List<String> resultList = new ArrayList<>();
        for (int i = 0; i < resultObj.length; i++) {
            String path = resultObj[i].toString();
            resultList.add(path);
        }
        return resultList;
    }
}
