/*
 * Runs change detection between an input image and a comparison image through a Python operator
 * called by Processes.process. Both methods derive the Python class name and script file from a
 * fixed script name via MLToolkits. They put the inputs, comparison data, model path, output and
 * offset into the argument map, then turn an "error" entry into InferFailedException. The
 * single-pair method returns the raw result map; the list method sends inputs, comparison data and
 * regions as arrays and returns the "result" entry as strings.
 */
package com.torrerio.iobjects.process.ml.inference;

import com.torrerio.jsuperpy.callpy.Processes;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GeneralChangeDetection {

    public static Map<String,Object> processGeneralChangeDetect(
            String inDataPath,
            String inDatasetName,
            String compareDataPath,
            String compareDatasetName,
            String modelFile,
            int offset,
            String outDataPath,
            String outDatasetName) throws Exception {

        String pyFileName = "process_general_change_detection";
        // This yields the class name ProcessGeneralChangeDetection for the script
        // process_general_change_detection.py.
        String pyClassName = MLToolkits.getPyClassName(pyFileName);
        File operatorPyFile = MLToolkits.getOperatorPyFile(pyFileName);

        String inputData = MLToolkits.getStrInputData(inDataPath, inDatasetName);
        // The comparison source follows the same rule as the input, so a UDB or UDBX path gets its
        // dataset name appended.
        String compareData = MLToolkits.getStrInputData(compareDataPath, compareDatasetName);

        Map<String, Object> processArgs = new HashMap<>();
        processArgs.put("InputData", inputData);
        processArgs.put("CompareData", compareData);
        processArgs.put("ModelPath", modelFile);
        processArgs.put("OutData", outDataPath);
        processArgs.put("OutDatasetName", outDatasetName);
        processArgs.put("Offset", offset);
        Map<String,Object> result =  Processes.process(operatorPyFile, pyClassName, processArgs);
        MLToolkits.getPythonError(result);
        return result;
    }
    public static List<String> processGeneralChangeDetectFileList(
        List<String> inDataList,
        List<String> compareDataList,
        List<String> inDataRegion,
        String modelFile,
        int offset,
        String outDataPath,
        String outDataName) throws Exception{

        String pyFileName = "process_general_change_detection_file_list";
        String pyClassName = MLToolkits.getPyClassName(pyFileName);
        File operatorPyFile = MLToolkits.getOperatorPyFile(pyFileName);

        Map<String, Object> processArgs = new HashMap<>();
        // The three lists are passed as separate arrays, and nothing here checks that their
        // lengths match.
        Object[] inDataArray = inDataList.toArray();
        Object[] compareDataArray = compareDataList.toArray();
        Object[] inDataRegionArray = inDataRegion.toArray();
        processArgs.put("InputData",inDataArray );
        processArgs.put("CompareData", compareDataArray);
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
