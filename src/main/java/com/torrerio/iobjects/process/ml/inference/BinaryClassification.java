/*
 * Runs binary classification by handing arguments to a Python operator through Processes.process.
 * Both methods derive the Python class name and script file from one fixed script name through
 * MLToolkits and fill a map under the keys the script reads. They then let
 * MLToolkits.getPythonError turn an "error" entry into an InferFailedException. The single-input
 * method returns the raw result map; the list method returns the "result" entry as strings.
 */
package com.torrerio.iobjects.process.ml.inference;

import com.torrerio.jsuperpy.callpy.Processes;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BinaryClassification {

    public static Map<String,Object> processBinaryClassify(
            String inDataPath,
            String inDatasetName,
            String modelFile,
            int offset,
            String outDataPath,
            String outDatasetName) throws Exception {
        String pyFileName = "process_binary_classification";
        // "process_binary_classification" becomes ProcessBinaryClassification, and the script is
        // process_binary_classification.py under the IOPY_HOME operator folder.
        String pyClassName = MLToolkits.getPyClassName(pyFileName);
        File operatorPyFile = MLToolkits.getOperatorPyFile(pyFileName);

        // A UDB or UDBX source gets the dataset name appended as a path segment; other paths pass
        // through unchanged.
        String inputData = MLToolkits.getStrInputData(inDataPath, inDatasetName);

        Map<String, Object> processArgs = new HashMap<>();
        processArgs.put("InputData", inputData);
        processArgs.put("ModelPath", modelFile);
        processArgs.put("OutData", outDataPath);
        processArgs.put("OutDatasetName", outDatasetName);
        processArgs.put("Offset", offset);
        Map<String,Object> result = Processes.process(operatorPyFile, pyClassName, processArgs);
        MLToolkits.getPythonError(result);
        return result;
    }
    public static List<String> processBinaryClassifyFileList(
       List<String> inDataList,
       List<String> inDataRegion,
       String modelFile,
       int offset,
       String outDataPath,
       String outDataName) throws Exception{

        String pyFileName = "process_binary_classification_file_list";
        String pyClassName = MLToolkits.getPyClassName(pyFileName);
        File operatorPyFile = MLToolkits.getOperatorPyFile(pyFileName);

        Map<String, Object> processArgs = new HashMap<>();
        // Both lists go as Object arrays, and their lengths are not compared here.
        Object[] inDataArray = inDataList.toArray();
        Object[] inDataRegionArray = inDataRegion.toArray();
        processArgs.put("InputData",inDataArray );
        processArgs.put("InputRegion", inDataRegionArray);
        processArgs.put("ModelPath", modelFile);
        processArgs.put("OutData", outDataPath);
        processArgs.put("OutDataName", outDataName);
        processArgs.put("Offset", offset);
        Map<String,Object> result = Processes.process(operatorPyFile, pyClassName, processArgs);
        MLToolkits.getPythonError(result);
        return MLToolkits.getPythonResult(result);
    }
}
